/*
 * Builds a time picker from string inputs in "hour:minute" form. It parses the start value and the
 * two bounds, and falls back to the current hour and minute, 00:00 and 23:59 for any input that is
 * missing or does not parse. All three times share baseDate's date, so TimePicker compares them by
 * time of day. Reading the selection is passed through to the picker.
 */
package com.tencent.mtt.weapp.component.picker;

import android.content.Context;

import com.tencent.mtt.weapp.component.picker.base.BasePicker;
import com.tencent.mtt.weapp.component.picker.base.PickerContainer;
import com.tencent.mtt.weapp.component.picker.base.PickerUtils;

import java.util.Calendar;

public class TimePickerView extends PickerContainer {

    @Override
    public BasePicker createPicker() {
        return createTimePicker();
    }
    /**
     * Both bounds are always non-null here, so TimePicker.setRange uses them rather than its own
     * whole-day fallback.
     */
    public TimePickerView(Context context, String value, String begin, String end) {
        super(context);

        Calendar beginTime = parseTime(value);
        if (beginTime == null) {
            Calendar now = Calendar.getInstance();
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);
            beginTime = Calendar.getInstance();
            beginTime.setTime(PickerUtils.baseDate);
            beginTime.set(Calendar.HOUR_OF_DAY, hour);
            beginTime.set(Calendar.MINUTE, minute);
        }

        Calendar minTime = parseTime(begin);
        if (minTime == null) {
            minTime = Calendar.getInstance();
            minTime.setTime(PickerUtils.baseDate);
            minTime.set(Calendar.HOUR_OF_DAY, 0);
            minTime.set(Calendar.MINUTE, 0);
        }

        Calendar maxTime = parseTime(end);
        if (maxTime == null) {
            maxTime = Calendar.getInstance();
            maxTime.setTime(PickerUtils.baseDate);
            maxTime.set(Calendar.HOUR_OF_DAY, 23);
            maxTime.set(Calendar.MINUTE, 59);
        }

        ((TimePicker) picker).setRange(beginTime, minTime, maxTime);
    }

    /**
     * Returns null when the value is null, does not split into exactly two parts, or holds a part
     * that is not a number.
     */
    private Calendar parseTime(String value) {
        try {
            String[] timeArray = value.split(":");
            if (timeArray.length == 2) {
                Calendar beginTime = Calendar.getInstance();
                beginTime.setTime(PickerUtils.baseDate);
                beginTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeArray[0]));
                beginTime.set(Calendar.MINUTE, Integer.parseInt(timeArray[1]));
                return beginTime;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public Calendar getSelectedTime(){
        return  ((TimePicker)picker).getSelectedTime();
    }

    public TimePicker createTimePicker() {
        TimePicker timePicker = new TimePicker(getContext());
        return timePicker;
    }

}
