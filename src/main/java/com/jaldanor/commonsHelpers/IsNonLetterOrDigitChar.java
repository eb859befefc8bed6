/*
 * Singleton predicate that is true only when a character is neither a letter nor a digit, for
 * example a space, '-' or '@'.
 */
package com.jaldanor.commonsHelpers;

public class IsNonLetterOrDigitChar implements PredicateOnChar {
	
	public static final IsNonLetterOrDigitChar INSTANCE = new IsNonLetterOrDigitChar();
	
	private IsNonLetterOrDigitChar() { }
	
	@Override
	public Boolean evaluate(Character argument) {
		return !Character.isLetter(argument) && !Character.isDigit(argument); 
	}
}
