/*
 * Holds one template record, including its node type, descriptive text, engines, hardware node,
 * images data, registry, tags, update flags and aliases, and converts it to and from an org.json
 * JSONObject. _toJSON builds a fresh object from the fields and nests the JSON of each Engine,
 * HardwareNode, TemplateRegistry and TemplateTag. _fromJSON overlays the keys it finds onto the
 * current instance and returns it, so fields whose keys are absent keep their earlier values. The
 * string constants are shared by both methods, so each such key is written and read under the same
 * name. Some fields, such as osNode and cartridge, live only in memory, because neither method
 * touches them.
 */
package com.velnonex.api.system.persistence;

import com.velnonex.api.development.response.interfaces.ArrayItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides method for get / set essence class attributes and serialize / deserialize this object to / from JSON
 */
public class Template extends ArrayItem {

    /**
     * Used only by _fromJSON, to report a type value that is not a TemplateType constant.
     */
    private static final Logger logger = Logger.getLogger(Template.class.getName());
    /**
     * Public JSON keys used by both _toJSON and _fromJSON, so writer and reader agree on them; the
     * other keys appear as literals inside those methods.
     */
    public static final String REGISTRY = "registry";
    public static final String TAGS = "tags";
    public static final String ENGINE_TYPE = "engineType";
    public static final String REPOSITORY = "repository";
    public static final String AUTO_UPDATE = "autoUpdate";
    public static final String KEEP_SELECTED_TAGS = "keepSelectedTags";
    public static final String UPDATE_DEFAULT_TAG = "updateDefaultTag";
    public static final String SCALING_MODE = "scalingMode";
    public static final String NODE_TYPE_ALIASES = "nodeTypeAliases";

    /**
     * Template identifier
     */
    private int id;
    /**
     * This is application name
     */
    private String nodeType;
    /**
     * This is brief application description
     */
    private String description;
    /**
     * Template os node
     */
    private OsNode osNode;

    /**
     * This is application full name
     */
    private String name;
    /**
     * This is engine node mission name
     */
    private String nodeMission;
    /**
     * This is engine list
     */
    private List<Engine> engines;
    /**
     * This is Hardware Node parameters
     */
    protected HardwareNode hn;

    /**
     * Template version
     */
    protected String version;

    /**
     * Is template application as service or no
     */
    protected boolean cartridge;

    /**
     * Template images data as JSON string
     */
    private String imagesData;

    /**
     * Template enabled flag
     */
    private boolean enabled;

    /**
     * Flag which indicates, that current template is published in marketplace
     */
    private boolean published;

    /**
     * Template type
     */
    private TemplateType type;

    /**
     * Os type
     */
    private OSType osType = OSType.LINUX;

    /**
     * Travels through JSON under the key manifestUrl but has no accessor in this class.
     */
    private String manifestUrl;

    private TemplateRegistry registry;

    /**
     * Starts as an empty set, and _toJSON calls isEmpty on it without a null check, so it must
     * hold a set; _fromJSON replaces it with a new set when the tags key is present.
     */
    private Set<TemplateTag> tags = new HashSet<TemplateTag>();

    private String engineType;

    private String repository;

    private boolean autoUpdate;

    private boolean keepSelectedTags;

    private boolean updateDefaultTag;

    private String scalingMode;

    /**
     * Stays null until _fromJSON reads a non-empty array; _toJSON omits it when it is null or
     * empty.
     */
    private Set<String> nodeTypeAliases;

    /**
     * Ctor
     */
    public Template(String nodeType, String description, OsNode osnode) {
        // Sets only the three given fields; everything else keeps its field default, including
        // osType LINUX and an empty tags set.
        this.nodeType = nodeType;
        this.description = description;
        this.osNode = osnode;
    }

    /**
     * Ctor
     */
    public Template() {
    }

    /**
     * Getters / Setters
     **/

    public OSType getOsType() {
        return osType;
    }

    public void setOsType(OSType osType) {
        this.osType = osType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * These override the ArrayItem id accessors and are backed by this class's own id field.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public OsNode getOsNode() {
        return osNode;
    }

