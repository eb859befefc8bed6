/*
 * Normalizer for Italian that leaves text and tokens unchanged.
 */
package com.jaldanor.nlp.textNormalization;

public class ItalianTextNormalizer extends AbstractTextNormalizer {

	public ItalianTextNormalizer() {
		super("it");
	}
}
