package com.jaldanor.commonsHelpers;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Index-based helpers that work on raw XML text as a character sequence, without building a tree.
 * Intervals are half-open [start, end), and tag intervals returned here end one past the '>'.
 */
public class XmlHelper {

	// ****************************************************************
	// labels

	/**
	 * Extracts and return the tag label
	 *
	 * @param tag
	 * @param tagLabelStart
	 *            relative tag label start
	 * @return
	 */
	public static CharSequence getTagLabel(CharSequence tag, int tagLabelStart) {
		// The search begins one past tagLabelStart, so the label always keeps its first character
		// and ends at the first whitespace after it.
		int tagLabelEnd = StringHelper.indexOfWhite(tag, tagLabelStart + 1);
		return tag.subSequence(tagLabelStart, tagLabelEnd);
	}

	/**
	 * tagStart must point at '<'. Whitespace after '<' and the '/' of a closing tag are skipped,
	 * so "</ div>" at 0 gives [3, 6), "div". The label holds at least one character and needs a
	 * '/', '>' or whitespace after it, or charAt runs past the end.
	 */
	public static IntInterval getTagLabelInterval(CharSequence xmlCode, int tagStart) {
		int tagLabelStart = StringHelper.indexOfNonWhite(xmlCode, tagStart + 1);
		if (xmlCode.charAt(tagLabelStart) == '/')
			tagLabelStart = StringHelper.indexOfNonWhite(xmlCode, tagLabelStart + 1);
		int tagLabelEnd = tagLabelStart + 1;
		while (xmlCode.charAt(tagLabelEnd) != '/' && xmlCode.charAt(tagLabelEnd) != '>'
				&& !Character.isWhitespace(xmlCode.charAt(tagLabelEnd)))
			tagLabelEnd++;
		return new IntInterval(tagLabelStart, tagLabelEnd);
	}

	/**
	 * Only the start of tagInterval is used.
	 */
	public static IntInterval getTagLabelInterval(CharSequence xmlCode, IntInterval tagInterval) {
		return getTagLabelInterval(xmlCode, tagInterval.getStart());
	}

	/**
	 * The tag must begin with '<' at index 0.
	 */
	public static IntInterval getTagLabelInterval(CharSequence tag) {
		return getTagLabelInterval(tag, 0);
	}

	public static CharSequence getTagLabel(CharSequence tag) {
		return StringHelper.subSequence(tag, getTagLabelInterval(tag));
	}

	// ****************************************************************
	// attributes

	public static int getAttributeNameEnd(CharSequence xmlCode, int attributeNameStart) {
		// Searching from one past the start keeps at least one character in the name.
		return StringHelper.indexOfAny(xmlCode, IsAttributeNameEndChar.INSTANCE, attributeNameStart + 1);
	}

	public static int getNextAttributeNameStartOrTagEndChar(CharSequence xmlCode, int currentAttributeNameEnd) {
		// Skips the value by finding its opening quote, then the next quote of either kind, then
		// the next non-white character. For a="1" b='2'> with the name ending at 1, the quotes are
		// at 2 and 4 and the result is 6, the 'b'.
		int i = StringHelper.indexOfSimpleOrDoubleQuote(xmlCode, currentAttributeNameEnd);
		i = StringHelper.indexOfSimpleOrDoubleQuote(xmlCode, i + 1);
		i = StringHelper.indexOfNonWhite(xmlCode, i + 1);
		return i;
	}

