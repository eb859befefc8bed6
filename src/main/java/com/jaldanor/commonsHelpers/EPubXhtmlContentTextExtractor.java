/*
 * Turns the resources that an EPubXhtmlContentExtractor hands out into Strings, one per
 * extractNext call. It also keeps the resource from the latest call so callers can see which one
 * the text came from. The constructors either take an existing extractor or build one from a book,
 * stream, file or path.
 */
package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;

public class EPubXhtmlContentTextExtractor {

	private EPubXhtmlContentExtractor ePubXhtmlContentExtractor;
	/**
	 * Set by each extractNext call. It stays null before the first call and is null again after
	 * the inner extractor runs out.
	 */
	private Resource currentContent;
	
	public EPubXhtmlContentTextExtractor(EPubXhtmlContentExtractor ePubXhtmlContentExtractor) {
		this.ePubXhtmlContentExtractor = ePubXhtmlContentExtractor;
	}
	
	public EPubXhtmlContentTextExtractor(Book book) throws IOException {
		this.ePubXhtmlContentExtractor = new EPubXhtmlContentExtractor(book);
	}
	
	public EPubXhtmlContentTextExtractor(InputStream ePubInputStream) throws IOException {
		this.ePubXhtmlContentExtractor = new EPubXhtmlContentExtractor(ePubInputStream);
	}
	
	public EPubXhtmlContentTextExtractor(File ePubFile) throws IOException {
		this(new EPubXhtmlContentExtractor(ePubFile));
	}
	
	public EPubXhtmlContentTextExtractor(String ePubFileName) throws IOException {
		this(new File(ePubFileName));
	}
	
	/**
	 * Returns null when the inner extractor is exhausted. Each call also writes the resource id to
	 * standard output.
	 */
	public String extractNext() throws IOException {
		currentContent = ePubXhtmlContentExtractor.extractNext();
		if(currentContent != null) {
			System.out.println(currentContent.getId());
			byte[] dataByte = currentContent.getData();
			// Decoded with the resource's input encoding (UTF-8 unless set otherwise), not the
			// platform default charset.
			String dataString = new String(dataByte, currentContent.getInputEncoding());
			return dataString;
		}
		return null;
	}
	
	public Book getBook() {
		return ePubXhtmlContentExtractor.getBook();
	}
	
	/**
	 * This is the same resource whose text the latest extractNext returned.
	 */
	public Resource getCurrentContent() {
		return currentContent;
	}
}
