package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;

/**
 * Each extractNext call advances the wrapped extractor by exactly one resource.
 */
public class EPubXhtmlContentPlainTextExtractor {

	private EPubXhtmlContentTextExtractor innerExtractor;
	
	public EPubXhtmlContentPlainTextExtractor(EPubXhtmlContentTextExtractor innerExtractor) {
		this.innerExtractor = innerExtractor;
	}
	
	public EPubXhtmlContentPlainTextExtractor(Book book) throws IOException {
		innerExtractor = new EPubXhtmlContentTextExtractor(book);
	}
	
	public EPubXhtmlContentPlainTextExtractor(InputStream ePubInputStream) throws IOException {
		this.innerExtractor = new EPubXhtmlContentTextExtractor(ePubInputStream);
	}
	
	public EPubXhtmlContentPlainTextExtractor(File ePubFile) throws IOException {
		this.innerExtractor = new EPubXhtmlContentTextExtractor(ePubFile);
	}
	
	public EPubXhtmlContentPlainTextExtractor(String ePubPathName) throws IOException {
		this.innerExtractor = new EPubXhtmlContentTextExtractor(ePubPathName);
	}
	
	public String extractNext() throws IOException {
		String xhtmlText = innerExtractor.extractNext();
		// Null means there is no more content.
		if(xhtmlText == null) {
			return null;
		}
		xhtmlText = HtmlHelper.getBodyContent(xhtmlText);
		// A resource without a body, such as a non-XHTML item, yields "", so callers go on to the
		// next resource.
		if(xhtmlText == null) {
			return "";
		}
		return StringHelper.htmlToPlainText(xhtmlText).toString();
	}
	
	public Book getBook() {
		return innerExtractor.getBook();
	}
	
	/**
	 * This is the resource read by the latest extractNext, including one without a body.
	 */
	public Resource getCurrentContent() {
		return innerExtractor.getCurrentContent();
	}
}
