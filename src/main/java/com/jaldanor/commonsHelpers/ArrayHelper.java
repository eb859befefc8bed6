/*
 * Static helpers that copy arrays into lists or longer arrays, and that join array elements into
 * one string. The object joiners turn each element into text through an ISerializer, or through
 * ToStringSerializer when none is given. The int, float, double and String joiners use the
 * standard toString conversions and fall back to a tab separator when none is passed. Every joiner
 * that takes a separator puts it only between elements and returns an empty string for an empty
 * array.
 */
package com.jaldanor.commonsHelpers;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayHelper 
	{

	
		
	/**
	 * The result is a new ArrayList filled from the Arrays.asList view, so adding to or removing
	 * from it does not change the array.
	 */
	static public <T> ArrayList<T> toArrayList(T array[])
		{
		return new ArrayList<T>(Arrays.asList(array));
		}
	
	/**
	 * Arrays.copyOf keeps the array's runtime component type and leaves the new last slot null,
	 * and the element is then written into that slot; e.g. [a,b] plus c gives [a,b,c].
	 */
	static public <T> T[] append(T array[], T element)
		{
		T result[] = Arrays.copyOf(array, array.length + 1);
		result[array.length] = element;
		return result;
		}
	
	/**
	 * The result takes array1's runtime component type, and array2 is copied in from index
	 * array1.length; e.g. lengths 2 and 3 give a length-5 array with array2 at indices 2 to 4. An
	 * array2 element that does not fit that type throws ArrayStoreException.
	 */
	static public <T> T[] concat(T array1[], T array2[])
		{
		T result[] = Arrays.copyOf(array1, array1.length + array2.length);
		int i= array1.length;
		int j= 0;
		while(j < array2.length)
			{
			result[i]=array2[j];
			i++;
			j++;
			}
		return result;
		}
	
	/**
	 * Serialized elements are joined with nothing between them, so an empty array yields an empty
	 * string.
	 */
	static public <T> String objectSequenceToString( T objectSequence[], 
													 ISerializer<T> serializer 
												   )
		{
		StringBuilder result = new StringBuilder(); 
		int i= 0;
		while(i < objectSequence.length)
			{
			result.append(serializer.serialize(objectSequence[i]));
			i++;
			}
		return result.toString();
		}

	static public <T> String objectSequenceToString( T objectSequence[] ) 
		{	return objectSequenceToString(objectSequence,  new ToStringSerializer());
		}
	
	static public <T> String objectSequenceToString( T objectSequence[], 
													 ISerializer<T> serializer,
													 String separator 
												   )
		{
		// The early return keeps index 0 from being read on an empty array. Seeding the builder
		// with the first element puts the separator only between elements; e.g. [1,2,3] with ", "
		// gives "1, 2, 3".
		if(objectSequence.length == 0)return "";
		StringBuilder result = new StringBuilder( serializer.serialize(objectSequence[0]) ); 
		int i= 1;
		while(i < objectSequence.length)
			{
			result.append(separator);
			result.append(serializer.serialize(objectSequence[i]));
			i++;
			}
		return result.toString();
		}

	static public <T> String objectSequenceToString( T objectSequence[], 
													 String separator 
												   ) 
		{	return objectSequenceToString(objectSequence,  new ToStringSerializer(), separator);
		}
	
	/**
	 * Uses the same first-element-then-separator scheme as the object joiner, converting each
	 * value with Integer.toString.
	 */
	static public String intSequenceToString( int intSequence[], String separator )
		{
		if(intSequence.length == 0)return "";
		StringBuilder result = new StringBuilder(); 
		result.append(Integer.toString(intSequence[0]));
		int i= 1;
		while(i < intSequence.length)
			{
			result.append(separator);
			result.append(Integer.toString(intSequence[i]));
			i++;
			}
		return result.toString();
		}

	static public String intSequenceToString( int intSequence[] ) 
		{	return intSequenceToString(intSequence, "\t");
		}
	
	/**
	 * Float.toString may give forms such as "1.0E10", and those parse back with Float.parseFloat.
	 */
	static public String floatSequenceToString( float floatSequence[], String separator )
		{
		if(floatSequence.length == 0)return "";
		StringBuilder result = new StringBuilder(); 
		result.append(Float.toString(floatSequence[0]));
		int i= 1;
		while(i < floatSequence.length)
			{
			result.append(separator);
			result.append(Float.toString(floatSequence[i]));
			i++;
			}
		return result.toString();
		}

	static public String floatSequenceToString( float floatSequence[] ) 
		{	return floatSequenceToString(floatSequence, "\t");
		}
	
	static public String doubleSequenceToString( double doubleSequence[], String separator )
		{
		if(doubleSequence.length == 0)return "";
		StringBuilder result = new StringBuilder(); 
		result.append(Double.toString(doubleSequence[0]));
		int i= 1;
		while(i < doubleSequence.length)
			{
			result.append(separator);
			result.append(Double.toString(doubleSequence[i]));
			i++;
			}
		return result.toString();
		}

	static public String doubleSequenceToString( double doubleSequence[] ) 
		{	return doubleSequenceToString(doubleSequence, "\t");
		}
	
	static public String stringSequenceToString( String stringSequence[], String separator )
		{
		if(stringSequence.length == 0)return "";
		StringBuilder result = new StringBuilder(); 
		result.append(stringSequence[0]);
		int i= 1;
		while(i < stringSequence.length)
			{
			result.append(separator);
			result.append(stringSequence[i]);
			i++;
			}
		return result.toString();
		}

	static public String stringSequenceToString( String stringSequence[] ) 
		{	return stringSequenceToString(stringSequence, "\t");
		}
	
	}
