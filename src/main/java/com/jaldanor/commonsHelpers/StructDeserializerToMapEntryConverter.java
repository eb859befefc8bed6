/*
 * Turns a struct deserializer into a map-entry deserializer: deserialize parses the string with
 * the wrapped struct deserializer, then passes the struct to the converter.
 */
package com.jaldanor.commonsHelpers;

import java.util.Map;

public class StructDeserializerToMapEntryConverter<Key, Value, Struct> implements IDeserializer<Map.Entry<Key, Value>> {
	private IDeserializer<Struct> structDeserializer;
	private IStructToMapEntryConverter<Key, Value, Struct> structToMapEntryConverter;
	public StructDeserializerToMapEntryConverter(IDeserializer<Struct> structDeserializer, IStructToMapEntryConverter<Key, Value, Struct> structToMapEntryConverter){
		this.structDeserializer = structDeserializer;
		this.structToMapEntryConverter = structToMapEntryConverter;
	}
	@Override
	public Map.Entry<Key, Value> deserialize(String stringfiedStruct) {
		// The converter gets whatever this returns, with no null check in between.
		Struct struct = this.structDeserializer.deserialize(stringfiedStruct);
		return this.structToMapEntryConverter.convert(struct);
	}
}
