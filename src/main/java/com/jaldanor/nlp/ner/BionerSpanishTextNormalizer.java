/*
 * Splits apostrophe-joined Spanish names apart before tagging and joins them again in proper-noun
 * tokens afterwards. normalize records each capitalized name pair linked by an apostrophe in an
 * instance set, then turns every apostrophe into a space. applyApostrophesNormalization, reached
 * through deNormalize, finds the recorded pairs in NP tokens and puts the apostrophe back. The set
 * is replaced on each normalize call, so restoring depends on the latest normalized text.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.posTagging.TaggedToken;
import com.jaldanor.nlp.textNormalization.SpanishTextNormalizer;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class BionerSpanishTextNormalizer extends SpanishTextNormalizer {

    private static final Logger logger = Logger.getLogger(BionerSpanishTextNormalizer.class);

    private Set<ApostrophesBean> entitiesWithApostrophes1 = new HashSet<ApostrophesBean>();
    /**
     * Matches a capitalized name, one apostrophe mark and a second capitalized name with no gap
     * between them, e.g. "O'Donnell" gives (O, ', Donnell).
     */
    private Pattern detectEntitiesWithApostrophes1 = Pattern.compile("([A-Z][a-z]*)(['`\u2018\u2019\u02bc])([A-Z][a-z]*)");

    @Override
    public String normalize(String text) {
        ApostrophesBean apostropheEntity;
        this.entitiesWithApostrophes1 = new HashSet<ApostrophesBean>();
        Matcher m = this.detectEntitiesWithApostrophes1.matcher(text);
        while (m.find()) {
            String entity1 = m.group(1);
            String apostrophe = m.group(2);
            String entity2 = m.group(3);

            logger.debug("Entity1 -> " + entity1);
            logger.debug("Apostrophe -> " + apostrophe);
            logger.debug("Entity2 -> " + entity2);

            apostropheEntity = new ApostrophesBean(entity1, apostrophe, entity2);
            this.entitiesWithApostrophes1.add(apostropheEntity);
        }

        // Delete all remaining apostrophes
        text = text.replaceAll("['`\u2018\u2019\u02bc]", " ");

        // Unlike the English normalizer, marks become spaces instead of being removed, so
        // "O'Donnell" comes back as "O Donnell".
        return text;
    }

    /**
     * Returns the same array, with its tokens changed in place.
     */
    public TaggedToken[] deNormalize(TaggedToken[] entityArray) {
        entityArray = applyApostrophesNormalization(entityArray);
        return entityArray;
    }

    public TaggedToken[] applyApostrophesNormalization(TaggedToken[] entityArray) {
        String entityNormalized;
        String entity1 = "";
        String entity2 = "";
        for (TaggedToken taggedToken : entityArray) {
            if (taggedToken.getTag().startsWith("NP")) {
                // Comprobamos first pattern
                for (ApostrophesBean apostrophesBean : this.entitiesWithApostrophes1) {
                    // Captured names hold letters only, so they compile as literal text without
                    // quoting.
                    Pattern detectEntitiesWithoutApostrophes = Pattern
                            .compile("(" + apostrophesBean.getEntity1() + ") *(" + apostrophesBean.getEntity2() + ")");
                    Matcher m = detectEntitiesWithoutApostrophes.matcher(taggedToken.getToken());
                    while (m.find()) {
                        entity1 = m.group(1);
                        entity2 = m.group(2);
                        logger.debug("Entity1 -> " + entity1);
                        logger.debug("Entity2 -> " + entity2);
                        entityNormalized = entity1 + apostrophesBean.getApostrophe() + entity2;
                        logger.debug("Entity Normalized -> " + entityNormalized);
                        String oldEntitySet = apostrophesBean.getEntity1() + " " + apostrophesBean.getEntity2();
                        String oldToken = taggedToken.getToken();
                        // Literal replace of the one-space form: the token "O Donnell" becomes
                        // "O'Donnell", and other spacings found by the search stay as they are.
                        String newToken = oldToken.replace(oldEntitySet, entityNormalized);
                        taggedToken.setToken(newToken);
                    }
                }
            }
        }
        return entityArray;
    }
}
