/*
 * Tests XmlHelper's tag scanning, which works on raw character sequences and IntInterval offsets
 * rather than on a parsed document. Intervals include the start and exclude the end, so `<a>` at
 * the front of a string is 0,3. The tests cover finding the next and previous tag, reading labels
 * and attributes, classifying tags as open, closed or open-and-closed, skipping tags by label, and
 * appending generated tags to a builder.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class XmlHelperTest {

	/**
	 * A null interval prints as null, so an absent result can be compared as a string.
	 */
	static String s(IntInterval i) {
		return i == null ? null : i.getStart() + "," + i.getEnd();
	}

	@Test
	public void scansTagsOfXmlCode() {
		String code = "x<a href=\"u\" id='i'>t</ a><br />";
		IntInterval tag = XmlHelper.getNextTagInterval(code, 0);
		// The tag starts at 1, just after "x", and is 19 characters long, so its exclusive end is
		// 20.
		assertEquals("1,20", s(tag));
		CharSequence a = StringHelper.subSequence(code, tag);
		assertEquals("a", XmlHelper.getTagLabel(a));
		assertEquals("u", XmlHelper.getTagAttributeValue(a, "href"));
		assertTrue(XmlHelper.hasIdAttribute(code, tag));
		// Scanning from 20 finds "</ a>": a space after the slash still makes a closed tag.
		assertEquals(XmlTagType.CLOSED, XmlHelper.getTagType(code, XmlHelper.getNextTagInterval(code, 20)));
		// Without an offset, the previous-tag search starts at the end of the code.
		assertEquals("<br />", XmlHelper.getPreviousTag(code));
		assertEquals(XmlTagType.OPENANDCLOSED, XmlHelper.getTagType("<br />"));
	}

	@Test
	public void labels() {
		// The label interval skips "</ ": characters 0 to 2 are '<', '/' and a space, so "div"
		// spans 3,6.
		assertEquals("3,6", s(XmlHelper.getTagLabelInterval("</ div>", 0)));
		assertEquals("div", XmlHelper.getTagLabel("< div/>"));
		assertEquals("p", XmlHelper.getTagLabel("<p\tclass='x'>"));
		// A bare sequence without angle brackets is read from the offset up to the first
		// whitespace.
		assertEquals("ab", XmlHelper.getTagLabel("ab c", 0));
	}

	@Test
	public void attributes() {
		String tag = "<a x = \"1\" href='' b=\"2\">";
		// getTagAttribute returns the whole attribute text, including the spaces around '='.
		// getTagAttributeValue returns only what is inside the quotes, and an empty quoted value
		// gives "" rather than null.
		assertEquals("x = \"1\"", XmlHelper.getTagAttribute(tag, "x"));
		assertEquals("", XmlHelper.getTagAttributeValue(tag, "href"));
		assertEquals("2", XmlHelper.getTagAttributeValue(tag, "b"));
		// "h" does not match "href", because attribute names must match whole.
		assertNull(XmlHelper.getTagAttribute(tag, "h"));
		assertNull(XmlHelper.getTagAttributeValueInterval(tag, "c"));
		// Removal also drops the whitespace before the attribute. An unknown name gives back the
		// same string instance.
		assertEquals("<a x = \"1\" b=\"2\">", XmlHelper.removeTagAttribute(tag, "href"));
		assertEquals("<a x = \"1\" href=''>", XmlHelper.removeTagAttribute(tag, "b"));
		assertSame(tag, XmlHelper.removeTagAttribute(tag, "y"));
		String code = "t<p android:id='1' k='2'/>";
		IntInterval p = new IntInterval(1, code.length());
		// "android:id" does not count as an id attribute. The name "k" sits after 't', '<', 'p', a
		// space and "android:id='1' ", which puts it at 19,20.
		assertFalse(XmlHelper.hasIdAttribute(code, p));
		assertTrue(XmlHelper.hasAttribute(code, p, "k"));
		assertEquals("19,20", s(XmlHelper.getTagAttributeNameInterval(code, p, "k")));
	}

	@Test
	public void tagTypes() {
		// A slash right after '<' makes a tag closed even when a slash also stands before '>'. "/
		// >" with a space in between still makes a tag open-and-closed.
		assertEquals(XmlTagType.CLOSED, XmlHelper.getTagType("< /b>"));
		assertEquals(XmlTagType.CLOSED, XmlHelper.getTagType("</b/>"));
		assertEquals(XmlTagType.OPENANDCLOSED, XmlHelper.getTagType("<b x='1'/ >"));
		assertEquals(XmlTagType.OPEN, XmlHelper.getTagType("<b x='1'>"));
		// The interval overload classifies only the characters inside the interval, here "<b>".
		assertEquals(XmlTagType.OPEN, XmlHelper.getTagType("x<b>y", new IntInterval(1, 4)));
	}

	@Test
	public void nextAndPreviousTags() {
		String code = "<a>x<b>y";
		assertEquals("<b>", XmlHelper.getPreviousTag(code));
		assertEquals("4,7", s(XmlHelper.getPreviousTagInterval(code)));
		// Searching back from 4 finds "<a>" at 0,3. From 2, no complete tag ends at or before that
		// offset.
		assertEquals("0,3", s(XmlHelper.getPreviousTagInterval(code, 4)));
		assertNull(XmlHelper.getPreviousTagInterval(code, 2));
		// Results starting before the third argument are not returned: a limit of 3 excludes the
		// tag at 0, while a limit of 5 still finds "<b>" at 5.
		assertNull(XmlHelper.getPreviousTagInterval("<a>xy<b>z", 5, 3));
		assertEquals("5,8", s(XmlHelper.getPreviousTagInterval("<a>xy<b>z", 9, 5)));
		assertNull(XmlHelper.getPreviousTagInterval("a>b"));
		assertEquals("<b>", XmlHelper.getNextTag(code, 1));
		assertEquals("<a>", XmlHelper.getNextTag(code));
		assertNull(XmlHelper.getNextTagInterval(code, 5));
		// An unterminated "<a" is not a tag.
		assertNull(XmlHelper.getNextTagInterval("x<a", 0));
		assertNull(XmlHelper.getNextTag(code, 5));
		assertNull(XmlHelper.getPreviousTag(code, 2));
		assertNull(XmlHelper.getPreviousTag("plain text"));
		assertEquals("<b>", XmlHelper.getTagStartingAt(code, 4));
		// getTagStartingAt needs '<' exactly at the offset. getTagEndingAt takes the exclusive
		// end, so 3 is just past "<a>".
		assertNull(XmlHelper.getTagStartingAt(code, 3));
		assertNull(XmlHelper.getTagStartingAt(code, -1));
		assertNull(XmlHelper.getTagStartingAt("<a", 0));
		assertEquals("<a>", XmlHelper.getTagEndingAt(code, 3));
		assertNull(XmlHelper.getTagEndingAt(code, 4));
		assertNull(XmlHelper.getTagEndingAt(code, 0));
		assertNull(XmlHelper.getTagEndingAt("a>", 2));
	}

	@Test
	public void tagsOtherThanExcludedOnes() {
		// "<br>" is not excluded by "b", because labels are compared whole.
		assertEquals("0,4", s(XmlHelper.getNextTagIntervalOtherThan("<br><b>x", new String[] { "b" }, 0)));
		String code = "<b>x</B><i><b class='c'/></b >";
		String[] b = { "b" };
		// Exclusion ignores case and spacing: "</B>", "</b >" and "<b class='c'/>" are all
		// skipped, so the first other tag is "<i>" at 8,11.
		assertEquals("8,11", s(XmlHelper.getNextTagIntervalOtherThan(code, b, 0)));
		assertNull(XmlHelper.getNextTagIntervalOtherThan(code, b, 11));
		assertEquals("8,11", s(XmlHelper.getPreviousTagIntervalOtherThan(code, b, code.length())));
		assertNull(XmlHelper.getPreviousTagIntervalOtherThan(code, b, 8));
	}

	@Test
	public void appendsTags() {
		StringBuilder sb = new StringBuilder();
		XmlHelper.appendOpenXmlTags(sb, Arrays.<CharSequence>asList("a", "b").iterator());
		XmlHelper.appendClosedXmlTags(sb, Arrays.<CharSequence>asList("b", "a").iterator());
		XmlHelper.appendOpenAndClosedXmlTags(sb, Arrays.<CharSequence>asList("br").iterator());
		// Tags are appended in iterator order, with no separators and no whitespace.
		assertEquals("<a><b></b></a><br/>", sb.toString());
	}
}
