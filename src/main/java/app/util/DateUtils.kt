/*
 * Converts between Date, epoch milliseconds and three text layouts: a 17-digit timestamp with
 * milliseconds, a 14-digit compact form and a dashed display form. Every method shares the three
 * SimpleDateFormat instances, which use Locale.CHINA and the JVM default time zone, and both parse
 * methods return an empty string on failure.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期工具类
 */
object DateUtils {

    /**
     * The pattern yyyyMMddHHmmssSSS gives 17 characters, counted as 4+2+2+2+2+2+3.
     */
    @JvmField
    var fullTimestampFormat = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA) // 取年月日时分秒毫秒

    @JvmField
    var compactTimeFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA) // 取年月日时分秒

    @JvmField
    var displayTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA) // 标准显示格式

    @JvmStatic
    fun nowFullTimestamp(): String = fullTimestampFormat.format(Date())

    @JvmStatic
    fun init() {}

    /**
     * 时间格式: 2020-08-20 21:14:22 转为 20200820211422
     */
    @JvmStatic
    fun parseToCompact(time: String): String {
        // SimpleDateFormat is lenient by default and parse reads only from the start, so a month
        // of 13 rolls into January of the next year and any trailing text is ignored instead of
        // yielding "".
        return try {
            compactTimeFormat.format(displayTimeFormat.parse(time))
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 时间格式: 20200820211422 转为 2020-08-20 21:14:22
     */
    @JvmStatic
    fun parseToDisplay(time: String): String {
        return try {
            displayTimeFormat.format(compactTimeFormat.parse(time))
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun nowCompact(): String {
        return compactTimeFormat.format(Date())
    }

    /**
     * 格式化为标准显示格式: yyyy-MM-dd HH:mm:ss
     */
    @JvmStatic
    fun formatDisplay(date: Date?): String {
        if (date == null) return ""
        return try {
            displayTimeFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 获取短时间字符串, 类似于 20200101120420
     *
     * @param time 毫秒时间戳
     * @return 短时间字符串
     */
    @JvmStatic
    fun formatCompact(time: Long): String {
        // The output follows the default time zone, so the value in main prints times that are 8
        // hours apart under UTC and under UTC+8.
        return compactTimeFormat.format(Date(time))
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println(formatCompact(1597939200000L))
    }
}
