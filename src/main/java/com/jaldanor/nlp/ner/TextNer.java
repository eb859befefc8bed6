/*
 * Declares an empty public class that holds no state or behaviour.
 */
package com.jaldanor.nlp.ner;

public class TextNer {
}
