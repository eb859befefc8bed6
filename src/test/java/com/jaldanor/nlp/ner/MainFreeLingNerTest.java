/*
 * Runs MainFreeLingNer.main in the same JVM with standard input and output swapped for in-memory
 * UTF-8 streams, then checks that the printed JSON holds each expected entity with its count. The
 * original streams are restored in finally, so a failing run leaves them in place for later tests.
 */
package com.jaldanor.nlp.ner;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainFreeLingNerTest {

	/**
	 * The language is the only argument. Output is decoded as UTF-8 so accented names such as
	 * "Pérez" compare correctly.
	 */
	static String recognize(String language, String text) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(text.getBytes("UTF-8")));
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			MainFreeLingNer.main(new String[] { language });
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void printsTheEntitiesOfStandardInput() throws Exception {
		// "Anna Bell" occurs in two sentences and is printed once with count 2, so entities merge
		// across sentences.
		String english = recognize("en", "Anna Bell works for Acme Inc in London. Anna Bell likes tea.\n");
		// Each check stops after the count, so the probability field is not compared.
		assertTrue(english, english.contains("{\"name\":\"Acme Inc\",\"type\":\"ORGANIZATION\",\"count\":1,"));
		assertTrue(english, english.contains("{\"name\":\"Anna Bell\",\"type\":\"PERSON\",\"count\":2,"));
		assertTrue(english, english.contains("{\"name\":\"London\",\"type\":\"LOCATION\",\"count\":1,"));

		String spanish = recognize("es", "Juan Pérez trabaja para Banco Sol en Madrid.\n");
		assertTrue(spanish, spanish.contains("{\"name\":\"Banco Sol\",\"type\":\"ORGANIZATION\",\"count\":1,"));
		assertTrue(spanish, spanish.contains("{\"name\":\"Juan Pérez\",\"type\":\"PERSON\",\"count\":1,"));
		assertTrue(spanish, spanish.contains("{\"name\":\"Madrid\",\"type\":\"LOCATION\",\"count\":1,"));

		// A sentence broken over two input lines still yields the entities of both lines.
		String lines = recognize("en", "Anna Bell works in London\nand Tom Hardy likes tea.\n");
		assertTrue(lines, lines.contains("{\"name\":\"London\",\"type\":\"LOCATION\",\"count\":1,"));
		assertTrue(lines, lines.contains("{\"name\":\"Tom Hardy\",\"type\":\"PERSON\",\"count\":1,"));
	}
}
