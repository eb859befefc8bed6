/*
 * Gives IntervalToTextIterator the non-empty text intervals of xmlCode, scanned from index 0.
 */
package com.jaldanor.commonsHelpers;

public class XmlNonEmptyTextNodeIterator extends IntervalToTextIterator {

	public XmlNonEmptyTextNodeIterator(CharSequence xmlCode) {
		super(new XmlNonEmptyTextNodeIntervalIterator(xmlCode), xmlCode);
	}

}
