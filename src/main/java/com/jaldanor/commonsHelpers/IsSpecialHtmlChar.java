/*
 * Predicate that passes each character to HtmlHelper.isSpecialHtmlChar and returns its answer,
 * with a shared INSTANCE for reuse.
 */
package com.jaldanor.commonsHelpers;

public class IsSpecialHtmlChar implements PredicateOnChar {

		public static final IsSpecialHtmlChar INSTANCE = new IsSpecialHtmlChar();
	
		@Override
		public Boolean evaluate(Character c) {
			return HtmlHelper.isSpecialHtmlChar(c);
		}
}
