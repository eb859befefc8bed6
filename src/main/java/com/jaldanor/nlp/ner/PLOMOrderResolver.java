/*
 * Picks which of two entities to discard by the fixed priority PERSON, then LOCATION, then
 * ORGANIZATION, keeping the higher-ranked one. At each level it checks the first argument before
 * the second. For example, ORGANIZATION against LOCATION returns the ORGANIZATION entity for
 * deletion. When both are PERSON, the second is returned.
 */
package com.jaldanor.nlp.ner;

import org.apache.log4j.Logger;

public class PLOMOrderResolver implements OrderResolver{
    private static final Logger logger = Logger.getLogger(PLOMOrderResolver.class);
    public IEntityNameXTypeXCountXProbability getEntityToDelete (IEntityNameXTypeXCountXProbability entityNameXTypeXCount1, IEntityNameXTypeXCountXProbability entityNameXTypeXCount2)
    {
        if (entityNameXTypeXCount1.getType() == NamedEntityType.PERSON) return entityNameXTypeXCount2;
        else if (entityNameXTypeXCount2.getType() == NamedEntityType.PERSON) return entityNameXTypeXCount1;
        else if (entityNameXTypeXCount1.getType() == NamedEntityType.LOCATION) return entityNameXTypeXCount2;
        else if (entityNameXTypeXCount2.getType() == NamedEntityType.LOCATION) return entityNameXTypeXCount1;
        else if (entityNameXTypeXCount1.getType() == NamedEntityType.ORGANIZATION) return entityNameXTypeXCount2;
        else if (entityNameXTypeXCount2.getType() == NamedEntityType.ORGANIZATION) return entityNameXTypeXCount1;
        else {
            // This branch is reached when neither side is PERSON, LOCATION or ORGANIZATION, such
            // as MISCELLANEOUS, NOT_AN_ENTITY, ERROR or null types, and it defaults to discarding
            // the second.
            logger.warn("PLOMOrderResolver is not be able to determine priority -> " + entityNameXTypeXCount1.getType() + "/" + entityNameXTypeXCount2.getType());
            return entityNameXTypeXCount2;
        }
    }
}
