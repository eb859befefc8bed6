/*
 * Part-of-speech tags text through a FreeLing Analyzer for one language and memoizes each result
 * in an Ehcache cache keyed by the exact input string. tag asks getFromCache first. On a miss it
 * walks every sentence and word the analyzer returns, turns each word not tagged Fp into a
 * TaggedToken whose form goes through the token denormalizer, and hands an array of them to
 * putInCache. Both cache methods pass the tokens through DeepCopy.copy, on the way in and on the
 * way out.
 */
package com.jaldanor.nlp.posTagging;

import com.jaldanor.commonsHelpers.DeepCopy;
import com.jaldanor.commonsHelpers.ResourceHelper;
import com.jaldanor.commonsHelpers.StringToStringFunction;
import com.jaldanor.nlp.ILanguageDependentService;
import com.jaldanor.nlp.posTagging.freeling3.Analyzer;

import edu.upc.freeling.ListSentence;
import edu.upc.freeling.Sentence;
import edu.upc.freeling.Word;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.ServiceUnavailableException;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.apache.log4j.Logger;

public class FreeLing3PosTagger implements ILanguageDependentService,IPosTagger{

	private static final Logger 	logger = Logger.getLogger(FreeLingPosTagger.class);
	

	private static final String freeLingReadyCode =       "FL-SERVER-READY\0";
	
	/**
	 * Joined with the language to name the cache, e.g. "freelingdata_en" for lang "en";
	 * ehcache_freeling.xml must define a cache with that name.
	 */
	private static final String cacheRegionName="freelingdata";
		
	private  String      lang;

	/**
	 * Applied to each word form before it becomes a TaggedToken; replacing it changes only texts
	 * that are not yet cached.
	 */
	private StringToStringFunction tokenDenormalizer;

		
	CacheManager manager = null;
	public  Cache cache = null;
	
	
	
	private Analyzer analyzer;
	
	
	public FreeLing3PosTagger (String lang, StringToStringFunction tokenDenormalizer) throws ServiceUnavailableException { 
		this.tokenDenormalizer = tokenDenormalizer;
		this.lang = lang;
	
		analyzer = new Analyzer(lang);
		// Set before the manager is created so Ehcache picks it up and registers its JVM shutdown
		// hook.
		System.setProperty("net.sf.ehcache.enableShutdownHook", "true");
		manager = CacheManager.newInstance(ResourceHelper.openTextResource(this,"ehcache_freeling.xml"));
		cache = manager.getCache(cacheRegionName+"_"+lang);

		
	}


	@Override
	public List<TaggedToken> tag(CharSequence text) {
		
		
		// The cast requires text to be a String; any other CharSequence throws ClassCastException
		// here.
		List<TaggedToken> taggedTokens = getFromCache((String) text);
		if(taggedTokens == null) {
		
				taggedTokens = new ArrayList<TaggedToken>();
			
				logger.debug("TaggedToken[] for "+ text +" is not cached, executing PoSTagging...");
				
				ListSentence listSentence = analyzer.performNamedEntityRecognition(text.toString());
				
				// Nothing is cached on this path, so the same text is analyzed again on the next
				// call.
				if (listSentence==null)
					return null;
				
				for(int i = 0; i<listSentence.size(); i++) {
					
					Sentence sentence = listSentence.get(i);
					for(int j = 0; j<sentence.size(); j++) {
						Word w = sentence.get(j);
						if (w.getTag().equals("Fp"))
							continue;
						TaggedToken taggedToken = new TaggedToken(this.getTokenDenormalizer().evaluate(w.getForm()), w.getTag(), w.getNWordsMw());
						taggedTokens.add(taggedToken);
					}
				}
				
				
				
				// putInCache takes an array, so the list is copied into one of exact size; the
				// caller still gets the list itself.
				TaggedToken[] taggedToReturn = new TaggedToken[taggedTokens.size()];
				taggedTokens.toArray(taggedToReturn);
		// cache original list with original Object entries
		putInCache((String)text,taggedToReturn);

				
				return taggedTokens;
			} else {
				logger.debug("List<TaggedToken> for "+ text +" found in cache. Returning...");

			}


		return taggedTokens;
	}


	public void putInCache(String originalSentence, TaggedToken[] taggedTokens) {
		
		// An existing entry is left as it is, so the first result stored for a text stays.
		if ( cache.get(originalSentence) == null ) {
			logger.debug("putInCache: \"" + originalSentence + "\"");
			Object taggedSentence = new TaggedSentence(originalSentence, (TaggedToken[]) DeepCopy.copy(taggedTokens));
			cache.put(new Element(originalSentence, taggedSentence));
		} else {
			logger.debug("putInCache: \"" + originalSentence + "\" is yet in cache");
		}


    }

	public List<TaggedToken> getFromCache(String sentence) {

		Element element = cache.get(sentence);
		if ( element == null ) {
			logger.debug("Sentence not found in cache -> " + "\"" + sentence + "\"");
			return null;
		} else {
			logger.debug("Sentence found in cache -> "+ "\"" + sentence + "\""); 
		}

		TaggedSentence taggedSentence = (TaggedSentence) element.getValue();
		// Each hit builds a new mutable ArrayList, so callers may add or remove tokens without
		// touching the cached array.
		return new ArrayList<TaggedToken>(Arrays.asList((TaggedToken[]) DeepCopy.copy(taggedSentence.getTaggedTokens())));
	}

	
	public void setCache(Cache cache) {
		this.cache = cache;
	}

	
	public Cache getCache() {
		return cache;
	}

	public StringToStringFunction getTokenDenormalizer() {
		return tokenDenormalizer;
	}


	public void setTokenDenormalizer(StringToStringFunction tokenDenormalizer) {
		this.tokenDenormalizer = tokenDenormalizer;
	}


	@Override
	public String getPosTaggerName() {
		return null;
	}


	@Override
	public String getLanguage() {
		return lang;
	}
	
}
