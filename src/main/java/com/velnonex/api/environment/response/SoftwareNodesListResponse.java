/*
 * Returns a set of software nodes as a "nodes" JSON array. Each node is written with
 * SoftwareNode's own _toJSON and rebuilt with SoftwareNode._fromJSON into a fresh HashSet. The
 * array is optional when writing but required when reading.
 */
package com.velnonex.api.environment.response;

import com.velnonex.api.Response;
import com.velnonex.api.system.persistence.SoftwareNode;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoftwareNodesListResponse extends Response {

    private Set<SoftwareNode> nodes;

    public SoftwareNodesListResponse(Set<SoftwareNode> nodes) {
        super(0);
        this.nodes = nodes;
    }

    /**
     * Copies only result and error. The node set stays null, so no "nodes" key is written.
     */
    public SoftwareNodesListResponse(Response response) {
        super(response.getResult(), response.getError());
    }

    public SoftwareNodesListResponse(int result, String error) {
        super(result, error);
    }

    public SoftwareNodesListResponse() {
        super(0);
    }

    @Override
    protected JSONObject _toJSON() throws JSONException {
        JSONObject json = super._toJSON();

        if (nodes != null) {
            JSONArray nodesJson = new JSONArray();
            for (SoftwareNode node : nodes) {
                nodesJson.put(node._toJSON());
            }
            json.put("nodes", nodesJson);
        }

        return json;
    }

    @Override
    protected SoftwareNodesListResponse _fromJSON(JSONObject json) throws JSONException {
        super._fromJSON(json);
        // getJSONArray throws JSONException when "nodes" is missing or not an array, so an error
        // response written without nodes does not read back through this method.
        JSONArray nodesJson = json.getJSONArray("nodes");
        // Each read starts from a new set, so any nodes held before are dropped.
        nodes = new HashSet<SoftwareNode>();
        if (nodesJson != null) {
            for (int i = 0; i < nodesJson.length(); i++) {
                JSONObject nodeJson = nodesJson.getJSONObject(i);
                nodes.add(new SoftwareNode()._fromJSON(nodeJson));
            }
        }

        return this;
    }

}
