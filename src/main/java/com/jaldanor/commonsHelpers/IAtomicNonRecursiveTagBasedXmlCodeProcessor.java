package com.jaldanor.commonsHelpers;

/**
 * reset supplies the code. The process calls then give int offsets, whole tag and content spans
 * separately for each tag.
 */
public interface IAtomicNonRecursiveTagBasedXmlCodeProcessor {
	CharSequence getXmlCode();
	
	void reset(CharSequence xmlCode);

	void processCodeOutsideTag(int start, int end);

	void processTag(int tagStart, int tagEnd, int contentStart, int contentEnd);

}
