/*
 * Tests the FreeLing 3 taggers in three ways. The main class runs in a separate JVM so its exit
 * code and standard error can be checked. An in-process tagger is checked for a cache that hands
 * out copies. The token denormalizers and the sequence serializer are tested on their own.
 */
package com.jaldanor.nlp.posTagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;

public class FreeLing3PosTaggerTest {

	/**
	 * Starts the same java binary with the same class path. Standard input is written and closed
	 * so the child sees end of input. The result is the exit code as a string, then stdout, then
	 * stderr.
	 */
	private static String[] run(String stdin, String... args) throws Exception {
		String[] command = new String[args.length + 4];
		command[0] = System.getProperty("java.home") + "/bin/java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = MainFreeLingPosTagger.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		Process process = new ProcessBuilder(command).start();
		process.getOutputStream().write(stdin.getBytes("UTF-8"));
		process.getOutputStream().close();
		String out = read(process.getInputStream());
		String err = read(process.getErrorStream());
		return new String[] { "" + process.waitFor(), out, err };
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toString("UTF-8");
	}

	@Test
	public void mainTagsStandardInputAndRejectsOtherLanguages() throws Exception {
		String[] english = run("John Smith lives in New York.\n\n", "en");
		assertEquals("0", english[0]);
		assertTrue(english[1], english[1].contains(
				"[John Smith/NP00SP0, lives/NC00000, in/NC00000, New York/NP00G00]"));

		String[] spanish = run("El perro del vecino vive en Madrid.\n", "es");
		assertTrue(spanish[1], spanish[1].contains("del/SPCMS, vecino/NC00000"));

		// An unsupported language, like a missing argument, makes the program exit with 1 and
		// explain why on standard error.
		String[] unsupported = run("Ciao.\n", "it");
		assertEquals("1", unsupported[0]);
		assertTrue(unsupported[2].contains("Unsupported language"));

		String[] noArgument = run("");
		assertEquals("1", noArgument[0]);
		assertTrue(noArgument[2].contains("Two-letter language code"));
	}

	@Test
	public void tagIsServedFromItsCacheAsACopy() throws Exception {
		FreeLing3PosTagger tagger = new FreeLingBasicSpanishPosTagger();
		String text = "Ana Torres trabaja en Sevilla.";
		List<TaggedToken> first = tagger.tag(text);
		assertEquals("[Ana Torres/NP00SP0, trabaja/NC00000, en/NC00000, Sevilla/NP00G00]", first.toString());
		assertEquals(2f, first.get(0).getProbability(), 0f);

		// Changing a token of a returned list does not change the next result, so the cache hands
		// out copies. The Spanish basic and BioNer taggers share one cache object.
		first.get(0).setToken("changed");
		List<TaggedToken> second = tagger.tag(text);
		assertEquals("Ana Torres/NP00SP0", second.get(0).toString());
		assertTrue(tagger.getCache() == new FreeLingBioNerSpanishPosTagger().getCache());
	}

	@Test
	public void denormalizersAndSerializer() {
		assertEquals("New York", new FreeLingEnglishTokenDenormalizer().evaluate("New_York"));
		assertEquals("per esempio", new FreeLingItalianTokenDenormalizer().evaluate("per_esempio"));
		// Underscores join multiword tokens and become spaces. The Spanish denormalizer also
		// contracts "de el" to "del" and "a el" to "al".
		assertEquals("del Sol", new FreeLingSpanishTokenDenormalizer().evaluate("de_el_Sol"));
		assertEquals("al", new FreeLingSpanishTokenDenormalizer().evaluate("a_el"));

		// An empty token array serializes to null, not "".
		assertNull(TaggedTokenSequenceSerializer.serialize(new TaggedToken[0]));
		assertEquals("a/DA b/NC", TaggedTokenSequenceSerializer.serialize(
				new TaggedToken[] { new TaggedToken("a", "DA", 1), new TaggedToken("b", "NC", 1) }));
	}
}
