/*
 * Describes one link between two nodes, keeping every field inside a single JSONObject under the
 * key constants, so getters, setters, toString and _toJSON all read or write that same object.
 * Setters log a JSONException instead of throwing, while _fromJSON fills the link by calling the
 * setters for each key present.
 */
package com.velnonex.api.data.po;

import com.velnonex.api.core.utils.JSONUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DockerLink {

    public static final String SOURCE_NODE_ID = "sourceNodeId";
    public static final String TARGET_NODE_ID = "targetNodeId";
    public static final String ALIAS = "alias";
    public static final String TYPE = "type";
    public static final String GROUP_ALIAS = "groupAlias";
    
    /**
     * Sole store of the link's state; a new link starts with no keys.
     */
    private JSONObject jsonObject = new JSONObject();
    
    public DockerLink(){}
    
    /**
     * The type is stored as text, e.g. IN becomes "IN", which getType turns back with valueOf.
     */
    public DockerLink(int sourceNodeId, int targetNodeId, String alias, DockerLinkType linkType, String groupAlias) {
        try {
            jsonObject.put(SOURCE_NODE_ID, sourceNodeId);
            jsonObject.put(TARGET_NODE_ID, targetNodeId);
            jsonObject.put(ALIAS, alias);
            jsonObject.put(TYPE, linkType.toString());
            jsonObject.put(GROUP_ALIAS, groupAlias);
        } catch (JSONException e) {
            Logger.getLogger(DockerLink.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public Integer getSourceNodeId() {
        // The cast holds only if the stored value is an Integer, as the constructor and
        // setSourceNodeId put.
        return (Integer) JSONUtils.getFieldValueFromJson(jsonObject, SOURCE_NODE_ID);
    }

    public void setSourceNodeId(Integer sourceNodeId) {
        try {
            jsonObject.put(SOURCE_NODE_ID, sourceNodeId);
        } catch (JSONException e) {
            Logger.getLogger(DockerLink.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public Integer getTargetNodeId() {
        return (Integer) JSONUtils.getFieldValueFromJson(jsonObject, TARGET_NODE_ID);
    }

    public void setTargetNodeId(Integer targetNodeId) {
        try {
            jsonObject.put(TARGET_NODE_ID, targetNodeId);
        } catch (JSONException e) {
            Logger.getLogger(DockerLink.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public String getAlias() {
        return (String) JSONUtils.getFieldValueFromJson(jsonObject, ALIAS);
    }

    public void setAlias(String alias) {
        try {
            jsonObject.put(ALIAS, alias);
        } catch (JSONException e) {
            Logger.getLogger(DockerLink.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public String getGroupAlias() {
        return (String)JSONUtils.getFieldValueFromJson(jsonObject, GROUP_ALIAS);
    }

    public void setGroupAlias(String groupAlias) {
        try {
            jsonObject.put(GROUP_ALIAS, groupAlias);
        } catch (JSONException e) {
            Logger.getLogger(DockerLink.class.getName()).log(Level.SEVERE, null, e);
        }
    }
    
    public DockerLinkType getType() {
        // Reads the stored text and maps it back by enum name, so the value must be exactly "IN"
        // or "OUT".
        return DockerLinkType.valueOf(JSONUtils.getFieldValueFromJson(jsonObject, TYPE).toString());
    }

    public void setType(DockerLinkType type) {
        try {
            jsonObject.put(TYPE, type.toString());
        } catch (JSONException e) {
            Logger.getLogger(DockerLink.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Gives the stored JSON text with every key set so far.
     */
    @Override
    public String toString() {
        return jsonObject.toString();
    }
    
    public JSONObject _toJSON() {
        // Returns the link's own object, not a copy, so changes made to it change this link.
        return jsonObject;
    }
    
    /**
     * Keys missing from the input are skipped and keep their current value; a present key of the
     * wrong kind, or a type other than IN or OUT, throws.
     */
    public DockerLink _fromJSON(JSONObject json) throws JSONException {
        if (json.has(SOURCE_NODE_ID)) {
            setSourceNodeId(json.getInt(SOURCE_NODE_ID));
        }
        if (json.has(TARGET_NODE_ID)) {
            setTargetNodeId(json.getInt(TARGET_NODE_ID));
        }
        if (json.has(ALIAS)) {
            setAlias(json.getString(ALIAS));
        }
        if (json.has(TYPE)) {
            setType(DockerLinkType.valueOf(json.getString(TYPE)));
        }
        if (json.has(GROUP_ALIAS)) {
            setGroupAlias(json.getString(GROUP_ALIAS));
        }
        return this;
    }
}
