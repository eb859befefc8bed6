/*
 * Flattens an iterator of iterables into one stream of items, skipping empty inner iterables. It
 * keeps one item of lookahead: currentItem holds the value to return next and hasNextFlag says
 * whether it exists. next returns that item, then prefetches from the current inner iterator or
 * the next non-empty one.
 */
package com.jaldanor.commonsHelpers;

import java.util.Iterator;

public class TransCollectionIterator<T> implements Iterator<T> {
	Iterator<? extends T> itemIterator;
	Iterator<? extends Iterable<? extends T>> collectionIterator;
	T currentItem;
	boolean hasNextFlag;

	private void advanceToFirstItemOfNextNonEmptyCollection() {
		// Assigns each inner iterator inside the loop condition and stops at the first one with
		// items or when the outer iterator runs out. itemIterator stays null only if the outer
		// iterator was empty.
		while (collectionIterator.hasNext()
				&& !(itemIterator = collectionIterator.next().iterator())
						.hasNext())
			;
		hasNextFlag = itemIterator != null && itemIterator.hasNext();
		if (hasNextFlag) {
			currentItem = itemIterator.next();
		}
	}

	public void reset(Iterator<? extends Iterable<? extends T>> collectionIterator) {
		this.collectionIterator = collectionIterator;
		// Clearing the old inner iterator keeps an empty new source from reporting items left from
		// the previous one.
		this.itemIterator = null;
		advanceToFirstItemOfNextNonEmptyCollection();
	}
	
	public void reset(Iterable<? extends Iterable<? extends T>> collectionCollection) {
		reset(collectionCollection.iterator());
	}

	public TransCollectionIterator(Iterator<? extends Iterable<? extends T>> collectionIterator) {
		reset(collectionIterator);
	}
	
	public TransCollectionIterator(Iterable<? extends Iterable<? extends T>> collectionCollection) {
		reset(collectionCollection);
	}

	@Override
	public boolean hasNext() {
		return hasNextFlag;
	}

	@Override
	public T next() {
		// Does not consult hasNextFlag, so it must be called only while hasNext is true.
		final T lastItem = currentItem;
		if (itemIterator.hasNext()) {
			currentItem = itemIterator.next();
		} else {
			advanceToFirstItemOfNextNonEmptyCollection();
		}
		return lastItem;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
