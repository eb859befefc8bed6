package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.MediaType;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.domain.TableOfContents;
import nl.siegmann.epublib.epub.EpubReader;
import nl.siegmann.epublib.service.MediatypeService;

/**
 * Extends EPubHelper so its static helpers can be called unqualified.
 */
public class EPubHelperA3Reader extends EPubHelper {

	/**
	 * Costruisce un libro minimale che contiene il solo file indicato,
	 * come risorsa XHTML, e un indice con una sola voce che vi rimanda.
	 * @param filePathName path del file, compreso il nome
	 * @return 
	 * @throws IOException
	 */
	public static Book buildEmergencyBook( String filePathName ) throws IOException {
	   
	    Book book = new Book();
	    File f = new File(filePathName);
	    
	    // The book resource's href is the bare file name, f.getName(), without the folders.
	    addResourceToBook (f, f.getName(), MediatypeService.XHTML, book);

		List<TOCReference> tocReferences = new ArrayList<TOCReference>();
		// The TOC entry points at the resource added to the book above.
		Resource res = book.getResources().getByHref(f.getName());
		tocReferences.add(new TOCReference(f.getName() ,res));

		book.setTableOfContents(new TableOfContents(tocReferences));

	    return book;
	}

	/**
	 * Legge l'epub in modalita' lazy: le risorse dei media type elencati
	 * non vengono caricate subito in memoria.
	 * @param ePubFilePath
	 * @return
	 * @throws IOException
	 */
	public static Book fileToBookLazy(
		String ePubFilePath
	) throws IOException {
		// Resources of these media types are not loaded when the book is read; all other resources
		// are.
		MediaType[] lazyTypes = {
			MediatypeService.CSS,
			MediatypeService.GIF,
			MediatypeService.JPG,
			MediatypeService.PNG,
			MediatypeService.SVG,
			MediatypeService.OPENTYPE,
			MediatypeService.TTF,
			MediatypeService.XPGT,
			MediatypeService.MP3,
			MediatypeService.MP4,
			MediatypeService.SMIL,
			MediatypeService.XPGT,
			MediatypeService.PLS
		};
		return new EpubReader().readEpubLazy( new net.sf.jazzlib.ZipFile( ePubFilePath ), "UTF-8", Arrays.asList( lazyTypes ));
	}
	
	public static List<Resource> getBookResourceImages( Book book) throws IOException {

		MediaType[] mediaTypes = {
				MediatypeService.JPG, 
				MediatypeService.GIF, 
				MediatypeService.SVG, 
				MediatypeService.PNG 
		};

		List<Resource> imageResources = book.getResources().getResourcesByMediaTypes(mediaTypes);
		
		return imageResources;
	}
	
	/**
	 * Restituisce il testo semplice del corpo della prima risorsa XHTML
	 * che ne ha uno non vuoto.
	 */
	public static String getBookResourceTextFirstTOCindex( Book book) throws IOException, EPubResourceNotFoundException {
		List<Resource> resources = book.getResources().getResourcesByMediaTypes(new MediaType[]{MediatypeService.XHTML});
		String bodyContentText = "";
		String resourceTextHtml = "";

		// With no XHTML resources, the result is "".
		if ( resources.size() == 0)
			return "";
		// Returns the first non-empty plain-text body. If every body is empty, the value left
		// after the loop is "".
		for ( Resource resource : resources ) {
			// The encoding is fixed to UTF-8 whatever the resource declares.
			resourceTextHtml = EPubHelperA3Reader.getBookResourceText(book, resource.getHref(),"UTF-8");
			bodyContentText = HtmlHelper.getBodyContent(resourceTextHtml);
			bodyContentText = StringHelper.htmlToPlainText(bodyContentText);
			if (!bodyContentText.equals("") ) {
				return bodyContentText;
			}
		}
	
		return bodyContentText;
	}

	/**
	 * Concatena i testi contenuti negli elementi text dell'NCX come testo semplice.
	 */
	public static String getBookResourceTextNCXindex( Book book) throws IOException, EPubResourceNotFoundException {
		String bookResourceNCX = EPubHelper.getBookResourceText(book, book.getNcxResource().getHref(),"UTF-8");
		// Only the literal "<text>" is matched, so a text element carrying attributes is not split
		// here.
		String[] textElementSplits = bookResourceNCX.split("<text>");
		StringBuilder sb = new StringBuilder();
		for ( String s : textElementSplits) {
			if (s.contains("</text>")) {
				String bodyContent = s.substring(0, s.indexOf("</text>"));
				sb.append(bodyContent);
				// Each entry gets a separator, the last one too. "Ch 1" and "End." give "Ch 1,
				// End. " before conversion to plain text.
				sb.append(bodyContent.trim().endsWith(".") ? " " : ", ");
			}
		} 
		return StringHelper.htmlToPlainText(sb.toString());}
}
