package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.sentenceSplitting.OpenNlpSentenceSplitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.naming.ServiceUnavailableException;

public class MainFreeLingNer {

	/**
	 * "es" selects the Spanish recognizer; any other code selects English. Without exactly one
	 * argument the usage message is printed and the program exits with status 1.
	 */
	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("Arguments:");
			System.err.println("1) Two-letter language code");
			System.exit(1);
		}

		String language = args[0];
		FreeLingNer freeLingNer = null;
		OpenNlpSentenceSplitter openNlpSentenceSplitter = new OpenNlpSentenceSplitter(language);
		try {
			if (language.equals("es")) {
				freeLingNer = new FreeLingSpanishBioNerNer();
			} else {
				freeLingNer = new FreeLingEnglishBioNerNer();
			}
			freeLingNer.setSentenceSplitter(openNlpSentenceSplitter);
			String input = readStandardInput();
			System.out.println(freeLingNer.recognize(input));

		} catch (ServiceUnavailableException e) {
			e.printStackTrace();
		}
	}

	static String readStandardInput() {
		String inputReturn = "";

		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					System.in));
			String temp = "";

			// Reading stops at the first empty line or at end of input. Each line keeps its line
			// break, so "a" and "b" stay two words.
			while ((temp = in.readLine()) != null && temp.length() != 0)
				inputReturn += temp + "\n";
		} catch (IOException e) {
			System.err.println(e);
		}
		return inputReturn;
	}
}
