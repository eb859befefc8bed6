/*
 * Rebuilds an object of type T from its string form.
 */
package com.jaldanor.commonsHelpers;

public interface IDeserializer<T> {
	public T deserialize(String serializedObject);
}
