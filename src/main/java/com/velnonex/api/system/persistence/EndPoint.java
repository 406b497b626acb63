/*
 * Array item whose _fromJSON override only casts ArrayItem's parsed result to EndPoint, so callers
 * get the narrower type.
 */
package com.velnonex.api.system.persistence;

import com.velnonex.api.development.response.interfaces.ArrayItem;

import org.json.JSONException;
import org.json.JSONObject;

public class EndPoint extends ArrayItem {

    @Override
    public EndPoint _fromJSON(JSONObject json) throws JSONException {
        return (EndPoint) super._fromJSON(json);
    }
}
