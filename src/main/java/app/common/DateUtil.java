/*
 * Formats, parses and shifts dates and times for the app. Shared static SimpleDateFormat fields
 * hold the patterns, and the static methods use them to parse strings, to measure gaps in whole
 * days or milliseconds, or to move a Calendar by days or months from the current clock or a given
 * date before formatting it back. The methods that parse return 0 when the text does not match the
 * pattern, so a parse failure reads the same as a zero gap. No instance state is used: each method
 * works only from the clock, its arguments and the shared formats.
 */
package app.common;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日期工具类
 */
public class DateUtil {
	/**
	 * Month without padding, so month 3 of a year prints as yyyy-3, while yearMonthFormat below
	 * prints yyyy-03; the formats without a Locale argument use the default locale.
	 */
	public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-M"); // 月份
	public static SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy-MM"); // 月份
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * 短日期时间格式
	 */
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("M-d H:m:s", Locale.CHINA);
	/** 自定义短格式 */
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat chineseDayHourFormat = new SimpleDateFormat("d.H", Locale.CHINA);
	/** 自定义更短格式 */
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat chineseHourMinuteFormat = new SimpleDateFormat("H.m", Locale.CHINA);

	/** Time Format.一天24个小时的时间表示（0-23） */
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss",Locale.CHINA);
	
	/**
	 * 获取距离今天的天数
	 * 
	 */
	public static long daysSince(String date) {

		// Parses with its own local format, so the date is taken at local midnight. Dividing the
		// gap by 86,400,000 ms truncates: 36 hours after that midnight gives 1, and a future date
		// gives a negative count.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date beginDate = format.parse(date);
			Date endDate = new Date(System.currentTimeMillis());
			long between = (endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000);
			return between;
		} catch (Exception e) {
		}
		// Reached when parsing fails, for example on null or on text not in yyyy-MM-dd form.
		return 0;
	}

	/**
	 * 获取指定日期beginDate到endDate的天数
	 * 
	 */
	public static long daysBetween(String beginDate, String endDate) {

		try {
			Date start = dateFormat.parse(beginDate);
			Date end = dateFormat.parse(endDate);
			// Truncating division, so a gap of 47 hours yields 1; an end date before the begin
			// date gives a negative count.
			long between = (end.getTime() - start.getTime()) / (24 * 60 * 60 * 1000);
			return between;
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 获取指定日期时间beginDate到endDate的毫秒数
	 * 
	 */
	public static long millisBetween(String beginDateTime, String endDateTime) {

		try {
			Date start = dateTimeFormat.parse(beginDateTime);
			Date end = dateTimeFormat.parse(endDateTime);
			// Negative when the end precedes the begin. Both strings need the full yyyy-MM-dd
			// HH:mm:ss form, or the method falls through to 0.
			long millis = end.getTime() - start.getTime();
			return millis;
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 获取系统当前日期：yyyy-MM-dd
	 * 
	 */
	public static String getToday() {
		return dateFormat.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 获取系统当前日期时间：yyyyMMddHHmmss
	 * 
	 */
	public static String getNowCompact() {
		return compactDateTimeFormat.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 获取当前小时(24小时计时制)
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	public static int getCurrentHour() {
		// HH gives 00 to 23, so the parsed hour is always in 0..23.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
		String hour = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		return Integer.parseInt(hour);
	}

	/**
	 * 获取当前年份
	 * 
	 */
	public static int getCurrentYear() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(System.currentTimeMillis()));
		return cal.get(Calendar.YEAR);
	}

	// 获取一个日期所在月的第一天和最后一天
	public static Map<String, String> getMonthRange(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		Date time = cal.getTime();
		// The cast succeeds when the default calendar is Gregorian. Setting day 1 on a copy of the
		// same moment gives the month's first day and leaves cal untouched for the next step.
		GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
		gc.setTime(time);
		gc.set(Calendar.DAY_OF_MONTH, 1);
		String first = dateFormat.format(gc.getTime()); // 获取月份第一天

		// The last day is found by stepping into the next month, setting its day 1, then going
		// back one day. For a date in month 2 of a leap year this lands on the 29th, so no table
		// of month lengths is needed.
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.DATE, -1);
		String last = dateFormat.format(cal.getTime()); // 获取月份最后一天

		// The returned keys are first and last, and both values are yyyy-MM-dd strings.
		Map<String, String> map = new HashMap<String, String>();
		map.put("first", first);
		map.put("last", last);
		return map;
	}

	/**
	 * 获取某日期beginDate前或后的日期，beginDate格式yyyy-MM-dd。实现基本原理：先转成日期，再转成日历，调整日历时间，再转成日期，再转成字符串。
	 */
	public static String getDateDaysAgo(String beginDate, int daysAgo) {
		Calendar cal = Calendar.getInstance();
		try {
			// On a parse failure the calendar keeps the current time, so the result is then offset
			// from today instead of from beginDate.
			cal.setTime(dateFormat.parse(beginDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (daysAgo != 0) {
			// A positive daysAgo moves back and a negative one moves forward. For example, 3 gives
			// the date three days earlier, with month and year ends handled by Calendar.
			cal.add(Calendar.DAY_OF_MONTH, -daysAgo);
		}
		return dateFormat.format(cal.getTime());
	}

	/**
	 * 获取monthsAgo月前的月（0-11）
	 * 
	 */
	public static int getMonthOf(int monthsAgo) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(System.currentTimeMillis()));
		if (monthsAgo != 0) {
			// Subtracting rolls over the year: with the current month index 0 and monthsAgo 1, the
			// result is 11.
			cal.add(Calendar.MONTH, -monthsAgo);
		}
		return cal.get(Calendar.MONTH);
	}

	/**
	 * 将monthsAgo月前的月份(0-11)转化为中文
	 * 
	 */
	public static String toChineseMonth(int monthsAgo) {
		// Adds one so the 0-based month becomes 1..12 before the matching Chinese numeral is
		// picked; any other value returns an empty string.
		int month = getMonthOf(monthsAgo) + 1;
		if (month == 1)
			return "一";
		if (month == 2)
			return "二";
		if (month == 3)
			return "三";
		if (month == 4)
			return "四";
		if (month == 5)
			return "五";
		if (month == 6)
			return "六";
		if (month == 7)
			return "七";
		if (month == 8)
			return "八";
		if (month == 9)
			return "九";
		if (month == 10)
			return "十";
		if (month == 11)
			return "十一";
		if (month == 12)
			return "十二";
		return "";
	}

	/**
	 * 获取某一月前的年月，默认格式为yyyy-MM
	 */
	public static String getYearMonthAgo(int monthsAgo) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(System.currentTimeMillis()));
		if (monthsAgo != 0) {
			cal.add(Calendar.MONTH, -monthsAgo);
		}
		// yearMonthFormat pads the month. Two months back from month index 1 gives month 12 of the
		// previous year, printed as yyyy-12.
		return yearMonthFormat.format(cal.getTime());
	}

	/**
	 * 从今天前几天的毫秒数
	 */
	public static long getMillisDaysAgo(int daysAgo) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Keeps the current time of day; a negative daysAgo gives a future instant.
		cal.add(Calendar.DATE, -daysAgo);
		return cal.getTimeInMillis();
	}
}
