/*
 * Static shortcuts that forward JSON serialization and deserialization to the shared JsonManager
 * instance.
 */
package com.jaldanor.commonsHelpers;

public class JsonHelper {
	public static String serialize(Object object) {
		return JsonManager.INSTANCE.serialize(object);
	}
	
	public static <T> T deserialize(String jsonObject, Class<T> classOfT) {
		return JsonManager.INSTANCE.deserialize(jsonObject, classOfT);
	}
}
