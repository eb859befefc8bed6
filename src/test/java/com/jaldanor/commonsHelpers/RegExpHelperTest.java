/*
 * Tests the regular expressions RegExpHelper builds for HTML-like tags and attributes, its match
 * helpers, and the XML text-node iterators. The m helper uses Pattern.matches, so each pattern
 * must match the whole sample, not just part of it. found joins every find of a matcher with
 * spaces. intervals renders an interval iterator using XmlHelperTest.s.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.Test;

public class RegExpHelperTest {

	static boolean m(String regExp, String text) {
		return Pattern.matches(regExp, text);
	}

	static String found(Matcher matcher) {
		StringBuilder sb = new StringBuilder();
		while (matcher.find())
			sb.append(matcher.group()).append(' ');
		return sb.toString();
	}

	@Test
	public void tagRegExpsMatchOnlyTheirTags() {
		String open = RegExpHelper.getOpenTagsRegExp(new String[] { "a", "br" });
		// Tag names match in any case, with spaces after the bracket and before the end and with
		// attributes allowed.
		assertTrue(m(open, "< A href='x' >") && m(open, "<bR>"));
		// The open-tag pattern rejects a longer name sharing a prefix, the self-closing form and
		// the closing form.
		assertFalse(m(open, "<abbr>") || m(open, "<br/>") || m(open, "</a>"));
		String closed = RegExpHelper.getClosedTagsRegExp(new String[] { "a" });
		assertTrue(m(closed, "< / A >"));
		assertFalse(m(closed, "<a>") || m(closed, "</abbr>"));
		String either = "(?:" + RegExpHelper.getOpenOrClosedTagsRegExp(new String[] { "a" }) + ")";
		assertTrue(m(either, "<a>") && m(either, "</a>"));
		// The open-or-closed pattern does not accept the self-closing form, unlike the pattern
		// tested next.
		assertFalse(m(either, "<a/>"));
		String any = RegExpHelper.getOpenOrClosedOrOpenAndClosedTagsRegExp(new String[] { "b" });
		assertTrue(m(any, "<b>") && m(any, "</B>") && m(any, "<b/>") && m(any, "<b class='x' />"));
		assertFalse(m(any, "<br>") || m(any, "<body>") || m(any, "<br/>"));
		assertTrue(Pattern.matches(RegExpHelper.openAndClosedTagRegExpString, "<br x='1' />"));
		assertFalse(Pattern.matches(RegExpHelper.openTagRegExpString, "<br/>"));
	}

	@Test
	public void reverseTagRegExps() {
		// The matcher works on reversed text, where a tag reads from > to <. On ">c<b>a<" it finds
		// ">c<" and ">a<" and skips the "b" between them.
		assertEquals(">c< >a< ", found(RegExpHelper.getReverseTagMatcher(">c<b>a<")));
		String reverseOpen = RegExpHelper.getReverseOpenTagsRegExp(new String[] { "ab" });
		// This is the reverse of an opening AB tag with an attribute. The reversed closing tag and
		// the reversed longer name abbr are rejected.
		assertTrue(m(reverseOpen, ">'x'=ferh BA<"));
		assertFalse(m(reverseOpen, ">ba/<") || m(reverseOpen, ">rbba<"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void attributeRegExpsEscapeValues() {
		String td = RegExpHelper.getOpenTagWithAtLeastOneAttributeRegExp("td", "class", "x.y");
		// The attribute may sit among others, with spaces around = and double quotes. Its value is
		// escaped, so the dot must match literally and "xzy" fails.
		assertTrue(m(td, "<TD id='1' class = \"x.y\" k='2'>"));
		assertFalse(m(td, "<td class='xzy'>"));
		// The unescaped variant uses the value as a regex, so its dot matches the z.
		assertTrue(m(RegExpHelper.getOpenTagWithAtLeastOneUnescapedAttributeRegExp("td", "class", "x.y"), "<td class='xzy'>"));
		String a = RegExpHelper.getOpenTagWithAttributesRegExp("a", new Pair[] { Pair.of("x", "1"), Pair.of("y", "(2)") });
		assertTrue(m(a, "<a x='1'  y=\"(2)\">"));
		// Attributes must appear in the given order; the same pair in reverse order fails.
		assertFalse(m(a, "<a y='(2)' x='1'>"));
		assertEquals("a\\.b\\(c\\)\\[", RegExpHelper.escapeSpecialChars("a.b(c)["));
		assertTrue(m(RegExpHelper.getOpenTagWithAtLeastOneAttributeRegExp("td", "class", "a[1]"), "<td class='a[1]'>"));
		assertTrue(m(RegExpHelper.getOpenTagWithAttributesRegExp("a", new Pair[] { Pair.of("x", "{y}") }), "<a x='{y}'>"));
		assertEquals("\\]", RegExpHelper.escapeSpecialChar(']'));
		assertEquals("\\|", RegExpHelper.escapeSpecialChar('|'));
	}

	@Test
	public void matchHelpers() {
		// The first match of b(\d)? is "b1" at index 1, and group 1 of it is "1".
		assertEquals("1", RegExpHelper.getFirstMatch("ab1b2", "b(\\d)?", 1));
		assertEquals("b", RegExpHelper.getFirstMatch("ab", "b", 0));
		// With third argument 2 the returned interval starts at 3 (the "b2" match), not at 1.
		IntInterval i = RegExpHelper.getFirstMatchInterval("ab1b2", "b\\d", 2);
		assertEquals(3, i.getStart());
		// No match is expected to give an interval whose start is -1 rather than null.
		assertEquals(-1, RegExpHelper.getFirstMatchInterval("ab", "c").getStart());
		assertEquals(Arrays.asList("1", "2", "1"), RegExpHelper.getMatches("b1b2b1", "b(\\d)", 1, false));
		// With true, repeated values are dropped and the first occurrences keep their order.
		assertEquals(Arrays.asList("1", "2"), RegExpHelper.getMatches("b1b2b1", "b(\\d)", 1, true));
		List<List<String>> all = RegExpHelper.getMatches("b1cb1", "(b)(\\d)|(c)", true);
		// Each match yields its full group list with null for groups that did not take part. With
		// true, the second "b1" row is dropped as a duplicate.
		assertEquals(Arrays.asList(Arrays.asList("b1", "b", "1", null), Arrays.asList("c", null, null, "c")), all);
		assertTrue(RegExpHelper.getMatches(null, "x", false).isEmpty());
		Matcher matcher = Pattern.compile("b").matcher("abcb");
		// Intervals are half-open. The region [2,3) holds only "c", so find fails. [1,3) starts
		// with "b", so lookingAt succeeds but matches fails on "bc". [3,4) is exactly "b".
		assertFalse(RegExpHelper.findWithin(matcher, 2, 3));
		assertTrue(RegExpHelper.lookingAt(matcher, new IntInterval(1, 3)));
		assertFalse(RegExpHelper.matches(matcher, new IntInterval(1, 3)));
		assertTrue(RegExpHelper.matches(matcher, 3, 4));
	}

	static String intervals(Iterator<IntInterval> it) {
		StringBuilder sb = new StringBuilder();
		while (it.hasNext())
			sb.append(XmlHelperTest.s(it.next())).append(' ');
		return sb.toString();
	}

	@Test
	public void textNodeIterators() {
		// Text intervals are half-open and include the empty one between adjacent tags (4,4), but
		// none after a trailing tag, as the next check shows.
		assertEquals("0,1 4,4 7,8 ", intervals(new XmlTextNodeIntervalIterator("a<b><c>d")));
		XmlTextNodeIntervalIterator it = new XmlTextNodeIntervalIterator("a<b>");
		it.next();
		assertFalse(it.hasNext());
		assertFalse(new XmlTextNodeIntervalIterator("").hasNext());
		// Starting at offset 8 skips the text "x" at index 3. Only "y" at [8,9) and "z" at [12,13)
		// remain.
		assertEquals("8,9 12,13 ", intervals(new XmlTextNodeIntervalIterator("<a>x</a>y<b>z</b>", 8)));
		assertEquals("8,9", XmlHelperTest.s(new XmlNonEmptyTextNodeIntervalIterator("<a>x</a>y<b>z</b>", 8).next()));
		Iterator<CharSequence> texts = new XmlNonEmptyTextNodeIterator("<p>a<b></b>c</p><br/>d");
		StringBuilder sb = new StringBuilder();
		while (texts.hasNext())
			sb.append(texts.next());
		// Only non-empty text is returned; the empty nodes around the b and br tags are skipped.
		assertEquals("acd", sb.toString());
		assertFalse(new XmlNonEmptyTextNodeIterator("<a></a>").hasNext());
		try {
			// remove is expected to throw UnsupportedOperationException.
			new IntervalToTextIterator(new XmlNonEmptyTextNodeIntervalIterator("x"), "x").remove();
			fail();
		} catch (UnsupportedOperationException e) {
		}
	}
}
