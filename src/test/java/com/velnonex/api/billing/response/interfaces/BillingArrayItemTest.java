/*
 * Tests that ArrayItem subclasses write and read their own fields. _toJSON emits numbers,
 * booleans, a nested item as an object and a Date as "yyyy-MM-dd HH:mm:ss" text in GMT.
 * _fromString turns the server's quoted number, "1"/"0" flags and date text back into typed
 * fields.
 */
package com.velnonex.api.billing.response.interfaces;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class BillingArrayItemTest {

    @Test
    void writesFields() {
        Invoice invoice = new Invoice();
        invoice.id = 3;
        invoice.amount = 12.5;
        invoice.paid = true;
        // 1709288430000 ms is 2024-03-01 10:20:30 GMT, the text the issued key must hold.
        invoice.issued = new Date(1709288430000L);
        invoice.account = new BillingArrayItemTest.Account();
        invoice.account.email = "a@example.com";

        JSONObject json = invoice._toJSON();
        assertEquals(3, json.getInt("id"));
        assertEquals(12.5, json.getDouble("amount"));
        assertTrue(json.getBoolean("paid"));
        assertEquals("a@example.com", json.getJSONObject("account").getString("email"));
        assertEquals("2024-03-01 10:20:30", json.getString("issued"));
    }

    @Test
    void readsServerText() {
        Invoice invoice = (Invoice) new Invoice()._fromString("{\"id\":4,\"amount\":\"9.75\",\"issued\":\"2024-03-01 10:20:30\","
                + "\"paid\":\"1\",\"refunded\":\"0\",\"account\":{\"id\":6,\"email\":\"b@example.com\"}}");
        assertEquals(4, invoice.id);
        assertEquals(9.75, invoice.amount);
        assertEquals(new Date(1709288430000L), invoice.issued);
        assertTrue(invoice.paid);
        assertFalse(invoice.refunded);
        assertEquals(6, invoice.account.id);
        assertEquals("b@example.com", invoice.account.email);
    }

    /**
     * Nested item: reading fills its inherited id and its email from the inner object.
     */
    static class Account extends ArrayItem {
        String email;
    }
}

/**
 * Package-level subclass whose boxed Double and Boolean fields receive values converted from the
 * server's strings.
 */
class Invoice extends ArrayItem {
    Double amount;
    Date issued;
    Boolean paid;
    Boolean refunded;
    BillingArrayItemTest.Account account;
}
