/*
 * Pairs an IP address with an attached flag, both set once in the constructor; only the address
 * can be read back.
 */
package com.velnonex.api.system.persistence;

/**
 * An external IP address of a node.
 */
public class ExtIpAddress {

    private String ipAddress;
    private boolean attached;

    public ExtIpAddress(String ipAddress, boolean attached) {
        this.ipAddress = ipAddress;
        this.attached = attached;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
