/*
 * Serializes a map entry in two steps: the converter first turns the entry into a Struct, then the
 * struct serializer turns that Struct into a string. MapHelper.mapToFile uses it for each entry,
 * and MapJsonIO plugs in JsonManager as the struct serializer.
 */
package com.jaldanor.commonsHelpers;

import java.util.Map;

public class MapEntryToStructConverterSerializer<Key, Value, Struct> implements ISerializer<Map.Entry<Key, Value>> {
	private IMapEntryToStructConverter<Key, Value, Struct> mapEntryToStructConverter;
	private ISerializer<Struct> structSerializer; 
	
	public MapEntryToStructConverterSerializer(IMapEntryToStructConverter<Key, Value, Struct> mapEntryToStructConverter, ISerializer<Struct> structSerializer)
	{
		this.mapEntryToStructConverter = mapEntryToStructConverter;
		this.structSerializer = structSerializer;
	}
	
	@Override
	public String serialize(Map.Entry<Key, Value> mapEntry) {
		Struct struct = mapEntryToStructConverter.convert(mapEntry);
		return structSerializer.serialize(struct);
	}

}
