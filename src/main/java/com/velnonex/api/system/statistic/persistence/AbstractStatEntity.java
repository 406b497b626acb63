/*
 * Base for statistics records that carry an environment id and write it to and read it from JSON
 * under the key "nodeid". A null id is left out of the JSON.
 */
package com.velnonex.api.system.statistic.persistence;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractStatEntity {

	private String envId;

	public String getEnvId() {
		return envId;
	}

	public void setEnvId(String envId) {
		this.envId = envId;
	}

	public JSONObject _toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		if (envId != null) {
			json.put("nodeid", envId);
		}
		return json;
	}

	/**
	 * Leaves envId unchanged when the key is absent, and returns this so subclasses can chain the
	 * call.
	 */
	public AbstractStatEntity _fromJSON(JSONObject json) throws JSONException {
		if (json.has("nodeid")) {
			this.envId = json.getString("nodeid");
		}
		return this;
	}
}
