/*
 * Declares a subclass of Analyzer that adds and overrides nothing.
 */
package com.jaldanor.nlp.posTagging.freeling3;

public class AnalyzeNamedEntities extends Analyzer {
}
