/*
 * Contract for a language-dependent recognizer that turns a text or a single sentence into a set
 * of typed, counted entities, optionally seeded with an existing set. It uses an OrderResolver to
 * settle ambiguity in a result set and exposes flush and dispose operations on a FreeLing cache.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.ILanguageDependentService;

import java.util.Set;

public interface INamedEntityRecognizer extends ILanguageDependentService {
    Set<EntityNameXTypeXCountXProbability> recognize(String eventText, Set<EntityNameXTypeXCountXProbability> initialTokens);

    Set<EntityNameXTypeXCountXProbability> recognize(String eventText);

    Set<EntityNameXTypeXCountXProbability> recognizeInSentence(String sentence, Set<EntityNameXTypeXCountXProbability> namedEntitySet);

    Set<EntityNameXTypeXCountXProbability> recognizeInSentence(String sentence);

    Set<EntityNameXTypeXCountXProbability> getInitialEntitySet();

    Set<EntityNameXTypeXCountXProbability> resolveResultAmbiguity(Set<EntityNameXTypeXCountXProbability> result
            , OrderResolver resolver);

    void flushFreelingCache();

    void disposeFreeLingCache();
}
