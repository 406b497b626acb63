/*
 * Array item whose _fromJSON override leaves parsing to ArrayItem and only casts the result to
 * TemplateRegistry for callers.
 */
package com.velnonex.api.system.persistence;

import com.velnonex.api.development.response.interfaces.ArrayItem;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateRegistry extends ArrayItem {

    @Override
    public TemplateRegistry _fromJSON(JSONObject json) throws JSONException {
        return (TemplateRegistry) super._fromJSON(json);
    }
}
