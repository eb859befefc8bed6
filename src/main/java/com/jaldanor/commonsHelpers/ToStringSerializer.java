/*
 * Serializes an object as its own toString text; a null object throws NullPointerException.
 */
package com.jaldanor.commonsHelpers;

public class ToStringSerializer<T> implements ISerializer<T> {
	@Override
	public String serialize(T object) {
		return object.toString();
	}
}
