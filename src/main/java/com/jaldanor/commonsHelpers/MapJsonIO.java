/*
 * Configures MapIO for JSON lines: entries are converted to Struct and written through
 * JsonManager, and each line read is parsed as structClass by JsonDeserializer and then converted
 * back to an entry.
 */
package com.jaldanor.commonsHelpers;

public class MapJsonIO<Key, Value, Struct> extends MapIO<Key, Value, Struct> {

	public MapJsonIO(Class<Struct> structClass,
			IMapEntryToStructConverter<Key, Value, Struct> mapEntryToStructConverter,
			IStructToMapEntryConverter<Key, Value, Struct> structToMapEntryConverter) {
		super(new MapEntryToStructConverterSerializer<Key, Value, Struct>(mapEntryToStructConverter, JsonManager.INSTANCE),
				new StructDeserializerToMapEntryConverter<Key, Value, Struct>(new JsonDeserializer<Struct>(structClass), structToMapEntryConverter));
	}
}
