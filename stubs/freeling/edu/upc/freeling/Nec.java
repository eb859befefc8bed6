/*
 * Stand-in for FreeLing's Java API (edu.upc.freeling), which no package registry serves. A plain
 * analysis computed from the input, with only the members this project calls.
 */
package edu.upc.freeling;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Classifies each proper noun by a few English and Spanish cues: a title just before it gives a
 * person (NP00SP0), a place preposition just before it a place (NP00G00), an organisation word in
 * it an organisation (NP00O00); otherwise two or more parts give a person and one part other
 * (NP00V00).
 */
public class Nec {
	private static final Set<String> TITLES = words("mr mrs ms dr prof sr sra srta don");
	private static final Set<String> PLACE_PREPOSITIONS = words("in at from near en desde hacia");
	private static final Set<String> ORGANISATION_WORDS = words(
			"inc corp corporation ltd llc company university bank sa universidad banco");

	public void analyze(ListSentence sentences) {
		for (Sentence sentence : sentences) {
			String previous = "";
			for (Word word : sentence) {
				if (word.getTag().startsWith("NP")) {
					word.setTag(classify(previous, word));
				}
				previous = word.getForm();
			}
		}
	}

	static boolean isTitle(String form) {
		return TITLES.contains(plain(form));
	}

	private static String classify(String previous, Word word) {
		if (isTitle(previous)) {
			return "NP00SP0";
		}
		if (PLACE_PREPOSITIONS.contains(plain(previous))) {
			return "NP00G00";
		}
		for (String part : word.getForm().split("_")) {
			if (ORGANISATION_WORDS.contains(plain(part))) {
				return "NP00O00";
			}
		}
		return word.getNWordsMw() > 1 ? "NP00SP0" : "NP00V00";
	}

	private static String plain(String form) {
		return form.replace(".", "").toLowerCase();
	}

	private static Set<String> words(String words) {
		return new HashSet<String>(Arrays.asList(words.split(" ")));
	}
}
