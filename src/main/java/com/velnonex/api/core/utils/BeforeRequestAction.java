/*
 * Callback given each Transport connection after headers are set, before the body is written.
 */
package com.velnonex.api.core.utils;

import java.net.HttpURLConnection;

public interface BeforeRequestAction {
     public void fire(HttpURLConnection conn);
}
