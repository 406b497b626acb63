/*
 * Drives the Authentication client against a local stub server that holds sessions and API tokens,
 * covering sign-in and sign-out, session listing, the token lifecycle, asynchronous callbacks,
 * request hooks on the shared transport and transport failure. Each test starts a fresh stub and
 * client, so sessions and tokens never carry over between tests. Most tests first sign in and
 * store the session on the client, because later calls read it from there. Hooks added to the
 * static transport are removed in finally blocks, since that transport is shared by every service.
 */
package com.velnonex.api.users;

import static org.junit.jupiter.api.Assertions.*;

import com.velnonex.api.AbstractService;
import com.velnonex.api.Response;
import com.velnonex.api.client.annotation.VelnonexModuleName;
import com.velnonex.api.core.utils.AfterRequestAction;
import com.velnonex.api.core.utils.BeforeRequestAction;
import com.velnonex.api.users.response.*;
import com.velnonex.stubs.AuthenticationStub;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AuthenticationTest {

    private static final String LOGIN = "demo@example.com";
    private static final String PASSWORD = "secret";

    private AuthenticationStub stub;
    private Authentication auth;

    @BeforeEach
    void start() throws Exception {
        // The stub accepts only this login and password; it is stopped after each test so the next
        // one starts with no sessions or tokens.
        stub = new AuthenticationStub(0, LOGIN, PASSWORD);
        // "app" is the app id; the client source set here is recorded by the stub on each session.
        auth = new Authentication("app").setServerUrl(stub.getUrl()).setClientSource("tests");
    }

    @AfterEach
    void stop() {
        stub.stop();
    }

    /**
     * Signs in and stores the session on the client, since calls such as signout and getSessions
     * take it from there; a second call replaces the stored session.
     */
    private String signin() {
        String session = auth.signin(LOGIN, PASSWORD).getSession();
        auth.setSession(session);
        return session;
    }

    /**
     * Arguments after the password are description, token template, API list, expiry and the
     * protected flag, as tokensCreatedAndListed reads them back.
     */
    private JSONObject createToken(String description) {
        return (JSONObject) auth.createToken("app", auth.getSession(), PASSWORD, description, "tokens", "gettokens", "2030-01-01", true).getObject();
    }

    @Test
    void signinOpensSession() {
        AuthenticationResponse response = auth.signin(LOGIN, PASSWORD);
        assertTrue(response.isOK());
        assertNotNull(response.getSession());

        // Wrong credentials give the stub's result code and message and no session.
        AuthenticationResponse wrong = auth.signin(LOGIN, "guess");
        assertEquals(AuthenticationStub.WRONG_CREDENTIALS, wrong.getResult());
        assertEquals("wrong login or password", wrong.getError());
        assertNull(wrong.getSession());
    }

    @Test
    void signoutEndsSession() {
        signin();
        assertTrue(auth.getSessions().isOK());
        assertTrue(auth.signout().isOK());
        // Once signed out, the stored session is rejected.
        assertEquals(AuthenticationStub.INVALID_SESSION, auth.getSessions().getResult());
    }

    @Test
    void sessionsListedAndEndedById() {
        String first = signin();
        // A second sign-in opens another session and replaces the stored one, leaving two open.
        signin();
        JSONArray sessions = (JSONArray) auth.getSessions().getObject();
        assertEquals(2, sessions.length());
        assertEquals("tests", sessions.getJSONObject(0).getString("client_source"));

        // Ends the first listed session by its id; it is the first sign-in, since asking with that
        // session afterwards is rejected while the stored one still lists a single session.
        assertTrue(auth.signoutSessions(String.valueOf(sessions.getJSONObject(0).getInt("id"))).isOK());
        assertEquals(1, ((JSONArray) auth.getSessions().getObject()).length());
        assertEquals(AuthenticationStub.INVALID_SESSION, auth.getSessions(first).getResult());
    }

    @Test
    void tokensCreatedAndListed() {
        signin();
        JSONObject token = createToken("deploys");
        assertEquals("deploys", token.getString("description"));
        assertEquals("tokens", token.getString("tokenTemplate"));
        assertEquals("gettokens", token.getString("apiList"));
        assertEquals("2030-01-01", token.getString("expiresAt"));
        assertTrue(token.getBoolean("isProtected"));
        assertFalse(token.getString("key").isEmpty());
        JSONObject other = createToken("backups");

        // Listing without ids returns every token; passing an id limits the list to that token.
        assertEquals(2, ((JSONArray) auth.getTokens("app", auth.getSession()).getObject()).length());
        JSONArray asked = (JSONArray) auth.getTokens("app", auth.getSession(), String.valueOf(other.getInt("id"))).getObject();
        assertEquals(1, asked.length());
        assertEquals("backups", asked.getJSONObject(0).getString("description"));

        // The short form still checks the password, so a wrong one is refused.
        ApiTokenResponse refused = auth.createToken("app", auth.getSession(), "guess", "x");
        assertEquals(AuthenticationStub.WRONG_CREDENTIALS, refused.getResult());
    }

    @Test
    void tokensEditedRegeneratedAndDeleted() {
        signin();
        JSONObject token = createToken("deploys");
        int id = token.getInt("id");

        // Editing changes the description and keeps the template.
        JSONObject edited = (JSONObject) auth.editToken("app", auth.getSession(), id, PASSWORD, "releases").getObject();
        assertEquals("releases", edited.getString("description"));
        assertEquals("tokens", edited.getString("tokenTemplate"));

        JSONObject regenerated = (JSONObject) auth.regenerateToken("app", auth.getSession(), id, PASSWORD).getObject();
        // Regenerating keeps the id but issues a new key.
        assertNotEquals(token.getString("key"), regenerated.getString("key"));

        assertTrue(auth.deleteTokens("app", auth.getSession(), String.valueOf(id), PASSWORD).isOK());
        assertEquals(0, ((JSONArray) auth.getTokens("app", auth.getSession()).getObject()).length());
        // After deletion the id is unknown, so regenerating it gives NOT_FOUND.
        assertEquals(AuthenticationStub.NOT_FOUND, auth.regenerateToken("app", auth.getSession(), id, PASSWORD).getResult());
    }

    @Test
    void apiListAndTemplates() {
        signin();
        JSONArray apis = (JSONArray) auth.getTokenApiList("app", auth.getSession()).getObject();
        assertTrue(apis.toList().contains("createtoken"));
        JSONArray templates = (JSONArray) auth.getTokenTemplates("app", auth.getSession()).getObject();
        assertEquals("sessions", templates.getJSONObject(0).getString("name"));
    }

    @Test
    void callbackFiresOnAnotherThread() throws Exception {
        CompletableFuture<Object[]> fired = new CompletableFuture<>();
        // With a callback the response is delivered on another thread; the future with a 10 second
        // limit makes the test fail instead of hanging if the callback never fires.
        auth.signin(LOGIN, PASSWORD, response -> fired.complete(new Object[] {response, Thread.currentThread()}));
        Object[] result = fired.get(10, TimeUnit.SECONDS);
        assertNotNull(((AuthenticationResponse) result[0]).getSession());
        assertNotSame(Thread.currentThread(), result[1]);
    }

    @Test
    void callbackWithHeadersSendsThem() throws Exception {
        // Synchronized because the request, and with it the hook, may run on another thread.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // Reads the header from the connection before it is sent, showing that the map passed to
        // signin reaches the request.
        BeforeRequestAction action = conn -> seen.add(conn.getRequestProperty("X-Trace"));
        AbstractService.getTransport().addBeforeRequestAction(action);
        CompletableFuture<Object[]> fired = new CompletableFuture<>();
        try {
            auth.signin(LOGIN, PASSWORD, Map.of("X-Trace", "abc"), response -> fired.complete(new Object[] {response, Thread.currentThread()}));
            Object[] result = fired.get(10, TimeUnit.SECONDS);
            assertNotNull(((AuthenticationResponse) result[0]).getSession());
            assertNotSame(Thread.currentThread(), result[1]);
        } finally {
            // Removed even when the wait fails, since the transport is static and the hook would
            // otherwise see later tests' requests.
            AbstractService.getTransport().removeBeforeRequestAction(action);
        }
        // Exactly one value: only this request went through the transport while the hook was in
        // place.
        assertEquals(List.of("abc"), seen);
    }

    @Test
    void mapFormFillsFromInstance() {
        signin();
        // A raw map passed to getSessions is filled with the app id, session and client source
        // taken from the client.
        Map params = new HashMap();
        SessionsResponse response = auth.getSessions(params);
        assertTrue(response.isOK());
        assertEquals("app", params.get("appid"));
        assertEquals(auth.getSession(), params.get("session"));
        assertEquals("tests", params.get("client_source"));
    }

    @Test
    void requestActionSeesServiceCalls() {
        List<String> seen = new ArrayList<>();
        // After-request hooks get the connection and the raw response text.
        AfterRequestAction action = (conn, response) -> seen.add(conn.getURL().getPath() + " " + response);
        AbstractService.getTransport().addAfterRequestAction(action);
        try {
            auth.signin(LOGIN, "guess");
        } finally {
            AbstractService.getTransport().removeAfterRequestAction(action);
        }
        assertEquals(1, seen.size());
        // The request path is followed by the JSON body of the reply, which carries the stub's
        // error message.
        assertTrue(seen.get(0).startsWith("/users/authentication/rest/signin {"));
        assertTrue(seen.get(0).contains("wrong login or password"));
    }

    @Test
    void missingServerGivesTransportError() {
        // With the stub stopped the call cannot connect; the client returns result 17 with source
        // "transport" instead of throwing.
        stub.stop();
        Response response = auth.signin(LOGIN, PASSWORD);
        assertEquals(17, response.getResult());
        assertEquals("transport", response.getSource());
    }

    @Test
    void moduleNameReadableAtRunTime() {
        // getAnnotation finds the annotation here only because it is kept at run time.
        assertEquals("velnonex", Authentication.class.getAnnotation(VelnonexModuleName.class).name());
    }
}
