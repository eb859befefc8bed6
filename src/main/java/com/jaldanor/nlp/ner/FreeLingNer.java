/*
 * Finds named entities in text by splitting it into sentences, then normalizing and part-of-speech
 * tagging each one, and keeping proper-noun tokens as entity records in a shared set. The sentence
 * splitter must be set through setSentenceSplitter before recognize is called, because the
 * constructor leaves it null. Each sentence goes through the normalizer, the tagger, the
 * de-normalizer and the post-processor in that order, and then through a filter and a tag-to-type
 * mapping. resolveResultAmbiguity then thins the collected set where one name carries several
 * types, deciding by average probability, then by count, then by the given OrderResolver.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.commonsHelpers.BlackListHelper;
import com.jaldanor.commonsHelpers.DummyBlackListHelper;
import com.jaldanor.commonsHelpers.IBlackListHelper;
import com.jaldanor.commonsHelpers.ResourceHelper;
import com.jaldanor.nlp.ILanguageDependentService;
import com.jaldanor.nlp.posTagging.IPosTagger;
import com.jaldanor.nlp.posTagging.TaggedToken;
import com.jaldanor.nlp.sentenceSplitting.ISentenceSplitter;
import com.jaldanor.nlp.textNormalization.ITextNormalizer;
import com.jaldanor.util.ExpectedTimeGenerator;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class FreeLingNer implements
		INamedEntityRecognizer, ILanguageDependentService {

	private static final Logger logger = Logger.getLogger(FreeLingNer.class);

	IPosTagger freeLingPosTagger;

	ISentenceSplitter sentenceSplitter;

	ITextNormalizer normalizer;

	IPostProcessor postProcessor;

	/**
	 * Chosen by the constructor from the language code; tokens it detects are never recorded as
	 * entities.
	 */
	IBlackListHelper blackListHelper;

	public FreeLingNer(IPosTagger freeLingPosTagger,
			ITextNormalizer normalizer, IPostProcessor postProcessor,
			String blackListLanguage) throws IOException {
		this.freeLingPosTagger = freeLingPosTagger;
		this.normalizer = normalizer;
		this.postProcessor = postProcessor;
		// Stays null until setSentenceSplitter is called; recognize(String, Set) dereferences it,
		// so calling recognize first throws a NullPointerException.
		this.sentenceSplitter = null;
		// blackListLanguage must not be null, since equals is called on it. Only "es" and "en"
		// load a stop-word resource; any other code, such as "fr", gets a DummyBlackListHelper.
		if (blackListLanguage.equals("es")) {
			this.blackListHelper = new BlackListHelper(
					ResourceHelper.openTextResource(this, "stopWords.es.txt"),
					false);
		} else if (blackListLanguage.equals("en")) {
			this.blackListHelper = new BlackListHelper(
					ResourceHelper.openTextResource(this, "stopWords.en.txt"),
					false);
		} else {
			this.blackListHelper = new DummyBlackListHelper();
		}
	}

	public void setSentenceSplitter(ISentenceSplitter sentenceSplitter) {
		this.sentenceSplitter = sentenceSplitter;
	}

	@Override
	public Set<EntityNameXTypeXCountXProbability> recognize(String input) {
		// A fresh TreeSet, so the cast in recognizeInSentence holds for it.
		Set<EntityNameXTypeXCountXProbability> returnedTree = getInitialEntitySet();
		return recognize(input, returnedTree);
	}

	@Override
	public Set<EntityNameXTypeXCountXProbability> recognize(String input,
			Set<EntityNameXTypeXCountXProbability> namedEntitySet) {
		// Every sentence adds into the same caller-supplied set, and that set is also the return
		// value.
		String[] sentences = this.sentenceSplitter.split(input);
		long current_number_of_sentences = 0;
		long number_of_sentences = sentences.length;
		String expectedDuration;
		long startTime = System.currentTimeMillis();
		for (String sentence : sentences) {
			current_number_of_sentences++;
			// Progress is logged on every 100th sentence. With 250 sentences it logs at sentence
			// 100 and at sentence 200, each time with an estimate built from sentences done, total
			// sentences and start time.
			if (current_number_of_sentences % 100 == 0) {
				expectedDuration = ExpectedTimeGenerator.getExpectedTimeInString(
						current_number_of_sentences, number_of_sentences, startTime);
				logger.info("Tagging entities in Html file... Expected duration -> "
						+ expectedDuration);
			}
			recognizeInSentence(sentence, namedEntitySet);
		}
		logger.info("All entities in Html file tagged!");
		return namedEntitySet;
	}

	@Override
	public Set<EntityNameXTypeXCountXProbability> recognizeInSentence(
			String sentence,
			Set<EntityNameXTypeXCountXProbability> genericNamedEntitySet) {
		// The caller's set must be a TreeSet; any other Set implementation makes this cast throw
		// ClassCastException.
		@SuppressWarnings("unchecked")
		TreeSet<EntityNameXTypeXCountXProbability> namedEntitySet = (TreeSet<EntityNameXTypeXCountXProbability>) genericNamedEntitySet;

		// The tagger sees the normalized text. deNormalize maps the tokens back, and then the
		// post-processor, which also receives the raw sentence, may rewrite the list.
		String normalizedSentence = this.normalizer.normalize(sentence);
		List<TaggedToken> taggedTokens = this.freeLingPosTagger
				.tag(normalizedSentence);
		List<TaggedToken> deNormalizedTokens = this.normalizer
				.deNormalize(taggedTokens);
		deNormalizedTokens = this.postProcessor.execute(sentence,
				deNormalizedTokens);

		// A token with no letters, such as "2010", equals its own upper-case form, so the last
		// test below skips it as well.
		for (TaggedToken taggedToken : deNormalizedTokens) {
			// Only proper nouns that are not stop words and not fully upper case
			if (!taggedToken.getTag().startsWith("NP")
					|| blackListHelper.detect(taggedToken.getToken())
					|| taggedToken.getToken().toUpperCase()
							.equals(taggedToken.getToken())) {
				continue;
			}

			IEntityNameXTypeXCountXProbability entityNameXTypeXCount;

			// Stays null when the tag starts with NP but matches none of the four exact tags
			// below, for example "NP00000", so such a token is stored with no type.
			NamedEntityType namedEntityType = null;

			if ("NP00G00".equals(taggedToken.getTag())) {
				namedEntityType = NamedEntityType.LOCATION;
			}
			if ("NP00O00".equals(taggedToken.getTag())) {
				namedEntityType = NamedEntityType.ORGANIZATION;
			}
			if ("NP00SP0".equals(taggedToken.getTag())) {
				namedEntityType = NamedEntityType.PERSON;
			}
			if ("NP00V00".equals(taggedToken.getTag())) {
				namedEntityType = NamedEntityType.MISCELLANEOUS;
			}

			entityNameXTypeXCount = new EntityNameXTypeXCountXProbability(
					taggedToken.getToken(), namedEntityType,
					taggedToken.getProbability());
			// TreeSet.add uses the entity's compareTo, so an entry that compares equal to one
			// already present is not added again.
			namedEntitySet.add((EntityNameXTypeXCountXProbability) entityNameXTypeXCount);

		}
		return namedEntitySet;
	}

	@Override
	public Set<EntityNameXTypeXCountXProbability> recognizeInSentence(
			String sentence) {
		Set<EntityNameXTypeXCountXProbability> genericNamedEntitySet = getInitialEntitySet();

		return recognizeInSentence(sentence, genericNamedEntitySet);
	}

	@Override
	public String getLanguage() {
		// The language comes from the tagger, not from the black-list code given to the
		// constructor.
		return this.freeLingPosTagger.getLanguage();
	}

	@Override
	public Set<EntityNameXTypeXCountXProbability> getInitialEntitySet() {
		// Must stay a TreeSet, because recognizeInSentence casts the set it receives to TreeSet.
		return new TreeSet<EntityNameXTypeXCountXProbability>();
	}

	@Override
	public Set<EntityNameXTypeXCountXProbability> resolveResultAmbiguity(
			Set<EntityNameXTypeXCountXProbability> namedEntitySet,
			OrderResolver resolver) {
		logger.info("Resolving ambiguity in entities with same name and different type...");
		// Holds the previous entry in iteration order. Each entry is compared only with that
		// neighbour, so same-name entries are matched only where they sit next to each other.
		EntityNameXTypeXCountXProbability lastEntityNameXType = null;
		Set<IEntityNameXTypeXCountXProbability> entitiesToDelete = new HashSet<IEntityNameXTypeXCountXProbability>();

		// The size before any removal, used only in the final log line.
		int numberOfEntitiesBeforeResolveAmbiguity = namedEntitySet.size();
		Iterator<EntityNameXTypeXCountXProbability> namedEntityIterator = namedEntitySet
				.iterator();
		while (namedEntityIterator.hasNext()) {
			EntityNameXTypeXCountXProbability currentEntityNameXType = namedEntityIterator
					.next();
			if (lastEntityNameXType != null) {

				// A pair is ambiguous when the names are equal and the types differ, with types
				// compared by !=.
				if (currentEntityNameXType.getName().equals(
						lastEntityNameXType.getName())
						&& currentEntityNameXType.getType() != lastEntityNameXType
								.getType()) {
					logger.info("Resolving ambiguity between "
							+ currentEntityNameXType.getName() + " with type "
							+ currentEntityNameXType.getType() + " and type "
							+ lastEntityNameXType.getType() + "...");
					int currentCount = currentEntityNameXType.getCount();
					float currentProbability = currentEntityNameXType
							.getProbability();
					float currentAverageProbability = currentProbability
							/ currentCount;

					int lastCount = lastEntityNameXType.getCount();
					float lastProbability = lastEntityNameXType
							.getProbability();
					float lastAverageProbability = lastProbability / lastCount;

					// The entry with the lower average probability (probability / count) is
					// marked. For example, 1.8 over count 2 gives 0.9, which beats 0.7 over count
					// 1. On equal averages the lower count is marked, and if the counts are also
					// equal the resolver picks the entry to drop.
					if (currentAverageProbability > lastAverageProbability) {
						logger.info("Mark to delete "
										+ lastEntityNameXType.getName()
										+ " with type "
										+ lastEntityNameXType.getType());
						entitiesToDelete.add(lastEntityNameXType);
					} else if (currentAverageProbability < lastAverageProbability) {
						logger.info("Mark to delete "
										+ currentEntityNameXType.getName()
										+ " with type "
										+ currentEntityNameXType.getType());
						entitiesToDelete.add(currentEntityNameXType);
					} else {
						if (currentCount > lastCount) {
							logger.info("Mark to delete '"
									+ lastEntityNameXType.getName()
									+ "' with type "
									+ lastEntityNameXType.getType());
							entitiesToDelete.add(lastEntityNameXType);
						} else if (currentCount < lastCount) {
							logger.info("Mark to delete '"
									+ currentEntityNameXType.getName()
									+ "' with type "
									+ currentEntityNameXType.getType());
							entitiesToDelete.add(currentEntityNameXType);
						} else {
							logger.info("Deleting base in PLOMOrderResolver...");

							// The resolver's choice is added exactly as returned; removal later
							// keeps only set entries that match it.
							entitiesToDelete.add(resolver.getEntityToDelete(
									currentEntityNameXType,
									lastEntityNameXType));
						}
					}
				}
			}
			// Updated even when an entry has been marked, so a marked entry still serves as the
			// neighbour for the next comparison.
			lastEntityNameXType = currentEntityNameXType;
		}

		// Removal waits for this separate loop because a marked entry may be the previous one,
		// which the iterator has already passed and cannot remove. The contains check relies on
		// the entities' equals and hashCode.
		namedEntityIterator = namedEntitySet.iterator();
		while (namedEntityIterator.hasNext()) {
			EntityNameXTypeXCountXProbability entityNameXTypeXCountXProbability = namedEntityIterator
					.next();
			if (entitiesToDelete.contains(entityNameXTypeXCountXProbability)) {
				namedEntityIterator.remove();
			}
		}

		// The mark-and-remove pass runs again, so entries that became neighbours once others were
		// removed are compared too.
		entitiesToDelete = new HashSet<IEntityNameXTypeXCountXProbability>();
		namedEntityIterator = namedEntitySet.iterator();
		while (namedEntityIterator.hasNext()) {
			EntityNameXTypeXCountXProbability currentEntityNameXType = namedEntityIterator
					.next();
			if (lastEntityNameXType != null) {

				if (currentEntityNameXType.getName().equals(
						lastEntityNameXType.getName())
						&& currentEntityNameXType.getType() != lastEntityNameXType
								.getType()) {
					logger.info("Resolving ambiguity between "
							+ currentEntityNameXType.getName() + " with type "
							+ currentEntityNameXType.getType() + " and type "
							+ lastEntityNameXType.getType() + "...");
					int currentCount = currentEntityNameXType.getCount();
					float currentProbability = currentEntityNameXType
							.getProbability();
					float currentAverageProbability = currentProbability
							/ currentCount;

					int lastCount = lastEntityNameXType.getCount();
					float lastProbability = lastEntityNameXType
							.getProbability();
					float lastAverageProbability = lastProbability / lastCount;

					if (currentAverageProbability > lastAverageProbability) {
						logger.info("Mark to delete "
										+ lastEntityNameXType.getName()
										+ " with type "
										+ lastEntityNameXType.getType());
						entitiesToDelete.add(lastEntityNameXType);
					} else if (currentAverageProbability < lastAverageProbability) {
						logger.info("Mark to delete "
										+ currentEntityNameXType.getName()
										+ " with type "
										+ currentEntityNameXType.getType());
						entitiesToDelete.add(currentEntityNameXType);
					} else {
						if (currentCount > lastCount) {
							logger.info("Mark to delete '"
									+ lastEntityNameXType.getName()
									+ "' with type "
									+ lastEntityNameXType.getType());
							entitiesToDelete.add(lastEntityNameXType);
						} else if (currentCount < lastCount) {
							logger.info("Mark to delete '"
									+ currentEntityNameXType.getName()
									+ "' with type "
									+ currentEntityNameXType.getType());
							entitiesToDelete.add(currentEntityNameXType);
						} else {
							logger.info("Deleting base in PLOMOrderResolver...");

							entitiesToDelete.add(resolver.getEntityToDelete(
									currentEntityNameXType,
									lastEntityNameXType));
						}
					}
				}
			}
			lastEntityNameXType = currentEntityNameXType;
		}

		namedEntityIterator = namedEntitySet.iterator();
		while (namedEntityIterator.hasNext()) {
			EntityNameXTypeXCountXProbability entityNameXTypeXCountXProbability = namedEntityIterator
					.next();
			if (entitiesToDelete.contains(entityNameXTypeXCountXProbability)) {
				namedEntityIterator.remove();
			}
		}

		// A third identical pass covers pairs that only became adjacent after the second removal.
		entitiesToDelete = new HashSet<IEntityNameXTypeXCountXProbability>();
		namedEntityIterator = namedEntitySet.iterator();
		while (namedEntityIterator.hasNext()) {
			EntityNameXTypeXCountXProbability currentEntityNameXType = namedEntityIterator
					.next();
			if (lastEntityNameXType != null) {

				if (currentEntityNameXType.getName().equals(
						lastEntityNameXType.getName())
						&& currentEntityNameXType.getType() != lastEntityNameXType
								.getType()) {
					logger.info("Resolving ambiguity between "
							+ currentEntityNameXType.getName() + " with type "
							+ currentEntityNameXType.getType() + " and type "
							+ lastEntityNameXType.getType() + "...");
					int currentCount = currentEntityNameXType.getCount();
					float currentProbability = currentEntityNameXType
							.getProbability();
					float currentAverageProbability = currentProbability
							/ currentCount;

					int lastCount = lastEntityNameXType.getCount();
					float lastProbability = lastEntityNameXType
							.getProbability();
					float lastAverageProbability = lastProbability / lastCount;

					if (currentAverageProbability > lastAverageProbability) {
						logger.info("Mark to delete "
										+ lastEntityNameXType.getName()
										+ " with type "
										+ lastEntityNameXType.getType());
						entitiesToDelete.add(lastEntityNameXType);
					} else if (currentAverageProbability < lastAverageProbability) {
						logger.info("Mark to delete "
										+ currentEntityNameXType.getName()
										+ " with type "
										+ currentEntityNameXType.getType());
						entitiesToDelete.add(currentEntityNameXType);
					} else {
						if (currentCount > lastCount) {
							logger.info("Mark to delete '"
									+ lastEntityNameXType.getName()
									+ "' with type "
									+ lastEntityNameXType.getType());
							entitiesToDelete.add(lastEntityNameXType);
						} else if (currentCount < lastCount) {
							logger.info("Mark to delete '"
									+ currentEntityNameXType.getName()
									+ "' with type "
									+ currentEntityNameXType.getType());
							entitiesToDelete.add(currentEntityNameXType);
						} else {
							logger.info("Deleting base in PLOMOrderResolver...");

							entitiesToDelete.add(resolver.getEntityToDelete(
									currentEntityNameXType,
									lastEntityNameXType));
						}
					}
				}
			}
			lastEntityNameXType = currentEntityNameXType;
		}

		namedEntityIterator = namedEntitySet.iterator();
		while (namedEntityIterator.hasNext()) {
			EntityNameXTypeXCountXProbability entityNameXTypeXCountXProbability = namedEntityIterator
					.next();
			if (entitiesToDelete.contains(entityNameXTypeXCountXProbability)) {
				namedEntityIterator.remove();
			}
		}

		// The log line reports how many entries the three passes removed in total.
		int numberOfEntitiesAfterResolveAmbiguity = namedEntitySet.size();

		logger.info("Removed "
				+ (numberOfEntitiesBeforeResolveAmbiguity - numberOfEntitiesAfterResolveAmbiguity)
				+ " entities in resolveAmbiguity method...from "
				+ numberOfEntitiesBeforeResolveAmbiguity
				+ " to "
				+ numberOfEntitiesAfterResolveAmbiguity);
		// The same set object comes back, changed in place.
		return namedEntitySet;
	}

	/**
	 * Both cache methods pass straight through to the tagger's cache.
	 */
	public void flushFreelingCache() {
		this.freeLingPosTagger.getCache().flush();
	}

	public void disposeFreeLingCache() {
		this.freeLingPosTagger.getCache().dispose();
	}

}
