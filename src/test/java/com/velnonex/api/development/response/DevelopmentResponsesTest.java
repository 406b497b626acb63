package com.velnonex.api.development.response;

import static org.junit.jupiter.api.Assertions.*;

import com.velnonex.api.development.persistence.ApplicationHost;

import java.util.*;

import org.junit.jupiter.api.Test;

class DevelopmentResponsesTest {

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

        ApplicationHostsResponse back = (ApplicationHostsResponse) new ApplicationHostsResponse().fromString(response.toString());
        assertEquals("a.example", back.getOptimal().getDomain());
        assertEquals("198.51.100.1", back.getOptimal().getIp());
        List<ApplicationHost> hosts = new ArrayList<>(back.getHosts());
        assertEquals(2, hosts.size());
        assertEquals("b.example", hosts.get(1).getDomain());
        assertEquals("198.51.100.2", hosts.get(1).getIp());
        assertTrue(back.isOK());
    }
}
