/*
 * Describes a mount point by node ids, source host and path, target path, protocol, name,
 * read-only flag and three enum kinds, kept in plain fields rather than a JSON object. _toJSON
 * writes every field plus a permission string worked out from readOnly. _fromJSON reads back only
 * the keys it finds, so an object can be filled in parts. Enum fields are written as enum values
 * and read back from text with valueOf.
 */
package com.velnonex.api.data.po;

import com.velnonex.api.development.response.interfaces.ArrayItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ArrayItem, whose _toJSON and _fromJSON it overrides, and is Serializable, so its fields
 * form its serialized state.
 */
public class MountPoint extends ArrayItem implements Serializable{

    public static final String NODE_ID = "nodeId";
    public static final String SOURCE_NODE_ID = "sourceNodeId";
    public static final String SOURCE_HOST = "sourceHost";
    public static final String SOURCE_PATH = "sourcePath";
    public static final String PATH = "path";
    public static final String PROTOCOL = "protocol";
    public static final String NAME = "name";
    public static final String PERMISSION = "permission";
    public static final String CREATOR = "creator";
    public static final String TYPE = "type";
    public static final String READ_ONLY = "readOnly";
    public static final String SOURCE_ADDRESS_TYPE = "sourceAddressType";
    /**
     * Permission strings that getPermission chooses between from readOnly.
     */
    public static final String FILE_READ_ONLY_PERMISSIONS = "r";
    public static final String FILE_RW_PERMISSIONS = "rw";
    private Integer nodeId;
    private Integer sourceNodeId;
    private String sourceHost;
    private String sourcePath;
    private String path;
    private String protocol;
    private String name;
    /**
     * Defaults to false, so a point made with the no-arg constructor reports "rw" permission.
     */
    private Boolean readOnly = false;
    private FilePermissionCreator creator;
    private MountPointType type;
    private SourceAddressType sourceAddressType;

    public MountPoint() {}

    /**
     * Takes every field as given; a null readOnly here replaces the false default.
     */
    public MountPoint(Integer nodeId, Integer sourceNodeId, String sourceHost, String sourcePath, String path, String protocol, String name, Boolean readOnly, FilePermissionCreator creator, MountPointType type, SourceAddressType sourceAddressType) {
        this.nodeId = nodeId;
        this.sourceNodeId = sourceNodeId;
        this.sourceHost = sourceHost;
        this.sourcePath = sourcePath;
        this.path = path;
        this.protocol = protocol;
        this.name = name;
        this.readOnly = readOnly;
        this.creator = creator;
        this.type = type;
        this.sourceAddressType = sourceAddressType;
    }

    public Integer getSourceNodeId() {
        return sourceNodeId;
    }

    public void setSourceNodeId(Integer sourceNodeId) {
        this.sourceNodeId = sourceNodeId;
    }

    public String getSourceHost() {
        return sourceHost;
    }

    public void setSourceHost(String sourceHost) {
        this.sourceHost = sourceHost;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNodeId() {
        return nodeId;
    }

    public void setNodeId(Integer nodeId) {
        this.nodeId = nodeId;
    }

    public FilePermissionCreator getCreator() {
        return creator;
    }

    public void setCreator(FilePermissionCreator creator) {
        this.creator = creator;
    }

    public MountPointType getType() {
        return type;
    }

    public void setType(MountPointType type) {
        this.type = type;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getPermission() {
        // Derived, not stored: true gives "r" and false gives "rw".
        return readOnly.booleanValue() ? FILE_READ_ONLY_PERMISSIONS : FILE_RW_PERMISSIONS;
    }

    public SourceAddressType getSourceAddressType() {
        return sourceAddressType;
    }

    public void setSourceAddressType(SourceAddressType sourceAddressType) {
        this.sourceAddressType = sourceAddressType;
    }

    @Override
    public JSONObject _toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null field makes org.json drop that key instead of writing a null value.
        jsonObject.put(NODE_ID, nodeId);
        jsonObject.put(SOURCE_NODE_ID, sourceNodeId);
        jsonObject.put(SOURCE_HOST, sourceHost);
        jsonObject.put(SOURCE_PATH, sourcePath);
        jsonObject.put(PATH, path);
        jsonObject.put(PROTOCOL, protocol);
        jsonObject.put(NAME, name);
        jsonObject.put(READ_ONLY, readOnly);
        jsonObject.put(CREATOR, creator);
        jsonObject.put(TYPE, type);
        // The permission key is output only; _fromJSON ignores it and derives permission again
        // from readOnly.
        jsonObject.put(PERMISSION, getPermission());
        jsonObject.put(SOURCE_ADDRESS_TYPE, sourceAddressType);
        return jsonObject;
    }
    
    @Override
    public MountPoint _fromJSON(JSONObject jsonObject) throws JSONException {
        // Each key is read only when present, so missing keys leave the current field values, and
        // a value of the wrong kind throws JSONException.
        if (jsonObject.has(NODE_ID)) {
            nodeId = jsonObject.getInt(NODE_ID);
        }
        if (jsonObject.has(SOURCE_NODE_ID)) {
            sourceNodeId = jsonObject.getInt(SOURCE_NODE_ID);
        }
        if (jsonObject.has(SOURCE_HOST)) {
            sourceHost = jsonObject.getString(SOURCE_HOST);
        }
        if (jsonObject.has(SOURCE_PATH)) {
            sourcePath = jsonObject.getString(SOURCE_PATH);
        }
        if (jsonObject.has(PATH)) {
            path = jsonObject.getString(PATH);
        }
        if (jsonObject.has(PROTOCOL)) {
            protocol = jsonObject.getString(PROTOCOL);
        }
        if (jsonObject.has(NAME)) {
            name = jsonObject.getString(NAME);
        }
        if (jsonObject.has(READ_ONLY)) {
            // In org.json, getBoolean also accepts the strings "true" and "false".
            readOnly = jsonObject.getBoolean(READ_ONLY);
        }
        if (jsonObject.has(CREATOR) && !jsonObject.isNull(CREATOR)) {
            // Upper-casing lets "user" or "system" map onto the enum; JSON null is skipped,
            // keeping the current creator.
            creator = FilePermissionCreator.valueOf(jsonObject.getString(CREATOR).toUpperCase());
        }
        if (jsonObject.has(TYPE) && !jsonObject.isNull(TYPE)) {
            // Unlike creator and sourceAddressType, the type text is not upper-cased, so it must
            // match the name exactly, e.g. "LOCAL".
            type = MountPointType.valueOf(jsonObject.getString(TYPE));
        }
        if (jsonObject.has(SOURCE_ADDRESS_TYPE) && !jsonObject.isNull(SOURCE_ADDRESS_TYPE)) {
            // Upper-cased like creator, so "node_group" maps to NODE_GROUP; text matching no
            // constant makes valueOf throw IllegalArgumentException.
            sourceAddressType = SourceAddressType.valueOf(jsonObject.getString(SOURCE_ADDRESS_TYPE).toUpperCase());
        }
        return this;
    }
}
