/*
 * Tests DateUtils' GMT text forms for date, date-time, time and year in both directions. A 1968
 * date-time is refused while a 1969 one round-trips. It also checks the truncated day, second and
 * minute differences and the hour and second offsets.
 */
package com.velnonex.api.core.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

    private static final Date MOMENT = new Date(1709288430000L); // 2024-03-01 10:20:30 GMT

    @Test
    void sqlFormatsInGmt() throws Exception {
        assertEquals("2024-03-01", DateUtils.formatSqlDate(MOMENT));
        // A bare date parses to midnight GMT of that day; a bare time parses to its offset from
        // the epoch, 10:20:30 being 37230000 ms.
        assertEquals(new Date(1709251200000L), DateUtils.parseSqlDate("2024-03-01"));
        assertEquals("2024-03-01 10:20:30", DateUtils.formatSqlDateTime(MOMENT));
        assertEquals(MOMENT, DateUtils.parseSqlDateTime("2024-03-01 10:20:30"));
        assertEquals("10:20:30", DateUtils.formatSqlTime(MOMENT));
        assertEquals(new Date(37230000L), DateUtils.parseSqlTime("10:20:30"));
        assertEquals("2024", DateUtils.formatSqlYear(MOMENT));
        assertEquals(new Date(1704067200000L), DateUtils.parseSqlYear("2024"));
    }

    @Test
    void parseSqlDateTimeRefusesEarlyYears() throws Exception {
        assertThrows(ParseException.class, () -> DateUtils.parseSqlDateTime("1968-06-01 00:00:00"));
        assertEquals("1969-06-01 00:00:00", DateUtils.formatSqlDateTime(DateUtils.parseSqlDateTime("1969-06-01 00:00:00")));
    }

    @Test
    void differences() {
        // later is 47 h 59 s after MOMENT, so whole days truncate to 1 (-1 when reversed), minutes
        // truncate to 2820 and seconds are exact.
        Date later = new Date(MOMENT.getTime() + 47L * DateUtils.ONE_HOUR_MSEC + 59_000);
        assertEquals(1, DateUtils.getDays(later, MOMENT));
        assertEquals(-1, DateUtils.getDays(MOMENT, later));
        assertEquals(47 * 3600 + 59, DateUtils.getSeconds(later, MOMENT));
        assertEquals(47 * 60, DateUtils.getMinutes(later, MOMENT));
        // getDiffHours(MOMENT, 1000) goes 1000 h back: 1000 × 3,600,000 ms = 3,600,000,000 ms.
        assertEquals(new Date(MOMENT.getTime() - 3_600_000_000L), DateUtils.getDiffHours(MOMENT, 1000));
        assertEquals(new Date(MOMENT.getTime() - 30_000L), DateUtils.getDiffSeconds(MOMENT, 30));
    }
}
