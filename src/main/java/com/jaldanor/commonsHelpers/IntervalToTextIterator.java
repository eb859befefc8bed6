/*
 * Wraps an iterator of integer intervals and yields, for each interval, the slice of the given
 * text from start to end, end excluded.
 */
package com.jaldanor.commonsHelpers;

import java.util.Iterator;

public class IntervalToTextIterator implements Iterator<CharSequence> {

	private Iterator<IntInterval> innerIterator;
	private CharSequence text;
	
	public IntervalToTextIterator(Iterator<IntInterval> intervalIterator, CharSequence text) {
		this.innerIterator = intervalIterator;
		this.text = text;
	}
	
	@Override
	public boolean hasNext() {
		return innerIterator.hasNext();
	}

	@Override
	public CharSequence next() {
		IntInterval nextInterval = innerIterator.next();
		// For start 2 and end 5 on "hello world", this yields "llo".
		return text.subSequence(nextInterval.getStart(), nextInterval.getEnd());
	}

	@Override
	public void remove() {
		innerIterator.remove();
	}

}
