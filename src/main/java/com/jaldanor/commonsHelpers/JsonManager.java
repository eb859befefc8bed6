/*
 * Holds one shared instance and one static Gson object; serialize turns any object into JSON, and
 * deserialize parses JSON into a requested class.
 */
package com.jaldanor.commonsHelpers;

import com.google.gson.Gson;

public class JsonManager implements ISerializer{
	public static final JsonManager INSTANCE = new JsonManager();

	private static final Gson gson = new Gson();
	
	@Override
	public String serialize(Object object) {
		return gson.toJson(object);
	}
	
	public <T> T deserialize(String jsonObject, Class<T> classOfT) {
		return gson.fromJson(jsonObject, classOfT);
	}
}
