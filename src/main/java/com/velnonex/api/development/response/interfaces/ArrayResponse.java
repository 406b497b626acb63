/*
 * Response that carries a collection of ArrayItem records plus the item class needed to rebuild
 * them. Writing puts each item's _toJSON into the "array" list and the class name beside it;
 * reading loads that class, checks that it is an ArrayItem, and builds one instance per array
 * element through the item's own _fromJSON. The class must be set, by the constructor or from
 * JSON, before any element can be read.
 */
package com.velnonex.api.development.response.interfaces;

import com.velnonex.api.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArrayResponse  extends Response {

	private Collection<ArrayItem> array;
	private Class className;

	public static final String ARRAY_JSON = "array";
	
	public ArrayResponse() {
		super(0);
		this.array = new ArrayList<ArrayItem>();
	}
	
	/**
	 * Leaves array and className null, so _toJSON writes neither key.
	 */
	public ArrayResponse(int resultCode, String error) {
		super(resultCode, error);
	}
	
	public ArrayResponse(Class generic, Collection<? extends ArrayItem> array) {
		super(0);
		this.className = generic;
		// The cast is unchecked and the given collection itself is stored, so later changes to it
		// show up in the response.
		this.array = (Collection<ArrayItem>) array;
	}

	public Collection<ArrayItem> getArray() {
		return array;
	}

	public void setArray(Collection<? extends ArrayItem> array) {
		this.array = (Collection<ArrayItem>) array;
	}
	
	@Override
	protected ArrayResponse _fromJSON(final JSONObject json) throws JSONException {
		super._fromJSON(json);

		if (json.has("className")) {
			// Rewrites package names before loading, e.g. "com.hivext.api.server.Item" becomes
			// "com.velnonex.api.Item".
			String clazzName = json.getString("className")
					.replace(".server", "")
					.replace(".hivext", ".velnonex");
			
			try {
				// The class is loaded through this class's loader without running its static
				// initializers.
				Class<?> loaded = Class.forName(clazzName, false, ArrayResponse.class.getClassLoader());
				if (ArrayItem.class.isAssignableFrom(loaded)) {
					className = loaded;
				} else {
					// A class that is not an ArrayItem is only logged, and className keeps its
					// earlier value.
					Logger.getLogger(ArrayResponse.class.getName()).log(Level.SEVERE, "class [" + clazzName + "] is not an ArrayItem");
				}
			} catch (ClassNotFoundException ex) {
				ex.printStackTrace();
				Logger.getLogger(ArrayResponse.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

		// The list is replaced on every read, even when the "array" key is absent.
		array = new ArrayList<ArrayItem>();

		if (json.has(ARRAY_JSON)) {
			JSONArray arrayJson = json.getJSONArray(ARRAY_JSON);
			for (int i = 0; i < arrayJson.length(); i++) {
				try {
					// Each element needs a fresh instance from a no-argument constructor; any
					// element that cannot be built or filled is logged and skipped, so the list
					// can be shorter than the JSON array.
					Object item = className.newInstance();
					array.add(((ArrayItem) item)._fromJSON(arrayJson.getJSONObject(i)));
				} catch (Exception ex) {
					ex.printStackTrace();
					Logger.getLogger(ArrayResponse.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
		return this;
	}
	
	@Override
	protected JSONObject _toJSON() 
			throws JSONException {
		JSONObject json = super._toJSON();
		
		// With a null array neither "array" nor "className" is written.
		if (array != null) {
			JSONArray arrayJson = new JSONArray();
			for (ArrayItem item : array) {
				arrayJson.put(item._toJSON());
			}

			// The class name is written only when known, so a reader without it cannot rebuild the
			// items.
			if (className != null) {
				json.put("className", className.getName());
			}
			
			json.put(ARRAY_JSON, arrayJson);
		}
		
		return json;
	}
}
