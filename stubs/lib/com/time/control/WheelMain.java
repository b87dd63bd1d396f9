// Stand-in for the time.control wheel picker's WheelMain (com.time.control; not served by any registry): year/month/day (and hour/minute) wheels put into the given view; getTime gives "yyyy-MM-dd[ HH:mm]".
package com.time.control;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class WheelMain {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final View view;
    private final boolean hasTime;
    public int screenheight;
    private LinearLayout row;
    private NumberPicker year, month, day, hour, minute;

    public WheelMain(View view, boolean hasTime) {
        this.view = view;
        this.hasTime = hasTime;
    }

    /**
     * month is zero-based, as Calendar.MONTH.
     */
    public void initDateTimePicker(int year, int month, int day) {
        initDateTimePicker(year, month, day, 0, 0);
    }

    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        row = new LinearLayout(view.getContext());
        row.setGravity(Gravity.CENTER);
        ((ViewGroup) view).addView(row);
        this.year = wheel(START_YEAR, END_YEAR, year, "年");
        this.month = wheel(1, 12, month + 1, "月");
        this.day = wheel(1, daysOfMonth(year, month + 1), day, "日");
        NumberPicker.OnValueChangeListener monthLength = (picker, oldVal, newVal) ->
                this.day.setMaxValue(daysOfMonth(this.year.getValue(), this.month.getValue()));
        this.year.setOnValueChangedListener(monthLength);
        this.month.setOnValueChangedListener(monthLength);
        if (hasTime) {
            this.hour = wheel(0, 23, hour, "时");
            this.minute = wheel(0, 59, minute, "分");
        }
    }

    private NumberPicker wheel(int min, int max, int value, String unit) {
        NumberPicker picker = new NumberPicker(view.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29 && screenheight > 0) {
            picker.setTextSize(screenheight / 100 * 4);
        }
        row.addView(picker);
        TextView label = new TextView(view.getContext());
        label.setText(unit);
        row.addView(label);
        return picker;
    }

    private static int daysOfMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public String getTime() {
        String date = String.format(Locale.CHINA, "%d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
        return hasTime ? date + String.format(Locale.CHINA, " %02d:%02d", hour.getValue(), minute.getValue()) : date;
    }
}
