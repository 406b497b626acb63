/*
 * Adds a command's output text and exit status to the base response, read from and written to the
 * "out" and "exitStatus" keys next to result, error and source.
 */
package com.velnonex.api.ssh;

import com.velnonex.api.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of an SSH command: its output and exit status.
 */
@SuppressWarnings("serial")
public class SSHResponse extends Response {
    /**
     * Key names shared by _toJSON and _fromJSON, so writing and reading stay in step.
     */
    public static final String OUT = "out";
    public static final String EXIT_STATUS = "exitStatus";

    private String out;
    private int exitStatus;

    public SSHResponse() {
        super(0);
    }

    public SSHResponse(int result, String error) {
        super(result, error);
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public int getExitStatus() {
        return exitStatus;
    }

    public void setExitStatus(int exitStatus) {
        this.exitStatus = exitStatus;
    }

    @Override
    protected JSONObject _toJSON() throws JSONException {
        JSONObject json = super._toJSON();
        // A null out is dropped by put, while exitStatus is always written, as 0 when never set.
        json.put(OUT, out);
        json.put(EXIT_STATUS, exitStatus);
        return json;
    }

    @Override
    protected SSHResponse _fromJSON(JSONObject json) throws JSONException {
        super._fromJSON(json);
        if (json.has(OUT)) {
            out = json.getString(OUT);
        }
        // A missing exitStatus leaves the current value, 0 on a fresh object.
        if (json.has(EXIT_STATUS)) {
            exitStatus = json.getInt(EXIT_STATUS);
        }
        return this;
    }
}
