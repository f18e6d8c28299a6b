/*
 * Shows a three-wheel date picker (year, month, day) that is held inside a range from a minimum
 * date to a maximum date. setRange fills in defaults, clamps the range and the start date, builds
 * the wheels and selects the start date. Afterwards, moving the year wheel rebuilds the month list
 * and moving the month wheel rebuilds the day list, so each wheel only offers values that keep the
 * date in range. Every Calendar is built from PickerUtils.baseDate with only its date fields then
 * set, so any two of them differ only by date.
 */
package com.tencent.mtt.weapp.component.picker;

import android.content.Context;

import com.tencent.mtt.weapp.component.picker.base.BasePicker;
import com.tencent.mtt.weapp.component.picker.base.PickerUtils;
import com.tencent.mtt.weapp.component.picker.base.WheelView;

import java.util.Calendar;
import java.util.List;

public class DatePicker extends BasePicker<Calendar> {
    public DatePicker(Context context) {
        super(context);
    }

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * Reads the three wheels' values and writes them onto a baseDate copy; the month wheel shows
     * months 1 to 12, so 1 is subtracted for Calendar's 0-based month.
     */
    public Calendar getSelectedDate() {
        Calendar selected = Calendar.getInstance();
        selected.setTime(PickerUtils.baseDate);
        int year = Integer.valueOf(yearWheel.getSelectedValue());
        int month = Integer.valueOf(monthWheel.getSelectedValue());
        int day = Integer.valueOf(dayWheel.getSelectedValue());
        selected.set(year, month - 1, day);
        return selected;
    }

