package com.jaldanor.commonsHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Builds regular-expression strings for HTML-like tags and wraps common Matcher calls. Tag and
 * string arrays passed to the builders must be non-empty, because element 0 is read
 * unconditionally.
 */
public class RegExpHelper {

	/**
	 * Matches any bracketed run such as "<a href='x'>". The text inside may contain any character
	 * except '>'.
	 */
	public static final String tagRegExpString = "<[^>]+>";
	/**
	 * The same tag read backwards, as in ">'x'=ferh a<", for matching reversed text.
	 */
	public static final String reverseTagRegExpString = ">[^<]+<";

	//tags can be open, closed or open and closed; each one can be prefixed or suffixed (with some optional spaces before or after)
	//open tag can be identified by a '<' follows by the tag name
	public static final String openTagRegExpPrefix = "< *";
	//closed tag can be identified by a '<' plus a '/' follows by the tag name
	public static final String closedTagRegExpPrefix = "< */ *";
	//any kind (open or closed) of tag can be identified by a '<' plus optionally a '/' follows by the tag name
	public static final String openOrClosedTagRegExpPrefix = "< */? *";
	//idem to described tags, but in reverse order
	public static final String reverseOpenTagRegExpPrefix = " *<";
	public static final String reverseClosedTagRegExpPrefix = " */ *<";
	public static final String reverseOpenOrClosedTagRegExpPrefix = " */? *<";
	public static final String openOrClosedTagRegExpSuffix = " *>";
	public static final String openAndClosedTagRegExpSuffix = " */ *>";
	public static final String openOrClosedOrOpenAndClosedTagRegExpSuffix = " */? *>";
	public static final String reverseOpenOrClosedTagRegExpSuffix = "> *";
	public static final String reverseOpenAndClosedTagRegExpSuffix = "> */ *";
	public static final String reverseOpenOrClosedOrOpenAndClosedTagRegExpSuffix = "> */? *";
	/**
	 * The name must start and end with a character other than space, '/', '<' or '>'. So "<br/>"
	 * is rejected here, while "<a>" matches through the empty alternative.
	 */
	public static final String openTagRegExpString = openTagRegExpPrefix + "[^ /<>](?:|[^<>]*[^ /<>]) *>"; //note that possible attributes contain neither '<' nor '>' characters
	public static final String closedTagRegExpString = closedTagRegExpPrefix + "[^ /<>](?:|[^<>]*[^ /<>]) *>"; //note that possible attributes contain neither '<' nor '>' characters
	/**
	 * Matches self-closing tags such as "<br />".
	 */
	public static String openAndClosedTagRegExpString = openTagRegExpPrefix + "[^ /<>][^<>]* */ *>"; //note that possible attributes contain neither '<' nor '>' characters
	/**
	 * An attribute needs a quoted value, as in class = "x". The value may not contain quotes, '<'
	 * or '>'.
	 */
	public static final String anyAttribute = "[^<> =]+ *= *[\"'][^<>\"']*[\"']";	

	
	private static final Pattern tagPattern;
	private static final Pattern reverseTagPattern = Pattern.compile(reverseTagRegExpString);
	static{
		// Compiled once and shared. Each caller gets its own Matcher, because Matcher objects keep
		// search state.
		tagPattern = Pattern.compile(RegExpHelper.tagRegExpString);
	}
		
	public static Matcher getTagMatcher(CharSequence htmlCode){
		return tagPattern.matcher(htmlCode);
	}
	
	public static Matcher getReverseTagMatcher(CharSequence htmlCode){
		return reverseTagPattern.matcher(htmlCode);
	}
	
	/**
	 * The region end is exclusive. Setting a region also resets the matcher, so a search starts at
	 * interval.getStart().
	 */
	public static Matcher getTagMatcher(CharSequence htmlCode, IntInterval interval){
		Matcher m = getTagMatcher(htmlCode);
		m.region(interval.getStart(), interval.getEnd());
		return m;
	}

