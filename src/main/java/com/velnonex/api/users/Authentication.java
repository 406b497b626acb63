/*
 * Client for the users authentication service, covering sign-in and sign-out, API token create,
 * delete, regenerate, edit and list, the token API list, token templates, and listing or ending
 * sessions. Each request method either builds a fresh HashMap of form fields or takes the caller's
 * map, then passes it to the inherited _call with serviceUrl plus a fixed "rest/..." suffix and
 * the expected response class, and casts the result. Instance state (appid, session, serviceUrl,
 * client_source) comes from the constructors or the chainable setters, and the overloads that lack
 * those arguments read it. Most operations also have overloads with a headers map and Callback
 * overloads that run the synchronous form on a new thread and return this at once. Set instance
 * fields before issuing a call, because background variants read them when their thread runs.
 */
package com.velnonex.api.users;

import com.velnonex.api.AbstractService;
import com.velnonex.api.Callback;
import com.velnonex.api.Response;
import com.velnonex.api.client.annotation.VelnonexModuleName;
import com.velnonex.api.users.response.ApiTokenPermissionsResponse;
import com.velnonex.api.users.response.ApiTokenResponse;
import com.velnonex.api.users.response.ApiTokenTemplatesResponse;
import com.velnonex.api.users.response.ApiTokensResponse;
import com.velnonex.api.users.response.AuthenticationResponse;
import com.velnonex.api.users.response.SessionsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing in this class reads the annotation's name; request URLs are built only from serviceUrl
 * and the endpoint suffixes below.
 */
@VelnonexModuleName(
  name = "velnonex"
)
public class Authentication extends AbstractService {
  /**
   * Public, static and not final, so an assignment changes it for every instance at once.
   * serviceUrl fields that were already built keep the old path, while getServerUrl and
   * setServerUrl use the new one, so the two can stop matching. The trailing slash lets suffixes
   * such as "rest/signin" be appended directly.
   */
  public static String SERVICE_PATH = "users/authentication/";

  /**
   * Computed once per instance when the object is created, from SERVER_URL and SERVICE_PATH. Every
   * endpoint URL is this value plus a "rest/..." suffix. For example, a SERVER_URL of "api/" gives
   * "api/users/authentication/", and sign-in then goes to "api/users/authentication/rest/signin".
   */
  private String serviceUrl = SERVER_URL + SERVICE_PATH;
  /**
   * Read by every overload that has no appid parameter and by all Map overloads, both as the
   * "appid" value and as _call's first argument. It stays null until a constructor or setAppid
   * supplies it.
   */
  private String appid = null;
  /**
   * Session sent by signout(), getSessions(), signoutSessions(ids) and, as a fallback, by the Map
   * overloads. A sign-in does not set it, because no method here reads the response, so the value
   * has to be stored with setSession or a constructor.
   */
  private String session = null;
  /**
   * Sent under the key "client_source" by every request. It stays null unless setClientSource is
   * called, and HashMap accepts that null as a value.
   */
  private String client_source = null;


  /**
   * Leaves appid, session and client_source null and serviceUrl at the default built from
   * SERVER_URL.
   */
  public Authentication() {
  }


  /**
   * Reads "appid", "session" and "serviceUrl" from the map and delegates to the three-argument
   * constructor. Each value must be a String or null: any other type throws ClassCastException,
   * and a null map throws NullPointerException. Because the raw Map is used, nothing checks these
   * casts at compile time.
   */
  public Authentication(Map _params) {
    this(
      (String) _params.get("appid"),
      (String) _params.get("session"),
      (String) _params.get("serviceUrl")
    );

    // Runs after delegation, so a "serverUrl" entry overrides any "serviceUrl" entry. With
    // serviceUrl "a/x/" and serverUrl "b/", the field ends as "b/users/authentication/". Without a
    // "serverUrl" key, the delegated value or the default stays.
    String serverUrl = (String) _params.get("serverUrl");
    if (serverUrl != null) {
      setServerUrl(serverUrl);
    }

  }

  /**
   * A null argument leaves the field at its initial value. appid and session start out null
   * anyway, so only the serviceUrl check changes anything: a null there keeps the SERVER_URL-based
   * default instead of storing null.
   */
  public Authentication(String appid, String session, String serviceUrl) {
    if (appid != null) {
      this.appid = appid;
    }
    if (session != null) {
      this.session = session;
    }
    if (serviceUrl != null) {
      this.serviceUrl = serviceUrl;
    }
  }

  /**
   * Same as passing a null serviceUrl, so the default base URL is kept.
   */
  public Authentication(String appid, String session) {
    this(appid, session, null);
  }

  /**
   * Session stays null, so session-less calls such as signout() or getSessions() send a null
   * session until setSession is called.
   */
  public Authentication(String appid) {
    this(appid, null, null);
  }


  public String getAppid() {
    return appid;
  }

  /**
   * Setters return this so they can be chained, e.g. new
   * Authentication().setAppid(a).setSession(s). Unlike the constructors, they store null as given,
   * which clears the field instead of keeping the previous value.
   */
  public Authentication setAppid(String appid) {
    this.appid = appid;
    return this;
  }

  public String getSession() {
    return session;
  }

  /**
   * Replaces the session read by the session-less overloads. A background call that has started
   * but whose thread has not yet built its map may pick up either the old or the new value.
   */
  public Authentication setSession(String session) {
    this.session = session;
    return this;
  }

  public String getServiceUrl() {
    return serviceUrl;
  }

  /**
   * Used verbatim as the prefix of each endpoint, so it needs a trailing "/": "x/auth" would
   * produce "x/authrest/signin". Setting null here makes getServerUrl throw NullPointerException,
   * and the endpoint text becomes "nullrest/...".
   */
  public Authentication setServiceUrl(String serviceUrl) {
    this.serviceUrl = serviceUrl;
    return this;
  }

