/*
 * Bundles an entry serializer and an entry deserializer so that one object can write a map to a
 * file and read it back. write passes the map and serializer to MapHelper.mapToFile. Every read
 * overload ends in MapHelper.streamToMap, which fills the map it is given and returns that same
 * map. The two strategies are independent fields with setters, so either can be swapped between
 * calls.
 */
package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MapIO<Key, Value, Struct>
{
	/**
	 * Used only by write.
	 */
	private MapEntryToStructConverterSerializer<Key, Value, Struct> mapEntryToStructConverterSerializer;
	public MapEntryToStructConverterSerializer<Key, Value, Struct> getMapEntryToStructConverterSerializer() {
		return mapEntryToStructConverterSerializer;
	}
	public void setMapEntryToStructConverterSerializer(MapEntryToStructConverterSerializer<Key, Value, Struct> mapEntryToStructConverterSerializer) {
		this.mapEntryToStructConverterSerializer = mapEntryToStructConverterSerializer;
	}
	
	/**
	 * Used only by the read methods, and streamToMap calls it once per line, so it must be set
	 * before reading.
	 */
	private StructDeserializerToMapEntryConverter<Key, Value, Struct> structDeserializerToMapEntryConverter;
	public StructDeserializerToMapEntryConverter<Key, Value, Struct> getStructDeserializerToMapEntryConverter() {
		return structDeserializerToMapEntryConverter;
	}
	public void setStructDeserializerToMapEntryConverter(
			StructDeserializerToMapEntryConverter<Key, Value, Struct> structDeserializerToMapEntryConverter) {
		this.structDeserializerToMapEntryConverter = structDeserializerToMapEntryConverter;
	}
	
	public MapIO(
			MapEntryToStructConverterSerializer<Key, Value, Struct> mapEntryToStructConverterSerializer,
			StructDeserializerToMapEntryConverter<Key, Value, Struct> structDeserializerToMapEntryConverter)
	{
		this.mapEntryToStructConverterSerializer = mapEntryToStructConverterSerializer;
		this.structDeserializerToMapEntryConverter = structDeserializerToMapEntryConverter;
	}
	
	public void write(Map<Key, Value> srcMap, File dstFile) throws FileNotFoundException
	{
		MapHelper.mapToFile(srcMap, dstFile, mapEntryToStructConverterSerializer);
	}
	
	/**
	 * Entries are added to dstMap, which may already hold data; for a repeated key the value from
	 * the later line wins.
	 */
	public Map<Key, Value> read(InputStream inputStream, Map<Key, Value> dstMap) throws IOException
	{
		return MapHelper.streamToMap(inputStream, dstMap, structDeserializerToMapEntryConverter);
	}
	
	public Map<Key, Value> read(File srcFile, Map<Key, Value> dstMap) throws IOException
	{
		// The stream is closed here even when reading fails, and the map returned is the one
		// passed in.
		try (FileInputStream inputStream = new FileInputStream(srcFile)) {
			read(inputStream, dstMap);
		}
		return dstMap;
	}
	
	public HashMap<Key, Value> readToHashMap(InputStream inputStream) throws IOException
	{
		// The cast holds because read returns the very HashMap passed to it.
		return (HashMap<Key, Value>) read(inputStream, new HashMap<Key, Value>());
	}
	
	public HashMap<Key, Value> readToHashMap(File srcFile) throws IOException
	{
		return (HashMap<Key, Value>) read(srcFile, new HashMap<Key, Value>());
	}
	
	/**
	 * A TreeMap without a comparator orders entries by key, so Key must be Comparable or the first
	 * put fails.
	 */
	public TreeMap<Key, Value> readToTreeMap(InputStream inputStream) throws IOException
	{
		return (TreeMap<Key, Value>) read(inputStream, new TreeMap<Key, Value>());
	}
	
	public TreeMap<Key, Value> readToTreeMap(File srcFile) throws IOException
	{
		return (TreeMap<Key, Value>) read(srcFile, new TreeMap<Key, Value>());
	}
}
