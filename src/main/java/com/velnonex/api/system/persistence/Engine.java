/*
 * Array item whose _fromJSON override only casts ArrayItem's parsed result to Engine, so callers
 * get the narrower type.
 */
package com.velnonex.api.system.persistence;

import com.velnonex.api.development.response.interfaces.ArrayItem;

import org.json.JSONException;
import org.json.JSONObject;

public class Engine extends ArrayItem {

    @Override
    public Engine _fromJSON(JSONObject json) throws JSONException {
        return (Engine) super._fromJSON(json);
    }
}
