/*
 * Builds a date picker from string inputs in "year-month-day" form. It parses the start value and
 * the two bounds, and falls back to today, 1900-01-01 and 2100-12-31 for any input that is missing
 * or does not parse. The result goes to DatePicker.setRange, and reading the selection is passed
 * through to that same picker.
 */
package com.tencent.mtt.weapp.component.picker;

import android.content.Context;

import com.tencent.mtt.weapp.component.picker.base.BasePicker;
import com.tencent.mtt.weapp.component.picker.base.PickerContainer;
import com.tencent.mtt.weapp.component.picker.base.PickerUtils;

import java.util.Calendar;

public class DatePickerView extends PickerContainer {

    @Override
    public BasePicker createPicker() {
        return createDatePicker();
    }
    /**
     * All three Calendars passed on are non-null, so setRange's own defaults are never used from
     * here. The cast in the constructor assumes that picker holds the DatePicker that createPicker
     * returns.
     */
    public DatePickerView(Context context, String value, String begin, String end) {
        super(context);

        Calendar beginDate = parseDate(value);
        if (beginDate == null) {
            // Only the year, month and day of the current time are used, so the start date keeps
            // baseDate's other fields just like the two bounds do.
            Calendar now = Calendar.getInstance();
            int y = now.get(Calendar.YEAR);
            int m = now.get(Calendar.MONTH);
            int d = now.get(Calendar.DATE);
            beginDate = Calendar.getInstance();
            beginDate.setTime(PickerUtils.baseDate);
            beginDate.set(y, m, d);
        }

        Calendar minDate = parseDate(begin);
        if (minDate == null) {
            minDate = Calendar.getInstance();
            minDate.setTime(PickerUtils.baseDate);
            minDate.set(1900, 0, 1);
        }

        Calendar maxDate = parseDate(end);
        if (maxDate == null) {
            maxDate = Calendar.getInstance();
            maxDate.setTime(PickerUtils.baseDate);
            maxDate.set(2100, 11, 31);
        }

        ((DatePicker) picker).setRange(beginDate, minDate, maxDate);
    }

    /**
     * Returns null when the value is null, does not split into exactly three parts, or holds a
     * part that is not a number. Calendar is lenient, so a month of 13 rolls over into January of
     * the next year.
     */
    private Calendar parseDate(String value) {
        try {
            String[] dateArray = value.split("-");
            if (dateArray.length == 3) {
                Calendar beginDate = Calendar.getInstance();
                beginDate.setTime(PickerUtils.baseDate);
                beginDate.set(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]) - 1, Integer.parseInt(dateArray[2]));
                return beginDate;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public Calendar getSelectedDate(){
        return  ((DatePicker)picker).getSelectedDate();
    }

    public DatePicker createDatePicker() {
        DatePicker datePicker = new DatePicker(getContext());
        return datePicker;
    }

}
