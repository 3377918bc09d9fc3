/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView), which is not
 * served here: only the members this app calls.
 * Wheels for year, month, day, hour, minute and second; the type flags say which are shown.
 * Hidden fields keep the value of the start date.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Keeps one Calendar that every wheel changes through setField and that refreshWheels reads back,
 * resetting each wheel's range after every change (years 1900 to 2100, days up to the length of
 * the current month). The wheels are platform NumberPickers, where the library draws its own wheel
 * views. onSubmit hands the listener that Calendar's current Date.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar start) {
        super(context);
        this.listener = listener;
        if (start != null) {
            date.setTimeInMillis(start.getTimeInMillis());
        }
        for (int i = 0; i < wheels.length; i++) {
            final int index = i;
            wheels[i] = addWheel();
            boolean shown = type == null || (i < type.length && type[i]);
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(index, newVal);
                    refreshWheels();
                }
            });
        }
        refreshWheels();
    }

    public void setDate(Calendar start) {
        if (start != null) {
            date.setTimeInMillis(start.getTimeInMillis());
            refreshWheels();
        }
    }

    private void setField(int index, int wheelValue) {
        if (FIELDS[index] == Calendar.MONTH) {
            // Keep the day inside the new month, e.g. 31 March -> 30 April.
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(Calendar.MONTH, wheelValue - 1);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (FIELDS[index] == Calendar.YEAR) {
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(Calendar.YEAR, wheelValue);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            date.set(FIELDS[index], wheelValue);
        }
    }

    private void refreshWheels() {
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, date.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < wheels.length; i++) {
            int value = date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            NumberPicker wheel = wheels[i];
            final String unit = UNITS[i];
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int v) {
                    return (v < 10 ? "0" + v : String.valueOf(v)) + unit;
                }
            });
            wheel.setValue(Math.max(min[i], Math.min(max[i], value)));
        }
    }

    @Override
    protected void onSubmit(View clickView) {
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), clickView);
        }
    }
}
