/*
 * Holds an application server's domain, ip and context as three plain strings with getters and
 * setters; nothing is validated or derived, so any of them may be null.
 */
package com.velnonex.api.development.persistence;

/**
 * An application server: its domain, ip and context.
 */
public class ApplicationHost {

    private String domain;
    private String ip;
    private String context;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
