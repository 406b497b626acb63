/*
 * Describes one tag of a template: its name, engine and node version details, cloudletsMinCount
 * and cloudletsCount, feature flags, a set of vzTypes integers, scaling mode and cluster data. It
 * converts the tag to and from a JSONObject using the key constants declared at the top. Template
 * builds its tags set by calling _fromJSON on a fresh TemplateTag for each array element, and it
 * writes the tags back through _toJSON. _fromJSON overlays only the keys present onto the current
 * object. The cluster data is held as JSON text in memory but is emitted as a nested object when
 * it parses as one.
 */
package com.velnonex.api.system.persistence;

import com.velnonex.api.development.response.interfaces.ArrayItem;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides method for get / set essence class attributes and serialize / deserialize this object to / from JSON
 */

public class TemplateTag extends ArrayItem {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String IS_DEFAULT = "isDefault";
    private static final String IS_SELECTED = "isSelected";
    private static final String NODE_TYPE_ALIAS = "nodeTypeAlias";
    private static final String NODE_VERSION = "nodeVersion";
    private static final String ENGINE = "engine";
    private static final String ENGINE_NAME = "engineName";
    private static final String ENGINE_VERSION = "engineVersion";
    private static final String IS_EXTERNAL_IP_REQUIRED = "isExternalIpRequired";
    private static final String CLOUDLETS_MIN_COUNT = "cloudletsMinCount";
    private static final String CLOUDLETS_COUNT = "cloudletsCount";
    private static final String IS_HIGH_AVAILABILITY = "isHighAvailability";
    private static final String IS_VCS_SUPPORT = "isVcsSupport";
    private static final String IS_ENABLED = "isEnabled";
    private static final String AUTO_UPDATE = "autoUpdate";
    private static final String VZ_TYPES = "vzTypes";
    private static final String IS_CUSTOM_SSL_SUPPORT = "isCustomSslSupport";
    public static final String SCALING_MODE = "scalingMode";
    public static final String CLUSTER_DATA = "cluster";

    private int id;
    private String name;
    private boolean isDefault;
    private boolean isEnabled;
    private boolean autoUpdate;
    private String nodeTypeAlias;
    private String nodeVersion;
    private String engine;
    private String engineName;
    private String engineVersion;
    /**
     * Boxed, so an unset count stays null; put with null then drops the key from the output, and
     * getInt fills the count when it is read.
     */
    private Integer cloudletsMinCount;
    private Integer cloudletsCount;
    private boolean isExternalIpRequired;
    private boolean isHighAvailability;
    private boolean isVcsSupport;
    /**
     * Starts empty and is never set to null in this class; _fromJSON clears and refills it in
     * place.
     */
    private Set<Integer> vzTypes = new HashSet<Integer>();
    private boolean isCustomSslSupport;
    private String scalingMode;
    /**
     * Kept as text: _fromJSON stores whatever JSON value it finds through toString, and _toJSON
     * tries to turn it back into an object.
     */
    private String clusterData;

    public TemplateTag() {
    }

    /**
     * Sets only the name; every other field keeps its default, including an empty vzTypes set.
     */
    public TemplateTag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getNodeTypeAlias() {
        return nodeTypeAlias;
    }

    public void setNodeTypeAlias(String nodeTypeAlias) {
        this.nodeTypeAlias = nodeTypeAlias;
    }

    public String getNodeVersion() {
        return nodeVersion;
    }

