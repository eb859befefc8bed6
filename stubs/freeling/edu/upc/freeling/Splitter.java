/*
 * Stand-in for FreeLing's Java API (edu.upc.freeling), which no package registry serves. A plain
 * analysis computed from the input, with only the members this project calls.
 */
package edu.upc.freeling;

/** Groups words into sentences; a sentence ends at ".", "!" or "?". */
public class Splitter {

	public ListSentence split(ListWord words) {
		ListSentence sentences = new ListSentence();
		Sentence sentence = new Sentence();
		for (Word word : words) {
			sentence.add(word);
			if (word.getForm().matches("[.!?]")) {
				sentences.add(sentence);
				sentence = new Sentence();
			}
		}
		if (!sentence.isEmpty()) {
			sentences.add(sentence);
		}
		return sentences;
	}
}
