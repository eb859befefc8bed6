package com.jaldanor.commonsHelpers;

/**
 * Each method returns replacement text for a tag. The open-tag variant also gets the content and
 * the close tag separately.
 */
public interface IAtomicRecursiveTagBasedTagRefactor {
	CharSequence refactorOpenAndClosedTag(CharSequence tag);

	CharSequence refactorOpenTag(CharSequence openTag, CharSequence content, CharSequence closedTag);

}
