/*
 * Builds the Spanish recognizer from the basic FreeLing tagger, the Spanish text normalizer, a
 * post-processor that returns the tokens unchanged, and the Spanish stop-word list.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.posTagging.FreeLingBasicSpanishPosTagger;
import com.jaldanor.nlp.textNormalization.SpanishTextNormalizer;

import java.io.IOException;

import javax.naming.ServiceUnavailableException;

public class FreeLingSpanishBasicNer extends FreeLingNer {

	public FreeLingSpanishBasicNer()
			throws ServiceUnavailableException, IOException {
		super(new FreeLingBasicSpanishPosTagger(),
				new SpanishTextNormalizer(), new NullPostProcessor(), "es");
	}

}
