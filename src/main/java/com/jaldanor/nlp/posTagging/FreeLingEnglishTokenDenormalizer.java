/*
 * Turns a FreeLing word form back into plain text by replacing every underscore with a space, e.g.
 * "New_York" becomes "New York".
 */
package com.jaldanor.nlp.posTagging;

import com.jaldanor.commonsHelpers.StringToStringFunction;

import org.apache.commons.lang3.StringUtils;

public class FreeLingEnglishTokenDenormalizer implements StringToStringFunction {


	public FreeLingEnglishTokenDenormalizer() {
	}

	public String evaluate(String token) {
		return StringUtils.replace(token, "_", " ");
	}
	

}