	/**
	 * Walks the attributes after the label until '>' or '/' and returns the interval of the name
	 * equal to attributeName, or null. The interval from getTagLabelInterval is reused and moved
	 * over each name. Every attribute must carry a quoted value, since two quotes are jumped to
	 * reach the next name.
	 */
	public static IntInterval getTagAttributeNameInterval(CharSequence xmlCode, IntInterval tagInterval,
			CharSequence attributeName) {
		IntInterval attributeNameInterval = getTagLabelInterval(xmlCode, tagInterval);
		attributeNameInterval.setStart(StringHelper.indexOfNonWhite(xmlCode, attributeNameInterval.getEnd(), tagInterval.getEnd()));
		while (xmlCode.charAt(attributeNameInterval.getStart()) != '>'
				&& xmlCode.charAt(attributeNameInterval.getStart()) != '/') {
			attributeNameInterval.setEnd(getAttributeNameEnd(xmlCode, attributeNameInterval.getStart()));
			if (StringHelper.subSequence(xmlCode, attributeNameInterval).equals(attributeName))
				return attributeNameInterval;
			attributeNameInterval.setStart(getNextAttributeNameStartOrTagEndChar(xmlCode, attributeNameInterval.getEnd()));
		}
		return null;
	}

	/**
	 * Same walk over a standalone tag starting at index 0.
	 */
	public static IntInterval getTagAttributeNameInterval(CharSequence tag, CharSequence attributeName) {
		IntInterval attributeNameInterval = getTagLabelInterval(tag);
		attributeNameInterval.setStart(StringHelper.indexOfNonWhite(tag, attributeNameInterval.getEnd()));
		while (tag.charAt(attributeNameInterval.getStart()) != '>' && tag.charAt(attributeNameInterval.getStart()) != '/') {
			attributeNameInterval.setEnd(getAttributeNameEnd(tag, attributeNameInterval.getStart()));
			if (StringHelper.subSequence(tag, attributeNameInterval).equals(attributeName))
				return attributeNameInterval;
			attributeNameInterval.setStart(getNextAttributeNameStartOrTagEndChar(tag, attributeNameInterval.getEnd()));
		}
		return null;
	}

	/**
	 * Runs from the name start to one past the closing quote. With the name ending at 7 in <a
	 * href="x">, the quotes are found at 8 and 10, giving [3, 11), href="x".
	 */
	public static IntInterval getTagAttributeInterval(CharSequence tag, CharSequence attributeName) {
		IntInterval i = getTagAttributeNameInterval(tag, attributeName);
		if (i == null)
			return null;
		i.setEnd(StringHelper.indexOfSimpleOrDoubleQuote(tag, i.getEnd() + 1));
		i.setEnd(StringHelper.indexOfSimpleOrDoubleQuote(tag, i.getEnd() + 1) + 1);
		return i;
	}

	/**
	 * Both quotes are excluded: the same example gives [9, 10), "x", and an empty value "" gives a
	 * zero-length interval.
	 */
	public static IntInterval getTagAttributeValueInterval(CharSequence tag, CharSequence attributeName) {
		IntInterval i = getTagAttributeNameInterval(tag, attributeName);
		if (i == null)
			return null;
		i.setStart(StringHelper.indexOfSimpleOrDoubleQuote(tag, i.getEnd() + 1) + 1);
		i.setEnd(StringHelper.indexOfSimpleOrDoubleQuote(tag, i.getStart()));
		return i;
	}

	public static CharSequence getTagAttribute(CharSequence tag, CharSequence attributeName) {
		IntInterval attributeInterval = getTagAttributeInterval(tag, attributeName);
		if (attributeInterval == null)
			return null;
		return StringHelper.subSequence(tag, attributeInterval);
	}

	public static CharSequence getTagAttributeValue(CharSequence tag, CharSequence attributeName) {
		IntInterval attributeValueInterval = getTagAttributeValueInterval(tag, attributeName);
		if (attributeValueInterval == null)
			return null;
		return StringHelper.subSequence(tag, attributeValueInterval);
	}

