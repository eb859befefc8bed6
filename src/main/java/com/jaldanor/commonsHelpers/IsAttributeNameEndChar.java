/*
 * Singleton predicate that is true for '=' or for any character Character.isWhitespace accepts,
 * such as space, tab or newline.
 */
package com.jaldanor.commonsHelpers;

public class IsAttributeNameEndChar implements PredicateOnChar {

	public static final IsAttributeNameEndChar INSTANCE = new IsAttributeNameEndChar();
	
	private IsAttributeNameEndChar() { }
	
	@Override
	public Boolean evaluate(Character argument) {
		return (argument == '=') || Character.isWhitespace(argument);
	}

}
