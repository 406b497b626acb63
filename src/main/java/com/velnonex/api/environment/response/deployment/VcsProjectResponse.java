/*
 * Carries a project's version control settings, plus a log string, as a Response and maps them to
 * and from JSON next to the base fields. The enum type travels as its constant name: _toJSON
 * writes type.name() and _fromJSON turns the string back with VcsType.valueOf. Unlike
 * BuildProjectResponse, _toJSON adds these fields whatever the base result is, so an error
 * response still carries them. Reading copies only keys that are present and returns this, while
 * writing drops fields that are null.
 */
package com.velnonex.api.environment.response.deployment;

import com.velnonex.api.Response;
import com.velnonex.api.system.persistence.VcsType;

import org.json.JSONException;
import org.json.JSONObject;

public class VcsProjectResponse extends Response {
    private static final String TYPE = "type";
    private static final String CONTEXT = "context";
    private static final String BRANCH = "branch";
    private static final String URL = "url";
    private static final String AUTO_UPDATE_INTERVAL = "autoUpdateInterval";
    private static final String AUTO_UPDATE = "autoUpdate";
    private static final String AUTO_RESOLVE_CONFLICT = "autoResolveConflict";
    private static final String ZDT = "zdt";
    private static final String LOGIN = "login";
    private static final String LOG = "log";
    private static final String HASH = "hash";
    private static final String REPO_HASH = "repoHash";
    /**
     * Stored as the enum, so only names of VcsType constants can be read back in.
     */
    private VcsType type;
    private String context;
    private String url;
    private String branch;
    private String login;
    private Boolean autoUpdate;
    private Boolean autoResolveConflict;
    private Integer autoUpdateInterval;
    private Boolean zdt;
    private String hash;
    private String log;
    private String repoHash;

    public VcsProjectResponse() {
        super(0);
    }

    /**
     * Sets only a result code with no error text, leaving every field null.
     */
    public VcsProjectResponse(int result) {
        super(result);
    }

    public VcsProjectResponse(int result, String error) {
        super(result, error);
    }

    public VcsType getType() {
        return type;
    }

    public void setType(VcsType type) {
        this.type = type;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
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

    public Boolean getAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(Boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public Boolean getAutoResolveConflict() {
        return autoResolveConflict;
    }

    public void setAutoResolveConflict(Boolean autoResolveConflict) {
        this.autoResolveConflict = autoResolveConflict;
    }

    public Integer getAutoUpdateInterval() {
        return autoUpdateInterval;
    }

    public void setAutoUpdateInterval(Integer autoUpdateInterval) {
        this.autoUpdateInterval = autoUpdateInterval;
    }

    public Boolean getZdt() {
        return zdt;
    }

    public void setZdt(Boolean zdt) {
        this.zdt = zdt;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getRepoHash() {
        return repoHash;
    }

    public void setRepoHash(String repoHash) {
        this.repoHash = repoHash;
    }

    @Override
    protected JSONObject _toJSON() throws JSONException {
        JSONObject json = super._toJSON();
        // name() on a null type would throw, so with no type the key is simply left out.
        if (this.type != null) {
            json.put(TYPE, this.type.name());
        }

        // Each field below goes through put(String, Object), the Boolean and Integer wrappers
        // included, so a null value removes the key instead of being unboxed and throwing.
        json.put(CONTEXT, this.context);
        json.put(URL, this.url);
        json.put(BRANCH, this.branch);
        json.put(AUTO_UPDATE_INTERVAL, this.autoUpdateInterval);
        json.put(AUTO_UPDATE, this.autoUpdate);
        json.put(AUTO_RESOLVE_CONFLICT, this.autoResolveConflict);
        json.put(ZDT, this.zdt);
        json.put(LOGIN, this.login);
        json.put(HASH, this.hash);
        json.put(LOG, this.log);
        json.put(REPO_HASH, this.repoHash);
        return json;
    }

    @Override
    protected VcsProjectResponse _fromJSON(JSONObject json) throws JSONException {
        super._fromJSON(json);
        if (json.has(TYPE)) {
            // valueOf is case-sensitive and throws IllegalArgumentException, not JSONException,
            // for a string that names no VcsType constant. Callers that catch only JSONException
            // won't catch it.
            this.setType(VcsType.valueOf(json.getString(TYPE)));
        }
        if (json.has(CONTEXT)) {
            this.setContext(json.getString(CONTEXT));
        }
        if (json.has(URL)) {
            this.setUrl(json.getString(URL));
        }
        if (json.has(BRANCH)) {
            this.setBranch(json.getString(BRANCH));
        }
        if (json.has(AUTO_UPDATE)) {
            // getBoolean also accepts the strings true and false in any case, and throws
            // JSONException for any other value.
            this.setAutoUpdate(json.getBoolean(AUTO_UPDATE));
        }

        if (json.has(AUTO_RESOLVE_CONFLICT)) {
            this.setAutoResolveConflict(json.getBoolean(AUTO_RESOLVE_CONFLICT));
        }
        if (json.has(ZDT)) {
            this.setZdt(json.getBoolean(ZDT));
        }
        if (json.has(AUTO_UPDATE_INTERVAL)) {
            // getInt throws JSONException if the value can't be read as a number.
            this.setAutoUpdateInterval(json.getInt(AUTO_UPDATE_INTERVAL));
        }
        if (json.has(LOGIN)) {
            this.setLogin(json.getString(LOGIN));
        }
        if (json.has(LOG)) {
            this.setLog(json.getString(LOG));
        }
        if (json.has(HASH)) {
            this.setHash(json.getString(HASH));
        }
        if (json.has(REPO_HASH)) {
            // Assigned directly rather than through setRepoHash; the setter only stores the value,
            // so the effect is the same.
            this.repoHash = json.getString(REPO_HASH);
        }
        return this;
    }
}
