/*
 * Sends HTTP GET or POST requests with HttpURLConnection and returns the body as a UTF-8 string.
 * Every public variant funnels into the private request method, which form-encodes the parameter
 * map, picks the method, sets headers, runs the before-actions, writes any body, reads the
 * response or error stream and then runs the after-actions. The Class-taking variants instantiate
 * a ResponseInterface and fill it from that string, and on any exception they return an error
 * response instead of throwing. The action lists are per-instance state shared by every request
 * made through the instance.
 */
package com.velnonex.api.core.utils;

import com.velnonex.api.Response;
import com.velnonex.api.ResponseInterface;
import com.velnonex.api.exception.TransportException;
import com.velnonex.api.utils.UserAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Transport implements TransportInterface {
    /**
     * Size of the chunks the response body is read in.
     */
    private static final int BUFFER_LENGTH = 8192;
       
	@SuppressWarnings("unchecked")
    public Response getResponse(String url) {
        return (Response) get(url, null, Response.class);
    }

	@SuppressWarnings("unchecked")
    public Response postResponse(String url, Map params) {
        return (Response) post(url, params, Response.class);
    }

	public String get(String url) throws IOException, TransportException {
		return get(url, new HashMap());
	}

	public String get(String url, Map params) throws IOException, TransportException {
		return request(url, "GET", params, null);
	}

	@SuppressWarnings("unchecked")
    public Object get(String url, Class clazz) {
        return get(url, null, clazz);
    }

	@SuppressWarnings("unchecked")
    public Object get(String url, Map params, Class clazz) {
        // clazz must implement ResponseInterface and have a no-argument constructor; if
        // instantiation itself fails, a plain Response carries the error. Either way the error is
        // the exception message, the result is 17 and the source is "transport".
        ResponseInterface respObj = null;
        try {
            respObj = (ResponseInterface) clazz.newInstance();
            String response = get(url, params);
            respObj.fromString(response);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (respObj == null) {
                respObj = new Response();
            }
            respObj.setError(ex.getMessage());
            respObj.setResult(17);
            respObj.setSource("transport");
        }
        return respObj;
    }

	@SuppressWarnings("unchecked")
    public Object request(String url, Map params, Map headers, Class clazz) {
        ResponseInterface respObj = null;
        try {
            respObj = (ResponseInterface) clazz.newInstance();
            String response = request(url, "POST", params, headers);
            respObj.fromString(response);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (respObj == null) {
                respObj = new Response();
            }
            respObj.setError(ex.getMessage());
            respObj.setResult(17);
            respObj.setSource("transport");
        }
        return respObj;
    }

	public String post(String url, Map params) throws IOException, TransportException {
		return request(url, "POST", params, null);
	}

	@SuppressWarnings("unchecked")
    public Object post(String url, Map params, Class clazz) {
        ResponseInterface respObj = null;
        try {
            respObj = (ResponseInterface) clazz.newInstance();
            String response = post(url, params);
            respObj.fromString(response);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (respObj == null) {
                respObj = new Response();
            }
            respObj.setError(ex.getMessage());
            respObj.setResult(17);
            respObj.setSource("transport");
        }
        return respObj;
    }

    private String request(String url, String method, Map params, Map headers) throws IOException, TransportException {
		HttpURLConnection conn = null;
		OutputStream out = null;
		InputStream in = null;
		ByteArrayOutputStream baos = null;
		try {
			//preparing params string
			String encodedParams = null;
			// A null or empty map leaves encodedParams null, so no query string or body is added.
			if (params != null && params.size() > 0) {
				encodedParams = getEncodedParams(params);
			}

			//defining method type
			if (method == null) {
				// A null method picks POST once the encoded parameters reach 2000 characters, and
				// GET otherwise.
				if (encodedParams != null && encodedParams.length() >= 2000) {
					method = "POST";
				} else {
					method = "GET";
				}
			}
			// Any value other than a case-insensitive "post" becomes GET, so "put" is sent as GET.
			method = (method != null && method.equalsIgnoreCase("POST"))?"POST":"GET";
			// A URL containing "signin" is always POSTed, so its parameters travel in the body
			// rather than the URL.
			if (url.contains("signin")) {
				method = "POST";
			}
			if (method.equalsIgnoreCase("GET")) {
				if (encodedParams != null) {
					url += (((url.indexOf("?") == -1)?"?":"&") + encodedParams);
					// Cleared so the parameters are not also written as a request body below.
					encodedParams = null;
				}
				url += (((url.indexOf("?") == -1)?"?":"&") + "_rnd=" + Math.round(Math.random() * 10000000));
			}

			//openning HTTP connection
			URL urlObj = new URL(url);
			conn = (HttpURLConnection) urlObj.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod(method);
			conn.setRequestProperty("User-Agent", UserAgent.getUserAgent(ClientVersion.CLIENT_VERSION));
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// Applied after the default headers, so a custom header with the same name replaces
			// User-Agent or Content-Type; null keys and null values are skipped.
			if (headers != null) {
				for (Object key : headers.keySet()) {
					if (key == null) {
						continue;
					}
					Object value = headers.get(key);
					if (value == null) {
						continue;
					}
					conn.setRequestProperty(key.toString(), value.toString());
				}
			}
            // The deprecated single action runs first, then the listed actions in the order they
            // were added. All of them run before the body is written, because request properties
            // cannot be changed once the connection is open.
            if(beforeRequestAction!=null)
				beforeRequestAction.fire(conn);
            for(BeforeRequestAction action:beforeRequestActionsList)
                action.fire(conn);

			if (encodedParams != null) {
				byte[] bytes = encodedParams.getBytes("UTF-8");
				// The header is the byte count of the UTF-8 encoding, not the character count.
				conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
				out = conn.getOutputStream();
				out.write(bytes);
				out.flush();
			}

			//getting response from connection
			try {
				in = conn.getInputStream();
			} catch (IOException e) {
				// 503 and 429 abort with TransportException; other error statuses return the error
				// body as the response, or "" when the server sent none.
				if (conn.getResponseCode() == 503) {
					throw new TransportException("503 Service Unavailable for url :[" + url + "]");
				}
				if (conn.getResponseCode() == 429) {
					throw new TransportException("429 Too Many Requests for url :[" + url + "]");
				}
				in = conn.getErrorStream();
			}
			baos = new ByteArrayOutputStream();

			int n = 0;
			byte[] buff = new byte[BUFFER_LENGTH];
			// Copies the stream in 8192-byte chunks until read returns -1; a null error stream
			// skips the loop entirely.
			while (in != null && (n = in.read(buff)) > -1) {
				baos.write(buff, 0, n);
			}
			baos.flush();
			// Decoding waits until every byte has been collected, so a multibyte character split
			// across two chunks is still decoded correctly.
			String response = new String(baos.toByteArray(), "UTF-8");

			// After-actions run only when a body was read, not when a 503, a 429 or an I/O error
			// throws.
			for(AfterRequestAction action:afterRequestActionsList)
                action.fire(conn, response);
			return response;
		} finally {
			// Each close has its own try, so streams that were never opened (still null) and close
			// failures are ignored and do not hide an exception from the try block.
			try { baos.close(); } catch (Exception e) {}
			try { out.close(); } catch (Exception e) {}
			try { in.close(); } catch (Exception e) {}
			try { conn.disconnect(); } catch (Exception e) {}
		}
	}

	/**
	 * Joins the non-null entries as URL-encoded name=value pairs; for example {a: "x y", b: null}
	 * gives "a=x+y".
	 */
	public String getEncodedParams(Map params) throws IOException {
		String str = "";
		for (Object name : params.keySet()) {
			Object value = params.get(name);
			if (value != null && name != null) {
				if (value instanceof Map) {
					// Map values are sent as JSON text.
					value = JSONUtils.jsonStringify(value);
				}
				str += "&" + URLEncoder.encode(name.toString(), "UTF-8") + "=" + URLEncoder.encode(value.toString(), "UTF-8");
			}
		}
		// Strips the leading "&"; an empty map, or one holding only nulls, yields "".
		if (str.length() > 1) {
			str = str.substring(1);
		}
		return str;
	}

    // ============================== actions =========================== //

    private List<BeforeRequestAction> beforeRequestActionsList = new LinkedList<BeforeRequestAction>();
    @Override
    public void addBeforeRequestAction(BeforeRequestAction action) {
        // Duplicates are allowed, and each copy fires; remove drops only the first matching entry.
        beforeRequestActionsList.add(action);
    }

    @Override
    public void removeBeforeRequestAction(BeforeRequestAction action) {
        beforeRequestActionsList.remove(action);
    }

    private List<AfterRequestAction> afterRequestActionsList = new LinkedList<AfterRequestAction>();
    @Override
    public void addAfterRequestAction(AfterRequestAction action) {
        afterRequestActionsList.add(action);
    }

    @Override
    public void removeAfterRequestAction(AfterRequestAction action) {
        afterRequestActionsList.remove(action);
    }

    /**
     * Use {@link #addBeforeRequestAction(com.velnonex.api.core.utils.BeforeRequestAction)} instead of this method.
     */
	@Deprecated
    private BeforeRequestAction beforeRequestAction = null;

    /**
     * Use {@link #addBeforeRequestAction(com.velnonex.api.core.utils.BeforeRequestAction)} instead of this method.
     */
	@Override
	@Deprecated
    public void setBeforeRequestAction(BeforeRequestAction beforeRequestAction) {
        // Replaces the single deprecated slot; passing null turns it off.
        this.beforeRequestAction = beforeRequestAction;
    }

	// ============================== actions end =========================== //

}
