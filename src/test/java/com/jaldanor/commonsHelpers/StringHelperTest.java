/*
 * Tests StringHelper's searching, interval, tag-kind and conversion methods, plus related small
 * types: IsXmlPlainTextWordSeparatorChar, StringHelperA3Reader, ByteHelper, ReverseCharSequence
 * and VerboseStringBuilder. Each test builds its own inputs; most expectations are index or string
 * values traced from short literals.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import org.junit.Test;

public class StringHelperTest {

	@Test
	public void searchesReturnIndexOrMinusOne() {
		// Indexes: a0 b1 space2 a3 tab4 b5 quote6.
		String s = "ab a\tb'";
		assertEquals(3, StringHelper.indexOf(s, 'a', 1));
		assertEquals(-1, StringHelper.indexOf(s, 'z', 0));
		// A negative start is expected to act like 0, and "a\tb" is found at 3.
		assertEquals(3, StringHelper.indexOf(s, "a\tb", -1));
		assertEquals(5, StringHelper.indexOf(s, "b'", 2));
		assertEquals(-1, StringHelper.indexOf(s, "b'x", 0));
		// A start past the end still finds the last 'a' at 3.
		assertEquals(3, StringHelper.lastIndexOf(s, 'a', 99));
		assertEquals(2, StringHelper.indexOfWhite(s, 1));
		assertEquals(3, StringHelper.indexOfNonWhite(s, 2));
		// indexOfNonWhite stops before index 3, so "b" is not found. lastIndexOfNonWhite with the
		// same bounds returns 3, so it includes its upper bound, and with upper bound 2 it sees
		// only spaces.
		assertEquals(-1, StringHelper.indexOfNonWhite("a  b", 1, 3));
		assertEquals(3, StringHelper.lastIndexOfNonWhite("a  b", 1, 3));
		assertEquals(-1, StringHelper.lastIndexOfNonWhite("a  b", 1, 2));
		// The typographic quotes at 0 and 2 do not count. Only the ASCII double quote at 4 does.
		assertEquals(4, StringHelper.indexOfSimpleOrDoubleQuote("\u2018x\u201c \"'", 0));
		assertEquals(1, StringHelper.indexOfAny("a1b", IsNonLetterChar.INSTANCE, 0));
	}

	@Test
	public void xmlPlainTextWordSeparatorsAreWhitespaceAndPunctuation() {
		assertFalse(IsXmlPlainTextWordSeparatorChar.INSTANCE.evaluate('a'));
		// The em dash counts as a separator, like the comma and space.
		for (char c : new char[] { ',', ' ', '\u2014' })
			assertTrue(IsXmlPlainTextWordSeparatorChar.INSTANCE.evaluate(c));
	}

	@Test
	public void intervalsAreHalfOpen() {
		String s = "abcabd";
		assertEquals("bc", StringHelper.subSequence(s, new IntInterval(1, 3)));
		// "ab" equals "ab". "abc" and "abd" differ, and intervals of different lengths never
		// compare equal.
		assertTrue(StringHelper.subsequenceEquals(s, new IntInterval(0, 2), new IntInterval(3, 5)));
		assertFalse(StringHelper.subsequenceEquals(s, new IntInterval(0, 3), new IntInterval(3, 6)));
		assertFalse(StringHelper.subsequenceEquals(s, new IntInterval(0, 2), new IntInterval(3, 4)));
		// Removing [1,5) drops "bcab", leaving "ad".
		assertEquals("ad", StringHelper.removeInterval(s, new IntInterval(1, 5)));
		assertEquals(">ca", StringHelper.append(new StringBuilder(">"), s, new IntInterval(2, 4)).toString());
	}

	@Test
	public void tagKinds() {
		for (String t : new String[] { "<b x='1'>", "< b >" })
			assertTrue(t, StringHelper.isOpeningTag(t) && !StringHelper.isClosingTag(t));
		for (String t : new String[] { "</b>", "< / b >" })
			assertTrue(t, !StringHelper.isOpeningTag(t) && StringHelper.isClosingTag(t));
		// None of the self-closing tags, the empty name or the unbalanced brackets counts as
		// either opening or closing.
		for (String t : new String[] { "<br/>", "<br />", "<>", "b>", "<b", "<" })
			assertFalse(t, StringHelper.isOpeningTag(t) || StringHelper.isClosingTag(t));
	}

	@Test
	public void conversions() {
		String alpha = "";
		for (int n : new int[] { 0, 1, 26, 27, 52, 702, 703 })
			alpha += StringHelper.positiveIntToAlpha26(n) + ",";
		// Bijective base 26 with no zero digit: 0 gives "", 26 gives Z, 27 gives AA, 702 = 26*26 +
		// 26 gives ZZ, and 703 gives AAA.
		assertEquals(",A,Z,AA,AZ,ZZ,AAA,", alpha);
		assertEquals("\u0131Sa", StringHelper.uncapitalize("ISa", new Locale("tr")));
		// A supplementary character stored as a surrogate pair is lowercased as one code point,
		// not as two separate chars.
		assertEquals("\uD801\uDC28B", StringHelper.uncapitalize("\uD801\uDC00B", Locale.ROOT));
		assertEquals("", StringHelper.uncapitalize("", Locale.ROOT));
		// Accents are stripped, the ligature splits into two letters, and the superscript becomes
		// a plain digit.
		assertEquals("Cafe fi x2 N", StringHelper.normalizeSymbolsAndAccents("Caf\u00e9 \ufb01 x\u00b2 \u00d1"));
		assertEquals("a b", StringHelper.htmlToPlainText("<p>a  <b>b</b></p>"));
		// Leading space is trimmed and Ü becomes U. The colon, slash, question mark and newline
		// each become a dash, while the inner space is kept.
		assertEquals("Uber- a-b--", StringHelperA3Reader.normalizeAndClean(" \u00dcber: a/b?\n"));
		// Unlike normalizeAndClean, normalize keeps the leading space and the question mark and
		// only removes the accent.
		assertEquals(" e?", StringHelperA3Reader.normalize(" \u00e9?"));
		assertEquals(255, ByteHelper.unsignedByteToInt((byte) -1));
		// 300 wraps to 300 - 256 = 44.
		assertEquals(44, ByteHelper.intToUnsignedByte(300));
		// Values above 127 survive the round trip through a signed byte.
		assertEquals(200, ByteHelper.unsignedByteToInt(ByteHelper.intToUnsignedByte(200)));
	}

	@Test
	public void reverseCharSequenceIsALiveReversedView() {
		StringBuilder inner = new StringBuilder("abcdef");
		ReverseCharSequence r = new ReverseCharSequence(inner);
		assertEquals('f', r.charAt(0));
		assertEquals("fedcba", r.toString());
		assertEquals("ed", r.subSequence(1, 3).toString());
		assertEquals("de", r.reverseSubSequence(1, 3).toString());
		inner.append('g');
		// The view reads the wrapped builder each time, so an appended 'g' shows up at the front.
		assertEquals("gfedcba", r.toString());
		// A longer sequence with the same prefix compares greater. Against "gg", the second
		// characters decide, since 'f' is less than 'g'.
		assertTrue(r.compareTo("gfe") > 0);
		assertTrue(r.compareTo("gfedcbaz") < 0);
		assertTrue(r.compareTo("gg") < 0);
		assertEquals(0, r.compareTo("gfedcba"));
	}

	@Test
	public void verboseStringBuilderPrintsWhatItAppends() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		VerboseStringBuilder b = new VerboseStringBuilder(new PrintStream(out, true, "UTF-8"), "pre:");
		b.append('c');
		b.append(new char[] { 'x', 'y', 'z' }, 1, 2);
		// append(char[], 1, 2) takes offset 1 and length 2, giving "yz". The CharSequence form
		// takes start 1 and end 3, giving "12".
		b.append("0123", 1, 3);
		b.append((Object) new StringBuilder("o"));
		b.appendCodePoint(0x1F600);
		String appended = "cyz12o\uD83D\uDE00";
		assertEquals("pre:" + appended, b.toString());
		// The prefix from the constructor is in the builder but is never printed; only appended
		// text reaches the stream.
		assertEquals(appended, out.toString("UTF-8"));
	}
}
