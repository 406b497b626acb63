package com.velnonex.api.core.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
	/**
	 * Strings are not simple types here, so they reach the parse branch. Text that starts and ends
	 * with brackets or braces is parsed, and other values pass through unchanged. Any failure is
	 * printed and its toString() is returned instead of throwing, for example on "{x}".
	 */
	public final static Object toJSON(Object obj) {
		if (obj == null) {
			return null;
		}
		Object respone = null;
		try {
			if (isSimpleType(obj) || obj instanceof JSONObject || obj instanceof JSONArray) {
				respone = obj;
			} else if (obj instanceof Map) {
                respone = new JSONObject((Map)obj);
            } else if (obj instanceof String) {
				String str = ((String) obj).trim();
				if (str.startsWith("[") && str.endsWith("]")) {
					respone = new JSONArray(str);
				} else if (str.startsWith("{") && str.endsWith("}")) {
					respone = new JSONObject(str);
				} else {
					respone = obj;
				}
			} else if (obj instanceof Collection) {
				respone = new JSONArray((Collection)obj);
			} else if (obj.getClass().isArray()) {
                // Each element is converted recursively; arrays of primitives are read through Array.
                JSONArray jsonArray = new JSONArray();
                for(int i = 0 ; i < Array.getLength(obj) ; i++) {
                    jsonArray.put(toJSON(Array.get(obj, i)));
                }
                respone = jsonArray;
            } else {
				respone = obj;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			respone = ex.toString();
		}
		return respone;
	}

        /**
         * Strings are returned as they are, not quoted.
         */
        public final static String jsonStringify(Object obj) {
        if(obj instanceof String) {
            return (String) obj;
        }
        return toJSON(obj).toString();
    }

        /**
         * A Map is returned as the same instance, and null gives a new empty map. Anything that
         * does not convert to a JSON object throws RuntimeException.
         */
        public final static Map mapify(Object obj) {
                        if(obj!=null && obj instanceof Map) {
                                return (Map)obj;
                        }

                        Map map = new HashMap();
                        if(obj!=null) {
                                Object toJson = JSONUtils.toJSON(obj);
                                // A String produced from a non-String input is passed through
                                // toJSON once more, so JSON object text in it gets parsed.
                                if (toJson instanceof String && !(obj instanceof String)) {
                                        toJson = JSONUtils.toJSON(toJson);
                                }
                                if(!(toJson instanceof JSONObject)) {
                                        throw new RuntimeException("error mapify object ["+obj.getClass()+" -> "+obj+"]");
                                }
                                JSONObject json = (JSONObject)toJson;
                                for(Iterator keys=json.keys(); keys.hasNext();) {
                                         String key = (String)keys.next();
                                        try {
                                                map.put(key, json.get(key));
                                        } catch (JSONException ex) {
                                                throw new RuntimeException(ex.toString());
                                        }
                                }
                        }
                        return map;
                }
	
	/**
	 * String is not counted as simple.
	 */
	public final static boolean isSimpleType(Object obj) {
		if (obj == null) {
			return false;
		}
		
		Class clazz = obj.getClass();

		return (clazz == Boolean.TYPE) ||
			(clazz == Byte.TYPE) ||
			(clazz == Character.TYPE) ||
			(clazz == Short.TYPE) ||
			(clazz == Integer.TYPE) ||
			(clazz == Long.TYPE) ||
			(clazz == Float.TYPE) ||
			(clazz == Double.TYPE) ||

			(clazz == Boolean.class) ||
			(clazz == Byte.class) ||
			(clazz == Character.class) ||
			(clazz == Short.class) ||
			(clazz == Integer.class) ||
			(clazz == Long.class) ||
			(clazz == Float.class) ||
			(clazz == Double.class);
	}

        /**
     * <p/>
     * Checks if specific field is present in JSON and gets value of that field
     * </p>
     *
     * @param jsonObject JSON that should be verified
     * @param fieldName field name
     * @return the field value from JSON is extracted successfully, <br/>otherwise null is returned
     */
    public static Object getFieldValueFromJson(JSONObject jsonObject, String fieldName) {

        if (jsonObject == null) {
            return null;
        }

        // A key holding JSON null is treated as absent.
        if (!jsonObject.has(fieldName) || jsonObject.isNull(fieldName)) {
            return null;
        }

        try {
            return jsonObject.get(fieldName);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
   * <p/>
   * Merges multiple JSONObject to single instance
   * </p>
   * <p/>
   * In case if there are multiple occurrences of same field in JSON objects, the field will be overridden,
   * i.e. latest occurrence will be left in result JSONObject
   * </p>
   *
   * @param jsonObject JSON objects that should be merged into single JSON object
   * @return merged {@link JSONObject}
   */
  public static JSONObject mergeJsonObjects (JSONObject... jsonObject) {
    // Starts from a new object, so none of the inputs is modified.
    JSONObject mergedJsonObject = new JSONObject();

    return mergeIntoJsonObject(mergedJsonObject, jsonObject);
  }

  /**
   * <p/>
   * Merges multiple JSONObject to single instance
   * </p>
   * <p/>
   * In case if there are multiple occurrences of same field in JSON objects, the field will be overridden,
   * i.e. latest occurrence will be left in result JSONObject
   * </p>
   *
   * @param baseObject JSON that is taken as a base for merging
   * @param jsonObject JSON objects that should be merged into single JSON object
   * @return merged {@link JSONObject}
   */
  public static JSONObject mergeIntoJsonObject (JSONObject baseObject, JSONObject... jsonObject) {

    // Writes into baseObject and returns it; later arguments overwrite earlier keys. A key that
    // fails is printed and skipped.
    for (JSONObject item : jsonObject) {
      Iterator iterator = item.keys();

      while(iterator.hasNext()) {
        String fieldName = iterator.next().toString();
        try {
          baseObject.put(fieldName, item.get(fieldName));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    return baseObject;
  }
}
