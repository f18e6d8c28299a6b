/*
 * Builds date-grouped headers for a history list and finds item binders among the rows now on
 * screen. Subclasses supply each position's timestamp, a header prefix and a per-date item count.
 * getHeaderView turns the timestamp into a yyyyMMdd key, turns that key into a readable label, and
 * builds a count string with the number colored. The same key goes to countItemsForDate and to the
 * optional date listener, so both see the day in one form. Dates use the default locale and time
 * zone throughout.
 */
package com.tencent.reading.articlehistory.base;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.reading.articlehistory.readhistory.view.ReadHistoryAdapter;
import com.tencent.reading.articlehistory.readhistory.view.WrapperView;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class BaseHistoryAdapter extends ChannelListAdapter implements ReadHistoryAdapter {

    public BaseHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * Single optional listener that is told the date key of each header bound; null means no one
     * is told.
     */
    private DateHeaderListener dateListener;

    public interface DateHeaderListener {
        void onDateBound(String date);
    }

    @Override
    protected ChannelItemBinder findBinderById(String instanceId) {
        // Only rows currently attached to the list are searched, so an item scrolled off screen
        // yields null even if it is in the data.
        if (listView != null) {
            int firstVisible = ((ListView) listView).getChildCount();
            for (int i = 0; i < firstVisible; i++) {
                View view = ((ListView) listView).getChildAt(i);
                if (view != null) {
                    Object tag = null;
                    // Wrapped rows keep their binder on the inner item view, so the tag is read
                    // from there rather than from the wrapper.
                    if (view instanceof WrapperView) {
                        tag = ((WrapperView) view).getItem().getTag();
                    } else {
                        tag = view.getTag();
                    }
                    if (tag instanceof ChannelItemBinder) {
                        ChannelItemBinder binder = (ChannelItemBinder) tag;
                        // The match is made against the binder's title, and the first matching row
                        // in child order wins.
                        if (binder.getTitle() != null && binder.getTitle().equals(instanceId)) {
                            return binder;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        View uiView = convertView;

        // A recycled header view already carries its HeaderHolder tag, so inflation and the view
        // lookup happen only for new views.
        if (uiView == null) {
            holder = new HeaderHolder();
            uiView = LayoutInflater.from(context).inflate(MainBaseResources.Layout2.item_read_history_header, parent, false);
            holder.headerText = (TextView) uiView.findViewById(MainBaseResources.Id2.text_read_history_header);

            uiView.setTag(holder);
        } else {
            holder = (HeaderHolder) uiView.getTag();
        }

        final long timestamp = getDateTimestamp(position);
        String dateKey = formatDateKey(timestamp);
        String dateField = formatDateLabel(dateKey);
        String headerTextFormat = getHeaderPrefix() + "了 %d 篇";
        int numInDate = countItemsForDate(dateKey);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The span arguments are evaluated after both appends, so length() is the full text. The
        // start skips the label plus three characters and the end drops the last two. For label
        // 今天, a two-character prefix and count 5, the text has nine characters and the span covers
        // offsets 5 to 7, the space and the digit.
        stringBuilder.append(dateField)
                .append(String.format(Locale.getDefault(), headerTextFormat, numInDate))
                .setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(MainBaseResources.ColorResources.header_num_color)),
                        dateField.length() + 3,
                        stringBuilder.length() - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

        holder.headerText.setText(stringBuilder);
        // Called on every bind, including each rebind of a recycled view, so the listener may hear
        // the same key many times.
        if (dateListener != null) {
            dateListener.onDateBound(dateKey);
        }

        return uiView;
    }

    /**
     * Timestamp in milliseconds for the header at this adapter position.
     */
    abstract protected long getDateTimestamp(int index);

    abstract protected String getHeaderPrefix();

    /**
     * Receives the yyyyMMdd key built by formatDateKey, so subclasses must group their counts by
     * that same format.
     */
    abstract protected int countItemsForDate(String dateKey);

    /**
     * 由时间戳转换成日期的Key，比如 20180101
     */
    protected String formatDateKey(long dateInMillis) {
        Date date = new Date(dateInMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Stays empty if formatting throws, and the caller then gets an empty key.
        String groupByDate = "";

        try {
            groupByDate = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return groupByDate;
    }

    private String formatDateLabel(String dateKey) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            // Parsing the key back gives midnight of that day in the default time zone, which is
            // what the today, yesterday and same-year checks compare.
            Date date = simpleDateFormat.parse(dateKey);
            Calendar formattingDate = new GregorianCalendar();
            formattingDate.setTime(date);
            if (isToday(formattingDate.getTimeInMillis())) {
                return "今天";
            } else if (isYesterday(formattingDate)) {
                return "昨天";
            } else if (isThisYear(formattingDate)) {
                return new SimpleDateFormat("M月d日", Locale.getDefault()).format(date);
            } else {
                return new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when the key cannot be parsed, such as an empty key from a failed format.
        return "";
    }

    private boolean isYesterday(@NonNull Calendar calendar) {
        Calendar now = new GregorianCalendar();
        // Stepping back one day of the year also rolls the year, so on the first day of a year,
        // yesterday is matched as the last day of the previous year.
        now.add(Calendar.DAY_OF_YEAR, -1);
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    private boolean isToday(long dateInMillis) {
        return DateUtil.isToday(dateInMillis);
    }

    private boolean isThisYear(@NonNull Calendar calendar) {
        Calendar now = new GregorianCalendar();
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    /**
     * Replaces any earlier listener; passing null stops date notifications.
     */
    public void setDataChangedCallback(DateHeaderListener dateHeaderListener) {
        this.dateListener = dateHeaderListener;
    }

    protected class HeaderHolder {
        public TextView headerText;
    }

}
