/*
 * Tests TokenIterator, which splits text on a literal delimiter, and QuotedTokenIterator, which
 * reads quoted, escaped and separated tokens and throws an unchecked exception for each kind of
 * malformed input. all drains an iterator into Strings, and fails checks that draining a given
 * input throws the expected exception type.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class TokenIteratorTest {

	static List<String> all(Iterator<CharSequence> it) {
		List<String> tokens = new ArrayList<String>();
		while (it.hasNext())
			tokens.add(it.next().toString());
		return tokens;
	}

	static void fails(String input, Class<? extends RuntimeException> expected) {
		assertThrows(input, expected, () -> all(new QuotedTokenIterator(input)));
	}

	@Test
	public void tokenIteratorSplitsOnEveryDelimiter() {
		// Every delimiter splits, so adjacent delimiters give an empty token and a trailing one
		// gives a final empty token.
		assertEquals(Arrays.asList("a", "", "b", ""), all(new TokenIterator("a,,b,", ",")));
		// The delimiter is matched as the whole string "::"; a single colon does not split.
		assertEquals(Arrays.asList("a", "b:c"), all(new TokenIterator(new StringBuilder("a::b:c"), "::")));
		// Empty input yields one empty token, not none.
		assertEquals(Arrays.asList(""), all(new TokenIterator("", ",")));
		assertThrows(UnsupportedOperationException.class, new TokenIterator("a", ",")::remove);
	}

	@Test
	public void quotedTokensAreUnquotedAndUnescaped() {
		// Whitespace around tokens and separators is skipped. Backslash escapes a quote or itself,
		// "" is a valid empty token, and a comma inside quotes stays in the token.
		assertEquals(Arrays.asList("a", "b\"c\\", "", "x,y"), all(new QuotedTokenIterator(" \"a\" , \"b\\\"c\\\\\",\"\",\"x,y\"  ")));
		// The separator, quote and escape characters can be chosen, here ';', '\'' and '#'.
		assertEquals(Arrays.asList("it's", "b"), all(new QuotedTokenIterator("'it#'s';'b'", ';', '\'', '#')));
		QuotedTokenIterator none = new QuotedTokenIterator(" \t");
		assertFalse(none.hasNext());
		// Whitespace-only input has no tokens, and next then throws NoSuchElementException.
		assertThrows(NoSuchElementException.class, none::next);
	}

	@Test
	public void malformedQuotedInputThrows() {
		// Each input breaks one rule: an unquoted token, an unquoted token after the separator, a
		// missing closing quote (the escaped quote does not close), no separator between tokens,
		// and a separator with nothing after it.
		fails("a", MissingTokenLeftQuotesException.class);
		fails("\"a\",b", MissingTokenLeftQuotesException.class);
		fails("\"a", TruncatedTokenException.class);
		fails("\"a\\\"", TruncatedTokenException.class);
		fails("\"a\" \"b\"", MissingTokenSeparatorException.class);
		fails("\"a\" , ", LeadingTokenSeparatorException.class);
	}
}
