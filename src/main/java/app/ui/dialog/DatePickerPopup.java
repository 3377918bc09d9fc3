/*
 * Shows a date picker that starts on today, reports the first valid date the user moves to as a
 * zero-padded year-month-day string, then closes. Each change is checked in onDateChanged by the
 * rule that type selects: "begin" needs a day after today, and any other type needs a day after
 * now and before 30 days from now. An invalid pick puts the picker back on today and reports
 * nothing, so the popup stays open.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;

import java.util.Calendar;

/**
 * 日期选择器弹窗
 */
public class DatePickerPopup extends com.lxj.xpopup.core.CenterPopupView {
    /**
     * Only "begin" selects the after-today rule; null or any other value falls through to the
     * 30-day rule.
     */
    private String type;
    /**
     * Today's year, 0-based month and day, read in onCreate and used as the picker's starting
     * date.
     */
    private int year;
    private int month;
    private int day;
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;
    private OnDateSelectListener callback;
    private DatePicker datePicker;

    public DatePickerPopup(@NonNull Context context, String type, OnDateSelectListener listener) {
        super(context);
        this.callback = listener;
        this.type = type;
    }

    /**
     * 检查是否在允许范围内（30天内）
     */
    private boolean isWithinRange(DatePicker picker) {
        // 获取当前日期
        Calendar maxDate = Calendar.getInstance();  // 获取当前日期
        // The lower bound is the current moment, not midnight, so today's date, set below to
        // 00:00:00, is before it and fails the check.
        Calendar minDate = Calendar.getInstance();  // 获取当前日期

        // 设置允许选择的日期范围，例如从今天开始的 30 天内
        maxDate.add(Calendar.DAY_OF_YEAR, 30); // 设置为 30 天后

        // 获取用户选择的日期
        int selectedYear = picker.getYear();
        int selectedMonth = picker.getMonth();
        int selectedDay = picker.getDayOfMonth();

        // 将用户选择的日期设置到 Calendar 对象中
        Calendar selectedDate = Calendar.getInstance();
        // Example: at 15:00, picking today gives 00:00:00 of today, which is before now, so it is
        // rejected. Picking 30 days ahead gives 00:00:00 of that day, which is before maxDate at
        // 15:00, so it is accepted. The allowed span is therefore tomorrow through day 30.
        selectedDate.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0); // 选择的日期

        // 检查用户选择的日期是否在限制的日期范围内
        return selectedDate.before(maxDate) && selectedDate.after(minDate);
    }

    /**
     * 检查是否是今天之后的日期
     */
    private boolean isAfterToday(DatePicker picker) {
        // 获取当前日期
        Calendar today = Calendar.getInstance();

        // 获取用户选择的日期
        int selectedYear = picker.getYear();
        int selectedMonth = picker.getMonth();
        int selectedDay = picker.getDayOfMonth();

        // 将用户选择的日期设置到 Calendar 对象中
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0); // 选择的日期

        // 检查用户选择的日期是否在今天之后
        if (!selectedDate.after(today)) {
            return false;
        }
        return true;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_time_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        datePicker = findViewById(R.id.picker_begin);
        // 隐藏日期选择器内部的第一个子布局
        ViewGroup datePickerView = (ViewGroup) datePicker.getChildAt(0);
        // Assumes the picker's first child is a ViewGroup whose first child is a LinearLayout;
        // either cast throws if the platform layout differs.
        LinearLayout firstLayout = (LinearLayout) datePickerView.getChildAt(0);
        firstLayout.setVisibility(View.GONE);

        Calendar cd = Calendar.getInstance();
        year = cd.get(Calendar.YEAR);// 获取年
        month = cd.get(Calendar.MONTH);// 获取月份，0表示1月份
        day = cd.get(Calendar.DAY_OF_MONTH);// 获取当前天数

        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int y, int m, int d) {
                if ("begin".equals(type)) {
                    if (!isBeginDateAllowed(view)) {
                        // 如果日期不合法，恢复为今天的日期
                        Calendar now = Calendar.getInstance();
                        // Re-initialising to today with this same listener undoes the invalid pick
                        // and keeps listening for the next change.
                        view.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), this);
                        return;
                    }
                    selectedYear = String.valueOf(y);
                    // The picker's month is 0-based, so 1 is added; for example m=2, d=5 becomes
                    // "03" and "05" after padding.
                    selectedMonth = String.valueOf(m + 1);
                    if (selectedMonth.length() == 1) {
                        selectedMonth = "0" + selectedMonth;
                    }
                    selectedDay = String.valueOf(d);
                    if (selectedDay.length() == 1) {
                        selectedDay = "0" + selectedDay;
                    }
                    // Reporting on the first valid change and dismissing at once means the user
                    // cannot step through several days before confirming.
                    callback.onDateSelected(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                    dismiss();
                } else {
                    if (!isEndDateAllowed(view)) {
                        // 如果日期不合法，恢复为今天的日期
                        Calendar now = Calendar.getInstance();
                        view.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), this);
                        return;
                    }
                    selectedYear = String.valueOf(y);
                    selectedMonth = String.valueOf(m + 1);
                    if (selectedMonth.length() == 1) {
                        selectedMonth = "0" + selectedMonth;
                    }
                    selectedDay = String.valueOf(d);
                    if (selectedDay.length() == 1) {
                        selectedDay = "0" + selectedDay;
                    }
                    callback.onDateSelected(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                    dismiss();
                }
            }
        });
    }

    /**
     * Begin dates only need to be after today; end dates must also fall before 30 days from now.
     */
    private boolean isBeginDateAllowed(DatePicker picker) {
        return isAfterToday(picker);
    }

    private boolean isEndDateAllowed(DatePicker picker) {
        return isWithinRange(picker);
    }

    /**
     * 日期选择监听器
     */
    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }
}
