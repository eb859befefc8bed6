/*
 * Tests XmlMarkerHelper, which wraps a range of XML code between a start and an end marker while
 * keeping the output well nested. When the range cuts through an element, tags are closed before a
 * marker and reopened after it, or the range is widened over tags that pair with it. Each call
 * appends to a StringBuilder and returns the offset up to which code has been consumed. The next
 * call takes that offset as lastAppendEnd, so consecutive marks do not copy code twice.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class XmlMarkerHelperTest {

	/**
	 * Joins the builder contents and the returned offset with "|", so each assertion checks both
	 * together.
	 */
	static String mark(String code, int start, int end, int lastAppendEnd, StringBuilder sb) throws Exception {
		int e = XmlMarkerHelper.appendMarkedXmlCode(sb, "[", "]", code, new IntInterval(start, end), lastAppendEnd);
		return sb + "|" + e;
	}

	@Test
	public void marksCodeKeepingTagsNested() throws Exception {
		// Range 4..10 of "<i>ab</i>c" is "b</i>c". The code before it, "<i>a", is copied, "</i>"
		// closes the element before "[", and "<i>" reopens it after. The returned 10 is the range
		// end.
		assertEquals("<i>a</i>[<i>b</i>c]|10", mark("<i>ab</i>c", 4, 10, 0, new StringBuilder()));
		// Range 0..5 ends inside <i>, so the element is closed before "]" and reopened after it,
		// and 5 is returned.
		assertEquals("[a<i>b</i>]<i>|5", mark("a<i>bc</i>", 0, 5, 0, new StringBuilder()));
	}

	@Test
	public void expandsOverImmediatePairingTagsDownToLastAppendEnd() throws Exception {
		// The range starts at "x", inside <a><b>. Since lastAppendEnd is 0, its start moves back
		// over both open tags to 0.
		assertEquals("[<a><b>x</b></a>]|15", mark("<a><b>x</b></a>", 6, 15, 0, new StringBuilder()));
		String code = "a<b>c</b>";
		StringBuilder sb = new StringBuilder();
		assertEquals("[a<b></b>]<b>|4", mark(code, 0, 4, 0, sb));
		// The second range, "c</b>" at 4..9, lies inside a <b> that opened at 1. lastAppendEnd 4
		// keeps the start from moving back, so "</b>" is emitted before "[" and "<b>" is reopened.
		assertEquals("[a<b></b>]<b></b>[<b>c</b>]|9", mark(code, 4, 9, 4, sb));
		sb.setLength(0);
		Matcher m = Pattern.compile("<m>").matcher(code);
		// The code contains no "<m>" mark, so the non-overlapping variant appends the same text
		// the plain variant did.
		assertEquals(9, XmlMarkerHelper.appendNonOverlappingMarkedXmlCode(sb, "[", "]", code, new IntInterval(4, 9), 4, m));
		assertEquals("</b>[<b>c</b>]", sb.toString());
		LinkedList<XmlTagCouple> closed = new LinkedList<XmlTagCouple>(), open = new LinkedList<XmlTagCouple>();
		XmlMarkerHelper.getUnpairedTags(code, new IntInterval(4, 9), closed, open);
		// With a bound of 2, the open <b> at 1 lies below the bound and the start stays 4. With 1
		// it moves to 1, and the list of unpaired closed tags is consumed.
		assertEquals(4, XmlMarkerHelper.getStartOfImmediatePairingOpenTags(code, closed, 4, 2));
		assertEquals(1, XmlMarkerHelper.getStartOfImmediatePairingOpenTags(code, closed, 4, 1));
		assertTrue(closed.isEmpty());
	}

	@Test
	public void rejectsCrossedTagsAndReopenedIds() throws Exception {
		try {
			mark("<a>x</b>", 0, 8, 0, new StringBuilder());
			fail();
		} catch (XmlSyntaxErrorException e) {
		}
		try {
			mark("<i>x</b>y", 4, 9, 0, new StringBuilder());
			fail();
		} catch (XmlSyntaxErrorException e) {
		}
		StringBuilder sb = new StringBuilder("k");
		try {
			// Range 11..16 is "b</p>". Reopening the <p> would repeat its id, so the call throws,
			// and the builder still holds only "k" because nothing was appended.
			mark("<p id=\"1\">ab</p>", 11, 16, 0, sb);
			fail();
		} catch (CannotReopenUniqueTagException e) {
			assertEquals("k", sb.toString());
		}
	}

	@Test
	public void nonOverlappingMarksCopyCodeAlreadyMarked() throws Exception {
		String code = "<m>ab</m>cd";
		Matcher m = Pattern.compile("<m>").matcher(code);
		StringBuilder sb = new StringBuilder();
		// Range 3..4 lies inside the existing "<m>ab</m>", so that mark is copied as it is and 9
		// is returned. The next call starts at 9 and marks "c" on its own.
		assertEquals(9, XmlMarkerHelper.appendNonOverlappingMarkedXmlCode(sb, "<m>", "</m>", code, new IntInterval(3, 4), 0, m));
		assertEquals(10, XmlMarkerHelper.appendNonOverlappingMarkedXmlCode(sb, "<m>", "</m>", code, new IntInterval(9, 10), 9, m));
		assertEquals("<m>ab</m><m>c</m>", sb.toString());
		sb.setLength(0);
		// A range overlapping the start of an existing mark also yields the existing mark, not a
		// new one.
		assertEquals(9, XmlMarkerHelper.appendNonOverlappingMarkedXmlCode(sb, "<m>", "</m>", code, new IntInterval(0, 4), 0, m));
		assertEquals("<m>ab</m>", sb.toString());
	}

	@Test
	public void longerMarksMergeInnerMarks() throws Exception {
		String code = "a<m>b</m>c<m>d</m>";
		Matcher m = Pattern.compile("<m>").matcher(code);
		StringBuilder sb = new StringBuilder();
		// A range covering both existing marks merges them into one, dropping the inner markers.
		assertEquals(18, XmlMarkerHelper.appendLongerMarkedXmlCode(sb, "<m>", "</m>", code, new IntInterval(0, 18), 0, m));
		assertEquals("<m>abcd</m>", sb.toString());
		sb.setLength(0);
		// Range 0..5 ends inside the first mark, so the result runs to that mark's end at 9.
		assertEquals(9, XmlMarkerHelper.appendLongerMarkedXmlCode(sb, "<m>", "</m>", code, new IntInterval(0, 5), 0, m));
		assertEquals("<m>ab</m>", sb.toString());
		code = "a<m>bc</m>";
		sb.setLength(0);
		m = Pattern.compile("<m>").matcher(code);
		// Here the existing mark is kept, the code is copied unchanged and 10 is returned.
		assertEquals(10, XmlMarkerHelper.appendLongerMarkedXmlCode(sb, "<m>", "</m>", code, new IntInterval(0, 5), 0, m));
		assertEquals(code, sb.toString());
	}

	@Test
	public void pairingClosedTag() {
		String code = "<a><b/><c></c></a>x<d>";
		// The closed tag pairing with "<a>" skips the self-closed <b/> and the nested <c></c>, and
		// is found at 14.
		assertEquals(14, XmlMarkerHelper.getPairingClosedTagInterval(code, new IntInterval(0, 3)).getStart());
		// "<d>" at 19 has no closed tag, so the result is null.
		assertNull(XmlMarkerHelper.getPairingClosedTagInterval(code, new IntInterval(19, 22)));
	}
}
