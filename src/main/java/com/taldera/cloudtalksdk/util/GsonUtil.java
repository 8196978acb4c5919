/*
 * Supplies Gson instances; each getGson call builds a new one.
 */
package com.taldera.cloudtalksdk.util;

import com.google.gson.Gson;

public class GsonUtil {
	private static Gson gson= new Gson();

	public static Gson getGson(){
		return new Gson();
	}
}
