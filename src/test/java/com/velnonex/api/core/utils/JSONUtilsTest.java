/*
 * Tests JSONUtils. toJSON turns JSON text (even padded with spaces), maps, lists and arrays,
 * primitive ones included, into org.json values and leaves other text as it is. jsonStringify
 * passes strings through, and mapify accepts maps, null and object text but throws on anything
 * else. The two merge helpers differ in whether they change their first argument.
 */
package com.velnonex.api.core.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class JSONUtilsTest {

    @Test
    void toJSONConvertsTextAndCollections() {
        assertEquals(2, ((JSONArray) JSONUtils.toJSON(" [1, 2] ")).length());
        assertEquals(1, ((JSONObject) JSONUtils.toJSON("{\"a\":1}")).getInt("a"));
        assertEquals("plain", JSONUtils.toJSON("plain"));
        assertEquals(1, ((JSONObject) JSONUtils.toJSON(Map.of("a", 1))).getInt("a"));
        assertEquals("x", ((JSONArray) JSONUtils.toJSON(List.of("x"))).getString(0));
        // Elements are converted one by one, so the string "[3]" inside the array becomes a nested
        // JSONArray.
        JSONArray array = (JSONArray) JSONUtils.toJSON(new Object[] {"[3]", 4});
        assertEquals(3, array.getJSONArray(0).getInt(0));
        assertEquals(4, array.getInt(1));
        assertEquals(2, ((JSONArray) JSONUtils.toJSON(new int[] {1, 2})).getInt(1));
        assertNull(JSONUtils.toJSON(null));
    }

    @Test
    void jsonStringify() {
        assertEquals("text", JSONUtils.jsonStringify("text"));
        assertEquals("{\"a\":1}", JSONUtils.jsonStringify(Map.of("a", 1)));
    }

    @Test
    void mapify() {
        Map map = new HashMap();
        assertSame(map, JSONUtils.mapify(map));
        assertTrue(JSONUtils.mapify(null).isEmpty());
        assertEquals(Map.of("a", 1), JSONUtils.mapify("{\"a\":1}"));
        assertThrows(RuntimeException.class, () -> JSONUtils.mapify("[1]"));
        assertThrows(RuntimeException.class, () -> JSONUtils.mapify(5));
    }

    @Test
    void getFieldValueFromJson() {
        JSONObject json = new JSONObject("{\"a\":1,\"n\":null}");
        assertEquals(1, JSONUtils.getFieldValueFromJson(json, "a"));
        assertNull(JSONUtils.getFieldValueFromJson(json, "missing"));
        // A key holding JSON null reads as Java null, the same as a missing key.
        assertNull(JSONUtils.getFieldValueFromJson(json, "n"));
    }

    @Test
    void merging() {
        JSONObject first = new JSONObject("{\"a\":1,\"b\":1}");
        JSONObject second = new JSONObject("{\"b\":2}");
        // mergeJsonObjects returns a new object in which the second's keys win and leaves both
        // inputs unchanged; mergeIntoJsonObject writes into the first and returns it.
        JSONObject merged = JSONUtils.mergeJsonObjects(first, second);
        assertTrue(merged.similar(new JSONObject("{\"a\":1,\"b\":2}")));
        assertEquals(1, first.getInt("b"));
        assertEquals(1, second.length());

        assertSame(first, JSONUtils.mergeIntoJsonObject(first, second));
        assertEquals(2, first.getInt("b"));
    }
}
