/*
 * Builds a row of NumberPicker wheels inside an AlertDialog each time show is called, and every
 * wheel reads and writes one shared Calendar, selected. Each wheel change updates that Calendar
 * and then runs update. update clamps the Calendar between start and end and narrows each wheel so
 * only dates inside the range can be reached. showSpecificTime must be called before show, which
 * reads it when it builds the wheels.
 */
package com.priberix.wms.picker.view.DatePicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.rta.wms.picker.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog of scroll wheels (year, month, day and, with showSpecificTime(true), hour and minute)
 * limited to the range given as "yyyy-MM-dd HH:mm" strings. Confirming passes the choice to
 * DatePickerCallback.handle as "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm" with the time shown); closing
 * it any other way calls DatePickerCallback.dismiss.
 */
public class CustomDatePicker {

    public interface DatePickerCallback {
        void handle(String time);

        void dismiss();
    }

    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private final Context context;
    private final DatePickerCallback callback;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();

    private boolean loop = true;
    private boolean specificTime = true;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public CustomDatePicker(Context context, DatePickerCallback callback, String startDate, String endDate) {
        this.context = context;
        this.callback = callback;
        // Unreadable or null bounds fall back to the epoch for start and the current time for end.
        // An end before start is moved up to start, so the range is never empty.
        start.setTime(parse(startDate, new Date(0)));
        end.setTime(parse(endDate, new Date()));
        if (end.before(start)) {
            end.setTime(start.getTime());
        }
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Whether hour and minute can be chosen too.
     */
    public void showSpecificTime(boolean show) {
        this.specificTime = show;
    }

    /**
     * Opens the dialog on time ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"; unreadable text opens on the
     * range's end), moved into the allowed range.
     */
    public void show(String time) {
        selected.setTime(parse(time, end.getTime()));
        // Without time wheels the choice is midnight of that day, and only the date part is
        // reported.
        if (!specificTime) {
            selected.set(Calendar.HOUR_OF_DAY, 0);
            selected.set(Calendar.MINUTE, 0);
        }

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // Wheels are added left to right in this order. update runs only after all of them exist,
        // because it sets the range of each one.
        yearPicker = addWheel(wheels, Calendar.YEAR);
        monthPicker = addWheel(wheels, Calendar.MONTH);
        dayPicker = addWheel(wheels, Calendar.DAY_OF_MONTH);
        if (specificTime) {
            hourPicker = addWheel(wheels, Calendar.HOUR_OF_DAY);
            minutePicker = addWheel(wheels, Calendar.MINUTE);
        }
        update();

        // A one-element array lets the lambdas set and read the flag. The dismiss listener also
        // runs after a confirm, and the flag stops it from calling dismiss then.
        final boolean[] picked = {false};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.confirm, (d, which) -> {
                    picked[0] = true;
                    String pattern = specificTime ? FORMAT_TIME : FORMAT_DATE;
                    callback.handle(new SimpleDateFormat(pattern, Locale.CHINA).format(selected.getTime()));
                })
                .create();
        dialog.setOnDismissListener(d -> {
            if (!picked[0]) {
                callback.dismiss();
            }
        });
        dialog.show();
    }

    private NumberPicker addWheel(LinearLayout parent, final int field) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks focus on the wheel's inner text field, so values are chosen by scrolling rather
        // than typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            if (field == Calendar.DAY_OF_MONTH) {
                selected.set(field, newValue);
            } else {
                // Keep the day valid while the month or year changes (31 March -> 30 April).
                int day = selected.get(Calendar.DAY_OF_MONTH);
                // Example: moving 31 March to April sets day 1, then April, then min(31, 30) gives
                // 30 April. Setting April straight away on day 31 would roll over into May.
                selected.set(Calendar.DAY_OF_MONTH, 1);
                // The month wheel shows 1-12, while Calendar.MONTH counts from 0.
                selected.set(field, field == Calendar.MONTH ? newValue - 1 : newValue);
                selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
            // A day picked past the range's end, or a month that leaves the range, is clamped back
            // here before the wheels are redrawn.
            update();
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        parent.addView(picker, params);
        return picker;
    }

    /**
     * Moves the choice into the range and narrows each wheel to the values still allowed.
     */
    private void update() {
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        }
        if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
        // Each bound applies to a finer wheel only while all coarser fields equal that bound's
        // fields. With range 2023-03-15 08:30 to 2024-02-10 18:00 and choice 2023-03-20, the month
        // wheel runs 3-12, the day wheel 15-31 and the hours 0-23.
        boolean startYear = same(Calendar.YEAR, start);
        boolean endYear = same(Calendar.YEAR, end);
        boolean startMonth = startYear && same(Calendar.MONTH, start);
        boolean endMonth = endYear && same(Calendar.MONTH, end);
        boolean startDay = startMonth && same(Calendar.DAY_OF_MONTH, start);
        boolean endDay = endMonth && same(Calendar.DAY_OF_MONTH, end);
        setRange(yearPicker, start.get(Calendar.YEAR), end.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        setRange(monthPicker, startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12,
                selected.get(Calendar.MONTH) + 1);
        // Outside the end month the day wheel stops at the selected month's length, 28 or 29 for
        // February.
        setRange(dayPicker, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH),
                selected.get(Calendar.DAY_OF_MONTH));
        if (specificTime) {
            boolean startHour = startDay && same(Calendar.HOUR_OF_DAY, start);
            boolean endHour = endDay && same(Calendar.HOUR_OF_DAY, end);
            setRange(hourPicker, startDay ? start.get(Calendar.HOUR_OF_DAY) : 0, endDay ? end.get(Calendar.HOUR_OF_DAY) : 23,
                    selected.get(Calendar.HOUR_OF_DAY));
            setRange(minutePicker, startHour ? start.get(Calendar.MINUTE) : 0, endHour ? end.get(Calendar.MINUTE) : 59,
                    selected.get(Calendar.MINUTE));
        }
    }

    private boolean same(int field, Calendar bound) {
        return selected.get(field) == bound.get(field);
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // Widen first so that neither bound is ever set past the other one.
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(Math.max(max, picker.getMaxValue()));
        // Example: moving from 1-31 to 15-28 first keeps 1-31 (min of 15 and 1, max of 28 and 31),
        // then sets the minimum to 15, then the maximum to 28.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Applied after every range change, so setIsLoop also takes effect at the next update of
        // an open dialog.
        picker.setWrapSelectorWheel(loop);
    }

    private static Date parse(String time, Date fallback) {
        if (time != null) {
            // The full pattern is tried first, because the date pattern would also accept
            // "yyyy-MM-dd HH:mm" text and ignore the trailing time.
            for (String pattern : new String[]{FORMAT_TIME, FORMAT_DATE}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
                } catch (ParseException ignored) {
                    // try the next pattern
                }
            }
        }
        return fallback;
    }
}
