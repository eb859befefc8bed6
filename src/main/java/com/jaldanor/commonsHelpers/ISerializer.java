/*
 * Turns an object of type T into its string form.
 */
package com.jaldanor.commonsHelpers;

public interface ISerializer<T> {
	public String serialize(T objectToSerialize);
}
