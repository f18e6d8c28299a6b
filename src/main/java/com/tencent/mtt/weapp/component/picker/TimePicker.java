/*
 * Shows an hour wheel and a minute wheel whose choices are held between a minimum and a maximum
 * time. The range may cross midnight. setRange settles the bounds and the start time, fills both
 * wheels and selects the start time. Moving the hour wheel then rebuilds the minute list for the
 * new hour. When the minimum is later than the maximum, the hour and minute ranges are split into
 * two segments that wrap past midnight.
 */
package com.tencent.mtt.weapp.component.picker;

import android.content.Context;

import com.tencent.mtt.weapp.component.picker.base.BasePicker;
import com.tencent.mtt.weapp.component.picker.base.PickerUtils;
import com.tencent.mtt.weapp.component.picker.base.WheelView;

import java.util.Calendar;
import java.util.List;

public class TimePicker extends BasePicker<Calendar> {
    public TimePicker(Context context) {
        super(context);
    }

    private WheelView hourWheel;
    private WheelView minuteWheel;


    /**
     * Only the hour and minute are replaced; every other field comes from baseDate.
     */
    public Calendar getSelectedTime() {
        Calendar selected = Calendar.getInstance();
        selected.setTime(PickerUtils.baseDate);
        int hour = Integer.valueOf(hourWheel.getSelectedValue());
        int minute = Integer.valueOf(minuteWheel.getSelectedValue());
        selected.set(Calendar.HOUR_OF_DAY, hour);
        selected.set(Calendar.MINUTE, minute);
        return selected;
    }

    public void setRange(Calendar beginTime, Calendar minTime, Calendar maxTime) {
        removeAllViews();

        hourWheel = createWheel(false);
        minuteWheel = createWheel(false);

        Calendar finalMinTime;
        Calendar finalMaxTime;
        // The given bounds are used only if both are present; otherwise the whole day, 00:00 to
        // 23:59, is used.
        if (minTime != null && maxTime != null) {
            finalMinTime = minTime;
            finalMaxTime = maxTime;
        } else {
            finalMinTime = Calendar.getInstance();
            finalMinTime.setTime(PickerUtils.baseDate);
            finalMinTime.set(2000, 0, 1, 0, 0);
            finalMaxTime = Calendar.getInstance();
            finalMaxTime.setTime(PickerUtils.baseDate);
            finalMaxTime.set(2000, 0, 1, 23, 59);
        }

        if (beginTime == null) {
            beginTime = Calendar.getInstance();
            beginTime.setTime(PickerUtils.baseDate);
        }

        // For a normal range, a start time outside it is moved to the minimum. For a range that
        // crosses midnight, only times that are both after the maximum and before the minimum lie
        // outside it. Example: with 22:00 to 06:00, 03:00 is kept, but 12:00 becomes 22:00.
        if (finalMinTime.before(finalMaxTime)) {
            if (beginTime.before(finalMinTime) || beginTime.after(finalMaxTime)) {
                beginTime = (Calendar) finalMinTime.clone();
            }
        } else {
            if (beginTime.before(finalMinTime) && beginTime.after(finalMaxTime)) {
                beginTime = (Calendar) finalMinTime.clone();
            }
        }

        final Calendar minTime2 = finalMinTime;
        final Calendar maxTime2 = finalMaxTime;
        hourWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int item) {
                updateMinutes(minTime2, maxTime2);
            }
        });

        List<String> hourItems = PickerUtils.rangeToList(calculateRange(finalMinTime, finalMaxTime, Calendar.HOUR_OF_DAY, beginTime));
        hourWheel.setItems(hourItems);
        List<String> minuteItems = PickerUtils.rangeToList(calculateRange(finalMinTime, finalMaxTime, Calendar.MINUTE, beginTime));
        minuteWheel.setItems(minuteItems);

        hourWheel.setSelectedIndex(hourItems.indexOf(String.valueOf(beginTime.get(Calendar.HOUR_OF_DAY))));
        minuteWheel.setSelectedIndex(minuteItems.indexOf(String.valueOf(beginTime.get(Calendar.MINUTE))));
    }

    /**
     * Returns if no hour can be read. Otherwise it keeps the old minute if the new list offers it,
     * or else selects the first entry. Example: range 09:15 to 17:40, minute 05 selected, hour
     * moved to 9: the list is 15..59, so 15 is selected.
     */
    private void updateMinutes(Calendar minTime, Calendar maxTime) {
        int hour = getSelectedHour();
        int minute = getSelectedMinute();
        if (hour == -1) {
            return;
        }

        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(PickerUtils.baseDate);

        beginTime.set(Calendar.HOUR_OF_DAY, hour);
        beginTime.set(Calendar.MINUTE, minute);
        List<String> minuteItems = PickerUtils.rangeToList(calculateRange(minTime, maxTime, Calendar.MINUTE, beginTime));
        minuteWheel.setItems(minuteItems);

        int index = minuteItems.indexOf(String.valueOf(minute));
        if (index == -1) {
            index = 0;
        }
        minuteWheel.setCurrentIndex(index);
    }

    /**
     * Gives -1 when the selection is missing or is not a number.
     */
    private int getSelectedHour() {
        try {
            return Integer.valueOf(hourWheel.getSelectedItem());
        } catch (Exception e) {
        }
        return -1;
    }

    private int getSelectedMinute() {
        try {
            return Integer.valueOf(minuteWheel.getSelectedItem());
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Returns pairs of inclusive bounds. A range that crosses midnight gives two pairs. Example:
     * 22:40 to 06:10 gives hours {22, 23, 0, 6}. Minutes are cut only in the minimum or maximum
     * hour. For 09:15 to 17:40, hour 9 gives 15..59, hour 17 gives 0..40 and other hours give
     * 0..59. If both bounds fall in the same hour with start > end, as in 10:50 to 10:20, the
     * result is {50, 59, 0, 20}.
     */
    private int[] calculateRange(Calendar minTime, Calendar maxTime, int which, Calendar currentTime) {
        if (which == Calendar.HOUR_OF_DAY) {
            int minH = minTime.get(Calendar.HOUR_OF_DAY);
            int maxH = maxTime.get(Calendar.HOUR_OF_DAY);
            if (minTime.after(maxTime)) {
                // range wraps past midnight: two segments
                return new int[]{minH, 23, 0, maxH};
            } else {
                return new int[]{minTime.get(Calendar.HOUR_OF_DAY), maxTime.get(Calendar.HOUR_OF_DAY)};
            }
        } else if (which == Calendar.MINUTE) {
            int start = 0;
            int end = 59;
            if (currentTime.get(Calendar.HOUR_OF_DAY) == minTime.get(Calendar.HOUR_OF_DAY)) {
                start = minTime.get(Calendar.MINUTE);
            }

            if (currentTime.get(Calendar.HOUR_OF_DAY) == maxTime.get(Calendar.HOUR_OF_DAY)) {
                end = maxTime.get(Calendar.MINUTE);
            }

            if (start > end) {
                return new int[]{start, 59, 0, end};
            } else {
                return new int[]{start, end};
            }
        }
        return new int[]{};
    }
}
