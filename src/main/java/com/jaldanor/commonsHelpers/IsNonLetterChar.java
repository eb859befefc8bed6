/*
 * Singleton predicate that is true for any character Character.isLetter rejects, such as digits,
 * spaces and punctuation.
 */
package com.jaldanor.commonsHelpers;

public class IsNonLetterChar implements PredicateOnChar {
	
	public static final IsNonLetterChar INSTANCE = new IsNonLetterChar();
	
	private IsNonLetterChar() { }
	
	@Override
	public Boolean evaluate(Character argument) {
		return !Character.isLetter(argument); 
	}
}
