/*
 * Exercises ArrayResponse parsing of typed item arrays: the className key picks the item class,
 * and each JSON object fills that class's fields by name, private ones included. Values are
 * converted to each field's declared type, from text to Date and Boolean and from nested objects
 * to other ArrayItem subclasses. The second test checks that an array built in code survives
 * toString and fromString.
 */
package com.velnonex.api.development.response.interfaces;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class ArrayResponseTest {

    @Test
    void readsPrivateFieldsOfServerItems() {
        // The className names a class under a server package, yet the item comes back as the
        // PlanItem declared in this file.
        String text = "{\"result\":0,\"className\":\"com.velnonex.api.server.development.response.interfaces.PlanItem\","
                + "\"array\":[{\"id\":4,\"name\":\"basic\",\"slots\":3,\"created\":\"2024-03-01 10:20:30\","
                + "\"active\":\"1\",\"trial\":\"0\",\"owner\":{\"id\":9,\"email\":\"a@example.com\"}}]}";

        ArrayResponse response = (ArrayResponse) new ArrayResponse().fromString(text);
        List<ArrayItem> items = new ArrayList<>(response.getArray());
        assertEquals(1, items.size());
        PlanItem item = (PlanItem) items.get(0);
        assertEquals(4, item.getId());
        assertEquals("basic", item.get("name"));
        assertEquals(3, item.get("slots"));
        // The date text becomes a Date, and "1" and "0" become Boolean true and false because
        // those fields are declared Boolean.
        assertEquals(new Date(1709288430000L), item.get("created"));
        assertEquals(Boolean.TRUE, item.get("active"));
        assertEquals(Boolean.FALSE, item.get("trial"));
        // owner is declared as PlanOwner, so the nested object is built as that type with its id
        // and email filled.
        ArrayResponseTest.PlanOwner owner = (ArrayResponseTest.PlanOwner) item.get("owner");
        assertEquals(9, owner.getId());
        assertEquals("a@example.com", owner.get("email"));
    }

    @Test
    void roundTripsNestedItemsWithDates() {
        Stamp stamp = new Stamp();
        stamp.at = new Date(1709288430000L);
        // Built from a class and a list, the response writes the class name and items so
        // fromString can rebuild Stamp and its Date.
        ArrayResponse back = (ArrayResponse) new ArrayResponse().fromString(new ArrayResponse(Stamp.class, List.of(stamp)).toString());
        assertEquals(new Date(1709288430000L), ((Stamp) back.getArray().iterator().next()).at);
    }

    static class Stamp extends ArrayItem {
        Date at;
    }

    static class PlanOwner extends ArrayItem {
        private String email;
    }
}

/**
 * PlanItem has no setters; its private fields are filled only by parsing and read back through get
 * by name.
 */
class PlanItem extends ArrayItem {
    private String name;
    private Integer slots;
    private Date created;
    private Boolean active;
    private Boolean trial;
    private ArrayResponseTest.PlanOwner owner;
}
