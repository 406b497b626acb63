package com.velnonex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A stand-in for the platform's users/authentication service, which can't be had here. It serves
 * the calls of users.Authentication under /users/authentication/rest/, for one account given at
 * start, and keeps its sessions and tokens in memory only. Run it with: port login password.
 */
public class AuthenticationStub {

    public static final String PATH = "/users/authentication/rest/";
    public static final int WRONG_CREDENTIALS = 701;
    public static final int INVALID_SESSION = 702;
    public static final int NOT_FOUND = 703;
    public static final int UNKNOWN_CALL = 704;

    private static final List<String> CALLS = Arrays.asList("signin", "signout", "getsessions", "signoutsessions",
            "createtoken", "gettokens", "edittoken", "regeneratetoken", "deletetokens", "gettokenapilist",
            "gettokentemplates");
    private static final String[] TOKEN_FIELDS = {"description", "tokenTemplate", "apiList", "expiresAt"};

    private final String login;
    private final String password;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> sessions = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> tokens = new LinkedHashMap<>();
    private int lastId;

    public AuthenticationStub(int port, String login, String password) throws IOException {
        this.login = login;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /**
     * The server URL to give Authentication.setServerUrl, with its trailing "/".
     */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String call = exchange.getRequestURI().getPath().substring(PATH.length());
        byte[] answer = answer(call, params).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JSONObject answer(String call, Map<String, String> params) {
        if (!CALLS.contains(call)) {
            return error(UNKNOWN_CALL, "unknown call [" + call + "]");
        }
        if (call.equals("signin")) {
            String given = params.get("login");
            if (given == null || given.isEmpty() || !given.equals(login) || !password.equals(params.get("password"))) {
                return error(WRONG_CREDENTIALS, "wrong login or password");
            }
            String key = secret();
            sessions.put(key, new JSONObject().put("id", ++lastId).put("client_source", params.get("client_source")));
            return ok().put("session", key);
        }
        if (!sessions.containsKey(params.get("session"))) {
            return error(INVALID_SESSION, "session [" + params.get("session") + "] is invalid");
        }
        if ((call.equals("createtoken") || call.equals("deletetokens")) && !password.equals(params.get("password"))) {
            return error(WRONG_CREDENTIALS, "wrong password");
        }
        List<String> ids = params.get("ids") == null ? null : Arrays.asList(params.get("ids").split("\\s*,\\s*"));
        JSONObject token = params.get("id") == null ? null : tokens.get(Integer.valueOf(params.get("id")));
        JSONArray list = new JSONArray();
        switch (call) {
            case "signout":
                sessions.remove(params.get("session"));
                return ok();
            case "getsessions":
                sessions.values().forEach(list::put);
                return ok().put("object", list);
            case "signoutsessions":
                sessions.values().removeIf(session -> ids != null && ids.contains(session.get("id").toString()));
                return ok();
            case "createtoken":
                token = new JSONObject().put("id", ++lastId);
                tokens.put(lastId, token);
                edit(token, params);
                return ok().put("object", token.put("key", secret())
                        .put("isProtected", Boolean.parseBoolean(params.get("isProtected"))));
            case "gettokens":
                tokens.forEach((id, each) -> {
                    if (ids == null || ids.contains(id.toString())) {
                        list.put(each);
                    }
                });
                return ok().put("object", list);
            case "edittoken":
                return token == null ? error(NOT_FOUND, "token not found") : ok().put("object", edit(token, params));
            case "regeneratetoken":
                return token == null ? error(NOT_FOUND, "token not found") : ok().put("object", token.put("key", secret()));
            case "deletetokens":
                tokens.keySet().removeIf(id -> ids != null && ids.contains(id.toString()));
                return ok();
            case "gettokenapilist":
                return ok().put("object", new JSONArray(CALLS));
            default:
                return ok().put("object", new JSONArray()
                        .put(new JSONObject().put("name", "sessions").put("apiList", new JSONArray().put("getsessions").put("signoutsessions")))
                        .put(new JSONObject().put("name", "tokens").put("apiList", new JSONArray().put("gettokens").put("edittoken"))));
        }
    }

    private static JSONObject edit(JSONObject token, Map<String, String> params) {
        for (String field : TOKEN_FIELDS) {
            if (params.containsKey(field)) {
                token.put(field, params.get(field));
            }
        }
        return token;
    }

    private String secret() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static JSONObject ok() {
        return new JSONObject().put("result", 0);
    }

    private static JSONObject error(int result, String error) {
        return new JSONObject().put("result", result).put("error", error);
    }

    public static void main(String[] args) throws IOException {
        AuthenticationStub stub = new AuthenticationStub(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("Stand-in sign-in service listening at " + stub.getUrl());
    }
}
