package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.MediaType;
import nl.siegmann.epublib.domain.Metadata;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.Spine;
import nl.siegmann.epublib.domain.SpineReference;
import nl.siegmann.epublib.epub.EpubReader;
import nl.siegmann.epublib.epub.EpubWriter;

/**
 * Questa classe fornisce metodi di utilita' per la gestione ePub.<br>
 * Il tipo fondamentale per il trattamento degli ePub e' la classe Book
 * nel package nl.siegmann.epublib.domain della libreria epublib.<br>
 * Vedi EPubHelperA3Reader per metodi aggiuntivi.
 */
public class EPubHelper {

	/**
	 * Sets the media type before adding, so the resource enters the book already typed. Every add
	 * method in this class goes through here.
	 */
	private static void setMediaTypeAndAddResourceToBook(MediaType mediaType,
            Book book, Resource resource) {
	    resource.setMediaType(mediaType);
	    book.addResource(resource);
    }
	
	/**
	 * If a resource with this href already exists, the call does nothing. The existing resource is
	 * not replaced and resourceBytes are dropped.
	 */
	public static void addBinaryResourceToBook(byte[] resourceBytes, String inBookPathName,
            MediaType mediaType, Book book) throws IOException {
		
		/* Se una risorsa con lo stesso nome e' gia' presente mi fermo */
		if(book.getResources().getByHref(inBookPathName) != null) {
			return;
		}
		
		Resource resource = new Resource(resourceBytes, inBookPathName);
		EPubHelper.setMediaTypeAndAddResourceToBook(mediaType, book, resource);
    }
	
	public static void addTextResourceToBook(String resourceText, String encoding,
	        String inBookPathName, MediaType mediaType, Book book) throws IOException {
		// An unknown encoding name throws UnsupportedEncodingException before the book is touched.
		EPubHelper.addBinaryResourceToBook(resourceText.getBytes(encoding), inBookPathName, 
				mediaType, book);
    }
	
	/**
	 * Aggiunge la risorsa al libro e la inserisce nella spina dorsale
	 * come elemento non lineare.<br />
	 * Se una risorsa con lo stesso nome e' gia' presente non fa nulla.
	 * @param inputStream
	 * @param inBookPathName 
	 * @param mediaType
	 * @param book
	 */
	public static void addResourceToBookWithLinearNoAttribute(
	   InputStream inputStream, String inBookPathName,
	   MediaType mediaType, Book book
	) throws IOException {
	   /* Se una risorsa con lo stesso nome e' gia' presente mi fermo */
	   if(book.getResources().getByHref(inBookPathName) != null) {
	      return;
	   }
	   // The resource is added to the book before its spine reference is created, so the spine
	   // points at a resource the book holds.
	   Resource resource = new Resource(inputStream, inBookPathName);
	   EPubHelper.setMediaTypeAndAddResourceToBook(mediaType, book, resource);
	   // The reference is added straight to the list returned by the spine. Being non-linear, it
	   // is listed in the spine but kept out of the default reading order.
	   Spine spine = book.getSpine();
	   List<SpineReference> spineReferences = spine.getSpineReferences();
	   SpineReference spineReference = new SpineReference(resource);
	   spineReference.setLinear(false);
	   spineReferences.add(spineReference);
	}
	
	public static void addResourceToBook(Reader dataReader, String inBookPathName,
            MediaType mediaType, Book book) throws IOException {
		
		/* Se una risorsa con lo stesso nome e' gia' presente mi fermo */
		if(book.getResources().getByHref(inBookPathName) != null) {
			return;
		}
		
		Resource resource = new Resource(dataReader, inBookPathName);
		EPubHelper.setMediaTypeAndAddResourceToBook(mediaType, book, resource);
    }
	
	/**
	 * The caller owns inputStream; it is not closed here.
	 */
	public static void addResourceToBook(InputStream inputStream, String inBookPathName,
            MediaType mediaType, Book book) throws IOException {
		
		/* Se una risorsa con lo stesso nome e' gia' presente mi fermo */
		if(book.getResources().getByHref(inBookPathName) != null) {
			return;
		}
		
		Resource resource = new Resource(inputStream, inBookPathName);
		EPubHelper.setMediaTypeAndAddResourceToBook(mediaType, book, resource);
    }
	