	/**
	 * Letters become a two-character class and other characters are copied unchanged. For example,
	 * "Td1" appends "[tT][dD]1". Characters are not regex-escaped, so the input should hold no
	 * regex metacharacters.
	 */
	public static void appendCaseInsensitiveStringRegExp(StringBuilder regularExpressionBuilder, String string){
		String lowercaseTag = string.toLowerCase();
		String uppercaseTag = string.toUpperCase();
		for(int i = 0; i < string.length(); ++i){
			if(lowercaseTag.charAt(i) == uppercaseTag.charAt(i)){
				regularExpressionBuilder.append(lowercaseTag.charAt(i));
			}else{
				regularExpressionBuilder.append('[');
				regularExpressionBuilder.append(lowercaseTag.charAt(i));
				regularExpressionBuilder.append(uppercaseTag.charAt(i));
				regularExpressionBuilder.append(']');
			}
		}
	}

	public static String getCaseInsensitiveStringRegExp(String string){
		StringBuilder regExpStringBuilder = new StringBuilder();
		appendCaseInsensitiveStringRegExp(regExpStringBuilder, string);
		return regExpStringBuilder.toString();
	}

	/**
	 * Joins the case-insensitive forms with '|'. For example, {"a","br"} appends "[aA]|[bB][rR]".
	 * The returned string is the whole builder, including anything that was in it before the call.
	 */
	public static String appendCaseInsensitiveStringsRegExp(StringBuilder regExpStringBuilder, String[] strings){
		appendCaseInsensitiveStringRegExp(regExpStringBuilder, strings[0]);
		for(int i = 1; i < strings.length; ++i){
			regExpStringBuilder.append("|"); //alternative op in reg exps
			appendCaseInsensitiveStringRegExp(regExpStringBuilder, strings[i]);
		}
		return regExpStringBuilder.toString();
	}

	public static String getCaseInsensitiveStringsRegExp(String[] strings){
		StringBuilder regExpStringBuilder = new StringBuilder();
		appendCaseInsensitiveStringsRegExp(regExpStringBuilder, strings);
		return regExpStringBuilder.toString();
	}

	/**
	 * For {"a","br"} this appends "< *(?:[aA]|[bB][rR])(?:| [^<>]*[^<> /]) *>". Attributes must
	 * start with a space, so tag "a" does not match "<abbr>". They may not end in '/', so
	 * self-closing tags are excluded.
	 */
	public static void appendOpenTagsRegExp(StringBuilder regExpStringBuilder, String[] tags){
		regExpStringBuilder.append(openTagRegExpPrefix);
		regExpStringBuilder.append("(?:"); //non capturing group
		appendCaseInsensitiveStringsRegExp(regExpStringBuilder, tags);
		regExpStringBuilder.append(')'); //end of non capturing group
		regExpStringBuilder.append("(?:| [^<>]*[^<> /])"); //optional attributes (if present they must end with lettert number or similar)
		regExpStringBuilder.append(openOrClosedTagRegExpSuffix);
	}

	public static String getOpenTagsRegExp(String[] tags){
		StringBuilder regExpStringBuilder = new StringBuilder();
		appendOpenTagsRegExp(regExpStringBuilder, tags);
		return regExpStringBuilder.toString();
	}

	//It takes a string and 'appends' to the builder a reverse regexp that matches the case insensitive reverse of that string
	public static void appendReverseCaseInsensitiveStringRegExp(StringBuilder regularExpressionBuilder, String string){
		appendCaseInsensitiveStringRegExp(regularExpressionBuilder, StringUtils.reverse(string));
	}

