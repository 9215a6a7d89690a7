/*
 * Serializable base class whose analyseBody returns the given JSONObject unchanged, leaving
 * subclasses to override it with real parsing.
 */
package com.mireto.telecast.presentation.model.dto.base;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseDto implements Serializable {

	private static final long serialVersionUID = 1213087319218529863L;

	public Object analyseBody(JSONObject result) throws Exception {
		return result;
	}

	public void printInfo() {

		Gson gson = new Gson();
	}

}
