/*
 * Adapts IdentityFunction over CharSequence to the CharSequenceToCharSequenceFunction type, and
 * adds only a shared INSTANCE.
 */
package com.jaldanor.commonsHelpers;

/** Implements the identity function */
public class CharSequenceIdentityFunction extends IdentityFunction<CharSequence>
												implements CharSequenceToCharSequenceFunction
	{
	public static final CharSequenceIdentityFunction INSTANCE= 
			new CharSequenceIdentityFunction();
	}