	/**
	 * Returns tag itself when the attribute is absent. Otherwise the interval is removed from the
	 * String form of tag.
	 */
	public static CharSequence removeTagAttribute(CharSequence tag, CharSequence attributeName) {
		IntInterval intervalToRemove = getTagAttributeInterval(tag, attributeName);
		if (intervalToRemove == null)
			return tag;
		// An attribute with whitespace before it and whitespace, '>' or '/' after it takes one
		// preceding whitespace along, so <a href="x" b> becomes <a b>. A character before the
		// start always exists because the label comes first.
		if (Character.isWhitespace(tag.charAt(intervalToRemove.getStart() - 1))) {
			if (Character.isWhitespace(tag.charAt(intervalToRemove.getEnd())) || tag.charAt(intervalToRemove.getEnd()) == '>'
					|| tag.charAt(intervalToRemove.getEnd()) == '/')
				intervalToRemove.setStart(intervalToRemove.getStart() - 1);
		} else if (Character.isWhitespace(tag.charAt(intervalToRemove.getEnd())))
			intervalToRemove.setEnd(intervalToRemove.getEnd());
		return StringHelper.removeInterval(tag.toString(), intervalToRemove);
	}

	public static boolean hasAttribute(CharSequence xmlCode, IntInterval tagInterval, CharSequence attributeName) {
		return getTagAttributeNameInterval(xmlCode, tagInterval, attributeName) != null;
	}

	/**
	 * The name must equal "id" as a whole, so a prefixed name such as android:id does not count.
	 */
	public static boolean hasIdAttribute(CharSequence xmlCode, IntInterval tagInterval) {
		return getTagAttributeNameInterval(xmlCode, tagInterval, "id") != null;
	}

	// ****************************************************************
	// tag types

	public static XmlTagType getTagType(CharSequence xmlCode, int tagStart, int tagEnd) {
		// A leading '/' is checked first and wins. tagEnd is exclusive and tagEnd - 1 holds '>',
		// so the scan for a trailing '/' starts at tagEnd - 2. For "<br />" that is index 4, a
		// '/', giving OPENANDCLOSED.
		int i = tagStart + 1;
		while (Character.isWhitespace(xmlCode.charAt(i)))
			i++;
		if (xmlCode.charAt(i) == '/')
			return XmlTagType.CLOSED;
		else {
			i = tagEnd - 2;
			while (Character.isWhitespace(xmlCode.charAt(i)))
				i--;
			if (xmlCode.charAt(i) == '/')
				return XmlTagType.OPENANDCLOSED;
			else
				return XmlTagType.OPEN;
		}
	}

	public static XmlTagType getTagType(CharSequence xmlCode, IntInterval tagInterval) {
		return getTagType(xmlCode, tagInterval.getStart(), tagInterval.getEnd());
	}

	public static XmlTagType getTagType(CharSequence tag) {
		return getTagType(tag, 0, tag.length());
	}

	// ****************************************************************
	// tag retrieval

	/**
	 * Return the first tag found that starts at index <tt>start</tt>.
	 *
	 * If <tt>start</tt> impose negative index, index out of bound or is not char
	 * '<' this method return <tt>null</tt>.
	 *
	 * @param xmlCode
	 * @param start
	 * @return interval [start, tag end)
	 */
	public static IntInterval getTagIntervalStartingAt(CharSequence xmlCode, int start) {
		if (start < 0 || xmlCode.length() <= start || xmlCode.charAt(start) != '<')
			return null;
		// The tag ends at the first '>' after start, whatever lies between.
		int lastTagCharIndex = StringHelper.indexOf(xmlCode, '>', start + 1);
		if (lastTagCharIndex < 0)
			return null;
		return new IntInterval(start, lastTagCharIndex + 1);
	}

	public static String getTagStartingAt(CharSequence xmlCode, int start) {
		IntInterval tagInterval = getTagIntervalStartingAt(xmlCode, start);
		if (tagInterval == null)
			return null;
		return StringHelper.subSequence(xmlCode, tagInterval).toString();
	}

