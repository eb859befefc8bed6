/*
 * Writes a map to a file and reads one back. Writing hands the entry set and an entry serializer
 * to CollectionHelper.collectionToFile. Reading takes one line at a time from a stream,
 * deserializes it into an entry and puts it into the caller's map, so a later line with a repeated
 * key replaces the earlier value. fileToMap opens the file, delegates to streamToMap and then
 * closes it.
 */
package com.jaldanor.commonsHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class MapHelper {
	public static <Key, Value, Struct> void mapToFile(Map<Key, Value> map, File outputFile, MapEntryToStructConverterSerializer<Key, Value, Struct> mapEntrySerializer) throws FileNotFoundException
	{
		CollectionHelper.collectionToFile(map.entrySet(), outputFile, mapEntrySerializer);
	}
	
	public static <Key, Value, Struct> Map<Key, Value> streamToMap(InputStream inputStream, Map<Key, Value> map, StructDeserializerToMapEntryConverter<Key, Value, Struct> mapEntryDeserializer) throws IOException
	{
		// The reader decodes with the platform default charset and is not closed here, so the
		// caller keeps ownership of the stream.
		BufferedReader input =  new BufferedReader(new InputStreamReader(inputStream));
        String itemLine;
        while ((itemLine = input.readLine()) != null)
        {
    		Map.Entry<Key, Value> entry = mapEntryDeserializer.deserialize(itemLine);
            map.put(entry.getKey(), entry.getValue());
        }
        
        return map;
	}
	
	public static <Key, Value, Struct> Map<Key, Value> fileToMap(File inputFile, Map<Key, Value> map, StructDeserializerToMapEntryConverter<Key, Value, Struct> mapEntryDeserializer) throws IOException
	{
        // try-with-resources closes the file even if a line fails; the map returned is the same
        // one passed in.
        try (FileInputStream fileInputStream = new FileInputStream(inputFile)) {
            streamToMap(fileInputStream, map, mapEntryDeserializer);
        }
        return map;
	}
}
