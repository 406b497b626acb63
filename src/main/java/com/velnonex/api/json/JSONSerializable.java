package com.velnonex.api.json;

import org.json.JSONObject;

/**
 * An object that writes itself to a JSONObject and refills itself from one.
 */
public interface JSONSerializable {

    /**
     * Should write what fromJSON reads, so that the two round-trip.
     */
    public JSONObject toJSON();

    public JSONSerializable fromJSON(JSONObject json);
}
