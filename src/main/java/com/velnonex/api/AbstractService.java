package com.velnonex.api;

import com.velnonex.api.core.utils.Transport;
import com.velnonex.api.core.utils.TransportInterface;

import java.util.Map;

/**
 * Base of the service clients. Every call is POSTed through one shared Transport, so request
 * actions registered on it see the calls of every service.
 */
public abstract class AbstractService {
    /**
     * The platform's address, with a trailing "/". Read by a service when it is constructed.
     */
    public static String SERVER_URL = "http://localhost:8080/";

    /**
     * Static, so it is created once and shared by every service instance and thread.
     */
    private static final Transport transport = new Transport();

    public static TransportInterface getTransport() {
        return transport;
    }

    /**
     * Sends no extra headers; the same as the five-argument form with null headers.
     */
    protected Object _call(String appid, String url, Map params, Class clazz) {
        return _call(appid, url, params, null, clazz);
    }

    protected Object _call(String appid, String url, Map params, Map headers, Class clazz) {
        return transport.request(url, params, headers, clazz);
    }
}