	public static String appendReverseCaseInsensitiveStringsRegExp(StringBuilder regExpStringBuilder, String[] strings){
		appendReverseCaseInsensitiveStringRegExp(regExpStringBuilder, strings[0]);
		for(int i = 1; i < strings.length; ++i){
			regExpStringBuilder.append("|"); //alternative op in reg exps
			appendReverseCaseInsensitiveStringRegExp(regExpStringBuilder, strings[i]);
		}
		return regExpStringBuilder.toString();
	}

	public static void appendReverseOpenTagsRegExp(StringBuilder regExpStringBuilder, String[] tags){
		regExpStringBuilder.append(reverseOpenOrClosedTagRegExpSuffix);
		regExpStringBuilder.append("(?:|[^<> /][^<>]* )"); //optional attributes (if present they must end with lettert number or similar)
		regExpStringBuilder.append("(?:"); //non capturing group
		appendReverseCaseInsensitiveStringsRegExp(regExpStringBuilder, tags);
		regExpStringBuilder.append(')'); //end of non capturing group
		regExpStringBuilder.append(reverseOpenTagRegExpPrefix);
	}

	public static String getReverseOpenTagsRegExp(String[] tags){
		StringBuilder regExpStringBuilder = new StringBuilder();
		appendReverseOpenTagsRegExp(regExpStringBuilder, tags);
		return regExpStringBuilder.toString();
	}

	public static void appendAnyAttributeNameAndValueRegExp(StringBuilder regExpBuilder){
		regExpBuilder.append(anyAttribute);
	}

	public static String getAnyAttributeNameAndValueRegExp(){
		StringBuilder regExpBuilder = new StringBuilder();
		appendAnyAttributeNameAndValueRegExp(regExpBuilder);			
		return regExpBuilder.toString();
	}

	/**
	 * Only the value is escaped. The name is inserted as regex text, and both are matched
	 * case-sensitively. Either quote character is accepted at each end, independently.
	 */
	public static void appendAttributeNameAndValueRegExp(StringBuilder regExpBuilder, String attributeName, String attributeValue){
		regExpBuilder.append(attributeName);
		regExpBuilder.append(" *= *");
		String escapedAttributeValue = escapeSpecialChars(attributeValue);
		regExpBuilder.append("[\"']"+escapedAttributeValue+"[\"']");
	}

	public static String getAttributeNameAndValueRegExp(String attributeName, String attributeValue){
		StringBuilder regExpBuilder = new StringBuilder();
		appendAttributeNameAndValueRegExp(regExpBuilder, attributeName, attributeValue);			
		return regExpBuilder.toString();
	}

	/** Att name and value can include regular expression characters, so they must be escape (with '\') before passing them in this method */
	public static void appendUnescapedAttributeNameAndValueRegExp(StringBuilder regExpBuilder, String attributeName, String attributeValue){
		regExpBuilder.append(attributeName);
		regExpBuilder.append(" *= *");
		regExpBuilder.append("[\"']"+attributeValue+"[\"']");
	}

	/** Att name and value can include regular expression characters, so they must be escape (with '\') before passing them in this method */
	public static String getUnescapedAttributeNameAndValueRegExp(String attributeName, String attributeValue){
		StringBuilder regExpBuilder = new StringBuilder();
		appendUnescapedAttributeNameAndValueRegExp(regExpBuilder, attributeName, attributeValue);			
		return regExpBuilder.toString();
	}
		
	/**
	 * Each given attribute must follow in the given order, preceded by at least one space. No
	 * other attributes may appear between them.
	 */
	public static void appendOpenTagWithAttributesRegExp(StringBuilder regExpStringBuilder, String tag, Pair<String, String>[] attributeNamesXValues){
		regExpStringBuilder.append("< *");
		appendCaseInsensitiveStringRegExp(regExpStringBuilder, tag);
		for(Pair<String, String> attributeNameXValue : attributeNamesXValues){
			regExpStringBuilder.append(" +"); //open tag must follow with one or more spaces
			appendAttributeNameAndValueRegExp(regExpStringBuilder, attributeNameXValue.getLeft(), attributeNameXValue.getRight());
		}
		regExpStringBuilder.append(" *>");
	}
	
