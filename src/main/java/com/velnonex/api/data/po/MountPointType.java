/*
 * Kind of a mount point; MountPoint parses it by exact name.
 */
package com.velnonex.api.data.po;

public enum MountPointType {
    LOCAL, INTERNAL, EXTERNAL, VIRTUAL
}
