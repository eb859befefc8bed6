/*
 * Contract for a language-dependent service that maps one string to another, and one tagged-token
 * list to another.
 */
package com.jaldanor.nlp.textNormalization;

import com.jaldanor.nlp.ILanguageDependentService;
import com.jaldanor.nlp.posTagging.TaggedToken;

import java.util.List;

public interface ITextNormalizer extends ILanguageDependentService
{
    String normalize(String text);
    List<TaggedToken> deNormalize(List<TaggedToken> tokens);
}
