/*
 * Adapts JsonHelper to IDeserializer, parsing each JSON string into the class given at
 * construction.
 */
package com.jaldanor.commonsHelpers;

public class JsonDeserializer<T> implements IDeserializer<T>{
	private Class<T> itemClass;
	
	public JsonDeserializer(Class<T> itemClass) {
		this.itemClass = itemClass;
	}

	@Override
	public T deserialize(String stringfiedObject) {
		return JsonHelper.deserialize(stringfiedObject, itemClass);
	}
}
