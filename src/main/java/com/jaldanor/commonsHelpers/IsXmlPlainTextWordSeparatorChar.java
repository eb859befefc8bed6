package com.jaldanor.commonsHelpers;

import java.util.regex.Pattern;

/**
 * \p{Punct} covers only ASCII punctuation, so the pattern lists the non-ASCII separators
 * explicitly.
 */
public class IsXmlPlainTextWordSeparatorChar implements PredicateOnChar {

	public static final IsXmlPlainTextWordSeparatorChar INSTANCE = new IsXmlPlainTextWordSeparatorChar();
	
	private IsXmlPlainTextWordSeparatorChar() { }
	
	// Reg exp matching whitespace, the Unicode information separators,
	// the INVERTED EXCLAMATION MARK, the EM DASH and punctuation chars
	Pattern regExpMatchingXmlPlainTextWordSeparatorChar = Pattern.compile(
			"[\\s\\x1C\\x1D\\x1E\\x1F" + // Unicode information separators
			"\u00A1" + // INVERTED EXCLAMATION MARK char
			"\u2014" + // EM DASH char
			"\\p{Punct}]"
	);

	
	@Override
	public Boolean evaluate(Character argument) {
		return regExpMatchingXmlPlainTextWordSeparatorChar.matcher(argument.toString()).matches();
	}

}
