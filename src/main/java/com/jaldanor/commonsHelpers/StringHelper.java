package com.jaldanor.commonsHelpers;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers over character sequences. Every search returns -1 when nothing is found, and
 * intervals are half-open [start, end). Not final, so StringHelperA3Reader can extend it.
 */
public class StringHelper {

	/**
	 * Negation of IsWhitespaceChar, for the non-white searches.
	 */
	private static final PredicateOnChar IS_NON_WHITESPACE_CHAR = new PredicateOnChar() {
		@Override
		public Boolean evaluate(Character argument) {
			return !IsWhitespaceChar.INSTANCE.evaluate(argument);
		}
	};

	private static final Pattern nonSpacingMarkPattern = Pattern.compile("\\p{Mn}+");

	// ****************************************************************
	// searches

	public static int indexOf(CharSequence charSequence, char c, int from) {
		for (int i = Math.max(from, 0); i < charSequence.length(); i++)
			if (charSequence.charAt(i) == c)
				return i;
		return -1;
	}

	/**
	 * First index at or after from where searched occurs as a whole.
	 */
	public static int indexOf(CharSequence charSequence, CharSequence searched, int from) {
		int lastStart = charSequence.length() - searched.length();
		for (int i = Math.max(from, 0); i <= lastStart; i++)
			if (regionMatches(charSequence, i, searched, 0, searched.length()))
				return i;
		return -1;
	}

	/**
	 * Searches backwards from index from, inclusive, down to 0.
	 */
	public static int lastIndexOf(CharSequence charSequence, char c, int from) {
		for (int i = Math.min(from, charSequence.length() - 1); i >= 0; i--)
			if (charSequence.charAt(i) == c)
				return i;
		return -1;
	}

	/**
	 * First index at or after from whose char satisfies predicate.
	 */
	public static int indexOfAny(CharSequence charSequence, PredicateOnChar predicate, int from) {
		return indexOfAny(charSequence, predicate, from, charSequence.length());
	}

	/**
	 * Searches [from, to).
	 */
	private static int indexOfAny(CharSequence charSequence, PredicateOnChar predicate, int from, int to) {
		for (int i = Math.max(from, 0); i < Math.min(to, charSequence.length()); i++)
			if (predicate.evaluate(charSequence.charAt(i)))
				return i;
		return -1;
	}

	/**
	 * Searches backwards from to down to from, both inclusive.
	 */
	private static int lastIndexOfAny(CharSequence charSequence, PredicateOnChar predicate, int from, int to) {
		for (int i = Math.min(to, charSequence.length() - 1); i >= Math.max(from, 0); i--)
			if (predicate.evaluate(charSequence.charAt(i)))
				return i;
		return -1;
	}

	public static int indexOfWhite(CharSequence charSequence, int from) {
		return indexOfAny(charSequence, IsWhitespaceChar.INSTANCE, from);
	}

	public static int indexOfNonWhite(CharSequence charSequence, int from) {
		return indexOfAny(charSequence, IS_NON_WHITESPACE_CHAR, from);
	}

	/**
	 * Searches [from, to): to is exclusive.
	 */
	public static int indexOfNonWhite(CharSequence charSequence, int from, int to) {
		return indexOfAny(charSequence, IS_NON_WHITESPACE_CHAR, from, to);
	}

	/**
	 * Searches backwards from to down to from, both inclusive.
	 */
	public static int lastIndexOfNonWhite(CharSequence charSequence, int from, int to) {
		return lastIndexOfAny(charSequence, IS_NON_WHITESPACE_CHAR, from, to);
	}

	/**
	 * Either an ASCII single or double quote.
	 */
	public static int indexOfSimpleOrDoubleQuote(CharSequence charSequence, int from) {
		return indexOfAny(charSequence, IsSimpleOrDoubleQuoteChar.INSTANCE, from);
	}

	// ****************************************************************
	// intervals

	public static CharSequence subSequence(CharSequence charSequence, IntInterval interval) {
		return charSequence.subSequence(interval.getStart(), interval.getEnd());
	}

	/**
	 * True when both slices of charSequence hold the same characters.
	 */
	public static boolean subsequenceEquals(CharSequence charSequence, IntInterval interval1, IntInterval interval2) {
		return interval1.length() == interval2.length()
				&& regionMatches(charSequence, interval1.getStart(), charSequence, interval2.getStart(), interval1.length());
	}

	private static boolean regionMatches(CharSequence charSequence1, int start1, CharSequence charSequence2, int start2, int length) {
		for (int i = 0; i < length; i++)
			if (charSequence1.charAt(start1 + i) != charSequence2.charAt(start2 + i))
				return false;
		return true;
	}

	public static String removeInterval(String string, IntInterval interval) {
		return string.substring(0, interval.getStart()) + string.substring(interval.getEnd());
	}

	/**
	 * Appends the slice of charSequence and returns stringBuilder.
	 */
	public static StringBuilder append(StringBuilder stringBuilder, CharSequence charSequence, IntInterval interval) {
		return stringBuilder.append(charSequence, interval.getStart(), interval.getEnd());
	}

	// ****************************************************************
	// tags

	/**
	 * True for a tag such as "<b x='1'>": after '<' and any whitespace comes neither '/' nor '>',
	 * and no '/' ends it, so "</b>" and "<br/>" give false.
	 */
	public static boolean isOpeningTag(CharSequence tag) {
		if (!isTag(tag))
			return false;
		int first = indexOfNonWhite(tag, 1);
		int last = lastIndexOfNonWhite(tag, 1, tag.length() - 2);
		return tag.charAt(first) != '/' && tag.charAt(first) != '>' && tag.charAt(last) != '/';
	}

	/**
	 * True for a tag such as "</b>" or "< / b >": its first non-white char after '<' is '/'.
	 */
	public static boolean isClosingTag(CharSequence tag) {
		return isTag(tag) && tag.charAt(indexOfNonWhite(tag, 1)) == '/';
	}

	/**
	 * Starts with '<' and ends with '>', which are two different chars.
	 */
	private static boolean isTag(CharSequence tag) {
		return tag.length() >= 2 && tag.charAt(0) == '<' && tag.charAt(tag.length() - 1) == '>';
	}

	// ****************************************************************
	// conversions

	/**
	 * Hands on to HtmlHelper.html2text.
	 */
	public static String htmlToPlainText(CharSequence htmlText) {
		return HtmlHelper.html2text(htmlText.toString());
	}

	/**
	 * Bijective base 26 in letters: 1 gives "A", 26 "Z", 27 "AA", 52 "AZ". Values below 1 give "".
	 */
	public static String positiveIntToAlpha26(int n) {
		StringBuilder letters = new StringBuilder();
		for (; n > 0; n = (n - 1) / 26)
			letters.append((char) ('A' + (n - 1) % 26));
		return letters.reverse().toString();
	}

	/**
	 * Lower-cases the first character in the given locale; the rest is kept. "" gives "".
	 */
	public static String uncapitalize(String string, Locale locale) {
		if (string.isEmpty())
			return string;
		int firstCharLength = Character.charCount(string.codePointAt(0));
		return string.substring(0, firstCharLength).toLowerCase(locale) + string.substring(firstCharLength);
	}

	/**
	 * NFKD decomposition followed by removal of the non-spacing marks, so accents and
	 * compatibility symbols fold to plain characters: e with acute accent gives "e", the ligature
	 * U+FB01 gives "fi" and superscript two gives "2".
	 */
	public static String normalizeSymbolsAndAccents(String string) {
		return nonSpacingMarkPattern.matcher(Normalizer.normalize(string, Normalizer.Form.NFKD)).replaceAll("");
	}
}
