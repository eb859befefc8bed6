/*
 * Fixes the shared sentence post-processing to the language code "en", so the uncapitalizing step
 * builds an English locale.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.posTagging.IPosTagger;
import com.jaldanor.nlp.textNormalization.ITextNormalizer;

public class BionerEnglishPostProcessor extends BionerPostProcessor {

    public BionerEnglishPostProcessor(ITextNormalizer normalizer, IPosTagger freeLingPosTagger) {
        super("en", normalizer, freeLingPosTagger);
    }
}