  /**
   * serviceUrl less SERVICE_PATH, the value setServerUrl takes. A serviceUrl that does not end with
   * SERVICE_PATH is returned whole.
   */
  public String getServerUrl() {
    // Example: "api/users/authentication/" yields "api/", because the last 20 characters, the
    // length of SERVICE_PATH, are cut off. "api/other/" is returned unchanged.
    return serviceUrl.endsWith(SERVICE_PATH) ? serviceUrl.substring(0, serviceUrl.length() - SERVICE_PATH.length()) : serviceUrl;
  }

  /**
   * Always appends SERVICE_PATH, so passing "api/" stores "api/users/authentication/" and
   * getServerUrl returns "api/" again. A null argument stores "nullusers/authentication/" through
   * string concatenation.
   */
  public Authentication setServerUrl(String serverUrl) {
    this.serviceUrl = serverUrl + SERVICE_PATH;
    return this;
  }

  /**
   * Stored for all later requests on this instance. Unlike appid and session, no constructor sets
   * it, even the Map constructor.
   */
  public Authentication setClientSource(String client_source) {
    this.client_source = client_source;
    return this;
  }

  public String getClientSource() {
    return client_source;
  }


  /**
   * Authenticates (logs in) a user within a specified environment and generates a unique user session for which a string indificator will be returned.
   * @param  appid
   * @param  login user email or phone
   * @param  password user password
   * @return RESPONSE
   */
  public AuthenticationResponse signin(String appid, String login, String password) {
    // A fresh map on each call, so concurrent calls on one instance do not share parameters. The
    // appid argument serves both as the field value and as _call's first argument, and the appid
    // field is not read.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("login", login);
    _params.put("password", password);
    _params.put("client_source", client_source);
    // The cast throws ClassCastException if _call returns an object of another type. This overload
    // puts no session key, unlike signin(Map), which fills one from the field.
    return (AuthenticationResponse)_call(appid, serviceUrl + "rest/signin", _params, AuthenticationResponse.class);
  }
  
  /**
   * Puts the same four keys as the three-argument form. headers goes only to the five-argument
   * _call and is never merged into the parameter map.
   */
  public AuthenticationResponse signin(String appid, String login, String password, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("login", login);
    _params.put("password", password);
    _params.put("client_source", client_source);
    return (AuthenticationResponse)_call(appid, serviceUrl + "rest/signin", _params, headers, AuthenticationResponse.class);
  }

  /**
   * Returns this before the request starts. Whatever the synchronous signin returns is handed to
   * callback.fire on a new thread named "callback". A null callback fails only inside that thread,
   * after signin has returned.
   */
  public Authentication signin(final String appid, final String login, final String password, final Callback callback) {
    // One new thread per call, with no pool or limit, so issuing calls in a loop starts that many
    // threads.
    new Thread(new Runnable() {
      public void run() {
        AuthenticationResponse response = signin(appid, login, password);
        // Runs on the background thread. If _call or fire throws, the exception ends this thread
        // through its uncaught-exception handler and never reaches the code that called signin.
        callback.fire(response);
      }
    }, "callback").start();
    // Returning this lets further calls be chained while the request may still be running.
    return this;
  }

