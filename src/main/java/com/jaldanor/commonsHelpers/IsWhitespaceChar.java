/*
 * Singleton predicate that is true for characters Character.isWhitespace accepts, such as space,
 * tab and newline, but not the non-breaking space.
 */
package com.jaldanor.commonsHelpers;

public class IsWhitespaceChar implements PredicateOnChar {
	
	public static final IsWhitespaceChar INSTANCE = new IsWhitespaceChar();
	
	private IsWhitespaceChar() { }
	
	@Override
	public Boolean evaluate(Character argument) {
		return Character.isWhitespace(argument); 
	}
}
