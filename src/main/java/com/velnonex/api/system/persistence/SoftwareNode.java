/*
 * Holds one software node's settings, resources and links to its hardware node, cluster group,
 * packages, endpoints, addons and external IPs, and converts all of these to and from JSON.
 * _toJSON flattens the node and its SoftNodeProperties into one object, leaving out sentinel and
 * null values, and builds a "customitem" object from the stored docker metadata and build data.
 * _fromJSON reads the same keys back, and it always creates fresh properties first. The custom
 * item and build data are kept as strings and parsed again on every read, so their getters return
 * new objects on each call. The created and deleted dates, the deleted flag, the branch, the
 * up-to-date flag and origNode are never written to or read from JSON.
 */
package com.velnonex.api.system.persistence;

import com.velnonex.api.data.po.BuildCustomData;
import com.velnonex.api.data.po.DBItem;
import com.velnonex.api.data.po.DockerMetadata;
import com.velnonex.api.development.response.interfaces.ArrayItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class SoftwareNode extends ArrayItem implements Serializable {
	private static final String IS_WEBACCESS = "isWebAccess";
	private static final String ADMIN_URL = "adminUrl";
	private static final String NODE_GROUP = "nodeGroup";
	private static final String ADDONS = "addons";
	private static final String IS_HIGH_AVAILABILITY = "isHighAvailability";
	private static final String IS_VCS_SUPPORT = "isVcsSupport";
	private static final String ENGINE_TYPE = "engineType";
	private static final String CLOUDLETS_MIN_COUNT = "cloudletsMinCount";
	public static final String CUSTOM_ITEM = "customitem";
	public static final String BUILD_CUSTOM_DATA = "buildCustomData";
	public static final String CTID = "ctid";
	private static final String IS_CUSTOM_SSL_SUPPORT = "isCustomSslSupport";
	
	public List<EndPoint> getEndpoints() {
		return endpoints;
	}

	public void setEndpoints(List<EndPoint> endpoints) {
		this.endpoints = endpoints;
	}

	public OSType getOsType() {
		return osType;
	}

	public void setOsType(OSType osType) {
		this.osType = osType;
	}

	protected int id;
	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	// The value -1 means the limit is unset. While the field holds -1, _toJSON leaves out the
	// "maxchanks" key.
	protected int maxchanks = -1;

	public int getMaxchanks() {
		return maxchanks;
	}

	public void setMaxchanks(int maxchanks) {
		this.maxchanks = maxchanks;
	}

	@Deprecated
	protected String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	protected boolean isMaster;

	public boolean isMaster() {
		return isMaster;
	}

	public void setIsMaster(boolean isMaster) {
		this.isMaster = isMaster;
	}

	protected Set<SoftwarePackage> packages;

	public Set<SoftwarePackage> getPackages() {
		return packages;
	}

	public void setPackages(Set<SoftwarePackage> packages) {
		this.packages = packages;
	}

	private boolean isDeleted;

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	private Date deletedOn;

	public Date getDeletedOn() {
		return deletedOn;
	}

	public void setDeletedOn(Date deletedOn) {
		this.deletedOn = deletedOn;
	}

	// The list starts empty, so _toJSON writes an empty "endpoints" array for a node whose
	// endpoints were never set. If the list is set to null, _toJSON skips the key.
	private List<EndPoint> endpoints = new ArrayList<EndPoint>();

	protected SoftNodeProperties properties;
	public SoftNodeProperties getProperties() {
		return properties;
	}

	public void setProperties(SoftNodeProperties properties) {
		this.properties = properties;
	}

	protected HardwareNode hn;

	public HardwareNode getHn() {
		return hn;
	}

	public void setHn(HardwareNode hn) {
		this.hn = hn;
	}

	protected ClusterGroup clusterGroup;


	public ClusterGroup getClusterGroup() {
		return clusterGroup;
	}

	public void setClusterGroup(ClusterGroup clusterGroup) {
		this.clusterGroup = clusterGroup;
	}

	private VCSBranch branch;

	public VCSBranch getBranch() {
		return branch;
	}

	public void setBranch(VCSBranch branch) {
		this.branch = branch;
	}

	private Date createdOn;

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	// The custom item is kept as raw JSON text. getCustomItem and _toJSON parse it again each time
	// instead of holding a parsed object.
	private String customItem;

	// Returns a new DockerMetadata parsed from the stored text on every call, so edits to the
	// result are not saved back. Text that fails to parse yields null instead of an exception.
	public DBItem getCustomItem() {
		try {
			return new DockerMetadata(customItem);
		} catch (JSONException e) {
			return null;
		}
	}

	protected String intIP;
	public String getIntIP() {
		return intIP;
	}
	public void setIntIP(String intIP) {
		this.intIP = intIP;
	}

	// Stores the string form of dbItem, so dbItem must not be null; docker metadata is stored
	// whole, registry user and password included. Later changes to dbItem are not reflected here.
	public void setCustomItem(DBItem dbItem) {
		this.customItem = dbItem instanceof DockerMetadata ? ((DockerMetadata) dbItem).getRaw() : dbItem.toString();
	}

	// Stores the text as given, with no parsing, so cloneTo can copy the value without a round
	// trip through DockerMetadata.
	public void setRawCustomItem(String customitem) {
		customItem = customitem;
	}

	private boolean isUpToDate;

	public boolean isUpToDate() {
		return isUpToDate;
	}

	public void setIsUpToDate(boolean isUpToDate) {
		this.isUpToDate = isUpToDate;
	}

    protected List<ExtIpAddress> extIps;

	public List<ExtIpAddress> getExtIps() {
		return extIps;
	}

    public void setExtIps(List<ExtIpAddress> extIps) {
        this.extIps = extIps;
    }

	protected String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	protected Integer status;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	protected Long mem;

	public Long getMem() {
		return mem;
	}

	public void setMem(Long mem) {
		this.mem = mem;
	}

	protected Long hdd;

	public Long getHdd() {
		return hdd;
	}

	public void setHdd(Long hdd) {
		this.hdd = hdd;
	}

	private int flexibleCloudlets;

	public int getFlexibleCloudlets() {
		return flexibleCloudlets;
	}

	public void setFlexibleCloudlets(int flexibleCloudlets) {
		this.flexibleCloudlets = flexibleCloudlets;
	}

	private int fixedCloudlets;

	public int getFixedCloudlets() {
		return fixedCloudlets;
	}

	public void setFixedCloudlets(int fixedCloudlets) {
		this.fixedCloudlets = fixedCloudlets;
	}

	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	protected OSType osType;
	private String adminUrl;

	private String nodeGroup;

	// The set starts empty, so _toJSON writes an "addons" array even when no addons were added.
	private Set<Addon> addons = new HashSet<Addon>();
	
	private String engineType;

	// Holds the string form of a BuildCustomData, which getBuildCustomData rebuilds on each call.
	private String buildCustomData;

	private Integer ctid;

	public String getAdminUrl() {
		return adminUrl;
	}

	public void setAdminUrl(String adminUrl) {
		this.adminUrl = adminUrl;
	}

	public String getNodeGroup() {
		return nodeGroup;
	}

	public void setNodeGroup(String nodeGroup) {
		this.nodeGroup = nodeGroup;
	}

	public Set<Addon> getAddons() {
		return addons;
	}

	public void setAddons(Set<Addon> addons) {
		this.addons = addons;
	}

	public String getEngineType() {
		return engineType;
	}

	public void setEngineType(String engineType) {
		this.engineType = engineType;
	}

	public Integer getCtid() {
		return ctid;
	}

	public void setCtid(Integer ctid) {
		this.ctid = ctid;
	}

	// Returns null when nothing was stored. Otherwise it returns a fresh object parsed from the
	// string, so any change to it must be passed back through setBuildCustomData to be kept.
	public BuildCustomData getBuildCustomData() {
		if (buildCustomData == null) {
			return null;
		}
		return new BuildCustomData(buildCustomData);
	}

	public void setBuildCustomData(BuildCustomData buildCustomData) {
		// The argument must not be null, because its toString is taken at once. Later edits to the
		// passed object are not seen here.
		this.buildCustomData = buildCustomData.toString();
	}

	public SoftwareNode cloneTo(SoftwareNode cloned) {
		// Copies only maxchanks, address, isMaster, properties, branch, isUpToDate and the custom
		// item text into cloned. The id, resources, endpoints, packages and all other fields keep
		// whatever cloned already holds. properties and branch are shared by reference, so a
		// change made to them through one node shows in the other. Returns cloned so that calls
		// can be chained.
		cloned.setMaxchanks(this.maxchanks);
		cloned.setAddress(this.address);
		cloned.setIsMaster(this.isMaster);
		cloned.setProperties(this.properties);
		cloned.setBranch(branch);
		cloned.setIsUpToDate(isUpToDate);
		cloned.setRawCustomItem(this.customItem);
		return cloned;
	}

	@Override
	public SoftwareNode clone() {
		// Builds the copy through cloneTo on a fresh node, not through Object.clone. Every field
		// that cloneTo skips therefore has its default value in the copy, such as id 0 and an
		// empty endpoints list.
		return cloneTo(new SoftwareNode());
	}

	protected SoftwareNode origNode;

	public SoftwareNode getOrigNode() {
		return origNode;
	}

	public void setOrigNode(SoftwareNode origNode) {
		this.origNode = origNode;
	}

	// copies every key of "from" into "to", overwriting existing values
	private static JSONObject merge(JSONObject from, JSONObject to) throws JSONException {
		// On a shared key the value from "from" wins. For example, from {"a":1} merged into
		// {"a":2,"b":3} leaves to as {"a":1,"b":3}.
		Iterator<String> keys = from.keys();
		while (keys.hasNext()) {
			String name = keys.next();
			to.put(name, from.get(name));
		}
		return to;
	}

    @Override
    public boolean equals(Object obj) {
        // Two nodes are equal when both are SoftwareNodes with the same id, and every other field
        // is ignored. A null obj fails the instanceof test, so the result is false.
        if (!(obj instanceof SoftwareNode)) {
            return false;
        }
        SoftwareNode other = (SoftwareNode) obj;
        if (this.getId() != other.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public JSONObject _toJSON() throws JSONException {
        JSONObject json = new JSONObject();

        // id and ismaster are always written. The other scalars are added only when set, and
        // org.json drops any key whose put value is null.
        json.put("id", this.id);
        json.put("ismaster", this.isMaster);
        if (address != null) {
            json.put("address", this.address);
        }
        if (intIP != null) {
            json.put("intIP", this.intIP);
        }
        // Skips the -1 sentinel, so an unset limit is left out rather than sent as -1.
        if (this.maxchanks != -1) {
            json.put("maxchanks", this.maxchanks);
        }    		

        // Every key taken from properties depends on properties being non-null. Without them the
        // output has no name, version, type or customitem.
        if (properties != null) {
            // A port of -1 is treated as unset and left out.
            if (properties.getPort() != -1) {
                json.put("port", this.properties.getPort());
            }
            json.put("nodeType", this.properties.getNodeType());
            json.put("nodemission", this.properties.getNodeMission());
            json.put("version", this.properties.getVersion());
            json.put("name", this.properties.getName());
            json.put("domainsuffix", this.properties.getDomainSuffix());
            json.put("isClusterSupport", this.properties.isClusterSupport());
            json.put("isExternalIpRequired", this.properties.isExternalIpRequired());
            json.put("isResetPassword", this.properties.isResetPassword());
            json.put("canBeExported", this.properties.canBeExported());
            json.put("type", this.properties.getType() != null ? this.properties.getType().toString() : null);
			json.put(IS_WEBACCESS, this.properties.isWebAccess());
			json.put(IS_VCS_SUPPORT, this.properties.isVcsSupport());
			json.put(IS_HIGH_AVAILABILITY, this.properties.isHighAvailability());
			json.put(CLOUDLETS_MIN_COUNT, this.properties.getCloudletsMinCount());
			JSONObject buildCustomDataJsonObject = null;
			// Build data is used only when the node's mission is "build", in any letter case, and
			// build data is stored.
			boolean isBuildNodeWithBuildData = "build".equalsIgnoreCase(properties.getNodeMission()) && getBuildCustomData() != null;
			if (isBuildNodeWithBuildData) {
				buildCustomDataJsonObject = getBuildCustomData()._toJSON();
			}
			// The custom item is used only when its text parses. If parsing fails, this branch is
			// skipped and a build node falls through to the else branch below.
			if (this.customItem != null && getCustomItem() != null) {
				boolean isDocker = "docker".equalsIgnoreCase(properties.getNodeMission());
				// This runs after name and version were written from properties, so it overrides
				// them. A "docker" mission replaces both name and version with the metadata's name
				// and tag, while a DOCKERIZED type with another mission replaces only version. For
				// example, a docker node with properties name "app" and version "1.0" and metadata
				// name "web" and tag "2" is written with name "web" and version "2".
				if (isDocker || properties.getType() == TemplateType.DOCKERIZED) {
					try {
						DockerMetadata dockerMetadata = new DockerMetadata(this.customItem);
						if (isDocker) {
							json.put("name", dockerMetadata.getName());
						}
						json.put("version", dockerMetadata.getTag());
					} catch (JSONException e) {
						// do nothing
					}

				}
				// Build data is merged into the custom item object, so on a shared key the build
				// value replaces the custom item's value.
				JSONObject customItemJsonObject = this.getCustomItem()._toJSON();
				if (buildCustomDataJsonObject != null) {
					merge(buildCustomDataJsonObject, customItemJsonObject);
				}
				json.put(CUSTOM_ITEM, customItemJsonObject);
			} else if (isBuildNodeWithBuildData) {
				json.put(CUSTOM_ITEM, buildCustomDataJsonObject);
			}
        }

        // The key is written only when the set exists. A null set leaves the key out, and an empty
        // set writes an empty array.
        if (this.packages != null) {
        	JSONArray jsonPcks = new JSONArray();
	        	for(SoftwarePackage pack : packages) {
	        		jsonPcks.put(pack._toJSON());
	        	}
        	json.put("packages", jsonPcks);
        }
        
        if (this.endpoints != null) {
        	JSONArray jsonEndpoints = new JSONArray();
	        	for(EndPoint endPoint : endpoints) {
	        		jsonEndpoints.put(endPoint._toJSON());
	        	}
        	json.put("endpoints", jsonEndpoints);
        }

        if (this.hn != null) {
            json.put("hn", this.hn._toJSON());
        }

        if (this.clusterGroup != null) {
            // Only the group's id is written, and _fromJSON rebuilds a ClusterGroup that holds
            // just that id.
            json.put("clustergroupid", this.clusterGroup.getId());
        }

        if (this.osType != null) {
        	json.put("osType", this.osType.toString());
        }
        // The same array is written under both "extips" and "extIPs", and an empty or null list
        // writes neither key. Only the address strings are kept, so _fromJSON recreates each
        // ExtIpAddress with the flag set to true.
        if (this.extIps != null && this.extIps.size() > 0) {
            JSONArray ips = new JSONArray();
            for(ExtIpAddress extIp : this.extIps) {
                ips.put(extIp.getIpAddress());
            }
            json.put("extips", ips);
            json.put("extIPs", ips);
        }

        // These are written even when null. org.json removes the key in that case, so a missing
        // value is absent from the output rather than sent as JSON null.
        json.put("url", this.url);
        json.put("status", this.status);

        json.put("mem", this.mem);
        json.put("hdd", this.hdd);

        // The cloudlet counts are primitives, so they are always written, as 0 when never set.
        json.put("flexibleCloudlets", this.flexibleCloudlets);
        json.put("fixedCloudlets", this.fixedCloudlets);

        json.put("displayName", this.displayName);
        json.put("adminUrl", this.adminUrl);
        json.put("nodeGroup", this.nodeGroup);

        if (this.addons != null) {
        	JSONArray jsonAddons = new JSONArray();
	        	for (Addon addon : addons) {
	        		jsonAddons.put(addon._toJSON());
	        	}
        	json.put("addons", jsonAddons);
        }
        json.put(ENGINE_TYPE, this.engineType);
        json.put(CTID, this.ctid);
        // Checked again because this key is written after the collections, outside the properties
        // block above.
        if (this.properties != null) {
            json.put(IS_CUSTOM_SSL_SUPPORT, this.properties.isCustomSslSupport());
        }
        return json;
    }

    @Override
    public SoftwareNode _fromJSON(JSONObject json) throws JSONException {
        // Each key is applied only when present, so missing keys keep the node's current values.
        // The one exception is properties, which is always replaced below.
        if (json.has("id")) {
            this.id = json.getInt("id");
        }
        if (json.has("ismaster")) {
            this.isMaster = json.getBoolean("ismaster");
        }
        if (json.has("maxchanks")) {
            this.maxchanks = json.getInt("maxchanks");
        }
        if (json.has("address")) {
            this.address = json.getString("address");
        }
        if (json.has("intIP")) {
            this.intIP = json.getString("intIP");
        }
        // This is always a new object, so any property value not present in json is lost rather
        // than kept from the previous properties.
        this.properties = new SoftNodeProperties();
        if (json.has("port")) {
            this.properties.setPort(json.getInt("port"));
        }
        if (json.has("version")) {
            this.properties.setVersion(json.getString("version"));
        }
        if (json.has("nodeType")) {
            this.properties.setNodeType(json.getString("nodeType"));
        }
        if (json.has("canBeExported")) {
            this.properties.setCanBeExported(json.getBoolean("canBeExported"));
        }
        if (json.has("nodemission")) {
            this.properties.setNodeMission(json.getString("nodemission"));
        }
        if (json.has("domainsuffix")) {
            this.properties.setDomainSuffix(json.getString("domainsuffix"));
        }
        if (json.has("name")) {
            this.properties.setName(json.getString("name"));
        }
        if (json.has("isClusterSupport")) {
            this.properties.setClusterSupport(json.getBoolean("isClusterSupport"));
        }
        if (json.has("isExternalIpRequired")) {
            this.properties.setExternalIpRequired(json.getBoolean("isExternalIpRequired"));
        }
        if (json.has("isResetPassword")) {
            this.properties.setResetPassword(json.getBoolean("isResetPassword"));
        }
        if (json.has("type")) {
            try {
            	// The text is uppercased before the lookup. An unknown type is ignored and leaves
            	// the type unset.
            	this.properties.setType(TemplateType.valueOf(json.getString("type").toUpperCase()));
            } catch (IllegalArgumentException e) {
            	//do nothing
            } 
        }
        // This must run after nodemission and type are read, because both decide which parser gets
        // the object. Without a nodemission, the customitem key is ignored. A node that is both
        // DOCKERIZED and on a "build" mission stores the object both as its custom item and as its
        // build data.
        if (json.has(CUSTOM_ITEM) && properties.getNodeMission() != null) {
			JSONObject jsonObject = json.getJSONObject(CUSTOM_ITEM);
			if (TemplateType.DOCKERIZED.equals(properties.getType()) || properties.getNodeMission().equalsIgnoreCase("docker")) {
				setCustomItem(new DockerMetadata(jsonObject));
			}
			if (properties.getNodeMission().equalsIgnoreCase("build")) {
				setBuildCustomData(new BuildCustomData(jsonObject));
			}
		}
        if (json.has(IS_WEBACCESS)) {
            this.properties.setWebAccess(json.getBoolean(IS_WEBACCESS));
        }
        if (json.has("packages")) {
            // Replaces any existing set rather than adding to it, and each element must be a JSON
            // object.
            this.packages = new HashSet<SoftwarePackage>();
            JSONArray pcks = json.getJSONArray("packages");
            for (int i = 0; i < pcks.length(); i++) {
                Object jsonObj = pcks.get(i);
                this.packages.add(new SoftwarePackage()._fromJSON((JSONObject) jsonObj));
            }
        }
        if (json.has("endpoints")) {
            this.endpoints = new ArrayList<EndPoint>();
            JSONArray jsonEndpoints = json.getJSONArray("endpoints");
            for (int i = 0; i < jsonEndpoints.length(); i++) {
                Object jsonObj = jsonEndpoints.get(i);
                this.endpoints.add(new EndPoint()._fromJSON((JSONObject) jsonObj));
            }
        }
        if (json.has("hn")) {
            this.hn = new HardwareNode()._fromJSON(json.getJSONObject("hn"));
        }
        if (json.has("clustergroupid")) {
            this.clusterGroup = new ClusterGroup();
            this.clusterGroup.setId(json.getInt("clustergroupid"));
        }
        if (json.has("extips") || json.has("extIPs")) {
            // "extips" wins when both keys exist. When the JSON comes from _toJSON, the two keys
            // hold the same array.
            JSONArray ips = json.has("extips") ? json.getJSONArray("extips") : json.getJSONArray("extIPs");
            this.extIps = new ArrayList<ExtIpAddress>();
            for (int i = 0; i < ips.length(); i++) {
                this.extIps.add(new ExtIpAddress(ips.getString(i), true));
            }
        }
        if (json.has("url")) {
            this.url = json.getString("url");
        }
        if (json.has("status")) {
            this.status = json.getInt("status");
        }
        if (json.has("mem")) {
            this.mem = json.getLong("mem");
        }
        if (json.has("hdd")) {
            this.hdd = json.getLong("hdd");
        }
        if (json.has("flexibleCloudlets")) {
            this.flexibleCloudlets = json.getInt("flexibleCloudlets");
        }
        if (json.has("fixedCloudlets")) {
            this.fixedCloudlets = json.getInt("fixedCloudlets");
        }
        if (json.has("displayName")) {
            this.displayName = json.getString("displayName");
        }
        if (json.has("osType")) {
        	// Unlike type, osType is matched exactly with no change of case. An unknown value
        	// throws IllegalArgumentException out of this method.
        	this.osType = OSType.valueOf(json.getString("osType"));
        }
        if (json.has("adminUrl")) {
            this.adminUrl = json.getString("adminUrl");
        }
        if (json.has("nodeGroup")) {
            this.nodeGroup = json.getString("nodeGroup");
        }
        if (json.has(ADDONS)) {
        	this.addons = new HashSet<Addon>();
        	JSONArray jsonAddons = json.getJSONArray(ADDONS);
        	for (int i = 0; i < jsonAddons.length(); i++) {
        		Object jsonObj = jsonAddons.get(i);
        		this.addons.add(new Addon()._fromJSON((JSONObject) jsonObj));
        	}
        }
		if (json.has(IS_VCS_SUPPORT)) {
			this.properties.setVcsSupport(json.getBoolean(IS_VCS_SUPPORT));
		}
        if (json.has(IS_HIGH_AVAILABILITY)) {
        	this.properties.setHighAvailability(json.getBoolean(IS_HIGH_AVAILABILITY));
        }
		if (json.has(CLOUDLETS_MIN_COUNT)) {
			this.properties.setCloudletsMinCount(json.getInt(CLOUDLETS_MIN_COUNT));
		}
		if (json.has(ENGINE_TYPE)) {
			// engineType is lowercased on read, so "Java" comes back as "java", even though
			// _toJSON writes the value as stored.
			this.engineType = json.getString(ENGINE_TYPE).toLowerCase();
		}
		if (json.has(CTID)) {
			this.ctid = json.getInt(CTID);
		}
		if (json.has(IS_CUSTOM_SSL_SUPPORT)) {
			this.properties.setCustomSslSupport(json.getBoolean(IS_CUSTOM_SSL_SUPPORT));
		}
        // Returns this so a new node can be created and filled in one expression, as the loops
        // above do for packages, endpoints and addons.
        return this;
    }
}
