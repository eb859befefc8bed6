/*
 * Splits plain text into two WordPress pages by inserting a next-page marker at the last space at
 * or before a preferred index, 200 by default. Text comes back unchanged if it is shorter than
 * that index, if the index is 0, if it contains markup, or if it has no inner space.
 */
package com.jaldanor.commonsHelpers;

public class WordPressHelper {

	private static final int PREFERED_POSITION_TO_INSERT = 200;
	private static final String NEXT_PAGE_TAG = "<!--nextpage-->";

	public static String addNextPageMarkToText(String text) {
		return addNextPageMarkToText(text, PREFERED_POSITION_TO_INSERT);
	}

	public static String addNextPageMarkToText(String text,
			int preferedPositionToInsert) {
		if (text.length() < preferedPositionToInsert
				|| preferedPositionToInsert == 0 || isHtml(text)
				|| !text.trim().contains(" ")) {
			return text;
		}

		int positionToInsert = getPosition(text, preferedPositionToInsert);

		if (positionToInsert == 0) {
			return text;
		}

		// Both halves are trimmed, so the chosen space disappears and the marker sits directly
		// between the two words.
		StringBuilder result = new StringBuilder();
		result.append(text.substring(0, positionToInsert).trim());
		result.append(NEXT_PAGE_TAG);
		result.append(text.substring(positionToInsert, text.length()).trim());

		return result.toString();
	}

	/**
	 * Counts text as HTML when converting it to plain text makes it shorter.
	 */
	private static boolean isHtml(String text) {
		return text.length() > StringHelper.htmlToPlainText(text).length();
	}

	/**
	 * Walks backward one index per recursive call until it finds a space, returning 0 if there is
	 * none, e.g. a space at 195 with a preference of 200 returns 195.
	 */
	private static int getPosition(String text, int preferedPositionToInsert) {
		if (preferedPositionToInsert == 0) {
			return preferedPositionToInsert;
		}
		if (text.length() < preferedPositionToInsert) {
			return 0;
		}
		if (preferedPositionToInsert < text.length()
				&& text.substring(preferedPositionToInsert,
						preferedPositionToInsert + 1).equals(" ")) {
			return preferedPositionToInsert;
		}
		return getPosition(text, preferedPositionToInsert - 1);
	}

}