	/**
	 * Returns the first tag found that ends, with char '>', at index <tt>end - 1</tt>.
	 *
	 * If <tt>end</tt> impose value less or equal to 0, index out of bound or char at
	 * index <tt>end - 1</tt> is not '>' this method return <tt>null</tt>.
	 *
	 * @param xmlCode
	 * @param end
	 * @return interval [tag start, end)
	 */
	public static IntInterval getTagIntervalEndingAt(CharSequence xmlCode, int end) {
		// end may equal the length because it is exclusive.
		if (end <= 0 || xmlCode.length() < end || xmlCode.charAt(end - 1) != '>')
			return null;
		int firstTagCharIndex = StringHelper.lastIndexOf(xmlCode, '<', end - 1);
		if (firstTagCharIndex < 0)
			return null;
		return new IntInterval(firstTagCharIndex, end);
	}

	public static String getTagEndingAt(CharSequence xmlCode, int end) {
		IntInterval tagInterval = getTagIntervalEndingAt(xmlCode, end);
		if (tagInterval == null)
			return null;
		return StringHelper.subSequence(xmlCode, tagInterval).toString();
	}

	/**
	 * Return the next tag starting from <tt>start</tt>.
	 *
	 * If there is not a tag starting from <tt>start</tt> the first one found is
	 * returned.
	 *
	 * @param xmlCode
	 * @param start
	 * @return interval [tag start, tag end)
	 */
	public static IntInterval getNextTagInterval(CharSequence xmlCode, int start) {
		// Null when no '<' is found, or no '>' follows it.
		int nextTagStart = StringHelper.indexOf(xmlCode, '<', start);
		if (nextTagStart < 0)
			return null;
		int nextTagLastChar = StringHelper.indexOf(xmlCode, '>', nextTagStart + 1);
		if (nextTagLastChar < 0)
			return null;
		return new IntInterval(nextTagStart, nextTagLastChar + 1);
	}

	public static IntInterval getNextTagInterval(CharSequence xmlCode) {
		return getNextTagInterval(xmlCode, 0);
	}

	public static String getNextTag(CharSequence xmlCode, int start) {
		IntInterval nextTagInterval = getNextTagInterval(xmlCode, start);
		if (nextTagInterval == null)
			return null;
		return StringHelper.subSequence(xmlCode, nextTagInterval).toString();
	}

	public static String getNextTag(CharSequence xmlCode) {
		return getNextTag(xmlCode, 0);
	}

	/**
	 * Return the first tag found backwards from <tt>end-1</tt>
	 *
	 * If <tt>end</tt> impose value under 0 or index out of bound this method
	 * return <tt>null</tt>.
	 *
	 * @param xmlCode
	 * @param end
	 * @return interval [tag start, tag end)
	 */
	public static IntInterval getPreviousTagInterval(CharSequence xmlCode, int end, int limit) {
		// Searches backwards for '>' from end - 1, then for the '<' before it. Returns null when
		// either is missing, or when the tag starts before limit.
		int previousTagLastChar = StringHelper.lastIndexOf(xmlCode, '>', end - 1);
		if (previousTagLastChar < 0)
			return null;
		int previousTagStart = StringHelper.lastIndexOf(xmlCode, '<', previousTagLastChar - 1);
		if (previousTagStart < limit)
			return null;
		return new IntInterval(previousTagStart, previousTagLastChar + 1);
	}

	public static IntInterval getPreviousTagInterval(CharSequence xmlCode, int end) {
		return getPreviousTagInterval(xmlCode, end, 0);
	}

	public static IntInterval getPreviousTagInterval(CharSequence xmlCode) {
		return getPreviousTagInterval(xmlCode, xmlCode.length());
	}

	public static String getPreviousTag(CharSequence xmlCode, int end) {
		IntInterval previousTagInterval = getPreviousTagInterval(xmlCode, end);
		if (previousTagInterval == null)
			return null;
		return StringHelper.subSequence(xmlCode, previousTagInterval).toString();
	}

