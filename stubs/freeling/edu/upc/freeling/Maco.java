/*
 * Stand-in for FreeLing's Java API (edu.upc.freeling), which no package registry serves. A plain
 * analysis computed from the input, with only the members this project calls.
 */
package edu.upc.freeling;

/**
 * Tags each word: a run of capitalised words becomes one proper noun (NP00000) whose parts are
 * joined by '_', a title stays outside such runs, "." is Fp, "," Fc, other
 * punctuation Fz, numbers Z and other words NC00000. In Spanish "del" and "al" become "de_el" and
 * "a_el".
 */
public class Maco {
	private String lang;

	public Maco(String lang) {
		this.lang = lang;
	}

	public void analyze(ListSentence sentences) {
		for (Sentence sentence : sentences) {
			for (int i = 0; i < sentence.size(); i++) {
				Word word = sentence.get(i);
				String form = word.getForm();
				if (isCapitalised(word)) {
					while (i + 1 < sentence.size() && isCapitalised(sentence.get(i + 1))) {
						word.setForm(word.getForm() + "_" + sentence.remove(i + 1).getForm());
						word.setNWordsMw(word.getNWordsMw() + 1);
					}
					word.setTag("NP00000");
				} else if (lang.equals("es") && (form.equals("del") || form.equals("al"))) {
					word.setForm(form.equals("del") ? "de_el" : "a_el");
					word.setNWordsMw(2);
					word.setTag("SPCMS");
				} else if (Character.isDigit(form.charAt(0))) {
					word.setTag("Z");
				} else if (!Character.isLetter(form.charAt(0))) {
					word.setTag(form.equals(".") ? "Fp" : form.equals(",") ? "Fc" : "Fz");
				} else {
					word.setTag("NC00000");
				}
			}
		}
	}

	private static boolean isCapitalised(Word word) {
		return Character.isUpperCase(word.getForm().charAt(0)) && !Nec.isTitle(word.getForm());
	}
}
