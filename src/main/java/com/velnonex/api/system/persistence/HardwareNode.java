/*
 * Array item whose _fromJSON override leaves parsing to ArrayItem and only casts the result to
 * HardwareNode for callers.
 */
package com.velnonex.api.system.persistence;

import com.velnonex.api.development.response.interfaces.ArrayItem;

import org.json.JSONException;
import org.json.JSONObject;

public class HardwareNode extends ArrayItem {

    @Override
    public HardwareNode _fromJSON(JSONObject json) throws JSONException {
        return (HardwareNode) super._fromJSON(json);
    }
}
