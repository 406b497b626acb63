package com.velnonex.api.utils;

/**
 * The User-Agent text that Transport sends.
 */
public class UserAgent {

    public static String getUserAgent(String version) {
        // The version is inserted as given; null gives the text "null".
        return "Velnonex-Java-Client/" + version;
    }
}
