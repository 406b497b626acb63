/*
 * Array item whose _fromJSON override only narrows the return type to Addon by casting what
 * ArrayItem's parsing returns.
 */
package com.velnonex.api.system.persistence;

import com.velnonex.api.development.response.interfaces.ArrayItem;

import org.json.JSONException;
import org.json.JSONObject;

public class Addon extends ArrayItem {

    @Override
    public Addon _fromJSON(JSONObject json) throws JSONException {
        return (Addon) super._fromJSON(json);
    }
}
