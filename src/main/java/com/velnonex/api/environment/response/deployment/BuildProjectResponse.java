/*
 * Holds the fields of a build project as a response object and converts them to and from an
 * org.json JSONObject, on top of the base Response fields. _fromJSON lets the base class read its
 * part first. It then copies each known key that is present into the matching field, leaves fields
 * for absent keys untouched, and returns this so calls can chain. _toJSON starts from the base
 * object and adds the project fields only when isOK() is true. The key constants serve both
 * directions, so renaming one changes reading and writing together.
 */
package com.velnonex.api.environment.response.deployment;

import com.velnonex.api.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildProjectResponse extends Response {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String URL = "url";
    private static final String LOGIN = "login";
    private static final String TYPE = "type";
    private static final String BRANCH = "branch";
    private static final String ENV_NAME = "envName";
    private static final String CONTEXT = "context";
    private static final String NODE_GROUP = "nodeGroup";
    private static final String AUTO_UPDATE = "autoUpdate";
    private static final String AUTO_UPDATE_INTERVAL = "autoUpdateInterval";
    private static final String AUTO_RESOLVE_CONFLICT = "autoResolveConflict";
    private static final String WORK_DIR = "workDir";
    private static final String HOOKS = "hooks";
    private static final String HASH = "hash";
    private static final String REPO_HASH = "repoHash";

    /**
     * A primitive, so it reads 0 when no id was given or parsed, unlike the wrapper fields below,
     * which stay null until set.
     */
    private int id;
    private String name;
    private String type;
    private String url;
    private String branch;
    private String login;
    private String envName;
    private String nodeGroup;
    private String context;
    /**
     * Boolean and Integer wrappers let these three fields stay null when the JSON lacked the key,
     * and _toJSON then leaves them out.
     */
    private Boolean autoUpdate;
    private Integer autoUpdateInterval;
    private Boolean autoResolveConflict;
    private String workDir;
    private String hooks;
    private String hash;
    private String repoHash;

    /**
     * This and the id constructor both pass result 0 to Response; only the two-argument
     * constructor sets a different result together with an error.
     */
    public BuildProjectResponse() {
        super(0);
    }

    public BuildProjectResponse(int id) {
        super(0);
        this.id = id;
    }

    /**
     * Sets only the base result and error, so every project field keeps its default, and _toJSON
     * writes those fields only if isOK() holds for this result.
     */
    public BuildProjectResponse(int result, String error) {
        super(result, error);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getEnvName() {
        return envName;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public String getNodeGroup() {
        return nodeGroup;
    }

    public void setNodeGroup(String nodeGroup) {
        this.nodeGroup = nodeGroup;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public Boolean getAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(Boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public Integer getAutoUpdateInterval() {
        return autoUpdateInterval;
    }

    public void setAutoUpdateInterval(Integer autoUpdateInterval) {
        this.autoUpdateInterval = autoUpdateInterval;
    }

    public Boolean getAutoResolveConflict() {
        return autoResolveConflict;
    }

    public void setAutoResolveConflict(Boolean autoResolveConflict) {
        this.autoResolveConflict = autoResolveConflict;
    }

    public String getWorkDir() {
        return workDir;
    }

    public void setWorkDir(String workDir) {
        this.workDir = workDir;
    }

    public String getHooks() {
        return hooks;
    }

    public void setHooks(String hooks) {
        this.hooks = hooks;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getRepoHash() {
        return repoHash;
    }

    public void setRepoHash(String repoHash) {
        this.repoHash = repoHash;
    }

    @Override
    public BuildProjectResponse _fromJSON(JSONObject json) throws JSONException {
        // Base Response fields are read before the project fields; each project key below is
        // optional.
        super._fromJSON(json);

        // has() guards each read so a missing key keeps the current value. getInt, getString and
        // getBoolean throw JSONException when a present value can't be converted, which stops the
        // parse partway with earlier fields already assigned.
        if (json.has(ID)) {
            this.id = json.getInt(ID);
        }
        if (json.has(NAME)) {
            this.name = json.getString(NAME);
        }
        if (json.has(TYPE)) {
            this.type = json.getString(TYPE);
        }
        if (json.has(URL)) {
            this.url = json.getString(URL);
        }
        if (json.has(LOGIN)) {
            this.login = json.getString(LOGIN);
        }
        if (json.has(ENV_NAME)) {
            this.envName = json.getString(ENV_NAME);
        }
        if (json.has(CONTEXT)) {
            this.context = json.getString(CONTEXT);
        }
        if (json.has(BRANCH)) {
            this.branch = json.getString(BRANCH);
        }
        if (json.has(AUTO_UPDATE)) {
            this.autoUpdate = json.getBoolean(AUTO_UPDATE);
        }
        if (json.has(WORK_DIR)) {
            this.workDir = json.getString(WORK_DIR);
        }
        if (json.has(AUTO_UPDATE_INTERVAL)) {
            this.autoUpdateInterval = json.getInt(AUTO_UPDATE_INTERVAL);
        }
        if (json.has(HASH)) {
            this.hash = json.getString(HASH);
        }
        if (json.has(AUTO_RESOLVE_CONFLICT)) {
            this.autoResolveConflict = json.getBoolean(AUTO_RESOLVE_CONFLICT);
        }
        if (json.has(HOOKS)) {
            this.hooks = json.getString(HOOKS);
        }
        if (json.has(NODE_GROUP)) {
            this.nodeGroup = json.getString(NODE_GROUP);
        }
        if (json.has(REPO_HASH)) {
            this.repoHash = json.getString(REPO_HASH);
        }

        // Returning this lets a caller create and fill an instance in one expression, as
        // BuildProjectResponses does for each array element.
        return this;
    }

    @Override
    public JSONObject _toJSON() throws JSONException {
        final JSONObject json = super._toJSON();

        // When isOK() is false the object carries only the base fields, so no project data is
        // written even if setters were called.
        if (!super.isOK()) {
            return json;
        }

        // id is always written, as 0 when it was never set.
        json.put(ID, id);
        // org.json's put(String, Object) removes the key when the value is null, so unset string
        // fields are left out of the output rather than written as null.
        json.put(NAME, name);
        json.put(TYPE, type);
        json.put(URL, url);
        json.put(LOGIN, login);
        json.put(ENV_NAME, envName);
        json.put(CONTEXT, context);
        json.put(BRANCH, branch);
        // Because autoUpdate is a Boolean, Java picks put(String, Object) over unboxing to
        // put(String, boolean), so a null value causes no NullPointerException and just drops the
        // key. The same holds for the Integer interval and autoResolveConflict.
        json.put(AUTO_UPDATE, autoUpdate);
        json.put(AUTO_UPDATE_INTERVAL, autoUpdateInterval);
        json.put(HASH, hash);
        json.put(AUTO_RESOLVE_CONFLICT, autoResolveConflict);
        json.put(WORK_DIR, workDir);
        json.put(HOOKS, hooks);
        json.put(NODE_GROUP, nodeGroup);
        json.put(REPO_HASH, repoHash);

        return json;
    }
}
