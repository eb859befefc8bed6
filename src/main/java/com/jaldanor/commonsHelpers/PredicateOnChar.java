/*
 * A boolean test on one character, with no members of its own.
 */
package com.jaldanor.commonsHelpers;

public interface PredicateOnChar extends Predicate<Character>
{
}
