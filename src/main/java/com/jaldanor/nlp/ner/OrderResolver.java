/*
 * A strategy that, given two competing entities, returns the one to discard.
 */
package com.jaldanor.nlp.ner;

public interface OrderResolver {
    IEntityNameXTypeXCountXProbability getEntityToDelete (IEntityNameXTypeXCountXProbability entityNameXTypeXCount1, IEntityNameXTypeXCountXProbability entityNameXTypeXCount2);
}