	public static String getOpenTagWithAttributesRegExp(String tag, Pair<String, String>[] attributeNamesXValues){
		StringBuilder regExpStringBuilder = new StringBuilder();
		appendOpenTagWithAttributesRegExp(regExpStringBuilder, tag, attributeNamesXValues);
		return regExpStringBuilder.toString();
	}

	private static void appendAnyAttributeSequenceRegExp(StringBuilder regExpStringBuilder){
		regExpStringBuilder.append("(?: *");
		regExpStringBuilder.append(anyAttribute);
		regExpStringBuilder.append(")*");
	}
	
	public static String getAnyAttributeSequenceRegExp(){
		StringBuilder regExpStringBuilder = new StringBuilder();
		appendAnyAttributeSequenceRegExp(regExpStringBuilder);
		return regExpStringBuilder.toString();
	}
	
	/**
	 * The required attribute may be surrounded by any number of other quoted attributes, in any
	 * position.
	 */
	public static void appendOpenTagWithAtLeastOneAttributeRegExp(StringBuilder regExpStringBuilder, String tag, String attributeName, String attributeValue){
		regExpStringBuilder.append("< *");
		appendCaseInsensitiveStringRegExp(regExpStringBuilder, tag);		
		appendAnyAttributeSequenceRegExp(regExpStringBuilder);		
		regExpStringBuilder.append(" *");
		appendAttributeNameAndValueRegExp(regExpStringBuilder, attributeName, attributeValue);
		regExpStringBuilder.append(" *");
		appendAnyAttributeSequenceRegExp(regExpStringBuilder);
		regExpStringBuilder.append(" *>");
	}
	
	public static String getOpenTagWithAtLeastOneAttributeRegExp(String tag, String attributeName, String attributeValue){
		StringBuilder regExpStringBuilder = new StringBuilder();
		appendOpenTagWithAtLeastOneAttributeRegExp(regExpStringBuilder, tag, attributeName, attributeValue);
		return regExpStringBuilder.toString();
	}
	
	/** Att name and value can include regular expression characters, so they must be escape (with '\') before passing them in this method */
	public static void appendOpenTagWithAtLeastOneUnescapedAttributeRegExp(StringBuilder regExpStringBuilder, String tag, String attributeName, String attributeValue){
		regExpStringBuilder.append("< *");
		appendCaseInsensitiveStringRegExp(regExpStringBuilder, tag);		
		appendAnyAttributeSequenceRegExp(regExpStringBuilder);		
		regExpStringBuilder.append(" *");
		appendUnescapedAttributeNameAndValueRegExp(regExpStringBuilder, attributeName, attributeValue);
		regExpStringBuilder.append(" *");
		appendAnyAttributeSequenceRegExp(regExpStringBuilder);
		regExpStringBuilder.append(" *>");
	}
	
	/** Att name and value can include regular expression characters, so they must be escape (with '\') before passing them in this method */
	public static String getOpenTagWithAtLeastOneUnescapedAttributeRegExp(String tag, String attributeName, String attributeValue){
		StringBuilder regExpStringBuilder = new StringBuilder();
		appendOpenTagWithAtLeastOneUnescapedAttributeRegExp(regExpStringBuilder, tag, attributeName, attributeValue);
		return regExpStringBuilder.toString();
	}
	

	/**
	 * Same shape as appendOpenTagsRegExp, but the tag must start with '<' and then '/', allowing
	 * spaces.
	 */
	public static void appendClosedTagsRegExp(StringBuilder regExpStringBuilder, String[] tags){
		regExpStringBuilder.append(closedTagRegExpPrefix);
		regExpStringBuilder.append("(?:"); //non capturing group
		appendCaseInsensitiveStringsRegExp(regExpStringBuilder, tags);
		regExpStringBuilder.append(')'); //end of non capturing group
		regExpStringBuilder.append("(?:| [^<>]*[^<> /])"); //optional attributes (if present they must end with lettert number or similar)
		regExpStringBuilder.append(openOrClosedTagRegExpSuffix);
	}

