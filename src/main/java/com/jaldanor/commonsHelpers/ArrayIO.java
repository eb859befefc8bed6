/*
 * Writes int, float, double or String arrays to a file one value per line, and reads such files
 * back. Writing joins the values with ArrayHelper using a newline separator and stores the text
 * with FileHelper.stringToFile. Reading loads the whole stream as one string through
 * FileHelper.fileToString, splits it on newlines, then parses each piece with the matching wrapper
 * parser. The file readers open a FileInputStream, pass it to the stream readers and close it
 * afterwards.
 */
package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ArrayIO 
{
	
	static public void intSequenceToFile(int array[], File outputFile) throws IOException
	{
		// Writes one value per line, with no trailing newline; e.g. [3,7] becomes "3\n7".
		FileHelper.stringToFile(ArrayHelper.intSequenceToString(array, "\n"), outputFile);
	}

	static public void floatSequenceToFile(float array[], File outputFile) throws IOException
	{
		FileHelper.stringToFile(ArrayHelper.floatSequenceToString(array, "\n"), outputFile);
	}

	static public void doubleSequenceToFile(double array[], File outputFile) throws IOException
	{
		FileHelper.stringToFile(ArrayHelper.doubleSequenceToString(array, "\n"), outputFile);
	}

	static public void stringSequenceToFile(String array[], File outputFile) throws IOException
	{
		FileHelper.stringToFile(ArrayHelper.stringSequenceToString(array, "\n"), outputFile);
	}

	
	static public String[] streamToStringArray(InputStream inputStream)throws IOException
	{
		// Only "\n" is split on, so a "\r" stays on each piece. String.split drops trailing empty
		// strings, so a final newline adds no element, while empty input yields one empty string.
		String s= FileHelper.fileToString(inputStream);
		return s.split("\n");
	}

	/**
	 * A piece that is empty or carries spaces or a "\r" makes Integer.parseInt throw
	 * NumberFormatException, which reaches the caller.
	 */
	static public int[] streamToIntArray(InputStream inputStream)throws IOException
	{
		// Read the input stream
		String serializedValues[]= streamToStringArray(inputStream);
		int result[]= new int[serializedValues.length];
		// Parse values to return them
		for(int i=0;i < serializedValues.length; i++)
			{result[i]= Integer.parseInt(serializedValues[i]);
			}
		return result;
	}
	
	/**
	 * Float.parseFloat trims surrounding whitespace, but an empty piece still throws
	 * NumberFormatException.
	 */
	static public float[] streamToFloatArray(InputStream inputStream) throws IOException
	{
		// Read the input stream
		String serializedValues[]= streamToStringArray(inputStream);
		float result[]= new float[serializedValues.length];
		// Parse values to return them
		for(int i=0;i < serializedValues.length; i++)
			{result[i]= Float.parseFloat(serializedValues[i]);
			}
		return result;
	}

	static public double[] streamToDoubleArray(InputStream inputStream)throws IOException
	{
		// Read the input stream
		String serializedValues[]= streamToStringArray(inputStream);
		double result[]= new double[serializedValues.length];
		// Parse values to return them
		for(int i=0;i < serializedValues.length; i++)
			{result[i]= Double.parseDouble(serializedValues[i]);
			}
		return result;
	}
	
	static public String[] fileToStringArray(File inputFile)throws IOException
	{
		FileInputStream fileInputStream = new FileInputStream (inputFile);
		String result[]= streamToStringArray(fileInputStream);
		fileInputStream.close();
		return result;
	}

	/**
	 * Reads back what intSequenceToFile writes; e.g. a file holding "3\n7" gives [3,7].
	 */
	static public int[] fileToIntArray(File inputFile)throws IOException
	{
		FileInputStream fileInputStream = new FileInputStream (inputFile);
		int result[]= streamToIntArray(fileInputStream);
		fileInputStream.close();
		return result;
	}

	static public float[] fileToFloatArray(File inputFile)throws IOException
	{
		FileInputStream fileInputStream = new FileInputStream (inputFile);
		float result[]= streamToFloatArray(fileInputStream);
		fileInputStream.close();
		return result;
	}
	
	static public double[] fileToDoubleArray(File inputFile)throws IOException
	{
		FileInputStream fileInputStream = new FileInputStream (inputFile);
		double result[]= streamToDoubleArray(fileInputStream);
		fileInputStream.close();
		return result;
	}
}