	public static void addResourceToBook(File dataFile, String inBookPathName,
            MediaType mediaType, Book book) throws IOException {
		// The stream is opened here and closed after the add, including when the href already
		// existed and nothing was added.
		FileInputStream dataFileInputStream = new FileInputStream(dataFile);
		try {
			EPubHelper.addResourceToBook(dataFileInputStream, inBookPathName, mediaType, book);
		} finally {
			dataFileInputStream.close();
		}
    }
	
	public static void addResourceToBook(String dataFilePathName, String inBookPathName,
            MediaType mediaType, Book book) throws IOException {
		EPubHelper.addResourceToBook(new File(dataFilePathName), inBookPathName, mediaType, book);
    }
	
	public static void removeResourceFromBook(String inBookPathName,
	        Book book) {
		
		// Only the resource collection is changed here.
		book.getResources().remove(inBookPathName);
	}
	
	/**
	 * The whole ePub is parsed just to read its metadata. The stream stays open for the caller to
	 * close.
	 */
	public static Metadata getMetadata(InputStream ePubInputStream) throws IOException {
		EpubReader epubReader = new EpubReader();
		Book book = epubReader.readEpub(ePubInputStream);
		Metadata metadata = book.getMetadata();
		return metadata;
	}

	public static Metadata getMetadata(File ePubFile) throws IOException {
		FileInputStream ePubFileInputStream = new FileInputStream(ePubFile);
		try {
			Metadata ePubMetadata = EPubHelper.getMetadata(ePubFileInputStream);
			return ePubMetadata;
		} finally {
			ePubFileInputStream.close();
		}
	}

	public static Metadata getMetadata(String ePubPathName) throws IOException {
		return EPubHelper.getMetadata(new File(ePubPathName));
	}

	/**
	 * Each getLanguage overload parses the whole book.
	 */
	public static String getLanguage(InputStream ePubInputStream) throws IOException {
		return EPubHelper.getMetadata(ePubInputStream).getLanguage();
	}

	public static String getLanguage(File ePubFile) throws IOException {
		FileInputStream ePubFileInputStream = new FileInputStream(ePubFile);
		try {
			String language = EPubHelper.getLanguage(ePubFileInputStream);
			return language;
		} finally {
			ePubFileInputStream.close();
		}
	}

	public static String getLanguage(String ePubPathName) throws IOException {
		return EPubHelper.getLanguage(new File(ePubPathName));
	}

	/**
	 * Bytes are decoded with the resource's input encoding (UTF-8 unless set otherwise), not the
	 * platform default charset. Use getBookResourceText to choose the encoding.
	 */
	public static String resourceToString(Resource resource) throws IOException {
		return new String(resource.getData(), resource.getInputEncoding());
	}
	
	/**
	 * The caller owns outputStream; it is neither flushed nor closed here.
	 */
	public static void bookToStream(Book book, OutputStream outputStream) throws IOException {
	    EpubWriter epubWriter = new EpubWriter();
	    epubWriter.write(book, outputStream);
    }
	
	public static void bookToFile(Book book, File file) throws IOException {
	    // An existing file is overwritten.
	    FileOutputStream fileOutputStream = new FileOutputStream(file);
	    try {
	        EPubHelper.bookToStream(book, fileOutputStream);
	    } finally {
	        fileOutputStream.close();
	    }
    }
	
	/**
	 * Scrive il libro nell'output stream.
	 * @param book
	 * @param outputStream
	 * @throws IOException
	 */
	public static void writeBook(Book book, OutputStream outputStream) throws IOException {
		EPubHelper.bookToStream(book, outputStream);
	}

	/**
	 * Scrive il libro dentro il file.
	 * @param book
	 * @param file
	 * @throws IOException
	 */
	public static void writeBook(Book book, File file) throws IOException {
		EPubHelper.bookToFile(book, file);
	}

	public static Book streamToBook(InputStream ePubInputStream) throws IOException {
		// The stream is read but not closed here; the caller owns it.
		return new EpubReader().readEpub(ePubInputStream);
	}
	
