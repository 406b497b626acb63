/*
 * Carries a collection of strings, written as a JSON array under "array". Reading always rebuilds
 * it as a HashSet, so order and duplicates in the JSON are lost: ["a","b","a"] reads back as two
 * entries in no fixed order.
 */
package com.velnonex.api.environment.response;

import com.velnonex.api.Response;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringArrayResponse extends Response{

    private Collection<String> array;
    public static final String ARRAY_JSON = "array";

    /**
     * Starts with an empty set. The error constructor instead leaves the collection null, and then
     * no "array" key is written.
     */
    public StringArrayResponse(){
        super(0);
        array = new HashSet<String>();
    }

    public StringArrayResponse(int result, String error){
        super(result, error);
    }

    public StringArrayResponse(Collection<String> array) {
        super(0);
        // Keeps the given collection as is, so a List keeps its order and duplicates until the
        // object is read back from JSON.
        this.array = array;
    }

    public Collection<String> getArray() {
        return array;
    }

    public void setArray(Collection<String> array) {
        this.array = array;
    }

    @Override
    protected StringArrayResponse _fromJSON(JSONObject json) throws JSONException{
            super._fromJSON(json);
            // The set is replaced even when the key is missing. Reading JSON without "array"
            // therefore gives an empty set, not null.
            array = new HashSet<String>();
            if (json.has(ARRAY_JSON)){
                JSONArray arrayJson = json.getJSONArray(ARRAY_JSON);
                for (int i = 0; i < arrayJson.length(); i++){
                    array.add(arrayJson.getString(i));
                }
            }
            return this;
    }

    @Override
    protected JSONObject _toJSON() throws JSONException {
        JSONObject json = super._toJSON();

        if (array != null) {
            JSONArray arrayJson = new JSONArray();
            for (String item : array) {
                arrayJson.put(item);
            }
            // A non-null but empty collection still writes an empty array.
            json.put(ARRAY_JSON, arrayJson);
        }

        return json;
    }
}
