/*
 * Stand-in for FreeLing's Java API (edu.upc.freeling), which no package registry serves. A plain
 * analysis computed from the input, with only the members this project calls.
 */
package edu.upc.freeling;

/** A word: its form, its tag and how many words a multiword form joins. */
public class Word {
	private String form;
	private String tag;
	private int nWordsMw = 1;

	public Word(String form) {
		this.form = form;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getNWordsMw() {
		return nWordsMw;
	}

	public void setNWordsMw(int nWordsMw) {
		this.nWordsMw = nWordsMw;
	}
}
