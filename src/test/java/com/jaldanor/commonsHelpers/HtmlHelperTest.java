/*
 * Exercises HtmlHelper's static string utilities with JUnit 4 assertions: splitting a page around
 * its head and body contents, pulling out body text, adding end-of-paragraph dots, escaping, link
 * detection, title-tag checks and Tidy cleanup. The tests share no state. The only shared piece is
 * str, which feeds every array result of the split methods through assertArrayEquals as Strings.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class HtmlHelperTest {
	/**
	 * Converts each element with toString because assertArrayEquals compares with equals, and a
	 * StringBuilder or other CharSequence never equals a String holding the same characters.
	 */
	private static String[] str(CharSequence[] parts) {
		String[] s = new String[parts.length];
		for (int i = 0; i < parts.length; i++) s[i] = parts[i].toString();
		return s;
	}

	@Test
	public void splitsPageAndExtractsText() {
		String page = "<html><head><title>T</title></head><BODY class=\"m\"><p>Hi <b>you</b> all</p></BODY></html>";
		// The five expected pieces alternate markup and content: the text up to the head content,
		// the head content, the markup between head and body (the uppercase BODY tag keeps its
		// attribute), the body content, and the rest.
		assertArrayEquals(new String[] {"<html><head>", "<title>T</title>", "</head><BODY class=\"m\">",
				"<p>Hi <b>you</b> all</p>", "</BODY></html>"}, str(HtmlHelper.splitByHeadAndBodyContents(page)));
		// The dot is added inside the paragraph before tags are stripped, so the text ends as
		// "all." rather than losing the dot with the closing p tag.
		assertEquals("Hi you all.", HtmlHelper.html2text(HtmlHelper.addMissingEndOfParagraphDots(HtmlHelper.getBodyContent(page))));
	}

	@Test
	public void missingOrUnclosedTags() {
		// Without any body tag the test expects null, not an empty string.
		assertNull(HtmlHelper.getBodyContent("<p>x</p>"));
		// A stray closing tag before the opening one is ignored, and with no closing tag after it
		// the content runs to the end of the input.
		assertEquals("x</p>", HtmlHelper.getBodyContent("</body><body>x</p>"));
		// When the body part is absent, the test expects the whole input in the first slot and
		// empty strings for the remaining slots.
		assertArrayEquals(new String[] {"<p>x", "", ""}, str(HtmlHelper.splitByBodyContent("<p>x")));
		assertArrayEquals(new String[] {"<head>", "h", ""}, str(HtmlHelper.splitByHeadContent("<head>h")));
		assertArrayEquals(new String[] {"<head>", "h", "</head>x", "", ""},
				str(HtmlHelper.splitByHeadAndBodyContents("<head>h</head>x")));
		assertArrayEquals(new String[] {"<head>", "h", "</head><body>", "b", ""},
				str(HtmlHelper.splitByHeadAndBodyContents("<head>h</head><body>b")));
		// Expected -1 because "bodyx" is a different tag name, not an occurrence of body followed
		// by text.
		assertEquals(-1, HtmlHelper.getUniqueTagContentStart("<bodyx>", "body"));
	}

	@Test
	public void endOfParagraphDotsOnlyAfterLetterOrDigit() {
		// A dot is expected only where the last non-blank character before the closing tag is a
		// letter or digit. "a" and "9" get one, and the dot lands before the trailing space of "9
		// ". "T [1]" ends in a bracket, so it gets none. The blank paragraph is left alone. The
		// div is also left alone although it ends in a letter.
		assertEquals("<p>a.</p><H2>T [1]</H2><h1>9. </h1><p> </p><div>x</div>",
				HtmlHelper.addMissingEndOfParagraphDots("<p>a</p><H2>T [1]</H2><h1>9 </h1><p> </p><div>x</div>"));
	}

	@Test
	public void escapingLinksAndTitleTags() {
		assertEquals("a&lt;b&amp;&quot;&apos;&gt;", HtmlHelper.escapeSpecialHtmlChars("a<b&\"'>"));
		assertEquals("", HtmlHelper.escapeSpecialHtmlChars(""));
		// Only opening anchor tags are returned, in either case. The abbr tags share the leading
		// letter but are not links.
		assertEquals(Arrays.asList("<a href='x'>", "<A>"), HtmlHelper.detectLinks("<a href='x'>y</a><abbr>z</abbr><A>"));
		assertTrue(HtmlHelper.isATitleTag("P") && HtmlHelper.isATitleTag("title"));
		assertFalse(HtmlHelper.isATitleTag("h7"));
	}

	@Test
	public void cleanHtmlWithTidyGivesUtf8Xhtml() {
		String x = HtmlHelper.cleanHtmlWithTidy("<p>caf\u00e9<br>x");
		// Tidy output is expected to be XHTML: the br becomes self-closed, the open paragraph is
		// closed before the body ends, and the accented character stays a character rather than
		// becoming an entity.
		assertTrue(x, x.contains("<html xmlns=\"http://www.w3.org/1999/xhtml\">"));
		assertTrue(x, x.contains("<body>\n<p>caf\u00e9<br />\nx</p>\n</body>"));
	}
}
