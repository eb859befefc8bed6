package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.posTagging.TaggedToken;

import java.util.List;

/**
 * Returns the same list unchanged. Used by the basic recognizers.
 */
public class NullPostProcessor implements IPostProcessor {

	@Override
	public List<TaggedToken> execute(String initialTextInput,
			List<TaggedToken> entityArray) {
		// just return entities as is
		return entityArray;
	}

}
