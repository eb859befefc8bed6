/*
 * Tests for reading, writing and editing EPUB books. Books are built in memory with epublib,
 * written to temporary files and read back. They check title and language lookup, plain-text
 * extraction in section order, rewriting of titles and resource texts, adding and removing
 * resources, and resolution of relative hrefs.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.util.NoSuchElementException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.service.MediatypeService;

public class EPubHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Minimal HTML page encoded as UTF-8 under the given href.
	 */
	private static Resource xhtml(String body, String href) throws IOException {
		return new Resource(("<html><body>" + body + "</body></html>").getBytes("UTF-8"), href);
	}

	/**
	 * Two sections: one with an empty body and one with an entity and inline markup.
	 */
	private File writeBook() throws IOException {
		Book book = new Book();
		book.getMetadata().addTitle("Tit");
		book.getMetadata().setLanguage("it");
		book.addSection("Ch 1", xhtml("", "c1.xhtml"));
		book.addSection("End.", xhtml("<p>Ciao &amp; <b>te</b></p>", "c2.xhtml"));
		File f = tmp.newFile("b.epub");
		EPubHelper.bookToFile(book, f);
		return f;
	}

	@Test
	public void writesBookAndExtractsPlainTextInReadingOrder() throws Exception {
		File f = writeBook();
		assertEquals("Tit", EPubHelper.getFirstTitle(f));
		assertEquals("it", EPubHelper.getLanguage(f.getPath()));
		EPubXhtmlContentPlainTextExtractor x = new EPubXhtmlContentPlainTextExtractor(f);
		// An empty section gives "" rather than null, so only null marks the end.
		assertEquals("", x.extractNext());
		// The entity is decoded and the tags are dropped.
		assertEquals("Ciao & te", x.extractNext());
		assertEquals("c2.xhtml", x.getCurrentContent().getHref());
		// Past the last section, both the text and the current content are null.
		assertNull(x.extractNext());
		assertNull(x.getCurrentContent());
	}

	@Test
	public void bodylessResourceDoesNotEndTheBookAndTextKeepsItsEncoding() throws Exception {
		Book book = new Book();
		// A resource with no HTML body gives "" and does not stop extraction.
		book.addSection("Img", new Resource(new byte[] {1}, "i.gif"));
		byte[] latin1 = "<html><body>\u00e8</body></html>".getBytes("ISO-8859-1");
		// The resource declares ISO-8859-1, and the extractor must decode it with that encoding to
		// get back the accented letter.
		book.addSection("Ch", new Resource(null, latin1, "c.xhtml", MediatypeService.XHTML, "ISO-8859-1"));
		EPubXhtmlContentPlainTextExtractor x = new EPubXhtmlContentPlainTextExtractor(book);
		assertEquals("", x.extractNext());
		assertEquals("\u00e8", x.extractNext());
		assertNull(x.extractNext());
		assertEquals("<html><body>\u00e8</body></html>", EPubHelper.resourceToString(book.getResources().getByHref("c.xhtml")));
	}

	@Test
	public void rewritesTitlesAndResourceTexts() throws Exception {
		// g does not exist yet; appendToFirstTitle writes it from f.
		File f = writeBook(), g = new File(tmp.getRoot(), "g.epub");
		EPubHelper.appendToFirstTitle(f, g, " (2)");
		assertEquals("Tit (2)", EPubHelper.getFirstTitle(g));
		// The same file serves as both input and output.
		EPubHelper.setTitle(g, g, "New");
		assertEquals("New", EPubHelper.getFirstTitle(g));
		// f is rewritten in place with the new text of c1.xhtml.
		EPubHelper.setBookResourceText(f, "c1.xhtml", "\u00e8", "UTF-8");
		assertEquals("\u00e8", EPubHelper.getBookResourceText(f, "c1.xhtml", "UTF-8"));
		try {
			EPubHelper.getBookResourceText(f, "no.xhtml", "UTF-8");
			fail();
		} catch (EPubResourceNotFoundException e) {
			// The exception message is exactly the missing href.
			assertEquals("no.xhtml", e.getMessage());
		}
	}

	@Test
	public void a3ReaderLazyReadTocTextsAndEmergencyBook() throws Exception {
		Book book = EPubHelperA3Reader.fileToBookLazy(writeBook().getPath());
		// The expected text is that of the second section, c2.xhtml.
		assertEquals("Ciao & te", EPubHelperA3Reader.getBookResourceTextFirstTOCindex(book));
		// The book title is followed by the TOC titles, all joined by ", ".
		assertEquals("Tit, Ch 1, End.", EPubHelperA3Reader.getBookResourceTextNCXindex(book));
		assertEquals("", EPubHelperA3Reader.getBookResourceTextFirstTOCindex(new Book()));
		EPubHelper.addBinaryResourceToBook(new byte[] {1}, "i.png", MediatypeService.PNG, book);
		assertEquals("i.png", EPubHelperA3Reader.getBookResourceImages(book).get(0).getHref());
		File h = tmp.newFile("p.htm");
		FileHelper.stringToFile("<p>x</p>", h);
		// A lone HTML file becomes a book whose TOC entry takes the file name, with the content
		// kept verbatim.
		Book e = EPubHelperA3Reader.buildEmergencyBook(h.getPath());
		TOCReference t = e.getTableOfContents().getTocReferences().get(0);
		assertEquals("p.htm", t.getTitle());
		assertEquals("<p>x</p>", EPubHelper.getBookResourceText(e, t.getCompleteHref(), "UTF-8"));
	}

	@Test
	public void addingKeepsExistingHrefAndNonLinearGoesToSpine() throws Exception {
		Book book = new Book();
		EPubHelper.addTextResourceToBook("a", "UTF-8", "x.css", MediatypeService.CSS, book);
		// Adding a second resource under an existing href keeps the first one, "a".
		EPubHelper.addTextResourceToBook("b", "UTF-8", "x.css", MediatypeService.CSS, book);
		assertEquals("a", EPubHelper.getBookResourceText(book, "x.css", "UTF-8"));
		EPubHelper.addResourceToBookWithLinearNoAttribute(xhtml("n", "n.xhtml").getInputStream(),
				"n.xhtml", MediatypeService.XHTML, book);
		// The non-linear resource becomes the first spine entry and is marked non-linear.
		assertFalse(book.getSpine().getSpineReferences().get(0).isLinear());
		assertEquals(MediatypeService.XHTML, book.getResources().getByHref("n.xhtml").getMediaType());
		EPubHelper.emptyBookResource(book, "n.xhtml");
		// The resource stays in the book, but with zero bytes.
		assertEquals(0, book.getResources().getByHref("n.xhtml").getData().length);
		EPubHelper.removeResourceFromBook("x.css", book);
		assertNull(book.getResources().getByHref("x.css"));
	}

	@Test
	public void referredResourcePathResolution() {
		// "../" climbs one folder up from the referring resource's folder, and "./" stays in it.
		assertEquals("OEBPS/Images/a.png", EPubHelper.getReferredResourceAbsolutePathName("OEBPS/Text/c.xhtml", "../Images/a.png"));
		assertEquals("OEBPS/Text/a.png", EPubHelper.getReferredResourceAbsolutePathName("OEBPS/Text/c.xhtml", "./a.png"));
		// Hrefs without "./" or "../", including absolute ones, come back unchanged.
		assertEquals("img/a.png", EPubHelper.getReferredResourceAbsolutePathName("OEBPS/Text/c.xhtml", "img/a.png"));
		assertEquals("/a.png", EPubHelper.getReferredResourceAbsolutePathName("OEBPS/Text/c.xhtml", "/a.png"));
		try {
			// Climbing above a top-level file throws NoSuchElementException.
			EPubHelper.getReferredResourceAbsolutePathName("c.xhtml", "../a.png");
			fail();
		} catch (NoSuchElementException e) {
		}
	}
}
