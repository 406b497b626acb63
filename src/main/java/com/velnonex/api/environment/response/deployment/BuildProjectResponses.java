/*
 * Wraps a set of build project responses in one Response, written and read as a JSON array under
 * the responses key next to the base fields. Each element is delegated to BuildProjectResponse:
 * its toJSON when writing, and a fresh instance's _fromJSON when reading.
 */
package com.velnonex.api.environment.response.deployment;

import com.velnonex.api.Response;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildProjectResponses extends Response {

    public static final String RESPONSES = "responses";

    /**
     * Null means no responses key is written. Only the single-response constructor and _fromJSON,
     * when the array is present, create a new HashSet here.
     */
    private Set<BuildProjectResponse> responses;

    public Set<BuildProjectResponse> getResponses() {
        return responses;
    }

    public void setResponses(Set<BuildProjectResponse> responses) {
        this.responses = responses;
    }

    public BuildProjectResponses() {
        super(0);
    }

    public BuildProjectResponses(int result, String error) {
        super(result, error);
    }

    public BuildProjectResponses(Set<BuildProjectResponse> responses) {
        super(0);
        this.responses = responses;
    }

    public BuildProjectResponses(BuildProjectResponse response) {
        super(0);
        this.responses = new HashSet<BuildProjectResponse>();
        this.responses.add(response);
    }

    @Override
    protected JSONObject _toJSON() throws JSONException {
        JSONObject json = super._toJSON();

        // A null set omits the key entirely, while an empty set writes an empty array.
        if (this.responses != null) {
            JSONArray responsesJson = new JSONArray();

            // HashSet iteration order is not insertion order, so the array order can differ from
            // the order in which elements were added.
            for (BuildProjectResponse response : this.responses) {
                responsesJson.put(response.toJSON());
            }

            json.put(RESPONSES, responsesJson);
        }

        return json;
    }

    @Override
    protected BuildProjectResponses _fromJSON(JSONObject json) throws JSONException {
        super._fromJSON(json);

        // optJSONArray yields null both when the key is missing and when its value is not an
        // array, and in either case the current set is kept.
        JSONArray responsesJson = json.optJSONArray(RESPONSES);

        if (responsesJson != null) {
            this.responses = new HashSet<BuildProjectResponse>();

            for (int i = 0; i < responsesJson.length(); i++) {
                // Throws JSONException if an element is not an object; the new set then holds only
                // the elements parsed before it.
                JSONObject response = responsesJson.getJSONObject(i);
                this.responses.add(
                        new BuildProjectResponse()
                        ._fromJSON(response)
                );
            }
        }

        return this;
    }
}
