/*
 * Singleton predicate that is true only for ' and "; a backtick or a typographic quote gives
 * false.
 */
package com.jaldanor.commonsHelpers;

public class IsSimpleOrDoubleQuoteChar implements PredicateOnChar {

	public static final IsSimpleOrDoubleQuoteChar INSTANCE = new IsSimpleOrDoubleQuoteChar();
	
	private IsSimpleOrDoubleQuoteChar() { }
	
	@Override
	public Boolean evaluate(Character argument) {
		return (argument == '\'') || (argument == '"');
	}
}
