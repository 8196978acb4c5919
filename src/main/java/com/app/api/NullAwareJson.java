/*
 * Serializes as JSONObject does, then turns each quoted "null" into a bare null.
 */
package com.app.api;

import org.json.JSONObject;

public class NullAwareJson extends JSONObject {
	@Override
	public String toString()
	{
		String jsonStr = super.toString();
		return jsonStr.replace("\"null\"", "null");
	}
}
