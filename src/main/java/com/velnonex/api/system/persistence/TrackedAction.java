/*
 * Records one tracked action: who ran it, which Action it was, its text, result code, error,
 * timing and request details. It maps a subset of those fields to and from a JSONObject whose keys
 * differ from the field names, such as actionkey and service_name. _toJSON writes only the
 * non-null fields and derives a duration from the two timestamps. _fromJSON restores just id,
 * action, result, uid, error, start time, actionkey and service_name onto the current object. The
 * id it uses comes from the ArrayItem superclass, since this class declares none.
 */
package com.velnonex.api.system.persistence;

import com.velnonex.api.development.response.interfaces.ArrayItem;
import com.velnonex.api.system.po.ActionType;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class come with default action parameters
 */
public class TrackedAction extends ArrayItem implements Serializable {

    /**
     * A process-wide default that is copied into instanceKey when each object is created, so
     * changing it later affects only objects built afterwards; it starts as null.
     */
    public static String INSTANCE_KEY = null;
    private Action action;
    private String appid;
    private String text;
    private Integer uid;
    private Date startTime;
    private Date endTime;
    private Integer result;
    private String error;
    private String actionMark;
    private String args;
    private ActionType actionType;
    private String serviceName;
    private String clientSource;
    private String response;
    private String requestUniqueKey;
    private String instanceKey = INSTANCE_KEY;

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getActionMark() {
        return actionMark;
    }

    public void setActionMark(String actionMark) {
        this.actionMark = actionMark;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getClientSource() {
        return clientSource;
    }

    public void setClientSource(String clientSource) {
        this.clientSource = clientSource;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getRequestUniqueKey() {
        return requestUniqueKey;
    }

    public void setRequestUniqueKey(String requestUniqueKey) {
        this.requestUniqueKey = requestUniqueKey;
    }

    public String getInstanceKey() {
        return instanceKey;
    }

    public void setInstanceKey(String instanceKey) {
        this.instanceKey = instanceKey;
    }

    public JSONObject _toJSON() throws JSONException {
        JSONObject result = new JSONObject();
        // id is the inherited field and is always written, while each of the other fields appears
        // only when it is non-null.
        result.put("id", id);
        if (text != null)
            result.put("text", text);
        if (uid != null)
            result.put("uid", uid);
        if (this.result != null)
            result.put("result", this.result);
        // Only the id of the Action is written, not the whole Action.
        if (action != null)
            result.put("action", action.getId());
        if (this.error != null)
            result.put("error", this.error);
        if (text != null)
            result.put("text", new JSONObject(text));
        if (actionMark != null)
            result.put("actionkey", actionMark);
        if (serviceName != null)
            result.put("service_name", serviceName);
        // Times are epoch milliseconds, and duration needs both ends: a start of 1000 and an end
        // of 4500 give 3500, while a missing end writes starttime alone.
        if (startTime != null) {
            result.put("starttime", startTime.getTime());
            if (endTime != null) result.put("duration", endTime.getTime() - startTime.getTime());
        }
        return result;
    }

    public TrackedAction _fromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id"))
            this.id = jsonObject.getInt("id");
        if (jsonObject.has("action")) {
            // Rebuilds the action as a new Action holding only its id, which matches what _toJSON
            // writes.
            this.action = new Action();
            this.action.setId(jsonObject.getInt("action"));
        }
        if (jsonObject.has("result"))
            this.result = jsonObject.getInt("result");
        if (jsonObject.has("uid"))
            this.uid = jsonObject.getInt("uid");
        if (jsonObject.has("error"))
            this.error = jsonObject.getString("error");
        // starttime is read back as epoch milliseconds; duration and endTime are not restored, so
        // endTime keeps its previous value.
        if (jsonObject.has("starttime"))
            startTime = new Date(jsonObject.getLong("starttime"));
        if (jsonObject.has("actionkey"))
            actionMark = jsonObject.getString("actionkey");
        if (jsonObject.has("service_name"))
            serviceName = jsonObject.getString("service_name");
        // Returns this instance so the call can be chained.
        return this;
    }
}
