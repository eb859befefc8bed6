/*
 * Stand-in for FreeLing's Java API (edu.upc.freeling), which no package registry serves. A plain
 * analysis computed from the input, with only the members this project calls.
 */
package edu.upc.freeling;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cuts text into words and punctuation marks. Abbreviations such as "S.A.", and a short
 * capitalised word with its dot before a capitalised word ("Mr. Smith"), stay whole.
 */
public class Tokenizer {
	private static final Pattern TOKEN = Pattern
			.compile("\\p{L}+(?:\\.\\p{L}+)+\\.?|\\p{Lu}\\p{Ll}{0,2}\\.(?=\\s\\p{Lu})|[\\p{L}\\p{N}]+(?:['\u2019-][\\p{L}\\p{N}]+)*|\\S");

	public ListWord tokenize(String text) {
		ListWord words = new ListWord();
		Matcher m = TOKEN.matcher(text);
		while (m.find()) {
			words.add(new Word(m.group()));
		}
		return words;
	}
}
