/*
 * Fixes the shared sentence post-processing to the language code "es", so the uncapitalizing step
 * builds a Spanish locale.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.posTagging.IPosTagger;
import com.jaldanor.nlp.textNormalization.ITextNormalizer;

public class BionerSpanishPostProcessor extends BionerPostProcessor {

    public BionerSpanishPostProcessor(ITextNormalizer normalizer, IPosTagger freeLingPosTagger) {
        super("es", normalizer, freeLingPosTagger);
    }
}
