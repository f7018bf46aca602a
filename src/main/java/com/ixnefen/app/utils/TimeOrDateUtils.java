/*
 * Formats millisecond values as Chinese-labelled strings. getTime splits a duration into days,
 * hours, minutes and seconds. getBeginTime1 labels a date as today, tomorrow or month and day, and
 * getBeginTime2 gives a clock time. The date formats use the device's default time zone.
 */
package com.ixnefen.app.utils;

import com.ixnefen.app.utils.log.UtanLogcat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeOrDateUtils {
	// 返回包含天数时间
	public static String getTime(long timestamp) {
		String returnTime = "";
		// Each unit takes the remainder below the next larger unit: 90061000 ms gives 1天1时1分1秒.
		long day = timestamp / (24 * 60 * 60 * 1000);
		long hour = timestamp % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
		long minute = timestamp % (60 * 60 * 1000) / (60 * 1000);
		long second = timestamp % (60 * 1000) / 1000;
		returnTime = day + "天" + hour + "时" + minute + "分" + second + "秒";
		return returnTime;
	}

	// 今天、明天或月日
	public static String getBeginTime1(long longTime) {
		String format;
		if (isSameDay(longTime, 0)) {// 判断是否是今天的时间
			format = "今天";
		} else if (isSameDay(longTime, 1)) {// 判断是否是今天明天的时间
			format = "明天";
		} else {
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
			// Both log lines only trace values; the result on the line below formats the unshifted
			// time.
			UtanLogcat.i("dateFormat-->",
					dateFormat.format(new Date(longTime - 8 * 60 * 60 * 1000)));// 减去8小时
			UtanLogcat.i("dateFormat--1-->",
					dateFormat.format(new Date(longTime)));
			format = dateFormat.format(new Date(longTime));
		}
		return format;
	}

	private static boolean isSameDay(long longTime, int offsetDays) {
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
		Calendar target = Calendar.getInstance();
		// The offset is added as whole calendar days to now, and both dates are compared as
		// yyyyMMdd strings, so "tomorrow" is correct across month and year ends.
		target.add(Calendar.DAY_OF_MONTH, offsetDays);
		return dayFormat.format(new Date(longTime)).equals(dayFormat.format(target.getTime()));
	}

	public static String getBeginTime2(long longTime) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		String format = dateFormat.format(new Date(longTime));
		return format;
	}
}