    /**
     * Null bounds get defaults: the minimum is baseDate and the maximum is 31 December 3000. The
     * order of steps matters: the maximum is raised to the minimum before the start date is
     * clamped, so the start date always ends up inside a non-empty range. Example: with min
     * 2020-05-10, max 2019-01-01 and begin 2018-03-03, max becomes 2020-05-10 and begin is clamped
     * up to 2020-05-10.
     */
    public void setRange(Calendar beginDate, Calendar minDate, Calendar maxDate) {
        removeAllViews();

        if (minDate == null) {
            minDate = Calendar.getInstance();
            minDate.setTime(PickerUtils.baseDate);
        }
        if (maxDate == null) {
            maxDate = Calendar.getInstance();
            maxDate.setTime(PickerUtils.baseDate);
            maxDate.set(3000, Calendar.DECEMBER, 31);
        }
        if (maxDate.before(minDate)) {
            maxDate = (Calendar) minDate.clone();
        }
        if (beginDate == null) {
            beginDate = Calendar.getInstance();
            beginDate.setTime(PickerUtils.baseDate);
        }
        if (beginDate.before(minDate)) {
            beginDate = (Calendar) minDate.clone();
        }
        if (beginDate.after(maxDate)) {
            beginDate = (Calendar) maxDate.clone();
        }

        yearWheel = createWheel(false);
        monthWheel = createWheel(false);
        dayWheel = createWheel(false);

        // The listeners capture these final copies, so later year and month changes keep using the
        // bounds fixed by this call.
        final Calendar finalMinDate = minDate;
        final Calendar finalMaxDate = maxDate;
        yearWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int item) {
                updateMonths(finalMinDate, finalMaxDate);
            }
        });
        monthWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int item) {
                updateDays(finalMinDate, finalMaxDate);
            }
        });

        // The month and day lists are worked out from beginDate, so the first lists already fit
        // the start year and month.
        List<String> yearItems = PickerUtils.rangeToList(calculateRange(minDate, maxDate,
                Calendar.YEAR, beginDate));
        yearWheel.setItems(yearItems);
        List<String> monthItems = PickerUtils.rangeToList(calculateRange(minDate, maxDate,
                Calendar.MONTH, beginDate));
        monthWheel.setItems(monthItems);
        List<String> dayItems = PickerUtils.rangeToList(calculateRange(minDate, maxDate,
                Calendar.DATE, beginDate));
        dayWheel.setItems(dayItems);

        yearWheel.setCurrentIndex(yearItems.indexOf(String.valueOf(beginDate.get(Calendar.YEAR))));
        monthWheel.setCurrentIndex(monthItems.indexOf(String.valueOf(beginDate.get(Calendar.MONTH) + 1)));
        dayWheel.setCurrentIndex(dayItems.indexOf(String.valueOf(beginDate.get(Calendar.DATE))));
    }

    /**
     * Runs after a year change. It returns early if any wheel has no readable number. The month
     * list is rebuilt for the new year, and the old month stays selected if it is still offered.
     * If it is not, the nearest end of the list is chosen. Example: min 2020-05-10, month 3
     * selected, year moved to 2020: the list is 5..12, 3 < 5, so index 0 (May) is chosen.
     */
    private void updateMonths(Calendar minDate, Calendar maxDate) {
        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();
        if (year == -1 || month == -1 || day == -1) {
            return;
        }

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(PickerUtils.baseDate);
        // Day 1 is used so the month does not roll over when the old day does not exist in the new
        // month.
        selectedDate.set(year, month - 1, 1);

        List<String> monthItems = PickerUtils.rangeToList(calculateRange(minDate, maxDate, Calendar.MONTH, selectedDate));

        monthWheel.setItems(monthItems);

        month = selectedDate.get(Calendar.MONTH) + 1;
        int index = monthItems.indexOf(String.valueOf(month));
        if (index == -1) {
            int firstMonth = Integer.valueOf(monthItems.get(0));
            if (month < firstMonth) {
                index = 0;
            } else {
                index = monthItems.size() - 1;
            }
        }
        monthWheel.setSelectedIndex(index);
    }

    /**
     * Runs after a month change, and rebuilds the day list in the same way that updateMonths
     * rebuilds months.
     */
    private void updateDays(Calendar minDate, Calendar maxDate) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(PickerUtils.baseDate);

        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();
        if (year == -1 || month == -1 || day == -1) {
            return;
        }

        // The date is set to day 1 before the day is clamped, because setting day 31 straight into
        // a 28-day February would let the lenient Calendar roll it into March. Example: day 31
        // with February 2021 selected gives min(28, 31) = 28.
        selectedDate.set(year, month - 1, 1);
        int dayOfMonth = Math.min(selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        selectedDate.set(Calendar.DATE, dayOfMonth);

        List<String> dayItems = PickerUtils.rangeToList(calculateRange(minDate, maxDate, Calendar.DATE, selectedDate));

        dayWheel.setItems(dayItems);

        day = selectedDate.get(Calendar.DATE);
        int index = dayItems.indexOf(String.valueOf(day));
        if (index == -1) {
            int firstDay = Integer.valueOf(dayItems.get(0));
            if (day < firstDay) {
                index = 0;
            } else {
                index = dayItems.size() - 1;
            }
        }
        dayWheel.setCurrentIndex(index);
    }

    /**
     * Gives -1 when the selected item is missing or is not a number; the update methods treat -1
     * as "no selection yet".
     */
    private int getSelectedYear() {
        try {
            return Integer.valueOf(yearWheel.getSelectedItem());
        } catch (Exception e) {
        }
        return -1;
    }

    private int getSelectedMonth() {
        try {
            return Integer.valueOf(monthWheel.getSelectedItem());
        } catch (Exception e) {
        }
        return -1;
    }

    private int getSelectedDay() {
        try {
            return Integer.valueOf(dayWheel.getSelectedItem());
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Returns inclusive {start, end} bounds for the asked field, based on currentDate. Example:
     * min 2020-05-10, max 2022-03-20. Months give 5..12 in 2020, 1..12 in 2021 and 1..3 in 2022.
     * Days in May 2020 give 10..31. Any other field gives an empty array.
     */
    private int[] calculateRange(Calendar minDate, Calendar maxDate, int which, Calendar currentDate) {
        if (which == Calendar.YEAR) {
            return new int[]{minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR)};
        } else if (which == Calendar.MONTH) {
            int start = 1;
            int end = 12;
            if (currentDate.get(Calendar.YEAR) == minDate.get(Calendar.YEAR)) {
                start = minDate.get(Calendar.MONTH) + 1;
            }
            if (currentDate.get(Calendar.YEAR) == maxDate.get(Calendar.YEAR)) {
                end = maxDate.get(Calendar.MONTH) + 1;
            }
            return new int[]{start, end};
        } else if (which == Calendar.DATE) {
            int start = 1;
            // The upper bound is the real length of currentDate's month, so leap years give 29
            // days for February.
            int end = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (currentDate.get(Calendar.YEAR) == minDate.get(Calendar.YEAR)
                    && currentDate.get(Calendar.MONTH) == minDate.get(Calendar.MONTH)) {
                start = minDate.get(Calendar.DATE);
            }
            if (currentDate.get(Calendar.YEAR) == maxDate.get(Calendar.YEAR)
                    && currentDate.get(Calendar.MONTH) == maxDate.get(Calendar.MONTH)) {
                end = maxDate.get(Calendar.DATE);
            }
            return new int[]{start, end};
        }
        return new int[]{};
    }
}
