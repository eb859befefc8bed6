/*
 * Singleton predicate that accepts the ASCII apostrophe, the backtick, the left and right single
 * quotation marks and the modifier letter apostrophe.
 */
package com.jaldanor.commonsHelpers;

public class IsApostropheChar implements PredicateOnChar {

	public static final IsApostropheChar INSTANCE = new IsApostropheChar();
	
	private IsApostropheChar() { }
	
	@Override
	public Boolean evaluate(Character argument) {
		if (argument == '\'' || argument == '`' || argument == '‘' || argument == '’' || argument == 'ʼ') {
			return true;
		} else {
			return false;
		}
	}

}
