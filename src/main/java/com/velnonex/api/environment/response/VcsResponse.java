/*
 * Describes a project's version-control link and maps each field to a flat JSON key. The fields
 * are type, repository URL, branch, login, update and conflict flags, polling interval, hooks,
 * hash values and a log. Writing puts every field; org.json drops a key whose value is null.
 * Reading sets only the keys that are present, so missing keys leave current values untouched.
 */
package com.velnonex.api.environment.response;

import com.velnonex.api.Response;
import com.velnonex.api.system.persistence.VcsType;

import org.json.JSONException;
import org.json.JSONObject;

public class VcsResponse extends Response{

	public static final String TYPE = "type";
    public static final String PROJECT = "project";
    /**
     * Mirrors the project name on write. On read it replaces whatever PROJECT set.
     */
    public static final String CONTEXT = "context";
    public static final String BRANCH = "branch";
    public static final String URL = "url";
    public static final String INTERVAL = "interval";
    public static final String AUTOUPDATE = "autoupdate";
    public static final String AUTO_RESOLVE_CONFLICT = "autoresolveconflict";
    public static final String ATOMIC_DEPLOY = "atomicDeploy";
    public static final String LOGIN = "login";
    public static final String LOG = "log";
    public static final String HASH = "hash";
    public static final String HOOKS = "hooks";
    public static final String REPO_HASH = "repoHash";


    private VcsType type;
    private String project;
    private String url;
    private String branch;
    private String login;
    /**
     * Primitive flags default to false and are always written, even on a response that was never
     * filled.
     */
    private boolean autoupdate;
    private boolean autoResolveConflict;
    private String interval;
    private String log;
    private String hash;
    /**
     * Boxed so that "not set" (null, no key written) differs from false.
     */
    private Boolean atomicDeploy;
    private String hooks;
    private String repoHash;

    public VcsResponse(){
        super(0);
    }

    public VcsResponse(int result){
        super(result);
    }

    public VcsResponse(int result, String error){
        super(result, error);
    }

    public VcsType getType() {
        return type;
    }
    public void setType(VcsType type) {
        this.type = type;
    }
    public String getProject() {
        return project;
    }
    public void setProject(String project) {
        this.project = project;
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
    /**
     * Boxes the primitive field, so this getter never returns null.
     */
    public Boolean getAutoupdate() {
        return autoupdate;
    }
    public void setAutoupdate(boolean autoupdate) {
        this.autoupdate = autoupdate;
    }
    public boolean isAutoResolveConflict() {
        return autoResolveConflict;
    }
    public void setAutoResolveConflict(boolean autoResolveConflict) {
        this.autoResolveConflict = autoResolveConflict;
    }

    public String getInterval() {
        return interval;
    }
    public void setInterval(String interval) {
        this.interval = interval;
    }
    public String getLog() {
        return log;
    }
    public void setLog(String log) {
        this.log = log;
    }

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

    public Boolean isAtomicDeploy() {
        return atomicDeploy;
    }

    public void setAtomicDeploy(Boolean atomicDeploy) {
        this.atomicDeploy = atomicDeploy;
    }

    public String getHooks() {
        return hooks;
    }

    public void setHooks(String hooks) {
        this.hooks = hooks;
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

        // The type is written by enum constant name and read back with valueOf. A null type leaves
        // the key out.
        if (type != null) json.put(TYPE, type.name());
        json.put(PROJECT, project);
        // The same project value goes out under both "project" and "context".
        json.put(CONTEXT, project);
        json.put(URL, url);
        json.put(BRANCH, branch);
        json.put(INTERVAL, interval);
        json.put(AUTOUPDATE, autoupdate);
        json.put(AUTO_RESOLVE_CONFLICT, autoResolveConflict);
        // A null atomicDeploy writes no key, so on read the field stays null rather than becoming
        // false.
        json.put(ATOMIC_DEPLOY, atomicDeploy);
        json.put(LOGIN, login);
        json.put(HOOKS, hooks);
        json.put(LOG, log);
        json.put(HASH, hash);
        json.put(REPO_HASH, repoHash);

        return json;
    }

    @Override
    protected VcsResponse _fromJSON(JSONObject json) throws JSONException {
        super._fromJSON(json);

        // valueOf throws IllegalArgumentException for a name that is not a VcsType constant. That
        // is not a JSONException, so it leaves this method unchanged.
        if (json.has(TYPE)) setType(VcsType.valueOf(json.getString(TYPE)));
        if (json.has(PROJECT)) setProject(json.getString(PROJECT));
        // Runs after PROJECT, so "context" wins when both are present. For example,
        // {"project":"a","context":"b"} gives project "b".
        if (json.has(CONTEXT)) setProject(json.getString(CONTEXT));
        if (json.has(URL)) setUrl(json.getString(URL));
        if (json.has(BRANCH)) setBranch(json.getString(BRANCH));
        if (json.has(AUTOUPDATE)) setAutoupdate(json.getBoolean(AUTOUPDATE));
        if (json.has(AUTO_RESOLVE_CONFLICT)) setAutoResolveConflict(json.getBoolean(AUTO_RESOLVE_CONFLICT));
        if (json.has(ATOMIC_DEPLOY)) setAtomicDeploy(json.getBoolean(ATOMIC_DEPLOY));
        if (json.has(INTERVAL)) setInterval(json.getString(INTERVAL));
        if (json.has(LOGIN)) setLogin(json.getString(LOGIN));
        if (json.has(LOG)) setLog(json.getString(LOG));
        if (json.has(HASH)) setHash(json.getString(HASH));
        if (json.has(HOOKS)) setHooks(json.getString(HOOKS));
        // Assigns the field directly instead of calling setRepoHash. The two have the same effect
        // because the setter is a plain assignment.
        if (json.has(REPO_HASH)) repoHash = json.getString(REPO_HASH);

        return this;
    }

}
