/*
 * Reformats server date strings. parse reads them with FORMAT, and each public method falls back
 * to the input text when it is null or does not parse.
 */
package com.draleto.gzxhs.lib.uitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss"), shown shorter.
 */
public class DateTimeUtil {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** "MM-dd" of the date; the text itself when it is no such date. */
	public static String getMonthDay(String date) {
		try {
			return new SimpleDateFormat("MM-dd", Locale.CHINA).format(parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * How long ago: "刚刚", "n分钟前", "n小时前", "n天前" within a week, else "yyyy-MM-dd"; the text itself
	 * when it is no such date.
	 */
	public static String getFriendTime(String date) {
		try {
			Date time = parse(date);
			// Whole minutes elapsed, rounded toward zero: 150 minutes gives 150 / 60 = 2, shown as
			// "2小时前", and 3000 minutes gives 3000 / 1440 = 2 days. A future date gives a negative
			// count, so "刚刚".
			long minutes = (System.currentTimeMillis() - time.getTime()) / 60000;
			if (minutes < 1) {
				return "刚刚";
			} else if (minutes < 60) {
				return minutes + "分钟前";
			} else if (minutes < 24 * 60) {
				return minutes / 60 + "小时前";
			} else if (minutes < 7 * 24 * 60) {
				return minutes / (24 * 60) + "天前";
			}
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
		} catch (ParseException e) {
			return date;
		}
	}

	private static Date parse(String date) throws ParseException {
		if (date == null) {
			throw new ParseException("no date", 0);
		}
		// A new formatter is made on each call, so calls from different threads share no
		// SimpleDateFormat, which is not thread-safe.
		return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date);
	}
}
