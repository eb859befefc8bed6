/*
 * Holds a recognized entity's name, type, occurrence count and float probability. compareTo orders
 * by name, then type. When both match, it also merges the receiver into its argument: it bumps the
 * argument's count and adds probabilities. So a sorted collection that compares a new element
 * against an equal stored one tallies occurrences as a side effect. toString renders the object as
 * JSON through JsonHelper.
 */
package com.jaldanor.nlp.ner;

import com.jaldanor.commonsHelpers.JsonHelper;

import java.io.Serializable;
import java.util.Comparator;

public class EntityNameXTypeXCountXProbability implements IEntityNameXTypeXCountXProbability, Comparable<EntityNameXTypeXCountXProbability>, Serializable {
    private String name;
    private NamedEntityType type;
    private int count;
    private float probability;

    /**
     * The count starts at 1, and probability keeps its float default of 0.
     */
    public EntityNameXTypeXCountXProbability(String name, NamedEntityType type) {
        this.name = name;
        this.type = type;
        this.count = 1;
    }

    public EntityNameXTypeXCountXProbability(String name, NamedEntityType type, float probability) {
        this.name = name;
        this.type = type;
        this.probability = probability;
        this.count = 1;
    }

    /**
     * Probability is left at 0 here, so callers needing it must use setProbability.
     */
    public EntityNameXTypeXCountXProbability(String name, NamedEntityType type, int count) {
        this.name = name;
        this.type = type;
        this.count = count;
    }

    public EntityNameXTypeXCountXProbability(String name, NamedEntityType type, int count, float probability) {
        this.name = name;
        this.type = type;
        this.count = count;
        this.probability = probability;
    }

    public float getProbability() { return this.probability; }

    public void setProbability(float probability) { this.probability = probability; }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NamedEntityType getType() {
        return type;
    }

    public void setType(NamedEntityType type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void incCount() {
        count++;
    }

    /**
     * Names are compared lexicographically first. Ties fall back to the type's declaration order,
     * so PERSON sorts before LOCATION, and a null type sorts first. A null name throws
     * NullPointerException.
     */
    public int compareTo(EntityNameXTypeXCountXProbability o) {
        int result;
        result = this.name.compareTo(o.name);
        if (result != 0) {
            return result;
        }
        result = Comparator.nullsFirst(Comparator.<NamedEntityType>naturalOrder()).compare(this.type, o.type);
        // Comparing an object with itself returns 0 without merging, so it never inflates its own
        // count.
        if (result != 0 || o == this) {
            return result;
        }
        // The count grows by exactly one per merge whatever this object's count is, while
        // probabilities add up; e.g. entries with 0.4 and 0.3 leave o at count 2 and probability
        // 0.7.
        o.count++; //acumulo los contadores sobre el objeto comparado
        o.probability += this.probability;

        return 0;

    }

    @Override
    public String toString() {
        return JsonHelper.serialize(this);
    };


}