	public static String getClosedTagsRegExp(String[] tags){
		StringBuilder regExpStringBuilder = new StringBuilder();
		appendClosedTagsRegExp(regExpStringBuilder, tags);
		return regExpStringBuilder.toString();
	}

	/**
	 * Two whole alternatives joined by '|'. Wrap the result in a group before appending more
	 * pattern text, or that text will bind only to the closing-tag alternative.
	 */
	public static void appendOpenOrClosedTagsRegExp(StringBuilder regExpStringBuilder, String[] tags){
		appendOpenTagsRegExp(regExpStringBuilder, tags);
		regExpStringBuilder.append('|');
		appendClosedTagsRegExp(regExpStringBuilder, tags);
	}

	public static String getOpenOrClosedTagsRegExp(String[] tags){
		StringBuilder regExpStringBuilder = new StringBuilder();
		appendOpenOrClosedTagsRegExp(regExpStringBuilder, tags);
		return regExpStringBuilder.toString();
	}
	
	public static void appendOpenOrClosedOrOpenAndClosedTagsRegExp(StringBuilder regExpStringBuilder, String[] tags){
		regExpStringBuilder.append(openOrClosedTagRegExpPrefix);
		regExpStringBuilder.append("(?:"); //non capturing group
		appendCaseInsensitiveStringsRegExp(regExpStringBuilder, tags);
		regExpStringBuilder.append(')'); //end of non capturing group
		regExpStringBuilder.append("(?:| [^<>]*[^<> /])"); //optional attributes (if present they must end with lettert number or similar)
		regExpStringBuilder.append(openOrClosedOrOpenAndClosedTagRegExpSuffix);
	}
	

	public static String getOpenOrClosedOrOpenAndClosedTagsRegExp(String[] tags){
		StringBuilder regExpStringBuilder = new StringBuilder();
		appendOpenOrClosedOrOpenAndClosedTagsRegExp(regExpStringBuilder, tags);
		return regExpStringBuilder.toString();
	}
	
	//METHODS NOT RELATED WITH HTML AND INIT SEEKING
	public static String getFirstMatch(CharSequence text, String regexString, int group) {
		String result = ""; //can be replace by null
		Pattern pattern = Pattern.compile(regexString);
		Matcher matcher = pattern.matcher(text);
		if (matcher.find() && matcher.groupCount()>=group) {
			result = matcher.group(group);
		}
		return result;
	}
	
	/**
	 * Returns (-1, -1) when there is no match. find(fromIndex) resets the matcher and throws if
	 * fromIndex is outside the text.
	 */
	public static IntInterval getFirstMatchInterval(CharSequence text, String regexString, int fromIndex) {
		IntInterval firstMatchInterval = new IntInterval(-1, -1);
		Pattern pattern = Pattern.compile(regexString);
		Matcher matcher = pattern.matcher(text);
		if (matcher.find(fromIndex)) {
			firstMatchInterval.setStart(matcher.start());
			firstMatchInterval.setEnd(matcher.end());
		}
		return firstMatchInterval;
	}
	
	public static IntInterval getFirstMatchInterval(CharSequence text, String regexString) {
		return getFirstMatchInterval(text, regexString, 0);
	}
	
	/**
	 * With diff set, a group value already collected is skipped, using a linear scan over the list
	 * so far. Without it, the scan is skipped by starting j at size, so every occurrence is added.
	 */
	public static List<String> getMatches(CharSequence text, String pat, int group, boolean diff) {
		List<String> matches = new ArrayList<String>();
		Pattern p = Pattern.compile(pat);
		Matcher m = p.matcher(text);
		while (m.find()) {
			String groupStr = m.group(group);
			int j;
			if (diff) {
				j = 0;
			} else {
				j = matches.size();
			}
			for (; j < matches.size(); j++)
				if (matches.get(j).compareTo(groupStr)==0)
					break;
			if (j == matches.size()) {
				matches.add(groupStr);
			}
		}

		return matches;
	}

