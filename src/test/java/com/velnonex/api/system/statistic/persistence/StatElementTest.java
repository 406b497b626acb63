/*
 * Checks StatElement serialisation and the three ways of combining two samples (merge, mergePeak
 * and addition), plus zero filling, the per-MHz CPU figure and ordering by start time. The helper
 * builds samples with a duration of 60, a disk IOPS figure of 7 and four network counters derived
 * from one base value, so the expected numbers below follow from its arguments.
 */
package com.velnonex.api.system.statistic.persistence;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class StatElementTest {

    /**
     * Arguments after the start date are duration, CPU, memory, disk, four network values and a
     * last value read back by getDiskIoUsed; with net = 10 the network values are 10, 11, 12 and
     * 13, read as inbound internal, outbound internal, inbound external and outbound external.
     */
    private static StatElement element(long start, int cpu, int mem, int disk, long net) {
        StatElement element = new StatElement(new Date(start), 60, cpu, mem, disk, net, net + 1, net + 2, net + 3, 5);
        element.setDiskIopsUsed(7);
        return element;
    }

    @Test
    void roundTrip() {
        StatElement stat = element(1709288430000L, 6000, 100, 200, 10);
        stat.setEnvId("env-1");
        JSONObject json = new JSONObject(stat._toJSON().toString());
        // The start is written as formatted date text and parsed back to the same Date; the
        // network figures go into a nested NET object.
        assertEquals("2024-03-01 10:20:30", json.getString(StatElement.START));
        assertEquals(13, json.getJSONObject(StatElement.NET).getLong(StatElement.NET_OUT_EXT));
        // Counters never set are left out of the JSON, and chanks read back as -1.
        assertFalse(json.has(StatElement.CHANKUSED));
        assertFalse(json.has(StatElement.CLOUDLETUSED));

        StatElement back = new StatElement()._fromJSON(json);
        assertEquals("env-1", back.getEnvId());
        assertEquals(new Date(1709288430000L), back.getStartTime());
        assertEquals(10, back.getNetInInt());
        assertEquals(12, back.getNetInExt());
        assertEquals(6000, back.getCpuUsed());
        // getCpuMHz is CPU divided by duration: 6000 / 60 = 100.
        assertEquals(100, back.getCpuMHz());
        assertEquals(-1, back.getChanksUsed());

        stat.setChanksUsed(3);
        stat.setCloudletsUsed(4);
        assertEquals(4, new StatElement()._fromJSON(stat._toJSON()).getCloudletsUsed());
    }

    @Test
    void arithmetic() {
        StatElement merged = element(0, 10, 100, 200, 10);
        // merge sums duration (60 + 60 = 120), CPU, network, IOPS and disk IO, and averages memory
        // and disk with integer division: (100 + 201) / 2 = 150 and (200 + 300) / 2 = 250.
        merged.merge(element(0, 20, 201, 300, 20));
        assertEquals(120, merged.getDuration());
        assertEquals(30, merged.getCpuUsed());
        assertEquals(150, merged.getMemUsed());
        assertEquals(250, merged.getDiskUsed());
        assertEquals(30, merged.getNetInInt());
        assertEquals(14, merged.getDiskIopsUsed());
        assertEquals(10, merged.getDiskIoUsed());

        StatElement peak = element(0, 10, 100, 300, 10);
        // mergePeak averages CPU ((10 + 21) / 2 = 15), keeps the larger memory (201) and disk
        // (300), and sums network, so outbound external is 13 + 23 = 36.
        peak.mergePeak(element(0, 21, 201, 200, 20));
        assertEquals(15, peak.getCpuUsed());
        assertEquals(201, peak.getMemUsed());
        assertEquals(300, peak.getDiskUsed());
        assertEquals(36, peak.getNetOutExt());

        StatElement sum = element(0, 10, 100, 200, 10);
        // addition sums every figure: memory 100 + 201 = 301, disk 200 + 300 = 500, outbound
        // internal 11 + 21 = 32.
        sum.addition(element(0, 20, 201, 300, 20));
        assertEquals(30, sum.getCpuUsed());
        assertEquals(301, sum.getMemUsed());
        assertEquals(500, sum.getDiskUsed());
        assertEquals(32, sum.getNetOutInt());
    }

    @Test
    void fillWithZero() {
        // This constructor has no start date; its first argument is the duration, and nulls mark
        // figures that were not given.
        StatElement element = new StatElement(-1, null, 5, null, null, 3L, null, null, null);
        // fillWithZero turns the negative duration and each null into 0, keeps the figures that
        // were given and marks the element completed.
        element.fillWithZero();
        assertEquals(0, element.getDuration());
        assertEquals(0, element.getCpuUsed());
        assertEquals(5, element.getMemUsed());
        assertEquals(3, element.getNetOutInt());
        assertEquals(0, element.getDiskIopsUsed());
        assertTrue(element.isCompleted());

        element.setDuration(60);
        // With true, given values are zeroed too: duration 60 and memory 5 both become 0.
        element.fillWithZero(true);
        assertEquals(0, element.getDuration());
        assertEquals(0, element.getMemUsed());
        assertEquals(0, element.getNetOutInt());
    }

    @Test
    void cpuMHzAndOrder() {
        assertEquals(100, element(0, 6000, 0, 0, 0).getCpuMHz());
        // A zero duration gives a figure of 0.
        assertEquals(0, new StatElement(0, 6000, 0, 0, 0L, 0L, 0L, 0L, 0).getCpuMHz());

        List<StatElement> stats = new ArrayList<>(List.of(element(3000, 1, 0, 0, 0), element(1000, 2, 0, 0, 0), element(2000, 3, 0, 0, 0)));
        // Sorting follows start time: starts 1000, 2000 and 3000 carry CPU 2, 3 and 1.
        Collections.sort(stats);
        assertEquals(List.of(2, 3, 1), List.of(stats.get(0).getCpuUsed(), stats.get(1).getCpuUsed(), stats.get(2).getCpuUsed()));
    }
}
