/*
 * Normalizer for Spanish that leaves text and tokens unchanged.
 */
package com.jaldanor.nlp.textNormalization;

public class SpanishTextNormalizer extends AbstractTextNormalizer {

	public SpanishTextNormalizer() {
		super("es");
	}
}
