package com.jaldanor.nlp;

/**
 * A service bound to one language, named by its two-letter code.
 */
public interface ILanguageDependentService {
	String getLanguage();
}
