/*
 * Tests Response's JSON round trip: fromString fills result, error and source, isOK is true only
 * for result 0, toString writes the same values back, and a type mismatch while parsing becomes
 * result 99.
 */
package com.velnonex.api;

import static org.junit.jupiter.api.Assertions.*;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ResponseTest {

    @Test
    void readsServerAnswerAndWritesItBack() {
        Response response = new Response().fromString("{\"result\":702,\"error\":\"denied\",\"source\":\"users\"}");
        assertEquals(702, response.getResult());
        assertEquals("denied", response.getError());
        assertEquals("users", response.getSource());
        assertFalse(response.isOK());
        assertTrue(new Response().fromString("{\"result\":0}").isOK());

        JSONObject json = new JSONObject(response.toString());
        assertEquals(702, json.getInt("result"));
        assertEquals("denied", json.getString("error"));
        assertEquals("users", json.getString("source"));
    }

    @Test
    void parseFailureGivesResult99() {
        // getInt fails on the text "many", so fromJSON catches the JSONException and stores 99
        // with the exception text, which names the key.
        Response response = new Response().fromJSON(new JSONObject("{\"result\":\"many\"}"));
        assertEquals(99, response.getResult());
        assertTrue(response.getError().contains("result"));
    }
}
