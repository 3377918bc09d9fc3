/*
 * The app's app.core.lib.module.ui.picker.DatePickerUtils (written from
 * HistoryAlarmActivity): the text form of the dates DatePicker works with, "yyyy/MM/dd", or
 * "yyyy/MM/dd HH:mm" when the time is shown, and the default start/end of a query range.
 */
package app.core.lib.module.ui.picker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerUtils {

    private static SimpleDateFormat format(boolean showTime) {
        return new SimpleDateFormat(showTime ? "yyyy/MM/dd HH:mm" : "yyyy/MM/dd", Locale.CHINA);
    }

    /** The millis of the text, or 0 when it is not a date of that form. */
    public static long parseToMillis(String text, boolean showTime) {
        try {
            return format(showTime).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String formatDate(long millis, boolean showTime) {
        return format(showTime).format(new Date(millis));
    }

    /** Today, the given number of months back. */
    public static String defaultStart(boolean showTime, int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -monthsBack);
        return formatDate(calendar.getTimeInMillis(), showTime);
    }

    /** Now. */
    public static String defaultEnd(boolean showTime) {
        return formatDate(System.currentTimeMillis(), showTime);
    }
}
