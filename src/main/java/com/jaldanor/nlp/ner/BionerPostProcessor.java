/*
 * Corrects tagging when a sentence opens with a capitalized word that the tagger took as a
 * one-word proper noun. execute hands the original text and the tagged list to the first-word
 * check. That check lowercases the start of the sentence, runs it through the injected normalizer
 * and tagger again, and returns the new tagging in place of the old one. The language code only
 * chooses the locale for lowercasing.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.commonsHelpers.StringHelper;
import com.jaldanor.nlp.posTagging.IPosTagger;
import com.jaldanor.nlp.posTagging.TaggedToken;
import com.jaldanor.nlp.textNormalization.ITextNormalizer;

import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class BionerPostProcessor implements IPostProcessor {

    private static final Logger logger = Logger.getLogger(BionerPostProcessor.class);

    private String language;

    /**
     * Both collaborators are supplied by the caller and are used only when a sentence is
     * re-tagged.
     */
    private ITextNormalizer normalizer;
    private IPosTagger freeLingPosTagger;

    public BionerPostProcessor(String language, ITextNormalizer normalizer, IPosTagger freeLingPosTagger) {
        super();
        this.language = language;
        this.normalizer = normalizer;
        this.freeLingPosTagger = freeLingPosTagger;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public ITextNormalizer getNormalizer() {
        return this.normalizer;
    }

    public void setNormalizer(ITextNormalizer normalizer) {
        this.normalizer = normalizer;
    }

    public IPosTagger getFreeLingPosTagger() {
        return this.freeLingPosTagger;
    }

    public void setFreeLingPosTagger(IPosTagger freeLingPosTagger) {
        this.freeLingPosTagger = freeLingPosTagger;
    }

    /**
     * Applies only the first-word correction; the returned list may be a fresh tagging rather than
     * the one passed in.
     */
    @Override
    public List<TaggedToken> execute(String initialTextInput, List<TaggedToken> entityArray) {
        List<TaggedToken> newEntityArray = applyLowerCaseToUniqueEntitiesDetectedAtBeginningOfSentence(initialTextInput,
                entityArray);

        return newEntityArray;
    }

    /**
     * If the first word of the sentence was detected as a single-word, capitalized NP entity, uncapitalizes the
     * sentence and tags it again.
     */
    public List<TaggedToken> applyLowerCaseToUniqueEntitiesDetectedAtBeginningOfSentence(String initialTextInput,
            List<TaggedToken> entityArray) {
        String normalizedSentence;
        TaggedToken taggedToken;
        // Commas are dropped before splitting, so "Aspirin, ..." yields the first word "Aspirin";
        // a one-word input skips the check and comes back unchanged.
        String[] frames = initialTextInput.replace(",", "").split(" ");
        // We just care about frames bigger than 1.
        if (frames.length > 1) {
            String firstWord = frames[0];

            // Only a one-word entity qualifies: it must equal the first word, start uppercase,
            // carry an NP tag and not be all caps, so "Aspirin" passes and "DNA" does not.
            for (TaggedToken entity : entityArray) {
                // Only check single-word entities.
                if (firstWord.equals(entity.getToken()) && entity.getToken().split(" ").length == 1
                        && Character.isUpperCase(firstWord.charAt(0)) && entity.getTag().startsWith("NP")
                        && !firstWord.toUpperCase().equals(firstWord)) {
                    // Let's lowercase the sentence and process it with the pos tagger to cap the entities not
                    // needed.
                    Locale locale = new Locale(this.language);
                    initialTextInput = StringHelper.uncapitalize(initialTextInput, locale);

                    normalizedSentence = this.normalizer.normalize(initialTextInput);
                    // The fresh tagging replaces the whole returned list, not just the first
                    // entity.
                    entityArray = this.freeLingPosTagger.tag(normalizedSentence);

                    if (entityArray.size() > 1) {
                        taggedToken = entityArray.get(0);
                        // Differing tags are only logged; the new tagging is kept either way.
                        if (!entity.getTag().equals(taggedToken.getTag())) {
                            logger.debug("Different tags for " + entity.getToken() + " (" + entity.getTag()
                                    + ") lowercase normalization. After: " + taggedToken.getToken() + " ("
                                    + taggedToken.getTag() + ")");
                        }
                    }

                    // Stops after the first qualifying entity, so a sentence is re-tagged at most
                    // once.
                    break;
                }
            }
        }

        return entityArray;
    }

}
