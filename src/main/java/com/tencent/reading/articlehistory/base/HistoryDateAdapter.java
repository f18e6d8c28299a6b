/*
 * Adds a date header to a channel list: each header takes its item's time, formats it as a
 * yyyyMMdd day key, and shows a relative label with the per-day count supplied by the subclass.
 * Subclasses provide the item time, the action word and the count for each day. The header's count
 * is coloured, and the optional listener is told which day key was just bound. findBinderById
 * searches only the rows currently attached to the ListView.
 */
package com.tencent.reading.articlehistory.base;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.articlehistory.readhistory.view.ReadHistoryAdapter;
import com.tencent.reading.articlehistory.readhistory.view.WrapperView;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class HistoryDateAdapter extends ChannelListAdapter implements ReadHistoryAdapter {

    /**
     * Called every time a header is bound, including when a view is rebound during scrolling, so
     * it may receive the same day key many times.
     */
    public DateChangeListener dateChangeListener;

    protected class DateViewHolder {

        public TextView dateText;

        protected DateViewHolder() {
        }
    }

    public interface DateChangeListener {
        void onDateShown(String date);
    }

    /**
     * Receives the yyyyMMdd key produced by formatDay.
     */
    protected abstract int getDayCount(String date);

    protected abstract String getActionText();

    protected abstract long getItemTime(int i);

    public HistoryDateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DateViewHolder holder;
        if (convertView == null) {
            holder = new DateViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_history_date, parent, false);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (DateViewHolder) convertView.getTag();
        }
        // The same key drives both the visible label and the count lookup, so both always refer to
        // the same calendar day.
        String time = formatDay(getItemTime(position));
        String dateStr = getDisplayDate(time);
        String prefix = getActionText() + "了 %d 篇";
        int count = getDayCount(time);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For example, dateStr "今天" with a one-character action word gives "今天看了 5 篇"; the span
        // then runs from index 5 to 6 and covers just "5". The end always stops before the
        // trailing " 篇", but the start depends on the length of the action word.
        builder.append(dateStr).append(String.format(Locale.getDefault(), prefix, Integer.valueOf(count)));
        // Highlights the article count in the summary text.
        builder.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.red_1c)), dateStr.length() + 3, builder.length() - 2, 33);
        holder.dateText.setText(builder);
        // The listener is optional; with none set, the header is only drawn.
        if (this.dateChangeListener != null) {
            this.dateChangeListener.onDateShown(time);
        }
        return convertView;
    }

    /**
     * Checks today first, then yesterday, then the current year (short month-day form); any other
     * day gets the full year form. A key that cannot be parsed gives an empty label.
     */
    private String getDisplayDate(String dateText) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            Date date = sdf.parse(dateText);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            if (isToday(calendar.getTimeInMillis())) {
                return "今天";
            }
            if (isYesterday(calendar)) {
                return "昨天";
            }
            if (isThisYear(calendar)) {
                return new SimpleDateFormat("M月d日", Locale.getDefault()).format(date);
            }
            return new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    private boolean isToday(long inputDate) {
        return DateUtil.isToday(inputDate);
    }

    private boolean isYesterday(Calendar calendar) {
        Calendar yesterday = new GregorianCalendar();
        // Fields 6 and 1 are Calendar.DAY_OF_YEAR and Calendar.YEAR; subtracting one day through
        // the calendar also handles the step back from the first day of a year.
        yesterday.add(6, -1);
        return calendar.get(1) == yesterday.get(1) && calendar.get(6) == yesterday.get(6);
    }

    private boolean isThisYear(Calendar calendar) {
        return new GregorianCalendar().get(1) == calendar.get(1);
    }

    @Override
    protected ChannelItemBinder findBinderById(String itemId) {
        // Without an attached list there are no rows to search, so the result is null.
        if (this.listView == null) {
            return null;
        }
        int count = ((ListView) this.listView).getChildCount();
        for (int i = 0; i < count; i++) {
            View convertView = ((ListView) this.listView).getChildAt(i);
            if (convertView != null) {
                // Wrapped rows hold the real item view inside, and the binder tag sits on that
                // inner view.
                if (convertView instanceof WrapperView) {
                    convertView = ((WrapperView) convertView).getItem();
                }
                Object tag = convertView.getTag();
                if (tag instanceof ChannelItemBinder) {
                    ChannelItemBinder binder = (ChannelItemBinder) tag;
                    // Compares the binder's title with the given id; the first visible match wins.
                    if (binder.getTitle() != null && binder.getTitle().equals(itemId)) {
                        return binder;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the default time zone and locale, so the day boundary follows the device settings; on
     * failure it returns an empty key.
     */
    protected String formatDay(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
