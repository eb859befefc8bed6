/*
 * Builds an http Wikipedia article address from a language subdomain and a page name, inserted
 * without escaping.
 */
package com.jaldanor.commonsHelpers;

public class WikiHelper {
	public static String getWikipediaURLByBaseForm(String wikipediaLanguage,
			String baseForm) {
		return "http://" + wikipediaLanguage + ".wikipedia.org/wiki/"
				+ baseForm;
	}
}
