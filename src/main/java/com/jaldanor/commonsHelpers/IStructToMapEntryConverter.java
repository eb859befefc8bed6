/*
 * Turns one struct back into a map entry of key and value.
 */
package com.jaldanor.commonsHelpers;

import java.util.Map;

public interface IStructToMapEntryConverter<Key, Value, Struct> {
	public Map.Entry<Key, Value> convert(Struct struct);
}
