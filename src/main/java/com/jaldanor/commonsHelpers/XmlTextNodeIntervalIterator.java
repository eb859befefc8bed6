package com.jaldanor.commonsHelpers;

import java.util.Iterator;
import java.util.regex.Matcher;

// TODO this iterator does not iterate over entities: &...;
/**
 * {@link Iterator} over the intervals of text found between the tags of
 * <tt>xmlCode</tt>.
 *
 * Some intervals may be empty, that is {@link IntInterval#length()} is
 * <tt>0</tt>.
 */
public class XmlTextNodeIntervalIterator implements Iterator<IntInterval> {

	/**
	 * Stateful: each find continues after the previous tag.
	 */
	private Matcher tagMatcher;
	private CharSequence xmlCode;
	private int lastTagEnd;

	public XmlTextNodeIntervalIterator(CharSequence xmlCode, int lastTagEnd) {
		this.xmlCode = xmlCode;
		this.tagMatcher = RegExpHelper.getTagMatcher(xmlCode, new IntInterval(lastTagEnd, xmlCode.length()));
		this.lastTagEnd = lastTagEnd;
	}

	public XmlTextNodeIntervalIterator(CharSequence xmlCode) {
		this(xmlCode, 0);
	}

	@Override
	public boolean hasNext() {
		// Stops once the last tag reaches the end, so trailing tags add no empty interval. With a
		// tag at [1, 4) in "a<b>c", next() gives [0, 1) then [4, 5). Adjacent tags give
		// zero-length intervals.
		return lastTagEnd < xmlCode.length();
	}

	@Override
	public IntInterval next() {
		int previousTagEnd = lastTagEnd;
		if (tagMatcher.find()) {
			lastTagEnd = tagMatcher.end();
			return new IntInterval(previousTagEnd, tagMatcher.start());
		} else {
			// With no more tags, the rest is the last text node and hasNext turns false.
			lastTagEnd = xmlCode.length();
			return new IntInterval(previousTagEnd, xmlCode.length());
		}

	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
