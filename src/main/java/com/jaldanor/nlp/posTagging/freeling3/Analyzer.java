package com.jaldanor.nlp.posTagging.freeling3;

import edu.upc.freeling.ListSentence;
import edu.upc.freeling.Maco;
import edu.upc.freeling.Nec;
import edu.upc.freeling.Splitter;
import edu.upc.freeling.Tokenizer;

/**
 * FreeLing's analysis chain for one language: tokenizer, sentence splitter, morphological
 * analyzer (which tags words and joins proper nouns) and named-entity classifier.
 */
public class Analyzer {
	private Tokenizer tokenizer = new Tokenizer();
	private Splitter splitter = new Splitter();
	private Maco maco;
	private Nec nec = new Nec();

	public Analyzer() {
		this("en");
	}

	public Analyzer(String lang) {
		maco = new Maco(lang);
	}

	public ListSentence performNamedEntityRecognition(String text) {
		ListSentence listSentence = splitter.split(tokenizer.tokenize(text));
		maco.analyze(listSentence);
		nec.analyze(listSentence);
		return listSentence;
	}
}
