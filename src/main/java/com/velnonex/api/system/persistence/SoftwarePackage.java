/*
 * Array item whose _fromJSON override leaves parsing to ArrayItem and only casts the result to
 * SoftwarePackage for callers.
 */
package com.velnonex.api.system.persistence;

import com.velnonex.api.development.response.interfaces.ArrayItem;

import org.json.JSONException;
import org.json.JSONObject;

public class SoftwarePackage extends ArrayItem {

    @Override
    public SoftwarePackage _fromJSON(JSONObject json) throws JSONException {
        return (SoftwarePackage) super._fromJSON(json);
    }
}
