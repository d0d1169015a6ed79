/*
 * Flattens the top-level members of a JSON object into a String-to-String map.
 */
package com.velsatec.utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONHelper {
	
	public static final String JSON_NULL_ERROR = "Input JSON is null!";
	
	public static HashMap<String, String> getParams(JSONObject pObj) {
		HashMap<String, String> params = new HashMap<String, String>();
		
		// A null object, or one with no names, yields an empty map.
		if(pObj!=null) {
			JSONArray names = pObj.names();
			if(names!=null) {
				int max = names.length();
				String val = "";
				String key;
				for(int i=0; i<max; i++) {
					key = names.optString(i);
					// optString turns non-string values into text, so {"n":5} gives n -> "5".
					val = pObj.optString(key, "");
					if(key!=null)
						params.put(key,  val);
				}
			}
		}	
		return params;
	}
}
