/*
 * Holds the properties of a software node's template as plain fields with getters and setters and
 * no validation. Every field starts at the Java default (null, false or 0) except port, which
 * starts at -1 to mark it unset, so a caller can tell an unset port from port 0.
 */
package com.velnonex.api.system.persistence;

/**
 * Properties of a software node's template. A port of -1 means unset.
 */
public class SoftNodeProperties {

    /**
     * Callers must check for -1 before using the port; setPort takes any int, including -1 to mark
     * it unset again.
     */
    private int port = -1;
    private String nodeType;
    private String nodeMission;
    private String version;
    private String name;
    private String domainSuffix;
    private boolean clusterSupport;
    private boolean externalIpRequired;
    private boolean resetPassword;
    private boolean canBeExported;
    /**
     * Template type as the TemplateType enum rather than text; null until set.
     */
    private TemplateType type;
    private boolean webAccess;
    private boolean vcsSupport;
    private boolean highAvailability;
    /**
     * Starts at 0 when never set, unlike port, which has -1 as its unset marker.
     */
    private int cloudletsMinCount;
    private boolean customSslSupport;

    /**
     * Returns -1 when the port was never set.
     */
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getNodeMission() {
        return nodeMission;
    }

    public void setNodeMission(String nodeMission) {
        this.nodeMission = nodeMission;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomainSuffix() {
        return domainSuffix;
    }

    public void setDomainSuffix(String domainSuffix) {
        this.domainSuffix = domainSuffix;
    }

    public boolean isClusterSupport() {
        return clusterSupport;
    }

    public void setClusterSupport(boolean clusterSupport) {
        this.clusterSupport = clusterSupport;
    }

    public boolean isExternalIpRequired() {
        return externalIpRequired;
    }

    public void setExternalIpRequired(boolean externalIpRequired) {
        this.externalIpRequired = externalIpRequired;
    }

    public boolean isResetPassword() {
        return resetPassword;
    }

    public void setResetPassword(boolean resetPassword) {
        this.resetPassword = resetPassword;
    }

    /**
     * Named without the is prefix the other boolean getters use, so JavaBeans introspection, which
     * looks for is or get, does not treat it as the read method for canBeExported.
     */
    public boolean canBeExported() {
        return canBeExported;
    }

    public void setCanBeExported(boolean canBeExported) {
        this.canBeExported = canBeExported;
    }

    public TemplateType getType() {
        return type;
    }

    /**
     * Accepts null, which clears the type again.
     */
    public void setType(TemplateType type) {
        this.type = type;
    }

    public boolean isWebAccess() {
        return webAccess;
    }

    public void setWebAccess(boolean webAccess) {
        this.webAccess = webAccess;
    }

    public boolean isVcsSupport() {
        return vcsSupport;
    }

    public void setVcsSupport(boolean vcsSupport) {
        this.vcsSupport = vcsSupport;
    }

    public boolean isHighAvailability() {
        return highAvailability;
    }

    public void setHighAvailability(boolean highAvailability) {
        this.highAvailability = highAvailability;
    }

    public int getCloudletsMinCount() {
        return cloudletsMinCount;
    }

    public void setCloudletsMinCount(int cloudletsMinCount) {
        this.cloudletsMinCount = cloudletsMinCount;
    }

    public boolean isCustomSslSupport() {
        return customSslSupport;
    }

    public void setCustomSslSupport(boolean customSslSupport) {
        this.customSslSupport = customSslSupport;
    }
}
