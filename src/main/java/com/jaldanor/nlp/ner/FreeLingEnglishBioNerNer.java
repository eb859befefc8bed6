/*
 * Builds an English recognizer from the BioNer English tagger, the apostrophe-aware English
 * normalizer and the English Bioner post-processor.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.posTagging.FreeLingBioNerEnglishPosTagger;

import java.io.IOException;

import javax.naming.ServiceUnavailableException;

public class FreeLingEnglishBioNerNer extends FreeLingNer {

    public FreeLingEnglishBioNerNer() throws ServiceUnavailableException, IOException {
        // The post-processor gets its own normalizer and tagger, separate instances from those
        // passed to FreeLingNer, so the two normalizers share no apostrophe state.
        super(new FreeLingBioNerEnglishPosTagger(), new BionerEnglishTextNormalizer(),
                new BionerEnglishPostProcessor(new BionerEnglishTextNormalizer(), new FreeLingBioNerEnglishPosTagger()), "en");
    }
}