	public static String getPreviousTag(CharSequence xmlCode) {
		return getPreviousTag(xmlCode, xmlCode.length());
	}

	// ****************************************************************
	// tag retrieval excluding some tags

	/**
	 * Return the next tag starting from <tt>start</tt> excluding tags matched by
	 * {@link Matcher} <tt>excludedTagMatcher</tt>.
	 *
	 * If there is not a tag starting from <tt>start</tt> the first one found
	 * is returned.
	 *
	 * @param xmlCode
	 * @param excludedTagMatcher
	 *            {@link Matcher} to retrieve excluded tags.
	 * @param start
	 * @return interval [tag start, tag end)
	 */
	public static IntInterval getNextTagIntervalOtherThan(CharSequence xmlCode, Matcher excludedTagMatcher, int start) {
		// This flag becomes true after each tag the matcher accepts. It stays true when no tag is
		// found, so only false means a tag was kept.
		boolean nextTagIsAllowedOrInexistent = true;
		IntInterval nextTagInterval;
		do {
			nextTagInterval = getNextTagInterval(xmlCode, start);
			if (nextTagInterval == null)
				break;
			nextTagIsAllowedOrInexistent = RegExpHelper.matches(excludedTagMatcher, nextTagInterval);
			// The search resumes after the skipped tag, so each excluded tag is passed once.
			start = nextTagInterval.getEnd();
		} while (nextTagIsAllowedOrInexistent);
		if (nextTagIsAllowedOrInexistent) // in this case nextTagInterval is inexistent
			return null;
		return nextTagInterval;
	}

	public static IntInterval getNextTagIntervalOtherThan(CharSequence xmlCode, String[] excludedTags, int start) {
		// A new Pattern is compiled on each call. The Matcher runs over the same xmlCode, so its
		// positions line up with the intervals.
		Pattern excludedTagPattern = Pattern.compile(RegExpHelper.getOpenOrClosedOrOpenAndClosedTagsRegExp(excludedTags));
		return getNextTagIntervalOtherThan(xmlCode, excludedTagPattern.matcher(xmlCode), start);
	}

	/**
	 * Return the first tag found backwards from <tt>end-1</tt> excluding tags
	 * matched by {@link Matcher} <tt>excludedTagMatcher</tt>.
	 *
	 * If <tt>end</tt> impose value under 0 or index out of bound this method
	 * return <tt>null</tt>.
	 *
	 * @param xmlCode
	 * @param excludedTagMatcher
	 *            {@link Matcher} to retrieve excluded tags.
	 * @param end
	 * @return interval [tag start, tag end)
	 */
	public static IntInterval getPreviousTagIntervalOtherThan(CharSequence xmlCode, Matcher excludedTagMatcher, int end, int limit) {
		// Mirrors the forward search: each excluded tag moves end back to its start.
		boolean previousTagIsAllowedOrInexistent = true;
		IntInterval previousTagInterval;
		do {
			previousTagInterval = getPreviousTagInterval(xmlCode, end, limit);
			if (previousTagInterval == null)
				break;
			previousTagIsAllowedOrInexistent = RegExpHelper.matches(excludedTagMatcher, previousTagInterval);
			end = previousTagInterval.getStart();
		} while (previousTagIsAllowedOrInexistent);
		if (previousTagIsAllowedOrInexistent) // in this case previousTagInterval is inexistent
			return null;
		return previousTagInterval;
	}

	public static IntInterval getPreviousTagIntervalOtherThan(CharSequence xmlCode, Matcher excludedTagMatcher, int end) {
		return getPreviousTagIntervalOtherThan(xmlCode, excludedTagMatcher, end, 0);
	}

