/*
 * Replaces every underscore in a word form with a space, e.g. "per_esempio" becomes "per esempio";
 * a null token comes back null.
 */
package com.jaldanor.nlp.posTagging;

import com.jaldanor.commonsHelpers.StringToStringFunction;

import org.apache.commons.lang3.StringUtils;

public class FreeLingItalianTokenDenormalizer implements StringToStringFunction {
	public FreeLingItalianTokenDenormalizer() {
	}
	public String evaluate(String token) {

		String denormalizedToken = StringUtils.replace(token, "_" , " ");

		return denormalizedToken;
	}

}
