/*
 * Round-trips system persistence objects through _toJSON and _fromJSON: templates with their
 * engines, node, registry, OS type, template type and tags, tracked actions with a derived
 * duration, and template tags with cluster data. Where the JSON is first turned into text and
 * parsed again, the test checks what survives real serialisation rather than the in-memory
 * JSONObject. It also checks defaults and how unknown or missing values are read.
 */
package com.velnonex.api.system.persistence;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class SystemPersistenceTest {

    @Test
    void templateRoundTrip() {
        // The first constructor argument is read back by getNodeType.
        Template template = new Template("nginx", "web server", null);
        Engine engine = new Engine();
        engine.setId(21);
        template.setEngines(List.of(engine));
        HardwareNode hn = new HardwareNode();
        hn.setId(22);
        template.setHn(hn);
        TemplateRegistry registry = new TemplateRegistry();
        registry.setId(23);
        template.setRegistry(registry);
        template.setOsType(OSType.WINDOWS);
        template.setType(TemplateType.DOCKER);
        template.setTags(new HashSet<>(List.of(new TemplateTag("1.25"))));

        // Written to text and parsed again so the read side sees plain JSON types.
        Template back = new Template()._fromJSON(new JSONObject(template._toJSON().toString()));
        assertEquals("nginx", back.getNodeType());
        assertEquals(21, back.getEngines().get(0).getId());
        assertEquals(22, back.getHn().getId());
        assertEquals(23, back.getRegistry().getId());
        assertEquals(OSType.WINDOWS, back.getOsType());
        assertEquals(TemplateType.DOCKER, back.getType());
        assertEquals("1.25", back.getTags().iterator().next().getName());
        // A fresh template defaults to LINUX.
        assertEquals(OSType.LINUX, new Template().getOsType());
    }

    @Test
    void templateSkipsUnknownType() {
        // A type string that matches no constant leaves type null instead of failing, and the
        // remaining keys are still read.
        Template back = new Template()._fromJSON(new JSONObject("{\"type\":\"floppy\",\"name\":\"Nginx\",\"osType\":\"LINUX\"}"));
        assertNull(back.getType());
        assertEquals("Nginx", back.getName());
    }

    @Test
    void trackedActionRoundTrip() {
        TrackedAction tracked = new TrackedAction();
        tracked.setId(31);
        Action action = new Action();
        action.setId(32);
        tracked.setAction(action);
        tracked.setResult(0);
        tracked.setUid(33);
        tracked.setError("none");
        tracked.setStartTime(new Date(1_700_000_000_000L));
        tracked.setEndTime(new Date(1_700_000_003_500L));
        tracked.setActionMark("deploy");
        tracked.setServiceName("env");

        JSONObject json = tracked._toJSON();
        // duration is end minus start: 1_700_000_003_500 minus 1_700_000_000_000 gives 3500.
        assertEquals(3500, json.getLong("duration"));
        TrackedAction back = new TrackedAction()._fromJSON(json);
        assertEquals(31, back.getId());
        assertEquals(32, back.getAction().getId());
        assertEquals(0, back.getResult());
        assertEquals(33, back.getUid());
        assertEquals("none", back.getError());
        assertEquals(new Date(1_700_000_000_000L), back.getStartTime());
        assertEquals("deploy", back.getActionMark());
        assertEquals("env", back.getServiceName());

        TrackedAction textOnly = new TrackedAction();
        textOnly.setText("{\"step\":1}");
        // With only text set and no action, the action read back stays null.
        assertNull(new TrackedAction()._fromJSON(textOnly._toJSON()).getAction());
    }

    @Test
    void templateTagRoundTrip() throws Exception {
        TemplateTag tag = new TemplateTag("8.2");
        tag.setCloudletsCount(4);
        tag.setClusterData("{\"nodes\":3}");
        // Reading an object with only vzTypes adds them to the tag without clearing the name,
        // cloudlet count or cluster data set before.
        tag._fromJSON(new JSONObject("{\"vzTypes\":[1,2]}"));

        JSONObject json = tag._toJSON();
        // Cluster data that is valid JSON text is written as a nested object under "cluster" and
        // read back as text of the same content.
        assertEquals(3, json.getJSONObject("cluster").getInt("nodes"));
        // An unset minimum cloudlet count is left out and reads back as null.
        assertFalse(json.has("cloudletsMinCount"));
        TemplateTag back = new TemplateTag()._fromJSON(new JSONObject(json.toString()));
        assertEquals("8.2", back.getName());
        assertEquals(4, back.getCloudletsCount());
        assertNull(back.getCloudletsMinCount());
        assertEquals("{\"nodes\":3}", back.getClusterData());
        assertEquals(2, back._toJSON().getJSONArray("vzTypes").length());

        // Cluster data that is not JSON is still written and read back as the same text.
        tag.setClusterData("three nodes");
        assertEquals("three nodes", new TemplateTag()._fromJSON(new JSONObject(tag._toJSON().toString())).getClusterData());
    }
}
