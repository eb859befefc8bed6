package com.jaldanor.commonsHelpers;

/**
 * Each method returns replacement text for a tag. The open-tag variant also gets the attributes
 * and content separately.
 */
public interface IAtomicRecursiveTagBasedTagRefactor {
	CharSequence refactorOpenAndClosedTag(CharSequence tagContent);

	CharSequence refactorOpenTag(CharSequence openingTag, CharSequence attributes, CharSequence content);

}
