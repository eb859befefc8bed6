/*
 * Lets each recognizer rewrite its tagged tokens, given the original sentence text as it was
 * before normalization.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.posTagging.TaggedToken;

import java.util.List;

public interface IPostProcessor {	
	public List<TaggedToken> execute(String initialTextInput, List<TaggedToken> directTaggedTokenList);
}
