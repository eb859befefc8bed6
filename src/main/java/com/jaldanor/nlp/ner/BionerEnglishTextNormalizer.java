/*
 * Strips possessive apostrophes from English text before tagging and puts them back into
 * proper-noun tokens afterwards. normalize scans the raw text with two patterns, records every
 * capitalized name pair next to an "'s" in two instance sets, then deletes every remaining "'s".
 * applyApostrophesNormalization, reached through deNormalize, looks for the recorded pairs in each
 * tagged token and rewrites them with their apostrophe. Both sets are replaced on every normalize
 * call, so deNormalize must follow the normalize of the same text on the same instance.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.nlp.posTagging.TaggedToken;
import com.jaldanor.nlp.textNormalization.EnglishTextNormalizer;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class BionerEnglishTextNormalizer extends EnglishTextNormalizer {

    private static final Logger logger = Logger.getLogger(BionerEnglishTextNormalizer.class);

    /**
     * Pairs where the possessive follows the first name, as in "Hodgkin's Lymphoma";
     * ApostrophesBean keeps Object equality, so a pair seen twice is stored twice.
     */
    private Set<ApostrophesBean> entitiesWithApostrophes1 = new HashSet<ApostrophesBean>();
    private Pattern detectEntitiesWithApostrophes1 = Pattern
            .compile("([A-Z][a-z]*)(['`\u2018\u2019\u02bc])s *([A-Z][a-z]*)");

    /**
     * Pairs where the possessive follows the second name, as in "Hodgkin Lymphoma's"; the mark may
     * be a straight quote, a backtick, a curly quote or the modifier letter apostrophe.
     */
    private Set<ApostrophesBean> entitiesWithApostrophes2 = new HashSet<ApostrophesBean>();
    private Pattern detectEntitiesWithApostrophes2 = Pattern
            .compile("([A-Z][a-z]*) *([A-Z][a-z]*)(['`\u2018\u2019\u02bc])s");

    @Override
    public String normalize(String text) {
        ApostrophesBean apostropheEntity;
        // Reset before matching so that only pairs from this text are restored afterwards.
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

        this.entitiesWithApostrophes2 = new HashSet<ApostrophesBean>();
        m = this.detectEntitiesWithApostrophes2.matcher(text);
        while (m.find()) {
            String entity1 = m.group(1);
            String entity2 = m.group(2);
            String apostrophe = m.group(3);

            logger.debug("Entity1 -> " + entity1);
            logger.debug("Entity2 -> " + entity2);
            logger.debug("Apostrophe -> " + apostrophe);

            apostropheEntity = new ApostrophesBean(entity1, apostrophe, entity2);
            this.entitiesWithApostrophes2.add(apostropheEntity);
        }

        // Delete all remaining possessive apostrophes
        text = text.replaceAll("['`\u2018\u2019\u02bc]s", "");

        // Example: "Hodgkin's Lymphoma is rare" records (Hodgkin, ', Lymphoma) in the first set
        // and returns "Hodgkin Lymphoma is rare".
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
            // Only tokens whose tag begins with NP are restored; all other tokens are left
            // untouched.
            if (taggedToken.getTag().startsWith("NP")) {
                // Comprobamos first pattern
                for (ApostrophesBean apostrophesBean : this.entitiesWithApostrophes1) {
                    // The captured names hold letters only, so they compile as literal text
                    // without quoting.
                    Pattern detectEntitiesWithoutApostrophes = Pattern
                            .compile("(" + apostrophesBean.getEntity1() + ") *(" + apostrophesBean.getEntity2() + ")");
                    Matcher m = detectEntitiesWithoutApostrophes.matcher(taggedToken.getToken());
                    while (m.find()) {
                        entity1 = m.group(1);
                        entity2 = m.group(2);
                        logger.debug("Entity1 -> " + entity1);
                        logger.debug("Entity2 -> " + entity2);
                        // Rebuilds the first-pattern spelling: "Hodgkin" and "Lymphoma" with "'"
                        // give "Hodgkin's Lymphoma".
                        entityNormalized = entity1 + apostrophesBean.getApostrophe() + "s " + entity2;
                        logger.debug("Entity Normalized -> " + entityNormalized);
                        String oldEntitySet = apostrophesBean.getEntity1() + " " + apostrophesBean.getEntity2();
                        String oldToken = taggedToken.getToken();
                        // The literal replace rewrites only the names joined by one space,
                        // although the search also accepts no space or several; after the first
                        // pass nothing is left to replace, so repeated finds change nothing more.
                        String newToken = oldToken.replace(oldEntitySet, entityNormalized);
                        taggedToken.setToken(newToken);
                    }
                }
                // Comprobamos second pattern
                for (ApostrophesBean apostrophesBean : this.entitiesWithApostrophes2) {
                    // Same search as for the first set; only the rewrite below differs.
                    Pattern detectEntitiesWithoutApostrophes = Pattern
                            .compile("(" + apostrophesBean.getEntity1() + ") *(" + apostrophesBean.getEntity2() + ")");
                    Matcher m = detectEntitiesWithoutApostrophes.matcher(taggedToken.getToken());
                    while (m.find()) {
                        entity1 = m.group(1);
                        entity2 = m.group(2);
                        logger.debug("Entity1 -> " + entity1);
                        logger.debug("Entity2 -> " + entity2);
                        // E.g. "Hodgkin Lymphoma" becomes "Hodgkin Lymphoma's". A pair already
                        // followed by a possessive is left, so it is not appended twice.
                        entityNormalized = entity1 + " " + entity2 + apostrophesBean.getApostrophe() + "s";
                        logger.debug("Entity Normalized -> " + entityNormalized);
                        String oldEntitySet = apostrophesBean.getEntity1() + " " + apostrophesBean.getEntity2();
                        String oldToken = taggedToken.getToken();
                        // Pattern.quote and Matcher.quoteReplacement keep both the search and the
                        // replacement literal, even though replaceAll works with regexes.
                        String newToken = oldToken.replaceAll(Pattern.quote(oldEntitySet) + "(?!['`\u2018\u2019\u02bc]s)",
                                Matcher.quoteReplacement(entityNormalized));
                        taggedToken.setToken(newToken);
                    }
                }
            }
        }
        return entityArray;
    }
}
