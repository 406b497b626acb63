/*
 * Round-trips environment responses through JSON text and checks what each writes and reads: SSH
 * results per node, software node lists with their related objects, version control and build
 * project settings, custom SSL data, and generic object and string array responses. Most tests
 * build a value, call toString, parse it with fromString on a fresh instance and compare fields.
 * Software nodes are collected into a map by id because the response is built from a HashSet whose
 * order is not fixed. Responses built with an error code are also checked for the keys they leave
 * out.
 */
package com.velnonex.api.environment.response;

import static org.junit.jupiter.api.Assertions.*;

import com.velnonex.api.SSLCustom;
import com.velnonex.api.data.po.BuildCustomData;
import com.velnonex.api.data.po.DockerMetadata;
import com.velnonex.api.environment.response.deployment.BuildProjectResponse;
import com.velnonex.api.environment.response.deployment.BuildProjectResponses;
import com.velnonex.api.environment.response.deployment.VcsProjectResponse;
import com.velnonex.api.ssh.SSHResponse;
import com.velnonex.api.system.persistence.*;

import java.util.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class EnvironmentResponsesTest {

    @Test
    void nodeSshResponsesRoundTrip() {
        // The SSH result carries its own result code and error next to output and exit status; the
        // node response copies all four and adds the node id.
        SSHResponse ssh = new SSHResponse(4, "failed");
        ssh.setOut("disk full");
        ssh.setExitStatus(2);
        NodeSSHResponses responses = new NodeSSHResponses(new NodeSSHResponse(12, ssh));

        NodeSSHResponses back = (NodeSSHResponses) new NodeSSHResponses().fromString(responses.toString());
        // The parsed wrapper is read back through its JSON array under RESPONSES, and each element
        // through NodeSSHResponse.fromJSON.
        JSONObject node = back.toJSON().getJSONArray(NodeSSHResponses.RESPONSES).getJSONObject(0);
        NodeSSHResponse read = new NodeSSHResponse().fromJSON(node);
        assertEquals(12, read.getNodeId());
        assertEquals("disk full", read.getOut());
        assertEquals(2, read.getExitStatus());
        assertEquals(4, read.getResult());
        assertEquals("failed", read.getError());
    }

    /**
     * Reads the "nodes" array and keys each parsed node by id, since the nodes come from a set and
     * their order in the array can vary; a duplicate id would keep only the last node.
     */
    private static Map<Integer, SoftwareNode> nodesOf(SoftwareNodesListResponse response) {
        Map<Integer, SoftwareNode> nodes = new HashMap<>();
        JSONArray array = response.toJSON().getJSONArray("nodes");
        for (int i = 0; i < array.length(); i++) {
            SoftwareNode node = new SoftwareNode()._fromJSON(array.getJSONObject(i));
            nodes.put(node.getId(), node);
        }
        return nodes;
    }

    /**
     * Sets the id and returns the same item, so related objects can be built inline.
     */
    private static <T extends com.velnonex.api.development.response.interfaces.ArrayItem> T withId(T item, int id) {
        item.setId(id);
        return item;
    }

    @Test
    void softwareNodesRoundTrip() {
        // Related objects carry only an id, so the round trip checks that each reference keeps its
        // id.
        SoftwareNode plain = withId(new SoftwareNode(), 5);
        SoftNodeProperties properties = new SoftNodeProperties();
        properties.setPort(8080);
        properties.setNodeMission("cp");
        properties.setType(TemplateType.NATIVE);
        properties.setClusterSupport(true);
        properties.setWebAccess(true);
        properties.setCanBeExported(true);
        plain.setProperties(properties);
        plain.setPackages(new HashSet<>(List.of(withId(new SoftwarePackage(), 11))));
        plain.setEndpoints(List.of(withId(new EndPoint(), 12)));
        plain.setHn(withId(new HardwareNode(), 13));
        plain.setAddons(new HashSet<>(List.of(withId(new Addon(), 14))));
        plain.setClusterGroup(withId(new ClusterGroup(), 15));
        plain.setExtIps(List.of(new ExtIpAddress("192.0.2.7", true)));
        plain.setOsType(OSType.WINDOWS);

        SoftwareNode docker = withId(new SoftwareNode(), 6);
        SoftNodeProperties dockerProperties = new SoftNodeProperties();
        dockerProperties.setNodeMission("docker");
        dockerProperties.setName("template name");
        dockerProperties.setVersion("template version");
        docker.setProperties(dockerProperties);
        // DockerMetadata is parsed from JSON text, and registryUser is read back through
        // getHubUser.
        docker.setCustomItem(new DockerMetadata("{\"dockerName\":\"nginx\",\"dockerTag\":\"1.25\",\"registryUser\":\"user\"}"));
        assertEquals("user", ((DockerMetadata) docker.getCustomItem()).getHubUser());

        SoftwareNode build = withId(new SoftwareNode(), 7);
        SoftNodeProperties buildProperties = new SoftNodeProperties();
        buildProperties.setNodeMission("build");
        build.setProperties(buildProperties);
        // The build node carries its projects in BuildCustomData; the constructor argument is the
        // project id.
        BuildProjectResponse project = new BuildProjectResponse(3);
        project.setName("shop");
        build.setBuildCustomData(new BuildCustomData(List.of(project)));

        SoftwareNodesListResponse response = new SoftwareNodesListResponse(new HashSet<>(List.of(plain, docker, build)));
        Map<Integer, SoftwareNode> nodes = nodesOf((SoftwareNodesListResponse) new SoftwareNodesListResponse().fromString(response.toString()));

        SoftwareNode node = nodes.get(5);
        assertEquals(8080, node.getProperties().getPort());
        assertEquals("cp", node.getProperties().getNodeMission());
        assertEquals(TemplateType.NATIVE, node.getProperties().getType());
        assertTrue(node.getProperties().isClusterSupport());
        assertTrue(node.getProperties().isWebAccess());
        assertTrue(node.getProperties().canBeExported());
        // resetPassword was never set and reads back false.
        assertFalse(node.getProperties().isResetPassword());
        assertEquals(11, node.getPackages().iterator().next().getId());
        assertEquals(12, node.getEndpoints().get(0).getId());
        assertEquals(13, node.getHn().getId());
        assertEquals(14, node.getAddons().iterator().next().getId());
        assertEquals(15, node.getClusterGroup().getId());
        assertEquals("192.0.2.7", node.getExtIps().get(0).getIpAddress());
        assertEquals(OSType.WINDOWS, node.getOsType());

        SoftwareNode readDocker = nodes.get(6);
        // After the round trip the docker node's name and version are the image name and tag from
        // the metadata, not the template name and version set on its properties.
        assertEquals("nginx", readDocker.getProperties().getName());
        assertEquals("1.25", readDocker.getProperties().getVersion());
        // The full name joins name and tag with a colon: nginx and 1.25 give nginx:1.25.
        assertEquals("nginx:1.25", ((DockerMetadata) readDocker.getCustomItem()).getFullName());
        // The port was never set on this node and reads back as -1.
        assertEquals(-1, readDocker.getProperties().getPort());

        BuildProjectResponse readProject = nodes.get(7).getBuildCustomData().getProjects().get(0);
        assertEquals(3, readProject.getId());
        assertEquals("shop", readProject.getName());
    }

    @Test
    void vcsTypeWrittenByNameAndReadBack() {
        VcsResponse vcs = new VcsResponse();
        vcs.setType(VcsType.GIT);
        vcs.setLogin("dev");
        // The type is written as the enum constant's name and read back to the same constant.
        assertEquals("GIT", vcs.toJSON().getString(VcsResponse.TYPE));
        VcsResponse back = (VcsResponse) new VcsResponse().fromString(vcs.toString());
        assertEquals(VcsType.GIT, back.getType());
        assertEquals("dev", back.getLogin());
    }

    @Test
    void sslCustomRoundTrip() {
        SSLCustom custom = new SSLCustom();
        custom.setCert("CERT");
        custom.setCertKey("KEY");
        custom.setIntermediate("CHAIN");
        custom.setSslEnable(true);
        custom.setDomain("shop.example");
        custom.setExpireDate(new Date(1893456000000L));

        // The expire date comes back as the same millisecond value after passing through the
        // response text.
        SSLCustom back = ((SSLCustomResponse) new SSLCustomResponse().fromString(new SSLCustomResponse(custom).toString())).getSslCustom();
        assertEquals("CERT", back.getCert());
        assertEquals("KEY", back.getCertKey());
        assertEquals("CHAIN", back.getIntermediate());
        assertTrue(back.isSslEnable());
        assertEquals("shop.example", back.getDomain());
        assertEquals(new Date(1893456000000L), back.getExpireDate());
    }

    @Test
    void objectAndStringArrayRoundTrip() {
        // Any JSON value can be held; here an array whose second element is an object.
        ObjectResponse object = (ObjectResponse) new ObjectResponse().fromString(new ObjectResponse(new JSONArray("[1,{\"a\":2}]")).toString());
        assertEquals(2, ((JSONArray) object.getObject()).getJSONObject(1).getInt("a"));
        // A response built with an error code and message holds no object, and the key is left
        // out.
        assertFalse(new ObjectResponse(3, "no").toJSON().has("object"));

        StringArrayResponse strings = (StringArrayResponse) new StringArrayResponse().fromString(new StringArrayResponse(List.of("a", "b", "a")).toString());
        // Compared as a set, so the test holds whether the duplicate "a" is kept or dropped.
        assertEquals(Set.of("a", "b"), new HashSet<>(strings.getArray()));
        // With no array key in the input, getArray returns an empty collection rather than null.
        assertTrue(((StringArrayResponse) new StringArrayResponse().fromString("{\"result\":0}")).getArray().isEmpty());
    }

    @Test
    void vcsProjectRoundTrip() {
        VcsProjectResponse project = new VcsProjectResponse();
        project.setType(VcsType.SVN);
        project.setUrl("https://vcs.example/repo");
        project.setBranch("main");
        project.setAutoUpdate(true);
        project.setAutoUpdateInterval(5);
        project.setZdt(false);
        project.setLog("ok");
        project.setLogin("dev");

        VcsProjectResponse back = (VcsProjectResponse) new VcsProjectResponse().fromString(project.toString());
        assertEquals(VcsType.SVN, back.getType());
        assertEquals("https://vcs.example/repo", back.getUrl());
        assertEquals("main", back.getBranch());
        assertTrue(back.getAutoUpdate());
        assertEquals(5, back.getAutoUpdateInterval());
        assertFalse(back.getZdt());
        assertEquals("ok", back.getLog());
        assertEquals("dev", back.getLogin());
        // context was never set and stays null after parsing.
        assertNull(back.getContext());
    }

    @Test
    void buildProjectsRoundTrip() {
        // The constructor argument is the project id.
        BuildProjectResponse project = new BuildProjectResponse(8);
        project.setName("shop");
        project.setAutoUpdate(true);
        project.setAutoUpdateInterval(15);
        project.setEnvName("prod");

        BuildProjectResponses back = (BuildProjectResponses) new BuildProjectResponses().fromString(new BuildProjectResponses(project).toString());
        BuildProjectResponse read = back.getResponses().iterator().next();
        assertEquals(8, read.getId());
        assertEquals("shop", read.getName());
        assertTrue(read.getAutoUpdate());
        assertEquals(15, read.getAutoUpdateInterval());
        assertEquals("prod", read.getEnvName());

        // Built with a result code and an error message, the project writes the result but leaves
        // out name and id, even though name was set.
        BuildProjectResponse failed = new BuildProjectResponse(5, "broken");
        failed.setName("shop");
        JSONObject json = failed.toJSON();
        assertEquals(5, json.getInt("result"));
        assertFalse(json.has("name"));
        assertFalse(json.has("id"));
    }
}
