/*
 * Contract for objects that turn themselves into a JSONObject and fill themselves from one.
 */
package com.velnonex.api.data.po;

import org.json.JSONException;
import org.json.JSONObject;

public interface DBItem {

    public JSONObject _toJSON() throws JSONException;
    
    public DBItem _fromJSON(JSONObject json) throws JSONException;
    
    public String toString();
    
}
