/*
 * Predicate that is true when its argument is a key of the given map at call time, so later
 * changes to the map are seen.
 */
package com.jaldanor.commonsHelpers;

import java.util.Map;

public class IsMapKey<K> implements Predicate<K> {

	private Map<K, ?> map;
	
	public IsMapKey(Map<K, ?> map) {
		this.map = map;
	}
	
	@Override
	public Boolean evaluate(K argument) {
		return map.containsKey(argument);
	}
}
