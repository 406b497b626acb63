/*
 * Round-trips development responses through their text form: a hosts response with an optimal host
 * and a host list, and script eval results with debug timings and a line number. Parsing back
 * always goes through fromString on a fresh instance. The test also checks which keys toJSON
 * writes or leaves out when fields are unset or negative.
 */
package com.velnonex.api.development.response;

import static org.junit.jupiter.api.Assertions.*;

import com.velnonex.api.Response;
import com.velnonex.api.development.persistence.ApplicationHost;

import java.util.*;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class DevelopmentResponsesTest {

    /**
     * Builds a host with only domain and IP set, which are the only fields the round trip checks.
     */
    private static ApplicationHost host(String domain, String ip) {
        ApplicationHost host = new ApplicationHost();
        host.setDomain(domain);
        host.setIp(ip);
        return host;
    }

    @Test
    void applicationHostsRoundTrip() {
        ApplicationHostsResponse response = new ApplicationHostsResponse(host("a.example", "198.51.100.1"),
                List.of(host("a.example", "198.51.100.1"), host("b.example", "198.51.100.2")));

        // fromString must rebuild both the optimal host and the list, keeping list order so that
        // index 1 is still the second host.
        ApplicationHostsResponse back = (ApplicationHostsResponse) new ApplicationHostsResponse().fromString(response.toString());
        assertEquals("a.example", back.getOptimal().getDomain());
        assertEquals("198.51.100.1", back.getOptimal().getIp());
        List<ApplicationHost> hosts = new ArrayList<>(back.getHosts());
        assertEquals(2, hosts.size());
        assertEquals("b.example", hosts.get(1).getDomain());
        assertEquals("198.51.100.2", hosts.get(1).getIp());
        assertTrue(back.isOK());
    }

    @Test
    void scriptEvalRoundTrip() {
        ScriptEvalResponse eval = new ScriptEvalResponse(new Response(0, null, "script"));
        eval.setDebugTimes(Map.of("compile", 12));
        eval.setLine(7);
        JSONObject json = eval.toJSON();
        // The wrapped Response is written as a nested object, with its third constructor argument
        // under "source".
        assertEquals("script", json.getJSONObject("response").getString("source"));
        assertEquals(12, json.getJSONObject("debugTimes").getInt("compile"));
        assertEquals(7, json.getInt("line"));

        ScriptEvalResponse back = (ScriptEvalResponse) new ScriptEvalResponse().fromString(json.toString());
        // After parsing, response and debugTimes come back as raw JSONObject values, not as
        // Response or Map, so they are read with JSON getters.
        assertEquals("script", ((JSONObject) back.getResponse()).getString("source"));
        assertEquals(12, ((JSONObject) back.getDebugTimes()).getInt("compile"));
        assertEquals(7, back.getLine());

        JSONObject empty = new ScriptEvalResponse().toJSON();
        // An unset response is still written, as JSON null, while unset debug times are left out;
        // parsing back yields JSONObject.NULL rather than Java null.
        assertTrue(empty.isNull("response"));
        assertFalse(empty.has("debugTimes"));
        assertEquals(JSONObject.NULL, ((ScriptEvalResponse) new ScriptEvalResponse().fromString(empty.toString())).getResponse());
        ScriptBuildResponse build = new ScriptBuildResponse();
        // A negative line is treated as unset and left out of the JSON.
        build.setLine(-5);
        assertFalse(build.toJSON().has("line"));
    }
}
