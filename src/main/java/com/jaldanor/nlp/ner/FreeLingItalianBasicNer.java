/*
 * Builds an Italian recognizer by passing FreeLingNer the basic Italian tagger, the Italian
 * normalizer, a NullPostProcessor and the code "it"; the declared exceptions come from those
 * constructors.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.posTagging.FreeLingBasicItalianPosTagger;
import com.jaldanor.nlp.textNormalization.ItalianTextNormalizer;

import java.io.IOException;

import javax.naming.ServiceUnavailableException;

public class FreeLingItalianBasicNer extends FreeLingNer {

    public FreeLingItalianBasicNer() throws ServiceUnavailableException, IOException {
        super(new FreeLingBasicItalianPosTagger(), new ItalianTextNormalizer(), new NullPostProcessor(), "it");
    }
}
