/*
 * Builds the Spanish recognizer on the BioNer FreeLing tagger and normalizer, plus a
 * BionerSpanishPostProcessor that gets its own separate normalizer and tagger instances, and the
 * Spanish stop-word list.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.posTagging.FreeLingBioNerSpanishPosTagger;

import java.io.IOException;

import javax.naming.ServiceUnavailableException;

public class FreeLingSpanishBioNerNer extends FreeLingNer {

	public FreeLingSpanishBioNerNer()
			throws ServiceUnavailableException, IOException {
		super(new FreeLingBioNerSpanishPosTagger(),
				new BionerSpanishTextNormalizer(),
				new BionerSpanishPostProcessor(new BionerSpanishTextNormalizer(),				new FreeLingBioNerSpanishPosTagger()), "es");
	}

}
