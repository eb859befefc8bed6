/*
 * Tests the FreeLing-based recognizers and the entity sets they produce. Entities are
 * EntityNameXTypeXCountXProbability values kept in TreeSets, where adding the same name and type
 * again merges into one entry, and resolveResultAmbiguity keeps one type per name. Further tests
 * cover recognizers for several languages, sentence splitting, type letter codes, and writing a
 * set to a JSON file and reading it back.
 */
package com.jaldanor.nlp.ner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldanor.nlp.sentenceSplitting.OpenNlpSentenceSplitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FreeLingNerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Prints each entity as name/type in set order, space separated. An unknown type prints as
	 * null.
	 */
	private static String names(Set<EntityNameXTypeXCountXProbability> entities) {
		StringBuilder names = new StringBuilder();
		for (EntityNameXTypeXCountXProbability entity : entities) {
			names.append(entity.getName()).append('/').append(entity.getType()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void stopWordsCapitalsAndTheBionerFirstWord() throws Exception {
		FreeLingNer basic = new FreeLingEnglishBasicNer();
		// "Monday" and "NASA" give no entity in the basic English recognizer, while "Anna" and
		// "Rome" do.
		assertEquals("Anna/M Rome/L", names(basic.recognizeInSentence("Monday, Anna met the NASA team in Rome.")));
		// The sentence-initial "Aspirin" is an entity for the basic recognizer but not for the
		// BioNer one. The Spanish pair below behaves the same way with "Insulina".
		assertEquals("Aspirin/M Maria Lopez/P", names(basic.recognizeInSentence("Aspirin helps Maria Lopez.")));
		FreeLingNer bioner = new FreeLingEnglishBioNerNer();
		assertEquals("Maria Lopez/P", names(bioner.recognizeInSentence("Aspirin helps Maria Lopez.")));
		assertEquals("Insulina/M", names(new FreeLingSpanishBasicNer().recognizeInSentence("Insulina para todos.")));
		assertEquals("", names(new FreeLingSpanishBioNerNer().recognizeInSentence("Insulina para todos.")));
	}

	@Test
	public void apostrophesComeBackInBionerEntities() throws Exception {
		// Apostrophes are kept inside entity names, in English and in Spanish.
		assertEquals("Anna Bell/P Parkinson's Disease/P", names(new FreeLingEnglishBioNerNer()
				.recognizeInSentence("Anna Bell has Parkinson's Disease.")));
		assertEquals("D'Alembert/P Juan Pérez/P", names(new FreeLingSpanishBioNerNer()
				.recognizeInSentence("Juan Pérez leyó a D'Alembert.")));
		// The repeated "Hodgkin Lymphoma's" yields a single entry in the set.
		assertEquals("Anna Bell/P Hodgkin Lymphoma's/P", names(new FreeLingEnglishBioNerNer()
				.recognizeInSentence("Anna Bell has Hodgkin Lymphoma's cells and Hodgkin Lymphoma's pain.")));
	}

	@Test
	public void italianRecognizerHasNoStopWords() throws Exception {
		FreeLingNer italian = new FreeLingItalianBasicNer();
		// The sentence splitter is set before recognize. "Il" opens both sentences yet is listed
		// once, since the set merges repeats.
		italian.setSentenceSplitter(new OpenNlpSentenceSplitter("it"));
		assertEquals("it", italian.getLanguage());
		assertEquals("Il/M Roma/M", names(italian.recognize("Il cane vive. Il gatto ama Roma.")));
	}

	@Test
	public void ambiguityIsResolvedByProbabilityThenCountThenOrder() throws Exception {
		Set<EntityNameXTypeXCountXProbability> entities = new TreeSet<EntityNameXTypeXCountXProbability>();
		entities.add(new EntityNameXTypeXCountXProbability("Acme", NamedEntityType.LOCATION, 1f));
		entities.add(new EntityNameXTypeXCountXProbability("Acme", NamedEntityType.ORGANIZATION, 3f));
		entities.add(new EntityNameXTypeXCountXProbability("Rio", NamedEntityType.LOCATION, 2, 2f));
		entities.add(new EntityNameXTypeXCountXProbability("Rio", NamedEntityType.MISCELLANEOUS, 1, 1f));
		entities.add(new EntityNameXTypeXCountXProbability("Paris", NamedEntityType.LOCATION, 1f));
		entities.add(new EntityNameXTypeXCountXProbability("Paris", NamedEntityType.PERSON, 1f));
		FreeLingNer ner = new FreeLingEnglishBasicNer();
		// Acme: ORGANIZATION at 3 beats LOCATION at 1 on probability. Rio: LOCATION wins with
		// count 2 and probability 2 over count 1 and probability 1. Paris: both types tie on count
		// and probability, so the PLOM order picks PERSON over LOCATION.
		assertEquals("Acme/O Paris/P Rio/L", names(ner.resolveResultAmbiguity(entities, new PLOMOrderResolver())));
	}

	@Test
	public void anEntityOfAnUnknownTypeTakesPartInTheAmbiguity() throws Exception {
		Set<EntityNameXTypeXCountXProbability> entities = new TreeSet<EntityNameXTypeXCountXProbability>();
		entities.add(new EntityNameXTypeXCountXProbability("Nile", NamedEntityType.LOCATION, 1f));
		entities.add(new EntityNameXTypeXCountXProbability("Nile", null, 2f));
		entities.add(new EntityNameXTypeXCountXProbability("Rhine", null, 1f));
		entities.add(new EntityNameXTypeXCountXProbability("Rhine", NamedEntityType.LOCATION, 1f));
		// For the same name, an entity with a null type sorts before one with LOCATION.
		assertEquals("Nile/null Nile/L Rhine/null Rhine/L", names(entities));
		FreeLingNer ner = new FreeLingEnglishBasicNer();
		// Nile's null type wins with probability 2 against 1. Rhine's tie is settled for LOCATION
		// over the null type.
		assertEquals("Nile/null Rhine/L", names(ner.resolveResultAmbiguity(entities, new PLOMOrderResolver())));
	}

	@Test
	public void entitiesMergeWhenAddedAgainAndGoToFileAndBack() throws Exception {
		Set<EntityNameXTypeXCountXProbability> entities = new TreeSet<EntityNameXTypeXCountXProbability>();
		entities.add(new EntityNameXTypeXCountXProbability("Rome", NamedEntityType.LOCATION, 1f));
		// The three-argument constructor starts the count at 1.
		assertEquals(1, entities.iterator().next().getCount());
		entities.add(new EntityNameXTypeXCountXProbability("Rome", NamedEntityType.LOCATION, 0.5f));
		entities.add(new EntityNameXTypeXCountXProbability("Rome", NamedEntityType.PERSON, 1f));
		File file = new File(folder.getRoot(), "entities.json");
		EntityNameXTypeXCountXProbabilityCollectionIO.INSTANCE.write(entities, file);
		TreeSet<EntityNameXTypeXCountXProbability> read = EntityNameXTypeXCountXProbabilityCollectionIO.INSTANCE
				.readToTreeSet(file);
		// The round trip keeps content and order, as seen through toString.
		assertEquals(entities.toString(), read.toString());
		assertEquals(2, read.last().getCount());
		// Adding Rome/LOCATION again merged the two: count 1+1=2 and probability 1+0.5=1.5. Only
		// that entry has count 2, and it is the last in the set read back.
		assertEquals(1.5f, read.last().getProbability(), 0f);
	}

	@Test
	public void namedEntityTypeCodes() {
		assertEquals('P', NamedEntityType.PERSON.toChar());
		assertEquals("O", NamedEntityType.ORGANIZATION.toString());
		assertEquals(NamedEntityType.MISCELLANEOUS, NamedEntityType.fromChar('M'));
		assertEquals(NamedEntityType.LOCATION, NamedEntityType.fromString("L"));
		// Any unknown letter, and any string longer than one letter, maps to ERROR.
		assertEquals(NamedEntityType.ERROR, NamedEntityType.fromChar('x'));
		assertEquals(NamedEntityType.ERROR, NamedEntityType.fromString("LO"));
	}

	@Test
	public void sentenceSplitterWarnsOnUnsupportedLanguages() throws Exception {
		String text = "Anna sleeps. Tom reads a book!";
		assertEquals(2, new OpenNlpSentenceSplitter("en").split(text).length);
		assertEquals(2, new OpenNlpSentenceSplitter("es").split(text).length);
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setErr(new PrintStream(printed, true));
			// For "fr" the splitter falls back to English and prints a warning. System.err is
			// captured meanwhile and restored in finally.
			assertEquals("Tom reads a book!", new OpenNlpSentenceSplitter("fr").split(text)[1]);
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("Unsupported language. Using English by default."));
	}
}
