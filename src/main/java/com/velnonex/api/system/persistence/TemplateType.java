/*
 * Lists the kinds a Template's type can hold, matched by constant name.
 */
package com.velnonex.api.system.persistence;

/**
 * Template type
 */
public enum TemplateType {
    ALL, NATIVE, CARTRIDGE, DOCKER, DOCKERIZED
}
