/*
 * Normalizes text with the inherited normalizeSymbolsAndAccents; normalizeAndClean then turns each
 * listed punctuation character into a hyphen.
 */
package com.jaldanor.commonsHelpers;

public class StringHelperA3Reader extends StringHelper{
	public static String normalizeAndClean(String s){
		s = normalizeSymbolsAndAccents(s);
		s=clean(s);
		return s;
	}
	
	public static String normalize(String s){
		return normalizeSymbolsAndAccents(s);
	}
	
	private static String clean(String input){
		  char[] illegalChars={':',',','.','\\','?','<','>','"','*','&','/','@','$','%','\n'};
		  String output=input;
		  for(char c : illegalChars){
		   output=output.replace(c, '-');
		  }
		// Trimming runs after replacement, so "a\n" becomes "a-", not "a".
		return output.trim();
	}
}
