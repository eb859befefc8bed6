/*
 * Callbacks that turn index ranges of the getXmlCode text into results. The in-order processor
 * calls reset first, then one callback per tag or text segment.
 */
package com.jaldanor.commonsHelpers;

import java.util.LinkedList;

public interface IAtomicRecursiveTagBasedXmlCodeProcessor<T> {

	public CharSequence getXmlCode();

	public void reset(CharSequence xmlCode);

	public T processOpenTag(int openTagStart, int openTagEnd);

	public T processCloseTag(int closeTagStart,
			int closeTagEnd);

	public T processOpenAndCloseTag(int openTagStart,
			int openTagEnd);

	public T processCodeBetweenTags(int startIndex, int endIndex);

	/**
	 * innerResults holds, in order, the open tag result, the inner results and the close tag
	 * result.
	 */
	public T processTagNode(int openTagStart, int openTagEnd,
			int closeTagStart, int closeTagEnd, LinkedList<T> innerResults);

	public T processRootNode(LinkedList<T> innerResults);
}
