package com.jaldanor.commonsHelpers;

/**
 * reset supplies the code. The process calls then give int offsets, open tag and close tag spans
 * separately for each tag.
 */
public interface IAtomicNonRecursiveTagBasedXmlCodeProcessor {
	CharSequence getXmlCode();
	
	void reset(CharSequence xmlCode);

	void processCodeOutsideTag(int start, int end);

	void processTag(int openTagStart, int openTagEnd, int closeTagStart, int closeTagEnd);

}
