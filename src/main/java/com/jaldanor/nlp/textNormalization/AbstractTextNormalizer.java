package com.jaldanor.nlp.textNormalization;

import com.jaldanor.nlp.posTagging.TaggedToken;

import java.util.Arrays;
import java.util.List;

/**
 * Leaves text and tokens as they are. Subclasses fix the language and may override
 * deNormalize(TaggedToken[]), which deNormalize(List) hands the tokens to.
 */
public abstract class AbstractTextNormalizer implements ITextNormalizer {
	private String language;

	protected AbstractTextNormalizer(String language) {
		this.language = language;
	}

	@Override
	public String getLanguage() {
		return language;
	}

	@Override
	public String normalize(String text) {
		return text;
	}

	@Override
	public List<TaggedToken> deNormalize(List<TaggedToken> tokens) {
		return Arrays.asList(deNormalize(tokens.toArray(new TaggedToken[tokens.size()])));
	}

	public TaggedToken[] deNormalize(TaggedToken[] tokens) {
		return tokens;
	}
}
