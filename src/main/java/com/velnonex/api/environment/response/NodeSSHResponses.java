/*
 * Groups the SSH responses of several nodes into one response, with a JSON array under
 * "responses". Writing hands each element to NodeSSHResponse.toJSON. Reading rebuilds each element
 * with NodeSSHResponse.fromJSON into a new HashSet.
 */
package com.velnonex.api.environment.response;

import com.velnonex.api.Response;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NodeSSHResponses extends Response {

    public static final String RESPONSES = "responses";

    /**
     * Stays null unless a constructor or a read fills it. While it is null, no "responses" key is
     * written.
     */
    private Set<NodeSSHResponse> responses;

    public NodeSSHResponses() {
        super(0);
    }

    public NodeSSHResponses(int result, String error) {
        super(result, error);
    }

    /**
     * Keeps a reference to the given set, so later changes to it show up in the JSON.
     */
    public NodeSSHResponses(Set<NodeSSHResponse> responses) {
        super(0);
        this.responses = responses;
    }

    public NodeSSHResponses(NodeSSHResponse response) {
        super(0);
        responses = new HashSet<>();
        responses.add(response);
    }

    @Override
    protected JSONObject _toJSON() throws JSONException {
        JSONObject json = super._toJSON();

        if (responses != null) {
            JSONArray nodesJson = new JSONArray();
            for (NodeSSHResponse response : responses) {
                nodesJson.put(response.toJSON());
            }
            json.put(RESPONSES, nodesJson);
        }

        return json;
    }

    @Override
    protected NodeSSHResponses _fromJSON(JSONObject json) throws JSONException {
        super._fromJSON(json);

        // optJSONArray gives null for a missing key. In that case reading leaves the current set
        // unchanged instead of throwing.
        JSONArray nodesJson = json.optJSONArray(RESPONSES);
        if (nodesJson != null) {
            responses = new HashSet<>();
            for (int i = 0; i < nodesJson.length(); i++) {
                JSONObject responseJson = nodesJson.getJSONObject(i);
                // An element that is an object but has a bad field is logged inside fromJSON and
                // still added, with whatever fields were read before the error.
                responses.add(new NodeSSHResponse().fromJSON(responseJson));
            }
        }

        return this;
    }

}
