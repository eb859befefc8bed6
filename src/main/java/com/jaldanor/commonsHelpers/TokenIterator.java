/*
 * Lazily splits a character sequence on a literal delimiter, returning every piece between
 * delimiters, empty pieces included. Each next call moves the start index past the token and its
 * delimiter, and iteration ends once that index passes the end of the sequence.
 */
package com.jaldanor.commonsHelpers;

import java.util.Iterator;

public class TokenIterator implements Iterator<CharSequence> {

	private CharSequence entryString;
	private CharSequence delimiter;
	private int nextTokenStartIndex;

	private int getNextTokenEndIndex() {
		int nextTokenEndIndex = StringHelper.indexOf(entryString, delimiter,
				nextTokenStartIndex);
		// A negative search result means no delimiter remains, so the token runs to the end.
		if (nextTokenEndIndex < 0) {
			nextTokenEndIndex = entryString.length();
		}
		return nextTokenEndIndex;
	}

	public TokenIterator(CharSequence entryString, CharSequence delimiter) {
		this.entryString = entryString;
		this.delimiter = delimiter;
		this.nextTokenStartIndex = 0;
	}

	@Override
	public boolean hasNext() {
		// Uses <= so an empty input yields one empty token and a trailing delimiter yields a final
		// empty one, e.g. "a," gives "a" then "".
		return nextTokenStartIndex <= entryString.length();
	}

	@Override
	public CharSequence next() {
		final int nextTokenEndIndex = getNextTokenEndIndex();
		final CharSequence nextToken = entryString.subSequence(nextTokenStartIndex,
				nextTokenEndIndex);
		nextTokenStartIndex += nextToken.length() + delimiter.length();
		return nextToken;
	}

	@Override
	public void remove() throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}
}
