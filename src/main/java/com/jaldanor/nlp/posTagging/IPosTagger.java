package com.jaldanor.nlp.posTagging;

import com.jaldanor.nlp.ILanguageDependentService;

import java.util.List;

import net.sf.ehcache.Cache;

/**
 * Define operation supported by the part of speech tagger
 * : tag(CharSequence), getPosTaggerName(), getCache()
 */
public interface IPosTagger extends ILanguageDependentService{
	/**
	 * Tags one sentence, returning its tokens with their part-of-speech tags.
	 */
	public List<TaggedToken> tag(final CharSequence sentence);
	public String getPosTaggerName();
	public Cache getCache();
}
