/*
 * Serializable pair of an input text and its tagged tokens. Both taggers' putInCache store it as
 * one cache value and getFromCache reads it back; the array is kept as given.
 */
package com.jaldanor.nlp.posTagging;

import java.io.Serializable;

public class TaggedSentence implements Serializable {
	private String         sentence;
	private TaggedToken[] taggedTokens;
	

	public TaggedSentence(String sentence, TaggedToken[] taggedTokens) {
		this.sentence     = sentence;
		this.taggedTokens = taggedTokens;
	}

	public String getSentence() {
		return sentence;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}

	public TaggedToken[] getTaggedTokens() {
		return taggedTokens;
	}

	public void setTaggedTokens(TaggedToken[] taggedTokens) {
		this.taggedTokens = taggedTokens;
	}
}
