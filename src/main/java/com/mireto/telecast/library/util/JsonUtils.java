/*
 * Converts objects to JSON and back with one shared Gson instance; the readers return Object for
 * the caller to cast.
 */
package com.mireto.telecast.library.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Objects to JSON and back with Gson, for what the caches keep in preferences.
 */
public class JsonUtils {

	private static final Gson GSON = new Gson();

	public static String Obj2Json(Object obj) {
		return GSON.toJson(obj);
	}

	/** The object parsed from json, null for null, empty or malformed text. */
	public static Object json2Obj(String json, Class<?> cls) {
		if (json == null || json.isEmpty()) {
			return null;
		}
		try {
			// Gson throws JsonSyntaxException on malformed text, caught here so callers see only
			// null.
			return GSON.fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** A list parsed from json with the list type (from a TypeToken), null for null, empty or malformed text. */
	public static Object json2listobj(String json, Type type) {
		if (json == null || json.isEmpty()) {
			return null;
		}
		try {
			// A Type keeps the element type, such as List<Item>, which a Class cannot.
			return GSON.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
