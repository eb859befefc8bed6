/*
 * Iterates the text intervals between the tags of xmlCode but skips the zero-length ones. It wraps
 * a XmlTextNodeIntervalIterator and keeps one non-empty interval fetched ahead, which is what
 * hasNext tests and what next returns.
 */
package com.jaldanor.commonsHelpers;

import java.util.Iterator;

public class XmlNonEmptyTextNodeIntervalIterator implements Iterator<IntInterval> {

	private XmlTextNodeIntervalIterator innerIterator;
	private IntInterval nextNonEmptyTextNodeInterval;

	private void advanceIterator() {
		// The held interval is made empty first, so that hasNext turns false if the inner iterator
		// runs out before it finds a non-empty interval.
		nextNonEmptyTextNodeInterval.setStart(nextNonEmptyTextNodeInterval.getEnd());
		do {
			if (!innerIterator.hasNext())
				return;
			nextNonEmptyTextNodeInterval = innerIterator.next();
		} while (nextNonEmptyTextNodeInterval.length() == 0);
	}

	public XmlNonEmptyTextNodeIntervalIterator(CharSequence xmlCode, int lastTagEnd) {
		nextNonEmptyTextNodeInterval = new IntInterval(0, lastTagEnd);
		innerIterator = new XmlTextNodeIntervalIterator(xmlCode, lastTagEnd);
		advanceIterator();
	}

	public XmlNonEmptyTextNodeIntervalIterator(CharSequence xmlCode) {
		this(xmlCode, 0);
	}

	@Override
	public boolean hasNext() {
		return nextNonEmptyTextNodeInterval.length() > 0;
	}

	@Override
	public IntInterval next() {
		// The interval is copied because advanceIterator changes the held object with setStart
		// before replacing it.
		IntInterval currentNonEmptyTextNodeInterval = new IntInterval(nextNonEmptyTextNodeInterval);
		advanceIterator();
		return currentNonEmptyTextNodeInterval;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
