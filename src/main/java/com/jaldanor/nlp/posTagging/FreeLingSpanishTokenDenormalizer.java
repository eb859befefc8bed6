/*
 * Turns a FreeLing word form back into text: underscores become spaces, then whole-word "de el"
 * and "a el" are contracted, e.g. "a_el_lado_de_el_río" gives "al lado del río".
 */
package com.jaldanor.nlp.posTagging;

import com.jaldanor.commonsHelpers.StringToStringFunction;

import org.apache.commons.lang3.StringUtils;

public class FreeLingSpanishTokenDenormalizer  implements StringToStringFunction {
	public FreeLingSpanishTokenDenormalizer() {
	}
	public String evaluate(String token) {

		String denormalizedToken = StringUtils.replace(token, "_" , " ");

		denormalizedToken = denormalizedToken.replaceAll("\\bde el\\b" ,  "del");
		denormalizedToken = denormalizedToken.replaceAll("\\ba el\\b" , "al");


		return denormalizedToken;
	}

}
