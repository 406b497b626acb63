/*
 * How a mount source is addressed; MountPoint parses it upper-cased.
 */
package com.velnonex.api.data.po;

public enum SourceAddressType {
    IP, DOMAIN, NODE_GROUP
}
