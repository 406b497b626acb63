/*
 * Carries one arbitrary value as a response, stored in JSON under "object". Reading takes the raw
 * value that org.json returns for that key. A nested object therefore comes back as a JSONObject
 * or JSONArray, not as the type that was written.
 */
package com.velnonex.api.environment.response;

import com.velnonex.api.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class ObjectResponse extends Response {

    private Object object;

    public ObjectResponse(Object object) {
        super(0);
        this.object = object;
    }

    public ObjectResponse(int result, String error) {
        super(result, error);
    }

    public ObjectResponse() {
        super(0);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public ObjectResponse fromJSON(JSONObject json) {
        // Result and error come from the base read first. If reading "object" fails, they are
        // replaced with result 99 and the exception text before being copied onto this instance.
        Response response = super.fromJSON(json);
        try {
            if (json.has("object")) {
                object = json.get("object");
            }
        } catch (JSONException ex) {
            response = new Response(99, ex.toString());
        }
        setResult(response.getResult());
        setError(response.getError());
        return this;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();

        try {
            if (object != null) {
                json.put("object", object);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                // If put rejects the value, result 99 and the error text overwrite the written
                // fields. A failure here is ignored.
                json.put("result", 99).put("error", ex.toString());
            } catch (JSONException jSONException) {
            }
        }
        return json;
    }
}
