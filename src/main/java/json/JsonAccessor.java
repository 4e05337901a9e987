/*
 * Static helpers that read a member from a Gson JsonObject by key, returning a new empty array,
 * object or "" when the key is absent.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class JsonAccessor {
	public static final int DEFAULT_INDEX = 0;

	static {
		new Gson();
	}

	/**
	 * A missing key yields a new empty JsonArray, and a present non-array value throws.
	 */
	public static JsonArray getJsonArray(JsonObject obj,
			String key) {

		JsonArray array = new JsonArray();
		JsonElement element = obj.get(key);

		if (element != null) {
			if (element instanceof JsonArray) {
				array = (JsonArray) element;
			} else {
				throw new IllegalStateException("Not a JSON Array: " + element);
			}
		}

		return array;
	}

	/**
	 * A missing key yields a new empty JsonObject; a present value that is not an object,
	 * including an explicit JSON null, makes getAsJsonObject throw IllegalStateException.
	 */
	public static JsonObject getJsonObject(JsonObject obj, String key) {

		final JsonObject defaultValue = new JsonObject();

		JsonElement element = obj.get(key);

		if (element != null) {
			return element.getAsJsonObject();
		}
		return defaultValue;
	}

	/**
	 * A missing key and a null from element.getAsString() both yield "".
	 */
	public static String getString(JsonObject obj, String key) {

		final String defaultValue = "";

		JsonElement element = obj.get(key);

		// An explicit JSON null is treated like a missing key and yields "" instead of throwing.
		if (element != null && !element.isJsonNull()) {
			String value = element.getAsString();

			if (value != null) {
				return value;
			}
		}
		return defaultValue;
	}



}
