/*
 * Joins the tagged tokens' text forms into one string, with a single space between neighbours and
 * none before the first.
 */
package com.jaldanor.nlp.posTagging;

public class TaggedTokenSequenceSerializer {

	public static String serialize(final TaggedToken[] taggedTokens) {
		// An empty array returns null, not an empty string.
		if (taggedTokens.length == 0) {
			return null;
		}
		final StringBuilder resultBuilder = new StringBuilder(taggedTokens[0].toString());
		for (int i = 1; i < taggedTokens.length; i++) {
			resultBuilder.append(' ');
			resultBuilder.append(taggedTokens[i].toString());
		}
		return resultBuilder.toString();
	}

}
