/*
 * Part-of-speech tags text by sending it to a FreeLing server over a TCP socket and memoizes
 * parsed results in an Ehcache cache keyed by the exact input. On a miss, tag calls
 * tryTwiceToTagText, which runs tryToTagText up to two times. Each run opens a fresh connection
 * through ensureConnected, writes the text, reads the reply lines and disconnects in its finally
 * block. The socket and initialized fields are the shared connection state, and tryToTagText is
 * synchronized so only one exchange through it runs at a time.
 */
package com.jaldanor.nlp.posTagging;

import com.jaldanor.commonsHelpers.DeepCopy;
import com.jaldanor.commonsHelpers.ResourceHelper;
import com.jaldanor.commonsHelpers.StringToStringFunction;
import com.jaldanor.nlp.ILanguageDependentService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.ServiceUnavailableException;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.apache.log4j.Logger;

public class FreeLingPosTagger implements ILanguageDependentService,IPosTagger{

	private static final Logger 	logger = Logger.getLogger(FreeLingPosTagger.class);
	

	/**
	 * Only its length is used: that many characters are cut from the front of the first reply
	 * line.
	 */
	private static final String freeLingReadyCode =       "FL-SERVER-READY\0";
	
	private static final String cacheRegionName="freelingdata";
	
	private  String      lang;
	private StringToStringFunction tokenDenormalizer;
	
	private String host;
	private int    port;
	
	
	/**
	 * Holds the connection from ensureConnected until disconnect clears it, which tryToTagText
	 * does after every exchange.
	 */
	private  Socket socket = null;
	CacheManager manager = null;
	
	public Cache getCache() {
		return cache;
	}


	public void setCache(Cache cache) {
		this.cache = cache;
	}

	public  Cache cache = null;
	
	public StringToStringFunction getTokenDenormalizer() {
		return tokenDenormalizer;
	}


	public void setTokenDenormalizer(StringToStringFunction tokenDenormalizer) {
		this.tokenDenormalizer = tokenDenormalizer;
	}


	/**
	 * True between a successful ensureConnected and the next disconnect; disconnect returns at
	 * once while it is false.
	 */
	private boolean initialized=false;
	
	
	
	public FreeLingPosTagger (String lang, StringToStringFunction tokenDenormalizer , String host,int port) throws ServiceUnavailableException { 
		this.tokenDenormalizer = tokenDenormalizer;
		this.lang = lang;
		
		this.host = host;
		this.port = port;
		
		System.setProperty("net.sf.ehcache.enableShutdownHook", "true");
		manager = CacheManager.newInstance(ResourceHelper.openTextResource(this,"ehcache_freeling.xml"));
		cache = manager.getCache(cacheRegionName+"_"+lang);

		
	}
	
	
	public String getPosTaggerName() {
		return "FREE";
	}	
	
	public String getLanguage() {
		return lang;
	}	
	
	private Socket connect() {
		Socket r = null;
		SocketAddress sa = new InetSocketAddress(host,port);
		// Up to 60 attempts, each with a 50 ms connect timeout and a 50 ms pause after a failure,
		// so roughly six seconds pass before null is returned.
		for(int i=0;i<60;i++) {
			try {
				Socket s = new Socket();
			
				s.connect(sa,50);			
				r=s;
				break;
			} catch(IOException io) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}
		return r;
	}	
		


	

