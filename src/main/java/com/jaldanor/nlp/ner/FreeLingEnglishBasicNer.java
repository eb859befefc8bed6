/*
 * Builds an English recognizer by passing FreeLingNer the basic English tagger, the plain English
 * normalizer, a NullPostProcessor and the code "en"; the declared exceptions come from those
 * constructors.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.posTagging.FreeLingBasicEnglishPosTagger;
import com.jaldanor.nlp.textNormalization.EnglishTextNormalizer;

import java.io.IOException;

import javax.naming.ServiceUnavailableException;

public class FreeLingEnglishBasicNer extends FreeLingNer {

    public FreeLingEnglishBasicNer() throws ServiceUnavailableException, IOException {
        super(new FreeLingBasicEnglishPosTagger(), new EnglishTextNormalizer(), new NullPostProcessor(), "en");
    }
}