  /**
   * headers is captured by reference, so changes the caller makes to that map before the thread
   * calls signin are visible to the request.
   */
  public Authentication signin(final String appid, final String login, final String password, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        AuthenticationResponse response = signin(appid, login, password, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * Authenticates (logs in) a user within a specified environment and generates a unique user session for which a string indificator will be returned.
   * @param  login user email or phone
   * @param  password user password
   * @return RESPONSE
   */
  public AuthenticationResponse signin(String login, String password) {
    // Reads the appid field for both the "appid" value and _call's first argument. If it was never
    // set, both are null.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("login", login);
    _params.put("password", password);
    _params.put("client_source", client_source);
    return (AuthenticationResponse)_call(appid, serviceUrl + "rest/signin", _params, AuthenticationResponse.class);
  }
  
  /**
   * Headers variant of the two-argument sign-in; the appid field is read when this method runs.
   */
  public AuthenticationResponse signin(String login, String password, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("login", login);
    _params.put("password", password);
    _params.put("client_source", client_source);
    return (AuthenticationResponse)_call(appid, serviceUrl + "rest/signin", _params, headers, AuthenticationResponse.class);
  }

  /**
   * appid, serviceUrl and client_source are read on the background thread, so a setter called
   * right after this returns may or may not affect the request.
   */
  public Authentication signin(final String login, final String password, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        AuthenticationResponse response = signin(login, password);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Field-based sign-in with headers on a background thread; the returned object is this same
   * instance.
   */
  public Authentication signin(final String login, final String password, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        AuthenticationResponse response = signin(login, password, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /* Basic api caller with manual params */
  public AuthenticationResponse signin(Map _params) {
    // Mutates the caller's map, so after the call the map holds the added keys. containsKey
    // decides, so a key present with a null value stays null instead of being replaced by the
    // field. Example: {login, password} gains appid, session and client_source, while {appid:"x",
    // login, password} keeps "x".
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    // Among the sign-in overloads, only the Map forms send a session key; the explicit ones never
    // put one.
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    // _call still receives the appid field as its first argument, even when the map carries a
    // different "appid" value.
    return (AuthenticationResponse)_call(appid, serviceUrl + "rest/signin", _params, AuthenticationResponse.class);
  }
  
  /**
   * Same filling as signin(Map). Because the map is changed in place before the call, reusing it
   * for another request sends the filled-in values again.
   */
  public AuthenticationResponse signin(Map _params, Map headers) {
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (AuthenticationResponse)_call(appid, serviceUrl + "rest/signin", _params, headers, AuthenticationResponse.class);
  }

  /**
   * This method terminates a current user session.
   * @param  appid
   * @param  session current user session
   * @return RESPONSE
   */
  public Response signout(String appid, String session) {
    // appid and session both come from the arguments. Of the instance state, only client_source
    // and serviceUrl are read.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/signout", _params, Response.class);
  }
  
  /**
   * Headers variant of the explicit sign-out; headers are passed separately from the parameter
   * map.
   */
  public Response signout(String appid, String session, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/signout", _params, headers, Response.class);
  }

  /**
   * Background variant. The callback receives the result of the two-argument signout after its
   * cast to Response.
   */
  public Authentication signout(final String appid, final String session, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = signout(appid, session);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant with headers. The two ids and the headers reference are captured as final
   * values for the thread.
   */
  public Authentication signout(final String appid, final String session, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = signout(appid, session, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method terminates a current user session.
   * @param  session current user session
   * @return RESPONSE
   */
  public Response signout(String session) {
    // With a single String argument, that argument is the session to end and appid comes from the
    // field. By contrast, the single argument of signoutSessions(String) is ids.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/signout", _params, Response.class);
  }
  
  /**
   * Headers variant of the session-argument sign-out; appid still comes from the field.
   */
  public Response signout(String session, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/signout", _params, headers, Response.class);
  }

  /**
   * Runs signout(session) on a new thread; the appid field is read when that thread runs, not when
   * this method is called.
   */
  public Authentication signout(final String session, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = signout(session);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of the session-argument sign-out, with headers passed through to _call.
   */
  public Authentication signout(final String session, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = signout(session, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method terminates a current user session.
   * @return RESPONSE
   */
  public Response signout() {
    // Ends the session stored in the session field, using the appid field. Neither field is
    // cleared afterwards, so later session-less calls still send the old session.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/signout", _params, Response.class);
  }

  /**
   * Background sign-out of the stored session. Both fields are read only when the new thread runs,
   * so calling setSession right after this can change which session is sent.
   */
  public Authentication signout(final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = signout();
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /* Basic api caller with manual params */
  public Response signout(Map _params) {
    // Missing "appid", "session" and "client_source" entries are filled from the fields and
    // written into the caller's map. Any other keys the caller added are sent untouched.
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (Response)_call(appid, serviceUrl + "rest/signout", _params, Response.class);
  }
  
  /**
   * Headers form of signout(Map). The map is filled before the call in the same key-presence way,
   * and keeps the added keys afterwards.
   */
  public Response signout(Map _params, Map headers) {
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (Response)_call(appid, serviceUrl + "rest/signout", _params, headers, Response.class);
  }

  /**
   * This method creates new API token.
   * @param  appid
   * @param  session current user session
   * @param  password user password
   * @param  description the brief description
   * @param  tokenTemplate the template for token
   * @param  apiList set of permissions
   * @param  expiresAt expire date
   * @param  isProtected determine visibility for user or not
   * @return RESPONSE
   */
  public ApiTokenResponse createToken(String appid, String session, String password, String description, String tokenTemplate, String apiList, String expiresAt, Boolean isProtected) {
    // Every argument is put, even when null, so the request always carries nine keys. The shorter
    // overloads below leave keys out instead of putting null.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("apiList", apiList);
    _params.put("expiresAt", expiresAt);
    // Concatenation turns the Boolean into "true" or "false", and a null Boolean into the
    // four-letter text "null" rather than a null value, unlike the other fields here.
    _params.put("isProtected", isProtected+"");
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/createtoken", _params, ApiTokenResponse.class);
  }
  
  
  /**
   * Same nine keys as the previous overload, with headers passed to the five-argument _call.
   */
  public ApiTokenResponse createToken(String appid, String session, String password, String description, String tokenTemplate, String apiList, String expiresAt, Boolean isProtected, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("apiList", apiList);
    _params.put("expiresAt", expiresAt);
    _params.put("isProtected", isProtected+"");
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/createtoken", _params, headers, ApiTokenResponse.class);
  }
  /**
   * Background form. isProtected is captured as the Boolean object, so null still becomes the text
   * "null" when the thread builds the map.
   */
  public Authentication createToken(final String appid, final String session, final String password, final String description, final String tokenTemplate, final String apiList, final String expiresAt, final Boolean isProtected, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = createToken(appid, session, password, description, tokenTemplate, apiList, expiresAt, isProtected);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background form of the full createToken with headers; all ten captured values are final
   * references read by the thread.
   */
  public Authentication createToken(final String appid, final String session, final String password, final String description, final String tokenTemplate, final String apiList, final String expiresAt, final Boolean isProtected, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = createToken(appid, session, password, description, tokenTemplate, apiList, expiresAt, isProtected, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method creates new API token.
   * @param  appid
   * @param  session current user session
   * @param  password user password
   * @param  description the brief description
   * @param  tokenTemplate the template for token
   * @param  apiList set of permissions
   * @param  expiresAt expire date
   * @return RESPONSE
   */
  public ApiTokenResponse createToken(String appid, String session, String password, String description, String tokenTemplate, String apiList, String expiresAt) {
    // Leaves out the isProtected key entirely rather than sending "null", so the request has eight
    // keys.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("apiList", apiList);
    _params.put("expiresAt", expiresAt);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/createtoken", _params, ApiTokenResponse.class);
  }
  
  
  /**
   * Headers variant without isProtected; the same eight keys are sent.
   */
  public ApiTokenResponse createToken(String appid, String session, String password, String description, String tokenTemplate, String apiList, String expiresAt, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("apiList", apiList);
    _params.put("expiresAt", expiresAt);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/createtoken", _params, headers, ApiTokenResponse.class);
  }
  /**
   * Background variant without isProtected.
   */
  public Authentication createToken(final String appid, final String session, final String password, final String description, final String tokenTemplate, final String apiList, final String expiresAt, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = createToken(appid, session, password, description, tokenTemplate, apiList, expiresAt);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant without isProtected, with headers.
   */
  public Authentication createToken(final String appid, final String session, final String password, final String description, final String tokenTemplate, final String apiList, final String expiresAt, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = createToken(appid, session, password, description, tokenTemplate, apiList, expiresAt, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method creates new API token.
   * @param  appid
   * @param  session current user session
   * @param  password user password
   * @param  description the brief description
   * @param  tokenTemplate the template for token
   * @return RESPONSE
   */
  public ApiTokenResponse createToken(String appid, String session, String password, String description, String tokenTemplate) {
    // Leaves out apiList, expiresAt and isProtected. Only appid, session, password, description,
    // tokenTemplate and client_source are sent.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/createtoken", _params, ApiTokenResponse.class);
  }
  
  
  /**
   * Headers variant of the five-argument createToken, with the same six keys.
   */
  public ApiTokenResponse createToken(String appid, String session, String password, String description, String tokenTemplate, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/createtoken", _params, headers, ApiTokenResponse.class);
  }
  /**
   * Background variant of the five-argument createToken.
   */
  public Authentication createToken(final String appid, final String session, final String password, final String description, final String tokenTemplate, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = createToken(appid, session, password, description, tokenTemplate);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of the five-argument createToken with headers.
   */
  public Authentication createToken(final String appid, final String session, final String password, final String description, final String tokenTemplate, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = createToken(appid, session, password, description, tokenTemplate, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method creates new API token.
   * @param  appid
   * @param  session current user session
   * @param  password user password
   * @param  description the brief description
   * @return RESPONSE
   */
  public ApiTokenResponse createToken(String appid, String session, String password, String description) {
    // Shortest explicit createToken: only appid, session, password, description and client_source,
    // with no tokenTemplate, apiList, expiresAt or isProtected key.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("password", password);
    _params.put("description", description);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/createtoken", _params, ApiTokenResponse.class);
  }
  
  
  /**
   * Headers variant with the same five keys.
   */
  public ApiTokenResponse createToken(String appid, String session, String password, String description, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("password", password);
    _params.put("description", description);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/createtoken", _params, headers, ApiTokenResponse.class);
  }
  /**
   * Background variant of the four-argument createToken.
   */
  public Authentication createToken(final String appid, final String session, final String password, final String description, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = createToken(appid, session, password, description);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of the four-argument createToken with headers.
   */
  public Authentication createToken(final String appid, final String session, final String password, final String description, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = createToken(appid, session, password, description, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /* Basic api caller with manual params */
  public ApiTokenResponse createToken(Map _params) {
    // Token fields other than the three defaults, such as apiList or isProtected, must be put by
    // the caller. isProtected is then passed as whatever object the caller put, without the +""
    // conversion that the explicit overloads apply.
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/createtoken", _params, ApiTokenResponse.class);
  }
  
  /**
   * Headers form of createToken(Map). The same key-presence rule applies, and the caller's map is
   * modified.
   */
  public ApiTokenResponse createToken(Map _params, Map headers) {
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/createtoken", _params, headers, ApiTokenResponse.class);
  }

  /**
   * This method deletes all tokens which are present in the parameter.
   * @param  appid
   * @param  session current user session
   * @param  ids token ids string
   * @param  password user password
   * @return RESPONSE
   */
  public Response deleteTokens(String appid, String session, String ids, String password) {
    // ids is put exactly as given. This method does no parsing, trimming or validation of the list
    // format.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("ids", ids);
    _params.put("password", password);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/deletetokens", _params, Response.class);
  }
  
  /**
   * Headers variant. password has to be passed but may be null, in which case it is put as null.
   */
  public Response deleteTokens(String appid, String session, String ids, String password, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("ids", ids);
    _params.put("password", password);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/deletetokens", _params, headers, Response.class);
  }

  /**
   * Background variant. The cast to Response happens inside the synchronous method, so an
   * unexpected result type surfaces as an exception on the "callback" thread, and the callback is
   * not fired.
   */
  public Authentication deleteTokens(final String appid, final String session, final String ids, final String password, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = deleteTokens(appid, session, ids, password);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of deleteTokens with headers.
   */
  public Authentication deleteTokens(final String appid, final String session, final String ids, final String password, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = deleteTokens(appid, session, ids, password, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /* Basic api caller with manual params */
  public Response deleteTokens(Map _params) {
    // Map form. ids and password come only from the caller's map; appid, session and client_source
    // are the only keys defaulted from fields.
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (Response)_call(appid, serviceUrl + "rest/deletetokens", _params, Response.class);
  }
  
  /**
   * Headers form of deleteTokens(Map); the filled-in keys remain in the caller's map after return.
   */
  public Response deleteTokens(Map _params, Map headers) {
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (Response)_call(appid, serviceUrl + "rest/deletetokens", _params, headers, Response.class);
  }

  /**
   * This method regenerates token by it id
   * @param  appid
   * @param  session current user session
   * @param  id the id of token
   * @param  password user password
   * @return RESPONSE
   */
  public ApiTokenResponse regenerateToken(String appid, String session, int id, String password) {
    // The int id is sent as text built by concatenation, e.g. 42 becomes "42" and -1 becomes "-1".
    // No range check is made here.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/regeneratetoken", _params, ApiTokenResponse.class);
  }
  
  
  /**
   * Headers variant with the same id-to-text conversion.
   */
  public ApiTokenResponse regenerateToken(String appid, String session, int id, String password, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/regeneratetoken", _params, headers, ApiTokenResponse.class);
  }
  /**
   * Background variant. The int id is copied into the captured final parameter, so later changes
   * to the caller's variable do not affect the request.
   */
  public Authentication regenerateToken(final String appid, final String session, final int id, final String password, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = regenerateToken(appid, session, id, password);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of regenerateToken with headers.
   */
  public Authentication regenerateToken(final String appid, final String session, final int id, final String password, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = regenerateToken(appid, session, id, password, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /* Basic api caller with manual params */
  public ApiTokenResponse regenerateToken(Map _params) {
    // Map form. An "id" entry put by the caller is passed as whatever object it is, for example an
    // Integer, not converted to text as in the explicit overloads.
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/regeneratetoken", _params, ApiTokenResponse.class);
  }
  
  /**
   * Headers form of regenerateToken(Map).
   */
  public ApiTokenResponse regenerateToken(Map _params, Map headers) {
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/regeneratetoken", _params, headers, ApiTokenResponse.class);
  }

  /**
   * This method edit token
   * @param  appid
   * @param  session current user session
   * @param  id the id of token
   * @param  password user password
   * @param  description new description (optional)
   * @param  tokenTemplate new token template (optional)
   * @param  apiList set of new permissions (optional)
   * @param  expiresAt an expire date (optional)
   * @return RESPONSE
   */
  public ApiTokenResponse editToken(String appid, String session, int id, String password, String description, String tokenTemplate, String apiList, String expiresAt) {
    // The longest editToken puts every field, null or not, with id as text. Each shorter overload
    // drops optional keys from the end: first expiresAt, then apiList, then tokenTemplate, then
    // description.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("apiList", apiList);
    _params.put("expiresAt", expiresAt);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, ApiTokenResponse.class);
  }
  
  
  /**
   * Headers variant of the full edit, with the same nine keys.
   */
  public ApiTokenResponse editToken(String appid, String session, int id, String password, String description, String tokenTemplate, String apiList, String expiresAt, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("apiList", apiList);
    _params.put("expiresAt", expiresAt);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, headers, ApiTokenResponse.class);
  }
  /**
   * Background variant of the full edit.
   */
  public Authentication editToken(final String appid, final String session, final int id, final String password, final String description, final String tokenTemplate, final String apiList, final String expiresAt, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = editToken(appid, session, id, password, description, tokenTemplate, apiList, expiresAt);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of the full edit with headers.
   */
  public Authentication editToken(final String appid, final String session, final int id, final String password, final String description, final String tokenTemplate, final String apiList, final String expiresAt, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = editToken(appid, session, id, password, description, tokenTemplate, apiList, expiresAt, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method edit token
   * @param  appid
   * @param  session current user session
   * @param  id the id of token
   * @param  password user password
   * @param  description new description (optional)
   * @param  tokenTemplate new token template (optional)
   * @param  apiList set of new permissions (optional)
   * @return RESPONSE
   */
  public ApiTokenResponse editToken(String appid, String session, int id, String password, String description, String tokenTemplate, String apiList) {
    // No expiresAt key is sent, while description, tokenTemplate and apiList are put even if null.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("apiList", apiList);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, ApiTokenResponse.class);
  }
  
  
  /**
   * Headers variant without expiresAt.
   */
  public ApiTokenResponse editToken(String appid, String session, int id, String password, String description, String tokenTemplate, String apiList, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("apiList", apiList);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, headers, ApiTokenResponse.class);
  }
  /**
   * Background variant without expiresAt.
   */
  public Authentication editToken(final String appid, final String session, final int id, final String password, final String description, final String tokenTemplate, final String apiList, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = editToken(appid, session, id, password, description, tokenTemplate, apiList);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant without expiresAt, with headers.
   */
  public Authentication editToken(final String appid, final String session, final int id, final String password, final String description, final String tokenTemplate, final String apiList, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = editToken(appid, session, id, password, description, tokenTemplate, apiList, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method edit token
   * @param  appid
   * @param  session current user session
   * @param  id the id of token
   * @param  password user password
   * @param  description new description (optional)
   * @param  tokenTemplate new token template (optional)
   * @return RESPONSE
   */
  public ApiTokenResponse editToken(String appid, String session, int id, String password, String description, String tokenTemplate) {
    // Sends neither an apiList nor an expiresAt key; description and tokenTemplate are put even if
    // null.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, ApiTokenResponse.class);
  }
  
  
  /**
   * Headers variant without apiList and expiresAt.
   */
  public ApiTokenResponse editToken(String appid, String session, int id, String password, String description, String tokenTemplate, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("description", description);
    _params.put("tokenTemplate", tokenTemplate);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, headers, ApiTokenResponse.class);
  }
  /**
   * Background variant of the six-argument edit.
   */
  public Authentication editToken(final String appid, final String session, final int id, final String password, final String description, final String tokenTemplate, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = editToken(appid, session, id, password, description, tokenTemplate);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of the six-argument edit with headers.
   */
  public Authentication editToken(final String appid, final String session, final int id, final String password, final String description, final String tokenTemplate, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = editToken(appid, session, id, password, description, tokenTemplate, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method edit token
   * @param  appid
   * @param  session current user session
   * @param  id the id of token
   * @param  password user password
   * @param  description new description (optional)
   * @return RESPONSE
   */
  public ApiTokenResponse editToken(String appid, String session, int id, String password, String description) {
    // description is the only optional field sent, and it is put even if null.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("description", description);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, ApiTokenResponse.class);
  }
  
  
  /**
   * Headers variant that sends description as the only optional field.
   */
  public ApiTokenResponse editToken(String appid, String session, int id, String password, String description, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("description", description);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, headers, ApiTokenResponse.class);
  }
  /**
   * Background variant of the five-argument edit.
   */
  public Authentication editToken(final String appid, final String session, final int id, final String password, final String description, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = editToken(appid, session, id, password, description);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of the five-argument edit with headers.
   */
  public Authentication editToken(final String appid, final String session, final int id, final String password, final String description, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = editToken(appid, session, id, password, description, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method edit token
   * @param  appid
   * @param  session current user session
   * @param  id the id of token
   * @param  password user password
   * @return RESPONSE
   */
  public ApiTokenResponse editToken(String appid, String session, int id, String password) {
    // Sends only appid, session, id, password and client_source; none of the optional keys is
    // present.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, ApiTokenResponse.class);
  }
  
  
  /**
   * Headers variant with the same five keys.
   */
  public ApiTokenResponse editToken(String appid, String session, int id, String password, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("id", id+"");
    _params.put("password", password);
    _params.put("client_source", client_source);
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, headers, ApiTokenResponse.class);
  }
  /**
   * Background variant of the four-argument edit.
   */
  public Authentication editToken(final String appid, final String session, final int id, final String password, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = editToken(appid, session, id, password);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of the four-argument edit with headers.
   */
  public Authentication editToken(final String appid, final String session, final int id, final String password, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenResponse response = editToken(appid, session, id, password, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /* Basic api caller with manual params */
  public ApiTokenResponse editToken(Map _params) {
    // Map form. Optional edit fields come straight from the caller's map, so a key with a null
    // value and an absent key reach _call differently.
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, ApiTokenResponse.class);
  }
  
  /**
   * Headers form of editToken(Map), with the same in-place filling of the three default keys.
   */
  public ApiTokenResponse editToken(Map _params, Map headers) {
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokenResponse)_call(appid, serviceUrl + "rest/edittoken", _params, headers, ApiTokenResponse.class);
  }

  /**
   * This method get tokens information by its ids.
   * @param  appid
   * @param  session current user session
   * @param  ids token ids string
   * @return RESPONSE
   */
  public ApiTokensResponse getTokens(String appid, String session, String ids) {
    // ids is put as given, null included. The two-argument overload below leaves the key out
    // instead.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("ids", ids);
    _params.put("client_source", client_source);
    return (ApiTokensResponse)_call(appid, serviceUrl + "rest/gettokens", _params, ApiTokensResponse.class);
  }
  
  
  /**
   * Headers variant of getTokens with ids.
   */
  public ApiTokensResponse getTokens(String appid, String session, String ids, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("ids", ids);
    _params.put("client_source", client_source);
    return (ApiTokensResponse)_call(appid, serviceUrl + "rest/gettokens", _params, headers, ApiTokensResponse.class);
  }
  /**
   * Background variant of getTokens with ids.
   */
  public Authentication getTokens(final String appid, final String session, final String ids, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokensResponse response = getTokens(appid, session, ids);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of getTokens with ids and headers.
   */
  public Authentication getTokens(final String appid, final String session, final String ids, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokensResponse response = getTokens(appid, session, ids, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method get tokens information by its ids.
   * @param  appid
   * @param  session current user session
   * @return RESPONSE
   */
  public ApiTokensResponse getTokens(String appid, String session) {
    // Same request as the overload above but without an "ids" key, which differs from passing a
    // null ids.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (ApiTokensResponse)_call(appid, serviceUrl + "rest/gettokens", _params, ApiTokensResponse.class);
  }
  
  
  /**
   * Headers variant without ids.
   */
  public ApiTokensResponse getTokens(String appid, String session, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (ApiTokensResponse)_call(appid, serviceUrl + "rest/gettokens", _params, headers, ApiTokensResponse.class);
  }
  /**
   * Background variant without ids.
   */
  public Authentication getTokens(final String appid, final String session, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokensResponse response = getTokens(appid, session);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant without ids, with headers.
   */
  public Authentication getTokens(final String appid, final String session, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokensResponse response = getTokens(appid, session, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /* Basic api caller with manual params */
  public ApiTokensResponse getTokens(Map _params) {
    // Map form. Put "ids" in the map to limit the lookup; otherwise only the three defaulted keys
    // and any other caller keys are sent.
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokensResponse)_call(appid, serviceUrl + "rest/gettokens", _params, ApiTokensResponse.class);
  }
  
  /**
   * Headers form of getTokens(Map).
   */
  public ApiTokensResponse getTokens(Map _params, Map headers) {
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokensResponse)_call(appid, serviceUrl + "rest/gettokens", _params, headers, ApiTokensResponse.class);
  }

  /**
   * This method returns API available for tokens, with all operations in it.
   * @param  appid
   * @param  session current user session
   * @param  showPrivate determine whether to show private API or not
   * @param  sortParam module name to sort api list
   * @return RESPONSE
   */
  public ApiTokenPermissionsResponse getTokenApiList(String appid, String session, boolean showPrivate, String sortParam) {
    // showPrivate is sent as "true" or "false". sortParam is put as given, null included.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("showPrivate", showPrivate+"");
    _params.put("sortParam", sortParam);
    _params.put("client_source", client_source);
    return (ApiTokenPermissionsResponse)_call(appid, serviceUrl + "rest/gettokenapilist", _params, ApiTokenPermissionsResponse.class);
  }
  
  
  /**
   * Headers variant with showPrivate and sortParam.
   */
  public ApiTokenPermissionsResponse getTokenApiList(String appid, String session, boolean showPrivate, String sortParam, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("showPrivate", showPrivate+"");
    _params.put("sortParam", sortParam);
    _params.put("client_source", client_source);
    return (ApiTokenPermissionsResponse)_call(appid, serviceUrl + "rest/gettokenapilist", _params, headers, ApiTokenPermissionsResponse.class);
  }
  /**
   * Background variant. The boolean is copied into the thread's captured parameter, like the int
   * ids elsewhere.
   */
  public Authentication getTokenApiList(final String appid, final String session, final boolean showPrivate, final String sortParam, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenPermissionsResponse response = getTokenApiList(appid, session, showPrivate, sortParam);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant with showPrivate, sortParam and headers.
   */
  public Authentication getTokenApiList(final String appid, final String session, final boolean showPrivate, final String sortParam, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenPermissionsResponse response = getTokenApiList(appid, session, showPrivate, sortParam, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method returns API available for tokens, with all operations in it.
   * @param  appid
   * @param  session current user session
   * @param  showPrivate determine whether to show private API or not
   * @return RESPONSE
   */
  public ApiTokenPermissionsResponse getTokenApiList(String appid, String session, boolean showPrivate) {
    // Omits sortParam, while showPrivate is still sent as text.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("showPrivate", showPrivate+"");
    _params.put("client_source", client_source);
    return (ApiTokenPermissionsResponse)_call(appid, serviceUrl + "rest/gettokenapilist", _params, ApiTokenPermissionsResponse.class);
  }
  
  
  /**
   * Headers variant without sortParam.
   */
  public ApiTokenPermissionsResponse getTokenApiList(String appid, String session, boolean showPrivate, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("showPrivate", showPrivate+"");
    _params.put("client_source", client_source);
    return (ApiTokenPermissionsResponse)_call(appid, serviceUrl + "rest/gettokenapilist", _params, headers, ApiTokenPermissionsResponse.class);
  }
  /**
   * Background variant without sortParam.
   */
  public Authentication getTokenApiList(final String appid, final String session, final boolean showPrivate, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenPermissionsResponse response = getTokenApiList(appid, session, showPrivate);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant without sortParam, with headers.
   */
  public Authentication getTokenApiList(final String appid, final String session, final boolean showPrivate, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenPermissionsResponse response = getTokenApiList(appid, session, showPrivate, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method returns API available for tokens, with all operations in it.
   * @param  appid
   * @param  session current user session
   * @return RESPONSE
   */
  public ApiTokenPermissionsResponse getTokenApiList(String appid, String session) {
    // Omits both showPrivate and sortParam. Passing false to the longer overloads differs, because
    // it sends the text "false".
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (ApiTokenPermissionsResponse)_call(appid, serviceUrl + "rest/gettokenapilist", _params, ApiTokenPermissionsResponse.class);
  }
  
  
  /**
   * Headers variant with neither showPrivate nor sortParam.
   */
  public ApiTokenPermissionsResponse getTokenApiList(String appid, String session, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (ApiTokenPermissionsResponse)_call(appid, serviceUrl + "rest/gettokenapilist", _params, headers, ApiTokenPermissionsResponse.class);
  }
  /**
   * Background variant of the two-argument getTokenApiList.
   */
  public Authentication getTokenApiList(final String appid, final String session, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenPermissionsResponse response = getTokenApiList(appid, session);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of the two-argument getTokenApiList with headers.
   */
  public Authentication getTokenApiList(final String appid, final String session, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenPermissionsResponse response = getTokenApiList(appid, session, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /* Basic api caller with manual params */
  public ApiTokenPermissionsResponse getTokenApiList(Map _params) {
    // Map form. A "showPrivate" value put by the caller is passed untouched, e.g. a Boolean rather
    // than the text the explicit overloads build.
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokenPermissionsResponse)_call(appid, serviceUrl + "rest/gettokenapilist", _params, ApiTokenPermissionsResponse.class);
  }
  
  /**
   * Headers form of getTokenApiList(Map).
   */
  public ApiTokenPermissionsResponse getTokenApiList(Map _params, Map headers) {
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokenPermissionsResponse)_call(appid, serviceUrl + "rest/gettokenapilist", _params, headers, ApiTokenPermissionsResponse.class);
  }

  /**
   * This method get users token templates.
   * @param  appid
   * @param  session current user session
   * @return RESPONSE
   */
  public ApiTokenTemplatesResponse getTokenTemplates(String appid, String session) {
    // Sends only appid, session and client_source; there are no filter arguments.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (ApiTokenTemplatesResponse)_call(appid, serviceUrl + "rest/gettokentemplates", _params, ApiTokenTemplatesResponse.class);
  }
  
  
  /**
   * Headers variant of getTokenTemplates.
   */
  public ApiTokenTemplatesResponse getTokenTemplates(String appid, String session, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (ApiTokenTemplatesResponse)_call(appid, serviceUrl + "rest/gettokentemplates", _params, headers, ApiTokenTemplatesResponse.class);
  }
  /**
   * Background variant of getTokenTemplates.
   */
  public Authentication getTokenTemplates(final String appid, final String session, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenTemplatesResponse response = getTokenTemplates(appid, session);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of getTokenTemplates with headers.
   */
  public Authentication getTokenTemplates(final String appid, final String session, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        ApiTokenTemplatesResponse response = getTokenTemplates(appid, session, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /* Basic api caller with manual params */
  public ApiTokenTemplatesResponse getTokenTemplates(Map _params) {
    // Map form. Extra keys the caller puts are sent alongside the three defaulted ones.
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokenTemplatesResponse)_call(appid, serviceUrl + "rest/gettokentemplates", _params, ApiTokenTemplatesResponse.class);
  }
  
  /**
   * Headers form of getTokenTemplates(Map).
   */
  public ApiTokenTemplatesResponse getTokenTemplates(Map _params, Map headers) {
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (ApiTokenTemplatesResponse)_call(appid, serviceUrl + "rest/gettokentemplates", _params, headers, ApiTokenTemplatesResponse.class);
  }

  /**
   * This method returns all available user sessions
   * @param  appid
   * @param  session current user session
   * @return RESPONSE
   */
  public SessionsResponse getSessions(String appid, String session) {
    // Uses the appid and session arguments rather than the stored fields.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (SessionsResponse)_call(appid, serviceUrl + "rest/getsessions", _params, SessionsResponse.class);
  }
  
  
  /**
   * Headers variant of getSessions with explicit appid and session.
   */
  public SessionsResponse getSessions(String appid, String session, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (SessionsResponse)_call(appid, serviceUrl + "rest/getsessions", _params, headers, SessionsResponse.class);
  }
  /**
   * Background variant with explicit appid and session.
   */
  public Authentication getSessions(final String appid, final String session, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        SessionsResponse response = getSessions(appid, session);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant with explicit appid, session and headers.
   */
  public Authentication getSessions(final String appid, final String session, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        SessionsResponse response = getSessions(appid, session, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method returns all available user sessions
   * @param  session current user session
   * @return RESPONSE
   */
  public SessionsResponse getSessions(String session) {
    // With a single argument, that argument is the session and appid comes from the field.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (SessionsResponse)_call(appid, serviceUrl + "rest/getsessions", _params, SessionsResponse.class);
  }
  
  
  /**
   * Headers variant of the single-argument getSessions.
   */
  public SessionsResponse getSessions(String session, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (SessionsResponse)_call(appid, serviceUrl + "rest/getsessions", _params, headers, SessionsResponse.class);
  }
  /**
   * Background variant of the single-argument getSessions; the appid field is read on the new
   * thread.
   */
  public Authentication getSessions(final String session, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        SessionsResponse response = getSessions(session);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of the single-argument getSessions with headers.
   */
  public Authentication getSessions(final String session, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        SessionsResponse response = getSessions(session, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method returns all available user sessions
   * @return RESPONSE
   */
  public SessionsResponse getSessions() {
    // Uses both stored fields. No argument-free overload takes headers; getSessions(new HashMap(),
    // headers) sends the same stored values with headers, since the Map form fills all three keys
    // from fields.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("client_source", client_source);
    return (SessionsResponse)_call(appid, serviceUrl + "rest/getsessions", _params, SessionsResponse.class);
  }
  

  /**
   * Background variant of the argument-free getSessions. Both fields are read when the thread
   * runs, not when this returns.
   */
  public Authentication getSessions(final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        SessionsResponse response = getSessions();
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /* Basic api caller with manual params */
  public SessionsResponse getSessions(Map _params) {
    // Map form of getSessions; the three missing keys are written into the caller's map before the
    // request.
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (SessionsResponse)_call(appid, serviceUrl + "rest/getsessions", _params, SessionsResponse.class);
  }
  
  /**
   * Headers form of getSessions(Map).
   */
  public SessionsResponse getSessions(Map _params, Map headers) {
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (SessionsResponse)_call(appid, serviceUrl + "rest/getsessions", _params, headers, SessionsResponse.class);
  }

  /**
   * This method terminates a current user session by its id string.
   * @param  appid
   * @param  session current user session
   * @param  ids an identificators list
   * @return RESPONSE
   */
  public Response signoutSessions(String appid, String session, String ids) {
    // The list of sessions to end goes under "ids", apart from the "session" key that carries the
    // session argument.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("ids", ids);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/signoutsessions", _params, Response.class);
  }
  
  /**
   * Headers variant with explicit appid, session and ids.
   */
  public Response signoutSessions(String appid, String session, String ids, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("ids", ids);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/signoutsessions", _params, headers, Response.class);
  }

  /**
   * Background variant with explicit appid, session and ids.
   */
  public Authentication signoutSessions(final String appid, final String session, final String ids, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = signoutSessions(appid, session, ids);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant with explicit appid, session, ids and headers.
   */
  public Authentication signoutSessions(final String appid, final String session, final String ids, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = signoutSessions(appid, session, ids, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method terminates a current user session by its id string.
   * @param  session current user session
   * @param  ids an identificators list
   * @return RESPONSE
   */
  public Response signoutSessions(String session, String ids) {
    // appid comes from the field, and session and ids from the arguments.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("ids", ids);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/signoutsessions", _params, Response.class);
  }
  
  /**
   * Headers variant of the two-argument signoutSessions.
   */
  public Response signoutSessions(String session, String ids, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("ids", ids);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/signoutsessions", _params, headers, Response.class);
  }

  /**
   * Background variant of the two-argument signoutSessions.
   */
  public Authentication signoutSessions(final String session, final String ids, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = signoutSessions(session, ids);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of the two-argument signoutSessions with headers.
   */
  public Authentication signoutSessions(final String session, final String ids, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = signoutSessions(session, ids, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /**
   * This method terminates a current user session by its id string.
   * @param  ids an identificators list
   * @return RESPONSE
   */
  public Response signoutSessions(String ids) {
    // Here the single String is ids and the session comes from the field, the reverse of
    // signout(String), whose single String is the session.
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("ids", ids);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/signoutsessions", _params, Response.class);
  }
  
  /**
   * Headers variant of the ids-only signoutSessions.
   */
  public Response signoutSessions(String ids, Map headers) {
    Map _params = new HashMap();
    _params.put("appid", appid);
    _params.put("session", session);
    _params.put("ids", ids);
    _params.put("client_source", client_source);
    return (Response)_call(appid, serviceUrl + "rest/signoutsessions", _params, headers, Response.class);
  }

  /**
   * Background variant of the ids-only form. The session field is read when the thread runs.
   */
  public Authentication signoutSessions(final String ids, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = signoutSessions(ids);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }

  /**
   * Background variant of the ids-only form with headers.
   */
  public Authentication signoutSessions(final String ids, final Map headers, final Callback callback) {
    new Thread(new Runnable() {
      public void run() {
        Response response = signoutSessions(ids, headers);
        callback.fire(response);
      }
    }, "callback").start();
    return this;
  }


  /* Basic api caller with manual params */
  public Response signoutSessions(Map _params) {
    // Map form. "ids" must be put by the caller; appid, session and client_source are filled only
    // where the key is absent.
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (Response)_call(appid, serviceUrl + "rest/signoutsessions", _params, Response.class);
  }
  
  /**
   * Headers form of signoutSessions(Map); the caller's map keeps the added keys after return.
   */
  public Response signoutSessions(Map _params, Map headers) {
    if(!_params.containsKey("appid")) {
      _params.put("appid", appid);
    }
    if(!_params.containsKey("session")) {
      _params.put("session", session);
    }
    if(!_params.containsKey("client_source")) {
      _params.put("client_source", client_source);
    }
    return (Response)_call(appid, serviceUrl + "rest/signoutsessions", _params, headers, Response.class);
  }
}
