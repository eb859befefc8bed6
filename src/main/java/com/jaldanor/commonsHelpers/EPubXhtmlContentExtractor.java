/*
 * Walks the content resources of an epublib Book one at a time, in the order of the list that
 * getContents returns. The book and the iterator over its contents are the shared state. Every
 * constructor goes through a reset overload, and each overload ends in reset(Book), so extractNext
 * always has an iterator. Calling reset again swaps in a new book and starts the walk over from
 * its first resource.
 */
package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubReader;
import nl.siegmann.epublib.service.MediatypeService;

public class EPubXhtmlContentExtractor {

	private Book book;
	private Iterator<Resource> ePubContentsIterator;
	
	/**
	 * Replaces both fields, so any walk in progress on the previous book is dropped.
	 */
	public void reset(Book book) {
		this.book = book;
		List<Resource> ePubContents = book.getContents();
		ePubContentsIterator = ePubContents.iterator();
	}
	
	/**
	 * Reads the whole EPUB from the stream but does not close it, so the caller keeps ownership of
	 * the stream.
	 */
	public void reset(InputStream ePubInputStream) throws IOException {
		EpubReader ePubReader = new EpubReader();
		this.reset(ePubReader.readEpub(ePubInputStream));
	}
	
	public void reset(File ePubFile) throws IOException {
		FileInputStream ePubInputStream = new FileInputStream(ePubFile);
		try {
			this.reset(ePubInputStream);
		} finally {
			// The book has been read completely, or reading failed, before the stream is closed.
			ePubInputStream.close();
		}
	}
	
	public void reset(String ePubPathName) throws IOException {
		this.reset(new File(ePubPathName));
	}
	
	public EPubXhtmlContentExtractor(Book book) throws IOException {
		reset(book);
	}
	
	public EPubXhtmlContentExtractor(InputStream ePubInputStream) throws IOException {
		this.reset(ePubInputStream);
	}
	
	public EPubXhtmlContentExtractor(File ePubFile) throws IOException {
		this.reset(ePubFile);
	}
	
	public EPubXhtmlContentExtractor(String ePubPathName) throws IOException {
		this.reset(ePubPathName);
	}
	
	/**
	 * Each call advances the walk by one resource. Once the contents are exhausted, this call and
	 * every later one return null.
	 */
	public Resource extractNext() throws IOException {
		if(ePubContentsIterator.hasNext()) {
			Resource currentResource = ePubContentsIterator.next();
	        if(currentResource.getMediaType().getName().equalsIgnoreCase(MediatypeService.XHTML.getName())) {
	        }
			return currentResource;
		}
		return null;
	}
	
	public Book getBook() {
		return book;
	}
}
