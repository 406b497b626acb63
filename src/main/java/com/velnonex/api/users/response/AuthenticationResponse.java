/*
 * Carries the session key that signin returns, read from and written to the "session" key next to
 * the base result, error and source.
 */
package com.velnonex.api.users.response;

import com.velnonex.api.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of signin: the key of the new session under "session".
 */
@SuppressWarnings("serial")
public class AuthenticationResponse extends Response {

    private String session;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    @Override
    protected AuthenticationResponse _fromJSON(JSONObject json) throws JSONException {
        super._fromJSON(json);
        // A missing key leaves the field as it was, null on a fresh object.
        if (json.has("session")) {
            session = json.getString("session");
        }
        return this;
    }

    @Override
    protected JSONObject _toJSON() throws JSONException {
        // A null session is left out, since put removes the key.
        return super._toJSON().put("session", session);
    }
}
