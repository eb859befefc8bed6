/*
 * Turns one map key-value entry into a single struct value.
 */
package com.jaldanor.commonsHelpers;

import java.util.Map;

public interface IMapEntryToStructConverter<Key, Value, Struct> {
	public Struct convert(Map.Entry<Key, Value> entry);
}
