/*
 * Provides shared GMT formatters for SQL-style date, datetime, time and year strings, plus
 * time-unit constants and millisecond arithmetic on Date. The four SimpleDateFormat instances are
 * static and keep mutable state, so every method that uses them is synchronized on the class. The
 * static block sets their zone when the class loads, so formatting and parsing happen in GMT
 * whatever the JVM zone is.
 */
package com.velnonex.api.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
	public static final SimpleDateFormat SQL_DATE = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat SQL_DATETIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat SQL_TIME = new SimpleDateFormat("HH:mm:ss");
	public static final SimpleDateFormat SQL_YEAR = new SimpleDateFormat("yyyy");
	public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
	public static final int ONE_HOUR_SEC = 3600;
	public static final int ONE_HOUR_MSEC = 3600*1000;
	/**
	 * A long literal, since 3,600,000,000,000 exceeds the int range.
	 */
	public static final long ONE_HOUR_NANOSEC = 3600000000000L;
	public static final int ONE_HOUR_MIN = 60;
	public static final int HALF_HOUR_SEC = 60*30;
	public static final int ONE_DAY_SEC = 3600*24;
	public static final int ONE_DAY_MSEC = ONE_DAY_SEC * 1000;
	public static final int ONE_DAY_MIN = ONE_HOUR_MIN * 24;
	/**
	 * parseSqlDateTime rejects any parsed year below this value.
	 */
	private static final int MIN_VALID_YEAR = 1969;
	
	static {
		SQL_DATE.setTimeZone(GMT_TIME_ZONE);
		SQL_DATETIME.setTimeZone(GMT_TIME_ZONE);
		SQL_TIME.setTimeZone(GMT_TIME_ZONE);
		SQL_YEAR.setTimeZone(GMT_TIME_ZONE);
	}
	
	public final static synchronized Date parseSqlDate(String date) throws ParseException {
		return SQL_DATE.parse(date);
	}
	
	public final static synchronized String formatSqlDate(Date date) {
		return SQL_DATE.format(date);
	}
	
	public final static synchronized Date parseSqlDateTime(String date) throws ParseException {
		Date parsedDate = SQL_DATETIME.parse(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parsedDate);
		// The year is read through a Calendar in the JVM default zone, not GMT; for example
		// "1968-12-31 23:00:00" fails here with error offset -1.
		if (calendar.get(Calendar.YEAR) < MIN_VALID_YEAR) {
			throw new ParseException("Illegal year. Please use year greater than " + MIN_VALID_YEAR + ".", -1);
		}
		return parsedDate;
	}
	
	public final static synchronized String formatSqlDateTime(Date date) {
		return SQL_DATETIME.format(date);
	}
	
	public final static synchronized Date parseSqlTime(String date) throws ParseException {
		return SQL_TIME.parse(date);
	}
	
	public final static synchronized String formatSqlTime(Date date) {
		return SQL_TIME.format(date);
	}
	
	public final static synchronized Date parseSqlYear(String date) throws ParseException {
		return SQL_YEAR.parse(date);
	}
	
	public final static synchronized String formatSqlYear(Date date) {
		return SQL_YEAR.format(date);
	}
        
	/**
	 * Integer division truncates toward zero: a 36-hour span gives 1, and an end before the start
	 * gives a negative count.
	 */
	public final static synchronized int getDays(Date end, Date start) {
		return (int) ((end.getTime() - start.getTime()) / ONE_DAY_MSEC);
    }
    
    public final static synchronized int getSeconds(Date end, Date start) {
		return (int) ((end.getTime() - start.getTime()) / 1000);
    }
	
	public final static synchronized int getMinutes(Date end, Date start) {
		// Truncates twice, through whole seconds and then whole minutes: 119.9 seconds gives 1.
		return getSeconds(end, start) / 60;
	}
    
    public final static synchronized Date getDiffHours(Date date, int diff) {
        // The long cast keeps the product from overflowing int: diff 1000 means 3,600,000,000 ms.
        // A positive diff moves back in time, a negative one forward.
        return new Date(date.getTime() - diff*(long)ONE_HOUR_MSEC);
    }
    
    public final static synchronized Date getDiffSeconds(Date date, int diff) {
        return new Date(date.getTime() - diff*1000L);
    }

	public final static String getCopyrightYears() {
		return "2008-" + Calendar.getInstance().get(Calendar.YEAR);
	}
}
