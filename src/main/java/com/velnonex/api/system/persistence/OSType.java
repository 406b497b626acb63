package com.velnonex.api.system.persistence;

/**
 * Operating system of a node or template, written and read by name.
 */
public enum OSType {
    /**
     * Stored by name, so renaming or removing a constant breaks reading saved values.
     */
    LINUX, WINDOWS
}
