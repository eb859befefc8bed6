package com.jaldanor.commonsHelpers;

/**
 * A checked exception with no fields or messages of its own.
 */
public class CannotReopenUniqueTagException extends Exception
	{
	}
