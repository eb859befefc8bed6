package com.jaldanor.commonsHelpers;

/** This class presently provides conversion from and to unsigned byte, which are stored as integers instead of bytes */ 
public class ByteHelper 
	{
	
	/**
	 * Masking undoes sign extension, so byte -1 gives 255.
	 */
	static public int unsignedByteToInt( byte b )
		{return b & 0xFF;
		}
	
	/**
	 * For example 300 becomes 44, and 200 becomes byte -56, which reads back as 200.
	 */
	static public byte intToUnsignedByte( int i )
		{return (byte) i;		// Note that the integer is truncated to the byte range.
		}
	}
