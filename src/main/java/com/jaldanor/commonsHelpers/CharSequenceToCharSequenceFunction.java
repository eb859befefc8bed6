package com.jaldanor.commonsHelpers;

/**
 * A unary function mapping a char sequence to a char sequence.
 *
 */
public interface CharSequenceToCharSequenceFunction 
												extends UnaryFunction<CharSequence,CharSequence>
	{
	}