    public void setOsNode(OsNode osNode) {
        this.osNode = osNode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeMission() {
        return nodeMission;
    }

    public void setNodeMission(String nodeMission) {
        this.nodeMission = nodeMission;
    }

    public List<Engine> getEngines() {
        return engines;
    }

    public void setEngines(List<Engine> engines) {
        this.engines = engines;
    }

    public HardwareNode getHn() {
        return hn;
    }

    public void setHn(HardwareNode hn) {
        this.hn = hn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isCartridge() {
        return cartridge;
    }

    public void setCartridge(boolean cartridge) {
        this.cartridge = cartridge;
    }

    public String getImagesData() {
        return imagesData;
    }

    public void setImagesData(String imagesData) {
        this.imagesData = imagesData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public TemplateRegistry getRegistry() {
        return registry;
    }

    public void setRegistry(TemplateRegistry registry) {
        this.registry = registry;
    }

    public Set<TemplateTag> getTags() {
        return tags;
    }

    /**
     * The set is stored as is and must not be null, since _toJSON checks it with isEmpty.
     */
    public void setTags(Set<TemplateTag> tags) {
        this.tags = tags;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public TemplateType getType() {
        return type;
    }

    public void setType(TemplateType type) {
        this.type = type;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isKeepSelectedTags() {
        return keepSelectedTags;
    }

    public void setKeepSelectedTags(boolean keepSelectedTags) {
        this.keepSelectedTags = keepSelectedTags;
    }

    public boolean isUpdateDefaultTag() {
        return updateDefaultTag;
    }

    public void setUpdateDefaultTag(boolean updateDefaultTag) {
        this.updateDefaultTag = updateDefaultTag;
    }

    public String getScalingMode() {
        return scalingMode;
    }

    public void setScalingMode(String scalingMode) {
        this.scalingMode = scalingMode;
    }

    /**
     * Serialize object to JSON
     *
     * @return {@link JSONObject}
     */
    @Override
    public JSONObject _toJSON() throws JSONException {
        // org.json's put with a null value removes the key, so null strings such as nodeType or
        // version leave their keys out instead of writing JSON null.
        JSONObject result = new JSONObject();
        result.put("id", id);
        result.put("nodeType", nodeType);
        result.put("description", description);
        result.put("name", name);
        result.put("nodeMission", nodeMission);

        // Engines are written only when the list has entries; an empty or null list produces no
        // engines key.
        if (engines != null && !engines.isEmpty()) {
            JSONArray arr = new JSONArray();
            for (Engine engine : engines) {
                arr.put(engine._toJSON());
            }
            result.put("engines", arr);
        }

        if (hn != null) {
            result.put("hn", hn._toJSON());
        }

        // imagesData holds JSON text that is parsed back into an object here, so text that is not
        // a JSON object throws JSONException and aborts the whole serialization.
        if (imagesData != null) {
            result.put("imagesData", new JSONObject(imagesData));
        }

        result.put("version", version);
        // Writes the enum constant name, for example DOCKER; a null type removes the key.
        result.put("type", type != null ? type.toString() : null);
        result.put("enabled", enabled);
        result.put("published", published);
        if (osType != null) {
            result.put("osType", osType.toString());
        }
        result.put("manifestUrl", manifestUrl);
        if (registry != null) {
            result.put("registry", registry._toJSON());
        }
        // Each tag contributes its own _toJSON output, in the unspecified iteration order of the
        // HashSet.
        if (!tags.isEmpty()) {
            JSONArray tagsArray = new JSONArray();
            for (TemplateTag tag : tags) {
                tagsArray.put(tag._toJSON());
            }
            result.put(TAGS, tagsArray);
        }
        // The booleans below always appear in the output, while the three strings drop out when
        // null.
        result.put(ENGINE_TYPE, engineType);
        result.put(REPOSITORY, repository);
        result.put(AUTO_UPDATE, autoUpdate);
        result.put(KEEP_SELECTED_TAGS, keepSelectedTags);
        result.put(UPDATE_DEFAULT_TAG, updateDefaultTag);
        result.put(SCALING_MODE, scalingMode);

        // Only a non-empty alias set is written, so a null set and an empty set both omit the key.
        if (nodeTypeAliases != null && !nodeTypeAliases.isEmpty()) {
            result.put(NODE_TYPE_ALIASES, nodeTypeAliases);
        }
        return result;
    }

    /**
     * Deserialize object from JSON
     *
     * @return this {@link Template}
     */
    @Override
    public Template _fromJSON(JSONObject jsonObject) throws JSONException {
        // Each key is read only if present, so a partial object updates only the matching fields;
        // getInt and getBoolean throw JSONException when a present value can't be converted.
        if (jsonObject.has("id")) {
            this.id = jsonObject.getInt("id");
        }
        if (jsonObject.has("nodeType")) {
            this.nodeType = jsonObject.getString("nodeType");
        }
        if (jsonObject.has("description")) {
            this.description = jsonObject.getString("description");
        }
        if (jsonObject.has("name")) {
            this.name = jsonObject.getString("name");
        }
        if (jsonObject.has("nodeMission")) {
            this.nodeMission = jsonObject.getString("nodeMission");
        }

        if (jsonObject.has("engines")) {
            // A present engines key replaces the whole list rather than adding to it; each element
            // must be a JSON object and is parsed by a fresh Engine.
            engines = new ArrayList<Engine>();
            JSONArray arr = jsonObject.getJSONArray("engines");
            for (int i = 0; i < arr.length(); i++) {
                engines.add(new Engine()._fromJSON(arr.getJSONObject(i)));
            }
        }

        if (jsonObject.has("hn")) {
            hn = new HardwareNode()._fromJSON(jsonObject.getJSONObject("hn"));
        }

        if (jsonObject.has("type")) {
            try {
                // Matching is made case-insensitive by upper-casing first, so "docker" and
                // "Docker" both become DOCKER.
                this.type = TemplateType.valueOf(jsonObject.getString("type").toUpperCase());
            } catch (IllegalArgumentException e) {
                // An unknown name such as vm is logged as Can't parse template type 'vm', because
                // the doubled quotes are MessageFormat escapes, and type keeps its previous value.
                logger.log(Level.SEVERE, "Can''t parse template type ''{0}''", jsonObject.get("type"));
            }
        }

        if (jsonObject.has("imagesData")) {
            // The nested object is kept as its JSON text, which _toJSON parses back, so this value
            // must be an object and not an array or a string.
            this.imagesData = jsonObject.getJSONObject("imagesData").toString();
        }

        if (jsonObject.has("version")) {
            this.version = jsonObject.getString("version");
        }

        if (jsonObject.has("enabled")) {
            this.enabled = jsonObject.getBoolean("enabled");
        }

        if (jsonObject.has("published")) {
            this.published = jsonObject.getBoolean("published");
        }

        if (jsonObject.has("osType")) {
            // Unlike type, the value is not upper-cased, and if OSType.valueOf throws, the
            // exception isn't caught here, so the parse stops and the keys after this one stay
            // unread.
            this.osType = OSType.valueOf(jsonObject.getString("osType"));
        }

        if (jsonObject.has("manifestUrl")) {
            this.manifestUrl = jsonObject.getString("manifestUrl");
        }

        if (jsonObject.has(REGISTRY)) {
            registry = new TemplateRegistry()._fromJSON(jsonObject.getJSONObject(REGISTRY));
        }

        if (jsonObject.has(TAGS)) {
            // As with engines, the tags set is replaced rather than merged when the key is
            // present.
            tags = new HashSet<TemplateTag>();
            JSONArray tagsArray = jsonObject.getJSONArray(TAGS);
            for (int i = 0; i < tagsArray.length(); i++) {
                tags.add(new TemplateTag()._fromJSON(tagsArray.getJSONObject(i)));
            }
        }

        if (jsonObject.has(ENGINE_TYPE)) {
            this.engineType = jsonObject.getString(ENGINE_TYPE);
        }

        if (jsonObject.has(REPOSITORY)) {
            this.repository = jsonObject.getString(REPOSITORY);
        }

        if (jsonObject.has(AUTO_UPDATE)) {
            this.autoUpdate = jsonObject.getBoolean(AUTO_UPDATE);
        }

        if (jsonObject.has(KEEP_SELECTED_TAGS)) {
            this.keepSelectedTags = jsonObject.getBoolean(KEEP_SELECTED_TAGS);
        }

        if (jsonObject.has(UPDATE_DEFAULT_TAG)) {
            this.updateDefaultTag = jsonObject.getBoolean(UPDATE_DEFAULT_TAG);
        }

        if (jsonObject.has(SCALING_MODE)) {
            this.scalingMode = jsonObject.getString(SCALING_MODE);
        }

        // A JSON null for this key is filtered out by isNull, so the current aliases stay in
        // place.
        if (jsonObject.has(NODE_TYPE_ALIASES) && !jsonObject.isNull(NODE_TYPE_ALIASES)) {
            JSONArray jsonArray = jsonObject.getJSONArray(NODE_TYPE_ALIASES);
            // An empty array also leaves the existing set untouched; a non-empty array clears and
            // refills it, so any earlier value is fully replaced.
            if (jsonArray.length() > 0) {
                if (nodeTypeAliases == null) {
                    nodeTypeAliases = new HashSet<String>(jsonArray.length());
                } else {
                    nodeTypeAliases.clear();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Null elements are skipped and duplicates collapse, so ["a", null, "a", "b"]
                    // yields the set {a, b}.
                    if (!jsonArray.isNull(i)) {
                        nodeTypeAliases.add(jsonArray.getString(i));
                    }
                }
            }
        }

        // Returns this instance so the call can be chained, as in new Template()._fromJSON(obj).
        return this;
    }
}
