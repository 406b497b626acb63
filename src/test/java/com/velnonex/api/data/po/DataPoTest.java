/*
 * Tests JSON round trips of the data objects: MountPoint with its enums and permission text,
 * DockerMetadata with its links, volumes and hub credentials, and an empty BuildCustomData.
 */
package com.velnonex.api.data.po;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class DataPoTest {

    @Test
    void mountPointRoundTrip() {
        MountPoint mount = new MountPoint(1, 2, "storage.example", "/data", "/mnt/data", "NFS", "data", true,
                FilePermissionCreator.USER, MountPointType.INTERNAL, SourceAddressType.NODE_GROUP);
        JSONObject json = new JSONObject(mount._toJSON().toString());
        // Built with the flag true, the mount writes permission "r", while a default MountPoint
        // reports "rw".
        assertEquals("r", json.getString(MountPoint.PERMISSION));

        MountPoint back = new MountPoint()._fromJSON(json);
        assertEquals(2, back.getSourceNodeId());
        assertEquals("/mnt/data", back.getPath());
        assertEquals(FilePermissionCreator.USER, back.getCreator());
        assertEquals(MountPointType.INTERNAL, back.getType());
        assertEquals(SourceAddressType.NODE_GROUP, back.getSourceAddressType());
        assertEquals("r", back.getPermission());
        assertEquals("rw", new MountPoint().getPermission());

        // creator and sourceAddressType accept lower-case names, but type must match the enum name
        // exactly: "LOCAL" parses and "local" throws IllegalArgumentException.
        MountPoint lower = new MountPoint()._fromJSON(new JSONObject("{\"creator\":\"system\",\"sourceAddressType\":\"domain\",\"type\":\"LOCAL\"}"));
        assertEquals(FilePermissionCreator.SYSTEM, lower.getCreator());
        assertEquals(SourceAddressType.DOMAIN, lower.getSourceAddressType());
        assertThrows(IllegalArgumentException.class, () -> new MountPoint()._fromJSON(new JSONObject("{\"type\":\"local\"}")));
    }

    @Test
    void dockerMetadataAndLinks() {
        DockerMetadata metadata = new DockerMetadata("{\"dockerName\":\"nginx\",\"dockerTag\":\"1.25\"}");
        metadata.setLinks(Set.of(new DockerLink(1, 2, "db", DockerLinkType.OUT, "sqldb")));
        metadata.setVolumes(new HashSet<>(List.of("/var/www", "/var/log")));
        // The duplicate survives because volumesFrom is a list, while volumes is a set.
        metadata.setVolumesFrom(List.of("storage", "storage"));
        metadata.setHubUser("user");
        metadata.setHubPassword("pass");

        // getFullName joins the name and tag with a colon.
        assertEquals("nginx:1.25", metadata.getFullName());
        // The _toJSON round trip and toString both leave out the hub user and password, but
        // getRaw's text still carries them, so a DockerMetadata rebuilt from it has both.
        DockerMetadata back = new DockerMetadata(metadata._toJSON());
        DockerLink link = back.getLinks().iterator().next();
        assertEquals(1, link.getSourceNodeId());
        assertEquals(2, link.getTargetNodeId());
        assertEquals("db", link.getAlias());
        assertEquals(DockerLinkType.OUT, link.getType());
        assertEquals("sqldb", link.getGroupAlias());
        assertEquals(Set.of("/var/www", "/var/log"), back.getVolumes());
        assertEquals(List.of("storage", "storage"), back.getVolumesFrom());
        assertNull(back.getHubUser());
        assertNull(back.getHubPassword());
        assertFalse(metadata.toString().contains("user"));
        assertFalse(metadata.toString().contains("pass"));

        DockerMetadata raw = new DockerMetadata(metadata.getRaw());
        assertEquals("user", raw.getHubUser());
        assertEquals("pass", raw.getHubPassword());
    }

    @Test
    void buildCustomDataWithoutProjects() {
        // An empty BuildCustomData prints as {}, and reading that back leaves projects null rather
        // than an empty collection.
        assertEquals("{}", new BuildCustomData().toString());
        assertNull(new BuildCustomData(new BuildCustomData().toString()).getProjects());
    }
}