	public static Book fileToBook(File ePubFile) throws IOException {
	    FileInputStream ePubFileInputStream = new FileInputStream(ePubFile);
	    try {
	        Book book = EPubHelper.streamToBook(ePubFileInputStream);
	        return book;
	    } finally {
	        ePubFileInputStream.close();
	    }
    }
	
	public static Book resourceToBook(Object context, String resourcePath) throws IOException {
		// The stream opened from resourcePath is closed here once the book has been read, or
		// reading has failed.
		InputStream ePubResourceInputStream = ResourceHelper.openBinaryResource(context, resourcePath);
		try {
			Book book = EPubHelper.streamToBook(ePubResourceInputStream);
			return book;
		} finally {
			ePubResourceInputStream.close();
		}
	}
	
	/**
	 * Appende al primo titolo restituito da Metadata la stringa passata
	 * come parametro. Non viene aggiunto alcun separatore.
	 * @param book
	 * @param stringToAppend
	 */
	public static void appendToFirstTitle(Book book, String stringToAppend) {
	    List<String> titles = book.getMetadata().getTitles();
	    // Fails with IndexOutOfBoundsException when the metadata has no title. No separator is
	    // added: "Title" plus " (2)" gives "Title (2)".
	    titles.set(0, titles.get(0) + stringToAppend);
    }
	
	/**
	 * Scrive sul file destinazione un epub corrispondente al source
	 * con un ulteriore stringa nel titolo.
	 * @param srcEPub
	 * @param dstEPub
	 * @param stringToAppend
	 * @throws IOException 
	 */
	public static void appendToFirstTitle(File srcEPub, File dstEPub,
	        String stringToAppend) throws IOException {
		// The book is fully read before dstEPub is opened for writing.
		Book book = EPubHelper.fileToBook(srcEPub);
		EPubHelper.appendToFirstTitle(book, stringToAppend);
		EPubHelper.bookToFile(book, dstEPub);
    }
	
	public static String getFirstTitle(Book book) {
		return book.getMetadata().getFirstTitle();
	}
	
	public static String getFirstTitle(File ePub) throws IOException {
		return EPubHelper.getFirstTitle(EPubHelper.fileToBook(ePub));
	}
	
	public static void setTitles(Book book, List<String> newTitles) {
		// newTitles replaces the whole title list.
		book.getMetadata().setTitles(newTitles);
	}
	
	public static void setTitle(Book book, String newTitle) {
		// A one-element list, so every earlier title is dropped.
		List<String> newTitles = new ArrayList<String>();
		newTitles.add(newTitle);
		EPubHelper.setTitles(book, newTitles);
	}
	
	public static void setTitle(File srcFile, File dstFile, String newTitle) throws IOException {
		Book book = EPubHelper.fileToBook(srcFile);
		EPubHelper.setTitle(book, newTitle);
		EPubHelper.bookToFile(book, dstFile);
	}
	
	public static String getBookResourceText(Book book, String resourceHref,
	        String encoding) throws EPubResourceNotFoundException, IOException {
	    // A missing href is reported with the checked EPubResourceNotFoundException, not with
	    // null.
	    Resource resource = book.getResources().getByHref(resourceHref);
	    if(resource == null) {
	    	throw new EPubResourceNotFoundException(resourceHref);
	    }
	    // An unknown encoding name throws UnsupportedEncodingException.
	    String resourceText = new String(resource.getData(), encoding);
	    return resourceText;
    }

	public static String getBookResourceText(InputStream ePubInputStream,
	        String resourceHref, String encoding) throws IOException,
	        EPubResourceNotFoundException {
	    return EPubHelper.getBookResourceText(EPubHelper.streamToBook(ePubInputStream), resourceHref, encoding);
    }
	
	public static String getBookResourceText(File ePubFile,
	        String resourceHref, String encoding) throws IOException,
	        EPubResourceNotFoundException {
	    return EPubHelper.getBookResourceText(EPubHelper.fileToBook(ePubFile), resourceHref, encoding);
    }
	
	public static void setBookResourceText(Book book, String resourceHref, String text, String encoding)
            throws UnsupportedEncodingException, EPubResourceNotFoundException {
        Resource resource = book.getResources().getByHref(resourceHref);
	    if(resource == null) {
	    	throw new EPubResourceNotFoundException(resourceHref);
	    }
	    resource.setData(text.getBytes(encoding));
    }
	
