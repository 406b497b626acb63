/*
 * Who created a mount point; MountPoint parses it upper-cased from JSON.
 */
package com.velnonex.api.data.po;

public enum FilePermissionCreator {
    USER, SYSTEM;
}
