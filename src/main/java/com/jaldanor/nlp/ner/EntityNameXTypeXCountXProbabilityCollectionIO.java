/*
 * Binds the generic CollectionJsonIO to EntityNameXTypeXCountXProbability elements and offers a
 * shared INSTANCE, so callers can read and write such collections without constructing their own.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.commonsHelpers.CollectionJsonIO;

public class EntityNameXTypeXCountXProbabilityCollectionIO extends CollectionJsonIO<EntityNameXTypeXCountXProbability> {

    public static final EntityNameXTypeXCountXProbabilityCollectionIO INSTANCE = new EntityNameXTypeXCountXProbabilityCollectionIO();
    /**
     * Constructor.
     */
    public EntityNameXTypeXCountXProbabilityCollectionIO() {
        super(EntityNameXTypeXCountXProbability.class);
    }
}