	public static void setBookResourceText(File ePubFile,
	        String resourceHref, String text, String encoding) throws IOException,
	        EPubResourceNotFoundException {
	    // The same file is both source and destination. The book is read completely before
	    // bookToFile reopens ePubFile for writing.
	    Book book = EPubHelper.fileToBook(ePubFile);
	    EPubHelper.setBookResourceText(book, resourceHref, text, encoding);
	    EPubHelper.bookToFile(book, ePubFile);
    }
	
	public static void emptyBookResource(Book book, String resourceHref)
            throws EPubResourceNotFoundException {
        Resource resource = book.getResources().getByHref(resourceHref);
	    if(resource == null) {
	    	throw new EPubResourceNotFoundException(resourceHref);
	    }
        // The resource stays in the book with zero bytes of data.
        resource.setData(new byte[0]);
    }

	/**
	 * One shared instance is returned by every getEPubFilenameFilter call.
	 */
	private final static FilenameFilterByCaseInsensitiveSuffix ePubFilenameFilter =
			 new FilenameFilterByCaseInsensitiveSuffix(".epub");

	public static FilenameFilter getEPubFilenameFilter() {
		return ePubFilenameFilter;
	}

	/**
	 * ".." drops the last segment, "." is skipped and any other segment is appended. A ".." with
	 * no segment left to drop throws NoSuchElementException from removeLast.
	 */
	private static void addAbsolutePathNameSegment(
	        LinkedList<String> referredAbsolutePathNameSegments,
            String pathNameSegment) {
	    if(pathNameSegment.equals("..")) {
			referredAbsolutePathNameSegments.removeLast();
		} else if(! pathNameSegment.equals(".")) {
	        referredAbsolutePathNameSegments.add(pathNameSegment);
		}
    }

	/**
	 * Determina il path name assoluto di una risorsa referenziata a partire dal path
	 * della referenziante e dal path relativo della referenziata.
	 * Il path della referenziante contiene anche il nome della referenziante stessa
	 * (che non viene incluso nel risultato).
	 * I path della referenziata che non iniziano per '.' sono restituiti invariati.
	 * @param referringResourceAbsolutePathName
	 * @param referredResourcePathName
	 * @return
	 */
	public static String getReferredResourceAbsolutePathName(
			String referringResourceAbsolutePathName, String referredResourcePathName) {
		// Paths starting with "/", and any path not starting with ".", come back unchanged. So
		// "images/a.png" is not resolved against the referrer.
		if(referredResourcePathName.startsWith("/")) {
			return referredResourcePathName;
		}
	    if(! referredResourcePathName.startsWith(".")) {
	    	return referredResourcePathName;
	    }
	    // A leading "/" in the referring path yields an empty first segment, which is kept in the
	    // list.
	    String[] referringPathNameSegments = referringResourceAbsolutePathName.split("/");
	    String[] referredPathNameSegments = referredResourcePathName.split("/");
	    LinkedList<String> referredAbsolutePathNameSegments = new LinkedList<String>();
	    int i;
	    // The last referring segment is the referrer's own file name, so it is skipped.
	    for(i = 0; i < referringPathNameSegments.length - 1; i++) {
	        addAbsolutePathNameSegment(referredAbsolutePathNameSegments, referringPathNameSegments[i]);
	    }
	    // Example: referrer "OEBPS/Text/ch1.xhtml" with "../Images/a.png" gives [OEBPS, Text],
	    // then ".." leaves [OEBPS], then [OEBPS, Images].
	    for(i = 0; i < referredPathNameSegments.length - 1; i++) {
	        addAbsolutePathNameSegment(referredAbsolutePathNameSegments, referredPathNameSegments[i]);
	    }
	    // After the loop, i is the last referred index. That segment is appended as is, even if it
	    // is "." or "..". In the example this adds "a.png".
	    referredAbsolutePathNameSegments.add(referredPathNameSegments[i]);
	    return CollectionHelper.objectSequenceToString(referredAbsolutePathNameSegments, "/");
    }

}
