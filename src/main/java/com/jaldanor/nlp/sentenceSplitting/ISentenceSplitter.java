/*
 * Declares a single operation that turns a character sequence into an array of strings.
 */
package com.jaldanor.nlp.sentenceSplitting;

public interface ISentenceSplitter {
    String[] split(CharSequence data);
}
