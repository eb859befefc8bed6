/*
 * Normalizer for English that leaves text and tokens unchanged.
 */
package com.jaldanor.nlp.textNormalization;

public class EnglishTextNormalizer extends AbstractTextNormalizer {

	public EnglishTextNormalizer() {
		super("en");
	}
}
