/*
 * Extends the script build response with an evaluation result and optional debug timings, each of
 * any type. When writing, a value that is itself a Response goes through its own toJSON and any
 * other value through JSONUtils; when reading, the raw JSON values are stored as they are, so a
 * value does not come back as the object type it was written from.
 */
package com.velnonex.api.development.response;

import com.velnonex.api.Response;
import com.velnonex.api.core.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScriptEvalResponse extends ScriptBuildResponse {

    private Object response = null;
    private Object debugTimes = null;

    /**
     * Constructs new empty instance
     */
    public ScriptEvalResponse() {
        super();
    }

    /**
     * Constructs new instance
     */
    public ScriptEvalResponse(Object response) {
        super();
        this.response = response;
    }

    /**
     * Constructs new instance with the given result code and error
     */
    public ScriptEvalResponse(int result, String error) {
        super(result, error);
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public Object getDebugTimes() {
        return debugTimes;
    }

    public void setDebugTimes(Object debugTimes) {
        this.debugTimes = debugTimes;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();

        try {
            // The "response" key is always present, holding JSONObject.NULL when there is no
            // result, so readers see an explicit null rather than a missing key.
            if (response == null)
                json.put("response", JSONObject.NULL);
            else
                json.put("response", toJSON(response));

            // Debug timings are written only when set.
            if (debugTimes != null)
                json.put("debugTimes", toJSON(debugTimes));

        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                json.put("result", 99).put("error", ex.toString());
            } catch (JSONException jsonex) { }
        }

        return json;
    }

    /**
     * Shared by both fields so that a nested Response keeps its own JSON layout, including its
     * result and error.
     */
    private Object toJSON(Object response) {
        Object respJson = null;

        if (response instanceof Response)
            respJson = ((Response) response).toJSON();
        else
            respJson = JSONUtils.toJSON(response);

        return respJson;
    }

	@Override
	public ScriptEvalResponse _fromJSON(JSONObject json) throws JSONException {
		// The base read fills result, error and line first.
		super._fromJSON(json);
		
		// A written null comes back as JSONObject.NULL, not Java null, because get returns the
		// stored marker.
		if (json.has("response"))
			response = json.get("response");
		
		if (json.has("debugTimes")) {
            debugTimes = json.get("debugTimes");
        }
		
		return this;
	}
}
