/*
 * Client version that Transport passes into each request's User-Agent header.
 */
package com.velnonex.api.core.utils;

public class ClientVersion {
    public final static String CLIENT_VERSION = "1.3.1";
}
