/*
 * Maps every argument to the empty string. The stateless INSTANCE can be shared instead of
 * creating new objects.
 */
package com.jaldanor.commonsHelpers;

/** Deletes tags in XML code */
public class CharSequenceDeleterFunction 
												implements CharSequenceToCharSequenceFunction
	{
	public static final CharSequenceDeleterFunction INSTANCE=
			new CharSequenceDeleterFunction();
	
	@Override
	public CharSequence evaluate(CharSequence argument)
		{	return "";
		}
	}
