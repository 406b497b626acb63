/*
 * Holds Docker-related settings such as name, tag, OS, registry URL, user and password, manifest,
 * links and volumes in one JSONObject keyed by the constants. Collections are kept as JSON arrays
 * and rebuilt into Java sets or lists on each get, with links turned into DockerLink objects.
 * _fromJSON stores a copy of its input, and _toJSON returns a copy without the registry user and
 * password, while getRaw prints everything.
 */
package com.velnonex.api.data.po;

import com.velnonex.api.core.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DockerMetadata implements DBItem {

    public static final String DOCKER_VERSION_SEPARATOR = ":";
    public static final String DOCKER_LINKS = "dockerLinks";
    public static final String DOCKER_NAME = "dockerName";
    public static final String DOCKER_HUB_URL = "registryUrl";
    public static final String DOCKER_HUB_USER = "registryUser";
    public static final String DOCKER_HUB_PASSWORD = "registryPassword";
    public static final String DOCKER_TAG = "dockerTag";
    public static final String DOCKER_OS = "dockerOs";
    public static final String DOCKER_MANIFEST = "dockerManifest";
    public static final String DOCKER_VOLUMES = "dockerVolumes";
    public static final String DOCKER_VOLUMES_FROM = "dockerVolumesFrom";
    
    /**
     * Replaced wholesale by _fromJSON, which both constructors call, so it starts as a parsed copy
     * of the input.
     */
    private JSONObject jsonObject = new JSONObject();
    
    public DockerMetadata(String dockerItemMetaData) throws JSONException {
        _fromString(dockerItemMetaData);
    }
    
    public DockerMetadata(JSONObject dockerMetadata) throws JSONException {
        _fromJSON(dockerMetadata);
    }

    public JSONObject getManifest() {
        return (JSONObject) JSONUtils.getFieldValueFromJson(jsonObject, DOCKER_MANIFEST);
    }

    public void setManifest(JSONObject manifest) {
        jsonObject.put(DOCKER_MANIFEST, manifest);
    }

    public String getFullName() {
        // Joins name and tag with a colon, e.g. name "nginx" and tag "latest" give "nginx:latest".
        return getName() + DOCKER_VERSION_SEPARATOR + getTag();
    }
    
    public String getName() {
        return (String) JSONUtils.getFieldValueFromJson(jsonObject, DOCKER_NAME);
    }

    public void setName(String name) {
        // Like the other setters, replaces any earlier value under its key; in org.json a null
        // value removes the key instead.
        jsonObject.put(DOCKER_NAME, name);
    }

    public String getHubUrl() {
        return (String) JSONUtils.getFieldValueFromJson(jsonObject, DOCKER_HUB_URL);
    }

    public void setHubUrl(String hubUrl) {
        jsonObject.put(DOCKER_HUB_URL, hubUrl);
    }

    public String getTag() {
        return (String) JSONUtils.getFieldValueFromJson(jsonObject, DOCKER_TAG);
    }

    public void setTag(String tag) {
        jsonObject.put(DOCKER_TAG, tag);
    }
    
    public String getOs() {
        return (String) JSONUtils.getFieldValueFromJson(jsonObject, DOCKER_OS);
    }

    public void setOs(String os) {
        jsonObject.put(DOCKER_OS, os);
    }

    public String getHubUser() {
        return (String) JSONUtils.getFieldValueFromJson(jsonObject, DOCKER_HUB_USER);
    }

    public void setHubUser(String hubUser) {
        jsonObject.put(DOCKER_HUB_USER, hubUser);
    }

    public String getHubPassword() {
        return (String) JSONUtils.getFieldValueFromJson(jsonObject, DOCKER_HUB_PASSWORD);
    }

    public void setHubPassword(String hubPassword) {
        jsonObject.put(DOCKER_HUB_PASSWORD, hubPassword);
    }
    
    /**
     * Builds a fresh set from the stored array on each call, so changes to the returned set are
     * not saved until setLinks is called; a missing array gives an empty set.
     */
    public Set<DockerLink> getLinks() {
        Set<DockerLink> dockerLinkSet = new HashSet<>();
        JSONArray dockerLinkJsonArray = (JSONArray)JSONUtils.getFieldValueFromJson(jsonObject, DOCKER_LINKS);
        if (dockerLinkJsonArray == null) {
            return dockerLinkSet;
        }
        for (int i = 0; i < dockerLinkJsonArray.length(); i++) {
            // DockerLink does not override equals, so each array element becomes its own set entry
            // even when two hold the same fields.
            dockerLinkSet.add(new DockerLink()._fromJSON(dockerLinkJsonArray.getJSONObject(i)));
        }
        return dockerLinkSet;
    }
    
    /**
     * Replaces the whole array; each element is the link's own JSONObject from _toJSON, so later
     * changes to those links show up in this metadata.
     */
    public void setLinks(Set<DockerLink> dockerLinks) {
        JSONArray dockerLinkJsonArray = new JSONArray();
        for (DockerLink dockerLink : dockerLinks) {
            dockerLinkJsonArray.put(dockerLink._toJSON());
        }
        jsonObject.put(DOCKER_LINKS, dockerLinkJsonArray);
    }
    
    public Set<String> getVolumes() {
        Set<String> dockerVolumeSet = new HashSet<>();
        JSONArray dockerVolumeJsonArray = (JSONArray)JSONUtils.getFieldValueFromJson(jsonObject, DOCKER_VOLUMES);
        if (dockerVolumeJsonArray == null) {
            return dockerVolumeSet;
        }
        for (int i = 0; i < dockerVolumeJsonArray.length(); i++) {
            // Duplicate volume names collapse into one entry and array order is not kept.
            dockerVolumeSet.add(dockerVolumeJsonArray.getString(i));
        }
        return dockerVolumeSet;
    }
    
    public void setVolumes(Set<String> dockerVolumes) {
        JSONArray  dockerVolumeJsonArray = new JSONArray();
        for (String dockerVolume : dockerVolumes) {
            dockerVolumeJsonArray.put(dockerVolume);
        }
        jsonObject.put(DOCKER_VOLUMES, dockerVolumeJsonArray);
    }
    
    public List<String> getVolumesFrom() throws JSONException {
        // Unlike getVolumes, a list keeps the stored order and any duplicates.
        List<String> dockerVolumeList = new ArrayList();
        JSONArray dockerVolumeJsonArray = (JSONArray)JSONUtils.getFieldValueFromJson(jsonObject, DOCKER_VOLUMES_FROM);
        if (dockerVolumeJsonArray == null) {
            return dockerVolumeList;
        }
        for (int i = 0; i < dockerVolumeJsonArray.length(); i++) {
            dockerVolumeList.add(dockerVolumeJsonArray.getString(i));
        }
        return dockerVolumeList;
    }
    
    public void setVolumesFrom(List<String> dockerVolumes) throws JSONException {
        JSONArray  dockerVolumeJsonArray = new JSONArray();
        for (String dockerVolume : dockerVolumes) {
            dockerVolumeJsonArray.put(dockerVolume);
        }
        jsonObject.put(DOCKER_VOLUMES_FROM, dockerVolumeJsonArray);
    }
    
    public String getRaw() {
        return jsonObject.toString();
    }

    private void _fromString(String stringJson) throws JSONException {
        // Text that is not a JSON object throws a JSONException to the constructor's caller.
        JSONObject json = new JSONObject(stringJson);
        _fromJSON(json);
    }
    
    @Override
    public String toString() {
        // Leaves out the registry user and password, as _toJSON does; getRaw keeps them.
        return _toJSON().toString();
    }
    
    @Override
    public JSONObject _toJSON() {
        // Copies through text so that removing the registry user and password leaves the stored
        // object untouched.
        JSONObject res = new JSONObject(jsonObject.toString());
        res.remove(DOCKER_HUB_USER);
        res.remove(DOCKER_HUB_PASSWORD);
        return res;
    }
    
    @Override
    public DockerMetadata _fromJSON(JSONObject json) throws JSONException {
        // Parsing the input's text gives an independent copy, so later changes to the caller's
        // object do not reach this metadata, and any keys not in the input are dropped.
        jsonObject = new JSONObject(json.toString());
        return this;
    }
}
