/*
 * Static utilities for maps, collections and line-based text I/O. The joiners concatenate char
 * sequences or serialized objects, and the variants that take a separator place it only between
 * items. The union and move helpers gather items into a destination the caller supplies, and the
 * move variants empty their sources by removing through iterators. Readers turn each line of a
 * stream or file into one item, either as-is or through an IDeserializer, and writers print one
 * serialized item per line.
 */
package com.jaldanor.commonsHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class CollectionHelper {
	/**
	 * Fills and returns the supplied map with value-to-key pairs. For duplicate values the entry
	 * iterated last wins, so when a comes before b, {a=1,b=1} inverts to {1=b}.
	 */
	public static <Key,Value>
	
	Map<Value,Key> inverseMap( Map<Key,Value> map, Map<Value,Key> emptyInverseMap )
	{	for( Map.Entry<Key,Value> entry: map.entrySet() )
		{ 	emptyInverseMap.put(entry.getValue(), entry.getKey());
		}
	return emptyInverseMap;
	}
	
	/** Concatenates the remaining char sequences of an iterator */
	static public String sequenceOfCharSequencesToString(Iterator<? extends CharSequence> ss)
		{StringBuilder result= new StringBuilder();
		
		// Consumes the iterator, so calling this again on the same iterator yields an empty
		// string.
		while (ss.hasNext())
			{result.append(ss.next());
			}
		
		return result.toString();
		}
	
	/** Concatenates the char sequences of an iterable */
	static public String sequenceOfCharSequencesToString(Iterable<? extends CharSequence> ss)
		{int size= 0;
		
		// The iterable is walked twice: first to add up lengths so the buffer is sized exactly,
		// then to append.
		for (CharSequence s: ss)
			{size= size + s.length();
			}
		
		StringBuffer result= new StringBuffer(size);
		
		for (CharSequence s: ss)
			{result.append(s);
			}
		
		return result.toString();
		}
	
	static public <T> String objectSequenceToString(Iterable<T> objectSequence,
													ISerializer<T> serializer) 
		{ 	StringBuilder result=new StringBuilder();
			for(T object:objectSequence)
				{ 	result.append(serializer.serialize(object));
				}
			return result.toString();
		}
	
	static public <T> String objectSequenceToString(Iterable<T> objectSequence) 
		{ 	return objectSequenceToString(objectSequence,new ToStringSerializer());
		}

	static public <T> String objectSequenceToString( Iterable<T> objectSequence,
			 										 ISerializer<T> serializer,
			 										 String separator ) 
		{ 	Iterator<T> i= objectSequence.iterator();
			// Returning early before next() avoids NoSuchElementException on an empty sequence.
			// Seeding the builder with the first item puts the separator only between items; e.g.
			// [a,b,c] with "," gives "a,b,c".
			if( !i.hasNext() ) return "";
			StringBuilder result= new StringBuilder(serializer.serialize(i.next()));
			while(i.hasNext())
				{ 	result.append(separator);
					result.append(serializer.serialize(i.next()));
				}
				return result.toString();
			}
	
	static public <T> String objectSequenceToString(Iterable<T> objectSequence,
													String separator ) 
		{ 	return objectSequenceToString(objectSequence,new ToStringSerializer(), separator );
		}

	/**
	 * Adds each member collection into the given union and returns it. A Set destination drops
	 * duplicates, while a List keeps them.
	 */
	static public <T> Collection<T> union(
			Collection<? extends Collection<T>> collections,
			Collection<T> union)
		{
		Iterator<? extends Collection<T>> iterator= collections.iterator();
		while (iterator.hasNext())
			{ 	union.addAll(iterator.next());
			}
		return union;
		}
	
	static public <T> Collection<T> moveAll(Collection<T> sourceCollection, 
											Collection<T> destinationCollection)
		{
		Iterator<T> i= sourceCollection.iterator();
		while( i.hasNext() )
			{	destinationCollection.add(i.next());
				// Removing through the iterator empties the source without
				// ConcurrentModificationException. A source iterator that lacks remove throws
				// UnsupportedOperationException after the first item has already been added.
				i.remove();
			}
		return destinationCollection;
		}
	
	/**
	 * Moves each element of every inner collection, then removes the emptied inner collection
	 * itself; e.g. [[1,2],[3]] adds 1, 2 and 3 to the destination and leaves [].
	 */
	static public <C1 extends Collection<C2>, C2 extends Collection<E>,E> 
		C2 moveUnion(C1 sourceCollections, C2 destinationCollection)
		{Iterator<C2> i= sourceCollections.iterator();
		 while(i.hasNext())
			{Iterator<E> j= i.next().iterator();
			 while(j.hasNext())
				{  	destinationCollection.add(j.next());
					j.remove();
				}
			i.remove();
			}
		return destinationCollection;
		}
	
	/** Converts a collection of integers to an array of integers */
	static public int[] toIntArray( Collection<Integer> intCollection )
		{ int result[]= new int[intCollection.size()];
		  Iterator<Integer> j= intCollection.iterator();
		  // The array is sized from size() before iterating. Unboxing a null element throws
		  // NullPointerException.
		  for( int i=0; i<result.length; i++ )
		  	{result[i]= j.next();
		  	}
		return result;
		}
	
	/**
	 * PrintWriter swallows write errors, so only a file that cannot be opened surfaces, as
	 * FileNotFoundException. println ends each item with the platform line separator.
	 */
	static public <T> void collectionToFile(Collection<T> collection,
											File outputFile, 
											ISerializer<T> itemSerializer) 
													throws FileNotFoundException
		{ 	PrintWriter output = new PrintWriter(new FileOutputStream(outputFile));
			for (T item : collection)
				{ 	output.println(itemSerializer.serialize(item));
				}
				output.close();
			}
	
	static public <T> void collectionToFile(Collection<T> collection,
			File outputFile) throws FileNotFoundException
		{ 	collectionToFile(collection,outputFile,new ToStringSerializer());
		}
	
	/**
	 * Lines are added as read, without trimming, using the platform default charset. This method
	 * does not close the stream, so the caller must.
	 */
	static public Collection<String> streamToStringCollection(
			InputStream inputStream, Collection<String> stringCollection)
		throws IOException
		{
		BufferedReader input = new BufferedReader(new InputStreamReader(inputStream));
		String itemLine;
		while ((itemLine= input.readLine()) != null)
			{stringCollection.add(itemLine);
			}
		return stringCollection;
		}

	/**
	 * Opens the file, reads every line into the given collection through the stream variant, then
	 * closes the file.
	 */
	static public Collection<String> fileToStringCollection(
			File inputFile, Collection<String> stringCollection)
		throws IOException
		{ 	FileInputStream fileInputStream= new FileInputStream(inputFile);
			streamToStringCollection(fileInputStream, stringCollection);
			fileInputStream.close();
		return stringCollection;
		}

	/**
	 * If the deserializer throws, reading stops and the exception propagates, but items added
	 * before it stay in the collection.
	 */
	static public <T> Collection<T> streamToCollection(InputStream inputStream,
													   Collection<T> collection,
													   IDeserializer<T> itemDeserializer) 
														throws IOException
		{ 	BufferedReader input = new BufferedReader(new InputStreamReader(inputStream));
			String itemLine;
			while ((itemLine= input.readLine()) != null)
				{ 	collection.add(itemDeserializer.deserialize(itemLine));
				}
			return collection;
			}

	static public <T> Collection<T> fileToCollection(File inputFile,
												    Collection<T> collection,
												    IDeserializer<T> itemDeserializer) 
													throws IOException
		{ 	FileInputStream fileInputStream= new FileInputStream(inputFile);
			streamToCollection(fileInputStream, collection, itemDeserializer);
			fileInputStream.close();
			return collection;
			}
}
