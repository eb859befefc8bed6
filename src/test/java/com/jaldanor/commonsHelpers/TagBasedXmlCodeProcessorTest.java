/*
 * Tests the tag-based XML processors: an in-order refactor and processor driven by callback
 * objects, a non-recursive refactor that rewrites or deletes whole tags, and the regex-based
 * refactor. STRONG and Outline are fixed callbacks, so the expected strings trace exactly which
 * tags and text runs were visited and what replaced them.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.util.LinkedList;

import org.junit.Test;

public class TagBasedXmlCodeProcessorTest {

	/** Marks b with class s when it has content, unwraps it when blank, and turns <b/> into <hr/>. */
	static final IAtomicRecursiveTagBasedTagRefactor STRONG = new IAtomicRecursiveTagBasedTagRefactor() {
		public CharSequence refactorOpenAndClosedTag(CharSequence tag) {
			return "<hr/>";
		}

		// Returning "" for blank content removes the closing tag as well, as the lone space left
		// from "<b> </b>" in the first refactor shows.
		public CharSequence refactorOpenTag(CharSequence openTag, CharSequence content, CharSequence closedTag) {
			return content.toString().trim().isEmpty() ? "" : "<b class='s'>";
		}
	};

	/** Writes T for text, O/C/S for open, close and self-closed tags, and brackets for nodes. */
	static class Outline extends AbstractAtomicRecursiveTagBasedXmlCodeProcessor<String> {
		public String processOpenTag(int s, int e) { return "O"; }
		public String processCloseTag(int s, int e) { return "C"; }
		public String processOpenAndCloseTag(int s, int e) { return "S"; }
		public String processCodeBetweenTags(int s, int e) { return "T"; }
		/**
		 * Receives the results of the node's children in order and brackets them, making the
		 * nesting visible.
		 */
		public String processTagNode(int os, int oe, int cs, int ce, LinkedList<String> in) { return "(" + String.join("", in) + ")"; }
		public String processRootNode(LinkedList<String> in) { return String.join("", in); }
	}

	/**
	 * Compares the exact class rather than using instanceof, so a subclass of the expected
	 * exception fails. Exception is caught because process throws checked exceptions.
	 */
	static void assertThrows(Class<?> expected, InOrderTagBasedXmlCodeProcessor<?> p, String code) {
		try {
			p.process(code);
			fail();
		} catch (Exception e) {
			assertEquals(expected, e.getClass());
		}
	}

	@Test
	public void inOrderRefactorRewritesTaggedNodes() throws Exception {
		InOrderTagBasedXmlCodeRefactor r = new InOrderTagBasedXmlCodeRefactor("b", STRONG);
		// The outer b has text, so it gets the class. The inner self-closed b becomes hr, and the
		// blank b is unwrapped to its space. br and p are untouched because only b is processed.
		assertEquals("x<b class='s'>y<hr/> </b>z<br><p>", r.refactor("x<b>y<b/><b> </b></b>z<br><p>"));
		assertEquals("<b class='s'>x</b><br>y", r.refactor("<b>x</b><br>y"));
		assertEquals("a", new InOrderTagBasedXmlCodeRefactor("b", STRONG, "a").refactor());
	}

	@Test
	public void inOrderProcessorVisitsNodesInDocumentOrder() throws Exception {
		InOrderTagBasedXmlCodeProcessor<String> p = new InOrderTagBasedXmlCodeProcessor<String>("b", new Outline());
		// Trace: "a" is T. The outer b holds text "c", an uppercase B with an attribute and a
		// space before > (O T C), a self-closed b (S), and an empty pair (O C with no T), then
		// text "e". After the outer b comes "f".
		assertEquals("T(OT(OTC)S(OC)TC)T", p.process("a<b>c<B x='1'>d</B ><b/><b></b>e</b>f"));
		assertEquals("S", p.process("<b />"));
		assertEquals("", new InOrderTagBasedXmlCodeProcessor<String>("b", new Outline(), "").process());
		assertThrows(LeadingCloseTagException.class, p, "x</b>");
		// The outer b is never closed, even though the inner pair is complete.
		assertThrows(UnclosedTagException.class, p, "<b>x<b></b>");
	}

	@Test
	public void nonRecursiveRefactorRewritesOpenTags() throws Exception {
		CharSequenceToCharSequenceFunction href = new RegExpBasedRefactor("href='[^']*'", new CharSequenceToCharSequenceFunction() {
			public CharSequence evaluate(CharSequence s) {
				return "href='#'";
			}
		});
		String code = "x<a href='u'>y</a>z<abbr><a>w</a>";
		NonRecursiveTagBasedXmlCodeRefactor r = new NonRecursiveTagBasedXmlCodeRefactor("a", href, code);
		// Only the href of real a tags is rewritten. The a without href and the abbr tag stay as
		// they are.
		assertEquals("x<a href='#'>y</a>z<abbr><a>w</a>", r.refactor());
		// reset loads new input, so one refactor object can be reused with the same result.
		r.reset(code);
		assertEquals("x<a href='#'>y</a>z<abbr><a>w</a>", r.refactor());
		r = new NonRecursiveTagBasedXmlCodeRefactor("a", CharSequenceDeleterFunction.INSTANCE);
		r.reset(code);
		// The deleter removes each a element together with its content and closing tag.
		assertEquals("xz<abbr>", r.refactor());
		// "</a>" must raise LeadingCloseTagException, while the nested and unclosed inputs must
		// raise UnclosedTagException. The catch blocks check that each input raised the exception
		// meant for it.
		for (String bad : new String[] { "</a>", "<a><a></a>", "<a>x" }) {
			r.reset(bad);
			try {
				r.refactor();
				fail(bad);
			} catch (LeadingCloseTagException e) {
				assertEquals("</a>", bad);
			} catch (UnclosedTagException e) {
				assertNotEquals("</a>", bad);
			}
		}
	}

	@Test
	public void regExpRefactorReplacesEachMatch() {
		RegExpBasedRefactor up = new RegExpBasedRefactor("b+", new CharSequenceToCharSequenceFunction() {
			public CharSequence evaluate(CharSequence s) {
				return s.toString().toUpperCase();
			}
		});
		assertEquals("aBBcB", up.refactor("abbcb"));
		// Input with no match comes back unchanged.
		assertEquals("xy", up.evaluate("xy"));
	}
}
