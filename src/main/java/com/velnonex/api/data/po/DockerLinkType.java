/*
 * Link direction, stored by DockerLink in JSON as its name.
 */
package com.velnonex.api.data.po;

public enum DockerLinkType {
    IN, OUT
}
