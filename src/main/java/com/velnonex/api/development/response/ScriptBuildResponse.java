/*
 * Adds a script line number to the base response, written to and read from JSON under the "line"
 * key.
 */
package com.velnonex.api.development.response;

import com.velnonex.api.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ScriptBuildResponse extends Response {

    /**
     * -1 stands for no line and keeps the key out of the JSON.
     */
    private int line = -1;

    /**
     * Constructs new empty instance
     */
    public ScriptBuildResponse() {
        super(0);
    }
    
    public ScriptBuildResponse(int result, String error) {
        super(result, error);
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();

        try {
            
            // Zero and any positive number are written; every negative value is left out.
            if (line > -1)
                json.put("line", line);
            
        } catch (Exception ex) {
            // Any failure turns the written object into result 99 with the exception text.
            ex.printStackTrace();
            try {
                json.put("result", 99).put("error", ex.toString());
            } catch (JSONException jsonex) { }
        }

        return json;
    }

    @Override
    protected ScriptBuildResponse _fromJSON(JSONObject json) throws JSONException {
        // The base result and error are read before the line.
        super._fromJSON(json);
        // An absent key keeps the current line.
        if (json.has("line"))
            line = json.getInt("line");
        return this;
    }

}
