/*
 * The app's app.core.lib.module.ui.picker.DatePicker (written from
 * HistoryAlarmActivity): a dialog of wheels (year, month, day and, when setCanShowTime(true), hour
 * and minute) limited to [min, max]. show(text) opens it at that date (DatePickerUtils form; today
 * when unreadable); "确定" reports the chosen millis, kept within the limits.
 * setCanLoop: the wheels wrap around; setCanShowTitle: a title above the wheels; setShowAnim: the
 * dialog's open/close animation.
 */
package app.core.lib.module.ui.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * The wheel fields are rebuilt by each show() and read back by selectedMillis() when "确定" is
 * pressed, and canShowTime is read both when the dialog is built and on that click, so call the
 * setters before show().
 */
public class DatePicker {

    private final Context context;
    private final OnDateSelectedListener listener;
    private final long minMillis;
    private final long maxMillis;
    /**
     * The time wheels, wrapping, the open/close animation and the title are all on until a setter
     * turns them off.
     */
    private boolean canShowTime = true;
    private boolean canLoop = true;
    private boolean showAnim = true;
    private boolean canShowTitle = true;

    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    public DatePicker(Context context, OnDateSelectedListener listener, long minMillis, long maxMillis) {
        this.context = context;
        this.listener = listener;
        this.minMillis = minMillis;
        this.maxMillis = maxMillis;
    }

    public void setCanShowTime(boolean canShowTime) {
        this.canShowTime = canShowTime;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public void setCanShowTitle(boolean canShowTitle) {
        this.canShowTitle = canShowTitle;
    }

    public void show(String current) {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMillis);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMillis);
        Calendar at = Calendar.getInstance();
        // parseToMillis gives 0 for null or for text not in the form matching canShowTime (a
        // date-only text while time is shown fails), and 0 leaves the wheels on the current
        // moment.
        long millis = DatePickerUtils.parseToMillis(current, canShowTime);
        if (millis != 0) {
            // A readable date outside the limits is pulled to the nearest one, so a text later
            // than maxMillis opens at maxMillis.
            at.setTimeInMillis(Math.max(minMillis, Math.min(maxMillis, millis)));
        }

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        year = wheel(wheels, min.get(Calendar.YEAR), max.get(Calendar.YEAR), at.get(Calendar.YEAR));
        // Calendar months count from 0, so the wheel shows 1 to 12 and selectedMillis subtracts 1
        // again.
        month = wheel(wheels, 1, 12, at.get(Calendar.MONTH) + 1);
        // The day wheel starts with the opening month's length; fixDays keeps it in step when year
        // or month later changes.
        day = wheel(wheels, 1, at.getActualMaximum(Calendar.DAY_OF_MONTH), at.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Takes the month length from the 1st of the chosen year and month, so February
                // gives 28 or 29; NumberPicker pulls a current day above the new maximum down to
                // it.
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);
        // Without time the hour and minute wheels are not built, and selectedMillis does not read
        // them.
        if (canShowTime) {
            hour = wheel(wheels, 0, 23, at.get(Calendar.HOUR_OF_DAY));
            minute = wheel(wheels, 0, 59, at.get(Calendar.MINUTE));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDateSelected(selectedMillis());
                    }
                });
        if (canShowTitle) {
            builder.setTitle(canShowTime ? "选择时间" : "选择日期");
        }
        AlertDialog dialog = builder.create();
        // Zero window animations shows and closes the dialog without its default transition.
        if (!showAnim && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(0);
        }
        dialog.show();
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(canLoop);
        // Blocks the wheel's editable text child, so values change only by scrolling and no soft
        // keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker);
        return picker;
    }

    private long selectedMillis() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and millis, and also hour and minute when time is hidden, so a
        // date-only pick is midnight of that day.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue());
        if (canShowTime) {
            c.set(Calendar.HOUR_OF_DAY, hour.getValue());
            c.set(Calendar.MINUTE, minute.getValue());
        }
        // Clamped again because the wheels allow any day of the edge years: choosing the first day
        // of min's year before minMillis reports minMillis itself.
        return Math.max(minMillis, Math.min(maxMillis, c.getTimeInMillis()));
    }

    public interface OnDateSelectedListener {
        /**
         * Receives the clamped millis of the confirmed choice, and nothing on "取消".
         */
        void onDateSelected(long timestamp);
    }
}
