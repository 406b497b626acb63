package com.velnonex.api;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every response: a result code (0 means OK), an error text and the source of the error.
 * Subclasses override either the public fromJSON/toJSON pair or the protected _fromJSON/_toJSON
 * pair; the public pair goes through the protected one.
 */
@SuppressWarnings("serial")
public class Response implements ResponseInterface, Serializable {

    /**
     * 0 means OK. 99 marks a failure to read or write JSON in this class.
     */
    private int result;
    private String error;
    private String source;

    public Response() {
    }

    public Response(int result) {
        this.result = result;
    }

    public Response(int result, String error) {
        this.result = result;
        this.error = error;
    }

    public Response(int result, String error, String source) {
        this.result = result;
        this.error = error;
        this.source = source;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isOK() {
        return result == 0;
    }

    /**
     * Text that is not a JSON object throws from the JSONObject constructor. That happens before
     * fromJSON, so it is not turned into result 99.
     */
    public Response fromString(String str) {
        return fromJSON(new JSONObject(str));
    }

    /**
     * A parse failure sets result 99 and the exception text, and this is returned either way.
     */
    public Response fromJSON(JSONObject json) {
        try {
            _fromJSON(json);
        } catch (JSONException ex) {
            // Overwrites any result already read. Fields read before the failing key keep their
            // new values.
            result = 99;
            error = ex.toString();
        }
        return this;
    }

    protected Response _fromJSON(JSONObject json) throws JSONException {
        // An absent key leaves the current value, so refilling a used object keeps its old fields.
        if (json.has("result")) {
            result = json.getInt("result");
        }
        if (json.has("error")) {
            error = json.getString("error");
        }
        if (json.has("source")) {
            source = json.getString("source");
        }
        return this;
    }

    /**
     * A serialization failure gives an object with result 99 and the exception text.
     */
    public JSONObject toJSON() {
        try {
            return _toJSON();
        } catch (JSONException ex) {
            // Built from scratch, so a failure in a subclass field drops every field, not just
            // that one.
            return new JSONObject().put("result", 99).put("error", ex.toString());
        }
    }

    /**
     * A null error or source is left out, since put with a null value removes the key.
     */
    protected JSONObject _toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("result", result);
        json.put("error", error);
        json.put("source", source);
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