    public void setNodeVersion(String nodeVersion) {
        this.nodeVersion = nodeVersion;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getEngineName() {
        return engineName;
    }

    public void setEngineName(String engineName) {
        this.engineName = engineName;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public Integer getCloudletsMinCount() {
        return cloudletsMinCount;
    }

    public void setCloudletsMinCount(Integer cloudletsMinCount) {
        this.cloudletsMinCount = cloudletsMinCount;
    }

    public Integer getCloudletsCount() {
        return cloudletsCount;
    }

    public void setCloudletsCount(Integer cloudletsCount) {
        this.cloudletsCount = cloudletsCount;
    }

    public Boolean getExternalIpRequired() {
        return isExternalIpRequired;
    }

    /**
     * Takes a Boolean but stores a primitive, so a null argument throws NullPointerException when
     * it is unboxed.
     */
    public void setExternalIpRequired(Boolean externalIpRequired) {
        isExternalIpRequired = externalIpRequired;
    }

    public Boolean getHighAvailability() {
        return isHighAvailability;
    }

    /**
     * The same unboxing rule applies here: a null argument throws.
     */
    public void setHighAvailability(Boolean highAvailability) {
        isHighAvailability = highAvailability;
    }

    public boolean isVcsSupport() {
        return isVcsSupport;
    }

    public void setVcsSupport(boolean vcsSupport) {
        isVcsSupport = vcsSupport;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isCustomSslSupport() {
        return isCustomSslSupport;
    }

    public void setCustomSslSupport(boolean customSslSupport) {
        isCustomSslSupport = customSslSupport;
    }

    public String getScalingMode() {
        return scalingMode;
    }

    public void setScalingMode(String scalingMode) {
        this.scalingMode = scalingMode;
    }

    public String getClusterData() {
        return clusterData;
    }

    public void setClusterData(String clusterData) {
        this.clusterData = clusterData;
    }

    @Override
    public JSONObject _toJSON() throws JSONException {
        // Every key is put unconditionally; the primitive flags always appear, while null strings
        // and null counts are dropped by org.json's put.
        JSONObject result = new JSONObject();
        result.put(NAME, name);
        result.put(IS_DEFAULT, isDefault);
        result.put(IS_ENABLED, isEnabled);
        result.put(AUTO_UPDATE, autoUpdate);
        result.put(NODE_TYPE_ALIAS, nodeTypeAlias);
        result.put(NODE_VERSION, nodeVersion);
        result.put(ENGINE, engine);
        result.put(ENGINE_NAME, engineName);
        result.put(ENGINE_VERSION, engineVersion);
        result.put(CLOUDLETS_MIN_COUNT, cloudletsMinCount);
        result.put(CLOUDLETS_COUNT, cloudletsCount);
        result.put(IS_EXTERNAL_IP_REQUIRED, isExternalIpRequired);
        result.put(IS_HIGH_AVAILABILITY, isHighAvailability);
        result.put(IS_VCS_SUPPORT, isVcsSupport);
        result.put(IS_CUSTOM_SSL_SUPPORT, isCustomSslSupport);
        result.put(SCALING_MODE, scalingMode);
        // An empty vzTypes set omits the key rather than writing an empty array.
        if (!vzTypes.isEmpty()) {
            result.put(VZ_TYPES, vzTypes);
        }
        // Cluster data that parses as a JSON object is nested as one, so {"size":2} becomes an
        // object; other text, such as abc, fails to parse and is written as a plain string.
        if (clusterData != null && !clusterData.isEmpty()) {
            try {
                result.put(CLUSTER_DATA, new JSONObject(clusterData));
            } catch (JSONException ex) {
                result.put(CLUSTER_DATA, clusterData);
            }
        }
        return result;
    }

    @Override
    public TemplateTag _fromJSON(JSONObject jsonObject) throws JSONException {
        // Keys absent from the input leave the current values alone, so one instance can be
        // updated from partial JSON.
        if (jsonObject.has(NAME)) {
            this.name = jsonObject.getString(NAME);
        }
        if (jsonObject.has(IS_DEFAULT)) {
            this.isDefault = jsonObject.getBoolean(IS_DEFAULT);
        }
        if (jsonObject.has(IS_ENABLED)) {
            this.isEnabled = jsonObject.getBoolean(IS_ENABLED);
        }
        if (jsonObject.has(AUTO_UPDATE)) {
            this.autoUpdate = jsonObject.getBoolean(AUTO_UPDATE);
        }
        if (jsonObject.has(NODE_TYPE_ALIAS)) {
            this.nodeTypeAlias = jsonObject.getString(NODE_TYPE_ALIAS);
        }
        if (jsonObject.has(NODE_VERSION)) {
            this.nodeVersion = jsonObject.getString(NODE_VERSION);
        }
        if (jsonObject.has(ENGINE)) {
            this.engine = jsonObject.getString(ENGINE);
        }
        if (jsonObject.has(ENGINE_NAME)) {
            this.engineName = jsonObject.getString(ENGINE_NAME);
        }
        if (jsonObject.has(ENGINE_VERSION)) {
            this.engineVersion = jsonObject.getString(ENGINE_VERSION);
        }
        if (jsonObject.has(CLOUDLETS_MIN_COUNT)) {
            // getInt turns a JSON number into the boxed count; a value that isn't numeric throws
            // JSONException out of this method.
            this.cloudletsMinCount = jsonObject.getInt(CLOUDLETS_MIN_COUNT);
        }
        if (jsonObject.has(CLOUDLETS_COUNT)) {
            this.cloudletsCount = jsonObject.getInt(CLOUDLETS_COUNT);
        }
        if (jsonObject.has(IS_EXTERNAL_IP_REQUIRED)) {
            this.isExternalIpRequired = jsonObject.getBoolean(IS_EXTERNAL_IP_REQUIRED);
        }
        if (jsonObject.has(IS_HIGH_AVAILABILITY)) {
            this.isHighAvailability = jsonObject.getBoolean(IS_HIGH_AVAILABILITY);
        }
        if (jsonObject.has(IS_VCS_SUPPORT)) {
            this.isVcsSupport = jsonObject.getBoolean(IS_VCS_SUPPORT);
        }
        if (jsonObject.has(IS_CUSTOM_SSL_SUPPORT)) {
            this.isCustomSslSupport = jsonObject.getBoolean(IS_CUSTOM_SSL_SUPPORT);
        }
        if (jsonObject.has(VZ_TYPES)) {
            try {
                // The set is emptied before reading, and any exception is swallowed, so [1, "x",
                // 3] leaves {1} because the loop stops at "x" and keeps what it added before; a
                // vzTypes value that isn't an array leaves the set empty.
                vzTypes.clear();
                JSONArray typesArr = jsonObject.getJSONArray(VZ_TYPES);
                for (int i = 0; i < typesArr.length(); i++) {
                    vzTypes.add(typesArr.getInt(i));
                }
            } catch (Exception e) {
            }
        }
        if (jsonObject.has(SCALING_MODE)) {
            this.scalingMode = jsonObject.getString(SCALING_MODE);
        }
        if (jsonObject.has(CLUSTER_DATA)) {
            // get(...).toString() keeps an object as its JSON text and a string as itself, so both
            // forms survive the parse attempt in _toJSON.
            this.clusterData = jsonObject.get(CLUSTER_DATA).toString();
        }
        // Returns this, so Template can call new TemplateTag()._fromJSON(...) inline.
        return this;
    }
}
