/*
 * Holds a list of BuildProjectResponse items and converts it to and from a JSON object with a
 * "projects" array. Text and JSON input pass through _fromString and _fromJSON, and output goes
 * through _toJSON, which toString turns into text. Parse errors in the constructors and in
 * toString are logged, not thrown.
 */
package com.velnonex.api.data.po;

import com.velnonex.api.environment.response.deployment.BuildProjectResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildCustomData implements DBItem {

    private List<BuildProjectResponse> projects;
    
    public BuildCustomData() {
        
    }
    
    /**
     * Keeps the caller's list itself, so later changes to that list show up here and in _toJSON.
     */
    public BuildCustomData(List<BuildProjectResponse> projects) {
        this.projects = projects;
    }
    
    public BuildCustomData(String data) {
        _fromString(data);
    }
    
    /**
     * A JSONException is logged, so the object may come back with projects null or only partly
     * filled.
     */
    public BuildCustomData(JSONObject data) {
        try {
            _fromJSON(data);
        } catch (JSONException ex) {
            Logger.getLogger(BuildCustomData.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * @return the projects
     */
    public List<BuildProjectResponse> getProjects() {
        return projects;
    }

    /**
     * @param projects the projects to set
     */
    public void setProjects(List<BuildProjectResponse> projects) {
        this.projects = projects;
    }
    
    private void _fromString(String stringJson) {
        JSONObject json;
        try {
            json = new JSONObject(stringJson);
            _fromJSON(json);
        } catch (JSONException ex) {
            Logger.getLogger(BuildCustomData.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public JSONObject _toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray pjs = new JSONArray();
        // After the no-arg constructor, or input without a "projects" key, projects is still null
        // here, and the key is left out.
        if (projects != null) {
            for (BuildProjectResponse buildProject : projects) {
                pjs.put(buildProject._toJSON());
            }
            json.put("projects", pjs);
        }
        return json;
    }

    @Override
    public BuildCustomData _fromJSON(JSONObject json) throws JSONException {
        // Without a "projects" key the current list is kept; with one, a new list replaces it and
        // is filled in array order, so an element that fails leaves the earlier ones in place.
        if (json.has("projects")) {
            JSONArray array = json.getJSONArray("projects");
            projects = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                projects.add(new BuildProjectResponse()._fromJSON(array.getJSONObject(i)));
            }
        }
        return this;
    }
    
    @Override
    public String toString() {
        // Stays null when _toJSON throws, so callers can get null rather than text.
        String res = null;
        JSONObject json;
        try {
            json = _toJSON();
            res = json.toString();
        } catch (JSONException ex) {
            Logger.getLogger(BuildCustomData.class.getName()).log(Level.SEVERE, null, ex);
        }
        return res;
    }
}
