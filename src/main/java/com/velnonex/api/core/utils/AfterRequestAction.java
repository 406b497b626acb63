/*
 * Callback given the connection and decoded body after each Transport request.
 */
package com.velnonex.api.core.utils;

import java.net.HttpURLConnection;

public interface AfterRequestAction {
     public void fire(HttpURLConnection conn, String response);
}
