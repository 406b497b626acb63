/*
 * Runs Transport against a local JDK HttpServer that echoes each request's method, query, body and
 * two headers as JSON. The tests check the form-encoded POST body and the GET query with its added
 * _rnd. They also cover adding and removing request actions and how 503, 429, 404 and empty
 * answers come back.
 */
package com.velnonex.api.core.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import com.velnonex.api.Response;
import com.velnonex.api.exception.TransportException;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TransportTest {

    private HttpServer server;
    private String url;
    /**
     * JUnit creates a new test instance for each test, so actions registered in one test do not
     * carry into another.
     */
    private final Transport transport = new Transport();

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Echoes the request; a path of /status/N answers that status.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = path.startsWith("/status/") ? Integer.parseInt(path.substring(8)) : 200;
            if ("empty".equals(exchange.getRequestURI().getRawQuery())) {
                // A length of -1 sends the headers with no body, so the client gets an empty
                // answer.
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
                return;
            }
            // A null query or missing header makes put drop the key, which the has checks below
            // rely on.
            JSONObject echo = new JSONObject()
                    .put("method", exchange.getRequestMethod())
                    .put("query", exchange.getRequestURI().getRawQuery())
                    .put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .put("a", exchange.getRequestHeaders().getFirst("X-A"))
                    .put("b", exchange.getRequestHeaders().getFirst("X-B"));
            byte[] answer = echo.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    @Test
    void postSendsFormEncodedParams() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", "x y&z");
        params.put("skipped", null);
        params.put("conf", Map.of("k", 1));
        JSONObject echo = new JSONObject(transport.post(url + "rest", params));
        assertEquals("POST", echo.getString("method"));
        // The space becomes +, & becomes %26, the null param is left out and the map is sent as
        // its percent-encoded JSON text {"k":1}.
        assertEquals("name=x+y%26z&conf=%7B%22k%22%3A1%7D", echo.getString("body"));
        assertFalse(echo.has("query"));
    }

    @Test
    void getPutsParamsInQuery() throws Exception {
        JSONObject echo = new JSONObject(transport.get(url + "rest", Map.of("id", "7")));
        assertEquals("GET", echo.getString("method"));
        // _rnd comes after the caller's params, and a GET carries no body.
        assertTrue(echo.getString("query").matches("id=7&_rnd=\\d+"));
        assertEquals("", echo.getString("body"));
    }

    @Test
    void requestActionsFire() throws Exception {
        List<String> bodies = new ArrayList<>();
        // The single action and the listed one both run on one request; the after action receives
        // the body exactly as post returns it.
        transport.setBeforeRequestAction(conn -> conn.setRequestProperty("X-A", "single"));
        BeforeRequestAction listed = conn -> conn.setRequestProperty("X-B", "listed");
        transport.addBeforeRequestAction(listed);
        AfterRequestAction after = (conn, response) -> bodies.add(response);
        transport.addAfterRequestAction(after);

        String first = transport.post(url, Map.of("p", "1"));
        JSONObject echo = new JSONObject(first);
        assertEquals("single", echo.getString("a"));
        assertEquals("listed", echo.getString("b"));
        assertEquals(List.of(first), bodies);

        transport.removeBeforeRequestAction(listed);
        transport.removeAfterRequestAction(after);
        // After removal the X-B header is gone and no second body is recorded.
        assertFalse(new JSONObject(transport.post(url, Map.of("p", "1"))).has("b"));
        assertEquals(1, bodies.size());
    }

    @Test
    void errorStatuses() throws Exception {
        for (String status : new String[] {"503", "429"}) {
            assertThrows(TransportException.class, () -> transport.post(url + "status/" + status, Map.of("p", "1")));
            // Given a response class, these statuses come back as a response instead of an
            // exception: result 17, source "transport" and an error starting with the status code.
            Response response = (Response) transport.post(url + "status/" + status, Map.of("p", "1"), Response.class);
            assertEquals(17, response.getResult());
            assertEquals("transport", response.getSource());
            assertTrue(response.getError().startsWith(status));
        }
        // A 404 returns its body as a success would, and an empty 404 gives an empty string.
        assertEquals("POST", new JSONObject(transport.post(url + "status/404", Map.of("p", "1"))).getString("method"));
        assertEquals("", transport.post(url + "status/404?empty", Map.of("p", "1")));
    }
}