	public static IntInterval getPreviousTagIntervalOtherThan(CharSequence xmlCode, String[] excludedTags, int end, int limit) {
		Pattern excludedTagPattern = Pattern.compile(RegExpHelper.getOpenOrClosedOrOpenAndClosedTagsRegExp(excludedTags));
		return getPreviousTagIntervalOtherThan(xmlCode, excludedTagPattern.matcher(xmlCode), end, limit);
	}

	public static IntInterval getPreviousTagIntervalOtherThan(CharSequence xmlCode, String[] excludedTags, int end) {
		return getPreviousTagIntervalOtherThan(xmlCode, excludedTags, end, 0);
	}

	// ****************************************************************
	// tag append

	/**
	 * Append a xml open tag to <tt>xmlCodeBuilder</tt> using <tt>tagLabel</tt>.
	 *
	 * @param xmlCodeBuilder
	 * @param tagLabel
	 */
	public static void appendOpenXmlTag(StringBuilder xmlCodeBuilder, CharSequence tagLabel) {
		// The label is written verbatim, without escaping.
		xmlCodeBuilder.append('<').append(tagLabel).append('>');
	}

	/**
	 * Append xml open tags to <tt>xmlCodeBuilder</tt> using tag labels from <tt>tagLabelIterator</tt>.
	 *
	 * @param xmlCodeBuilder
	 * @param tagLabelIterator
	 */
	public static void appendOpenXmlTags(StringBuilder xmlCodeBuilder, Iterator<CharSequence> tagLabelIterator) {
		// Tags are written in iterator order, and the iterator is left exhausted.
		while (tagLabelIterator.hasNext())
			appendOpenXmlTag(xmlCodeBuilder, tagLabelIterator.next());
	}

	/**
	 * Append a xml closed tag to <tt>xmlCodeBuilder</tt> using <tt>tagLabel</tt>.
	 *
	 * @param xmlCodeBuilder
	 * @param tagLabel
	 */
	public static void appendClosedXmlTag(StringBuilder xmlCodeBuilder, CharSequence tagLabel) {
		xmlCodeBuilder.append("</").append(tagLabel).append('>');
	}

	/**
	 * Append xml closed tags to <tt>xmlCodeBuilder</tt> using tag labels from
	 * <tt>tagLabelIterator</tt>.
	 *
	 * @param xmlCodeBuilder
	 * @param tagLabelIterator
	 */
	public static void appendClosedXmlTags(StringBuilder xmlCodeBuilder, Iterator<CharSequence> tagLabelIterator) {
		// Tags close in iterator order, so nested tags need the innermost label first.
		while (tagLabelIterator.hasNext())
			appendClosedXmlTag(xmlCodeBuilder, tagLabelIterator.next());
	}

	/**
	 * Append a xml open and closed tag to <tt>xmlCodeBuilder</tt> using
	 * <tt>tagLabel</tt>.
	 *
	 * @param xmlCodeBuilder
	 * @param tagLabel
	 */
	public static void appendOpenAndClosedXmlTag(StringBuilder xmlCodeBuilder, CharSequence tagLabel) {
		xmlCodeBuilder.append('<').append(tagLabel).append("/>");
	}

	/**
	 * Append xml open and closed tags to <tt>xmlCodeBuilder</tt> using tag labels
	 * from <tt>tagLabelIterator</tt>.
	 *
	 * @param xmlCodeBuilder
	 * @param tagLabelIterator
	 */
	public static void appendOpenAndClosedXmlTags(StringBuilder xmlCodeBuilder, Iterator<CharSequence> tagLabelIterator) {
		while (tagLabelIterator.hasNext())
			appendOpenAndClosedXmlTag(xmlCodeBuilder, tagLabelIterator.next());
	}

	// ****************************************************************
	// others

	// not implemented: always returns 0
	public static int indexOfPlainTextWordSeparator(CharSequence xmlCode, int start) {
		return 0;
	}

	public static int indexOfPlainTextWordSeparator(CharSequence xmlCode) {
		return indexOfPlainTextWordSeparator(xmlCode, 0);
	}
}
