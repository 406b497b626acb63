/*
 * Wraps the result of an SSH command together with the id of the node it ran on, and converts it
 * to and from JSON on top of the base SSH response fields. The node id uses -1 to mean "not set".
 * An unset id is left out of the JSON, and the id stays -1 when the key is missing on read.
 */
package com.velnonex.api.environment.response;

import com.velnonex.api.ssh.SSHResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NodeSSHResponse extends SSHResponse{
    public static final String NODE_ID = "nodeid";
    public static final String RESULT = "result";
    public static final String ERROR = "error";

    private int nodeId = -1;

    public NodeSSHResponse() {
    }

    /**
     * Copies output, error, result and exit status field by field. Only those values are kept, not
     * the given response object.
     */
    public NodeSSHResponse(int nodeId, SSHResponse response) {
        setOut(response.getOut());
        setError(response.getError());
        setResult(response.getResult());
        setExitStatus(response.getExitStatus());
        this.nodeId = nodeId;
    }

    public NodeSSHResponse(int result, String error) {
        super(result, error);
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        try {
            // Because -1 marks an unset id, a response built without a node writes no "nodeid"
            // key.
            if (nodeId != -1) {
                json.put(NODE_ID, nodeId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                // If adding the id fails, result 99 and the exception text overwrite the base
                // fields. A failure while writing them is ignored.
                json.put(RESULT, 99).put(ERROR, ex.toString());
            } catch (JSONException jSONException) {
            }
        }
        return json;
    }

    @Override
    public NodeSSHResponse fromJSON(JSONObject json) {
        try {
            super._fromJSON(json);
            if (json.has(NODE_ID)) {
                nodeId = json.getInt(NODE_ID);
            }
        } catch (JSONException ex) {
            Logger.getLogger(NodeSSHResponse.class.getName()).log(Level.SEVERE, null, ex);
        }
        return this;
    }
}
