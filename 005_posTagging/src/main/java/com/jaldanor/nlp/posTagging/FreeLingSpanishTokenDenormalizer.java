package com.jaldanor.nlp.posTagging;

import com.jaldanor.commonsHelpers.StringToStringFunction;

import org.apache.commons.lang3.StringUtils;

public class FreeLingSpanishTokenDenormalizer  implements StringToStringFunction {
	public FreeLingSpanishTokenDenormalizer() {
	}
	/**
	 * Underscores are replaced first so contractions inside multiwords are found. "de_el" becomes
	 * "de el", then "del", and "a_el" becomes "al".
	 */
	public String evaluate(String token) {

		String denormalizedToken = StringUtils.replace(token, "_" , " ");

		denormalizedToken = StringUtils.replace(denormalizedToken, "de el" ,  "del");
		denormalizedToken = StringUtils.replace(denormalizedToken, "a el" , "al");


		return denormalizedToken;
	}

}
