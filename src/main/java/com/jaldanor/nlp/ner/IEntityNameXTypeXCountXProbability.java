/*
 * A read-mostly view of a counted entity, whose only mutator is setName.
 */
package com.jaldanor.nlp.ner;

public interface IEntityNameXTypeXCountXProbability {
    float getProbability();

    String getName();

    void setName(String name);

    NamedEntityType getType();

    int getCount();
}