	/**
	 * Does nothing unless connected. socket is cleared and initialized reset even when closing throws.
	 */
	public void disconnect() {
		if (!initialized) return;
		try {
			if (socket != null) {
				socket.shutdownInput();
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			socket = null;
			initialized=false;
		}
	}

	private boolean ensureConnected() throws ServiceUnavailableException {		
		if (this.initialized) return true;
		disconnect();
		
		socket = connect();
		if (socket==null) {
			// The message names the language and port, e.g. lang: [en] at port: [11000], once
			// every connect attempt has failed.
			throw new ServiceUnavailableException("Impossible to open socket for FreeLing for lang: ["+this.lang+"] at port: ["+this.port+"]"); 
		}		
		this.initialized=true;
		return true;
	}
	
	/**
	 * Returns the raw reply lines, or null when the server closes without replying or an I/O error
	 * occurs; a failed connect throws ServiceUnavailableException instead.
	 */
	public synchronized ArrayList<String> tryToTagText(CharSequence text) throws ServiceUnavailableException {
		ensureConnected();
		
		ArrayList<String> taggedTokens = new ArrayList<String>();
		
		// send sentences to taggify
		try {
			OutputStreamWriter osw = new OutputStreamWriter(socket.getOutputStream(),"UTF-8");
			BufferedWriter bw = new BufferedWriter(osw);
			// The request is the text followed by one NUL character, after which the output side
			// is shut down.
			char fin = 0;
			bw.write(text.toString()+fin);
			bw.flush();
			socket.shutdownOutput();
			// ignore freeling header reply
			InputStreamReader isr = new InputStreamReader(socket.getInputStream(),"UTF-8");
			BufferedReader br = new BufferedReader(isr);
			
			// null here means the server closed without replying. tryTwiceToTagText retries only
			// in this case and after an I/O error.
			String taggedToken = br.readLine();
			if (taggedToken == null) {
				return null;
			}
			// The ready code is 16 characters long, so the rest of the first line after them is
			// kept; a shorter first line throws, and tryTwiceToTagText catches that and returns
			// null.
			taggedTokens.add(taggedToken.substring(freeLingReadyCode.length()));
			
			
			
			while((taggedToken = br.readLine())!=null) {
				if (taggedToken.length() == 0) {
					// an empty line ends the reply
					break;
				}
				taggedTokens.add(taggedToken);
			}
		
		} catch(IOException io) {
			// After an I/O error the reply may be cut short, so null is returned.
			io.printStackTrace();
			return null;
		}
		finally {
			disconnect();
		}
		return taggedTokens;
	}
	
	
		
	/**
	 * Retries only when the first attempt returned null. Any exception, including the one from a
	 * failed connect, is printed and yields null, as does a second null.
	 */
	private List<String> tryTwiceToTagText(CharSequence text) {
		
		List<String> taggedTokens = null;
		try {
			taggedTokens = tryToTagText(text);
			if ( taggedTokens == null )
				taggedTokens = tryToTagText(text);
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		return taggedTokens;	
	}

	
	public void putInCache(String originalSentence, TaggedToken[] taggedTokens) {
		
		if ( cache.get(originalSentence) == null ) {
			logger.debug("putInCache: \"" + originalSentence + "\"");

			Object taggedSentence = new TaggedSentence(originalSentence, (TaggedToken[]) DeepCopy.copy(taggedTokens));
			cache.put(new Element(originalSentence, taggedSentence));
		} else {
			logger.debug("putInCache: \"" + originalSentence + "\" is yet in cache");
		}


    }

	public TaggedToken[] getFromCache(String sentence) {

		Element element = cache.get(sentence);
		if ( element == null ) {
			logger.debug("Sentence not found in cache -> " + "\"" + sentence + "\"");
			return null;
		} else {
			logger.debug("Sentence found in cache -> "+ "\"" + sentence + "\""); 
		}

		TaggedSentence taggedSentence = (TaggedSentence) element.getValue();

		// Returns the array held by the cached TaggedSentence without copying it; tag copies it
		// before handing it out.
		return taggedSentence.getTaggedTokens();
	}


	/**
	 * Cached tokens come back as a copy. Otherwise each reply line "form lemma tag probability"
	 * gives a token, "Fp" words left out; null when the server cannot be reached or its reply
	 * breaks off.
	 */
	@Override
	public List<TaggedToken> tag(CharSequence text) {
		TaggedToken[] cachedTokens = getFromCache(text.toString());
		if (cachedTokens != null) {
			return new ArrayList<TaggedToken>(Arrays.asList((TaggedToken[]) DeepCopy.copy(cachedTokens)));
		}
		List<String> lines = tryTwiceToTagText(text);
		if (lines == null) {
			return null;
		}
		List<TaggedToken> taggedTokens = new ArrayList<TaggedToken>();
		for (String line : lines) {
			// Fields are split on single spaces, e.g. "dogs dog NNS 0.98" gives the form "dogs",
			// the tag "NNS" and 0.98 parsed as a float, while the lemma is ignored; a non-numeric
			// fourth field makes parseFloat throw.
			String[] fields = line.split(" ");
			if (fields.length < 4 || fields[2].equals("Fp")) {
				continue;
			}
			taggedTokens.add(new TaggedToken(this.getTokenDenormalizer().evaluate(fields[0]), fields[2], Float.parseFloat(fields[3])));
		}
		// Caching happens only after a full parse, and the caller gets the fresh list rather than
		// the cached copy.
		putInCache(text.toString(), taggedTokens.toArray(new TaggedToken[taggedTokens.size()]));
		return taggedTokens;
	}
	
	 
	
}