	/** It returns all the group matches (number 0 always contains full matches string; successive indices contain returns tuples
	 * of each found sequence (null if the group did not participate in the match); the method add a result every time the match occurs (when 
	 * diff is set, it is not added if there is not a "different" match occurrence (different means different in the group 0).*/
	public static List<List<String>> getMatches(CharSequence text, String pat, boolean diff) {
		List<List<String>> matches = new ArrayList<>();
		Pattern p = Pattern.compile(pat);
		// A null text gives an empty list, not an exception. The pattern is still compiled first,
		// so an invalid pattern throws either way.
		if(text == null)
			return matches;
		Matcher m = p.matcher(text);
		if(m.find()){
			do{
				String fullmatch = m.group(0);
				int j;
				if (diff) {
					j = 0;
				} else {
					j = matches.size();
				}
				// Duplicates are detected on group 0 only. Two matches with equal full text but
				// different groups keep only the first.
				for (; j < matches.size(); j++)
					if (matches.get(j).get(0).compareTo(fullmatch)==0)
						break;
				if (j == matches.size()) {
					matches.add(new ArrayList<String>());
					for(int i = 0; i <= m.groupCount(); ++i)
						matches.get(matches.size()-1).add(m.group(i));
					}				
			}while(m.find());
		}
		return matches;
	}
	
	/**
	 * Escapes only \ . ^ $ * + ? | ( ) [ ] { } and copies every other character as is.
	 */
	public static String escapeSpecialChar(char c){
		if(c=='\\' || c=='.' || c=='^' || c=='$' || c=='*' || c=='+' || c=='?' || c=='|' || c=='(' || c==')' || c=='[' || c==']' || c=='{' || c=='}')
			return "\\"+c;
		else
			return""+c;
	}
	
	public static final Pattern specialCharPattern = Pattern.compile("[\\\\.^$*+?|()\\[\\]{}]");
	/**
	 * Same character set as escapeSpecialChar. For example, "a.b(c)" becomes "a\.b\(c\)".
	 */
	public static String escapeSpecialChars(String text){
		Matcher specialCharmatcher = specialCharPattern.matcher(text);
		StringBuilder newText = new StringBuilder();
		int lastMatchEnd = 0;
		while(specialCharmatcher.find()){
			newText.append(text.substring(lastMatchEnd, specialCharmatcher.start()));
			newText.append("\\");
			newText.append(specialCharmatcher.group());
			lastMatchEnd = specialCharmatcher.end();
		}
		newText.append(text.substring(lastMatchEnd));
		return newText.toString();
	}

	/**
	 * The region stays set on the matcher after this call. Later calls on the same matcher stay
	 * confined to it until the region is reset.
	 */
	public static boolean findWithin(Matcher matcher, int start, int end){
		matcher.region(start, end);
		return matcher.find();
	}
	
	public static boolean findWithin(Matcher matcher, IntInterval interval){
		return findWithin(matcher, interval.getStart(), interval.getEnd());
	}
	
	public static boolean lookingAt(Matcher matcher, int start, int end){
		matcher.region(start, end);
		return matcher.lookingAt();
	}
	
	public static boolean lookingAt(Matcher matcher, IntInterval interval){
		return lookingAt(matcher, interval.getStart(), interval.getEnd());
	}
	
	public static boolean matches(Matcher matcher, int start, int end){
		matcher.region(start, end);
		return matcher.matches();
	}
	
	public static boolean matches(Matcher matcher, IntInterval interval){
		return matches(matcher, interval.getStart(), interval.getEnd());
	}
	
}
