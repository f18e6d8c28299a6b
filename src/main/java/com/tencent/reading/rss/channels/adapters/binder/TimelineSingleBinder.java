/*
 * Binds one timeline row of view type 108 with abstract text, scaled by the title text setting,
 * and a date label. It then reads the rows just before and after it in the adapter to decide how
 * it joins its neighbours. When the previous row is also type 108 from the same day, the date is
 * hidden and a small header icon is used. Guidelines and the bottom margin shrink where a
 * neighbouring 108 row continues the run, and the static hasGodComment and isSameDay checks drive
 * each of these choices. bindViews must run before bindItem, because bindItem writes to the views
 * it looks up.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.StringFormatUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间线单条新闻
 *
 */
public class TimelineSingleBinder extends RssTextViewBinder {
    private TextView abstractTextView;
    private TextView dateTextView;
    private View contentBg;
    private Guideline topGuideline;
    private ConstraintLayout rootLayout;
    private View headerIcon;
    private Guideline bottomGuideline;
    private Guideline headGuideline;

    public TimelineSingleBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.news_list_item_rss_timeline_single_new;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        rootLayout = convertView.findViewById(R.id.timeline_single_root);
        abstractTextView = convertView.findViewById(R.id.abstract_text_view);
        dateTextView = convertView.findViewById(R.id.date_text_view);
        contentBg = convertView.findViewById(R.id.content_bg);

        topGuideline = convertView.findViewById(R.id.top_guideline);
        headGuideline = convertView.findViewById(R.id.head_horizontal_guideline);
        headerIcon = convertView.findViewById(R.id.header_icon);
        bottomGuideline = convertView.findViewById(R.id.all_bottom_guideline);

        // 空点击监听，点击根布局不做任何处理
        convertView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
            }
        });
    }

    @Override
    protected void initViews() {
        viewType = 108;
    }


    @Override
    public void bindItemWithState(Item item, int position, int subPosition, int rangeStart) {
        super.bindItemWithState(item, position, subPosition, rangeStart);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        final String abstractMsg = item.getBstract();
        abstractTextView.setText(abstractMsg);
        // Pixel size is the font12 dimension times the title scale; for example, a 36px dimension
        // at scale 1.2 gives 43.2px.
        abstractTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                SettingsManager.getInstance().getTitleTextScale()
                        * context.getResources().getDimension(R.dimen.font12));
        // A non-blank timePoint wins over the numeric timestamp.
        setDateText(item.timePoint, item.getTimestamp());

        updateHeadVisibility(item, position);
        // Must run after setDateText, so that hiding the date for a same-day continuation
        // overrides the VISIBLE that setDateText may set.
        updateDateHeader(item, position);
    }


    private void updateDateHeader(final Item item, final int position) {
        // Neighbours are fetched at flat position minus and plus one under the same header, with
        // headerPosition clamped to 0. A null neighbour counts as not a timeline row in
        // hasGodComment.
        Item preItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(position - 1, Math.max(0, headerPosition)));
        Item nextItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(position + 1, Math.max(0, headerPosition)));

        // The previous row already shows this day's date, so this row hides it and uses the small
        // icon.
        if (hasGodComment(preItem) && isSameDay(item, preItem)) {
            dateTextView.setVisibility(View.GONE);
            headerIcon.setBackgroundResource(R.drawable.timeline_single_date_header_icon_small);
        } else {
            dateTextView.setVisibility(View.VISIBLE);
            headerIcon.setBackgroundResource(R.drawable.timeline_single_date_header_icon);
        }
        // A row that starts a run gets a 10dp top gap with the head guideline at 27dp. A row that
        // continues a run drops the gap and puts the head at 17dp, which is the same 27 minus the
        // removed 10.
        if (!hasGodComment(preItem)) {
            topGuideline.setGuidelineBegin(topGuideline.getResources().getDimensionPixelSize(R.dimen.dp10));
            headGuideline.setGuidelineBegin(headGuideline.getResources().getDimensionPixelSize(R.dimen.dp27));
        } else {
            topGuideline.setGuidelineBegin(0);
            headGuideline.setGuidelineBegin(headGuideline.getResources().getDimensionPixelSize(R.dimen.dp17));
        }
        // A 15dp bottom margin is used only when the next row is a timeline row from another day,
        // to separate days; otherwise the margin is 7dp.
        if (hasGodComment(nextItem) && !isSameDay(item, nextItem)) {
            applyContentMargin(R.dimen.dp15);
        } else {
            applyContentMargin(R.dimen.dp7);
        }

        // The last row of a run keeps 16dp below its content, while a row followed by another
        // timeline row ends flush at 0.
        if (!hasGodComment(nextItem)) {
            setBottomGuidelineEnd(contentBg.getResources().getDimensionPixelSize(R.dimen.dp16));
        } else {
            setBottomGuidelineEnd(0);
        }
    }

    /**
     * Takes a pixel value whatever the parameter name; callers pass both the 16dp size and 0.
     */
    private void setBottomGuidelineEnd(int dp16) {
        bottomGuideline.setGuidelineEnd(dp16);
    }

    /**
     * Clones the root's current constraints, changes only the content background's bottom margin,
     * and applies them back, so every other constraint keeps the value the layout gave it.
     */
    private void applyContentMargin(int dimenRes) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.setMargin(contentBg.getId(), ConstraintSet.BOTTOM, contentBg.getResources().getDimensionPixelSize(dimenRes));
        constraintSet.applyTo(rootLayout);
    }

    /**
     * 是否为同类型（108）的条目
     *
     * @param item 当前item
     * @return item 不为空且类型为 108
     */
    public static boolean hasGodComment(Item item) {
        // Type 108 is this binder's own viewType, so this asks whether a neighbour is another
        // timeline row. A null item never is.
        return item != null
                && ChannelItemTypes.getItemType(0, item) == 108;
    }

    /**
     * 是不是同一天
     *
     * @param one 和传入item比较
     * @return true 在同一天
     */
    public static boolean isSameDay(Item item, Item one) {

        if (item == null || one == null) {
            return false;
        }
        // Timestamps are seconds, multiplied by 1000 for Calendar. Both calendars use the default
        // time zone, so two times on either side of local midnight count as different days.
        long itemTime = StringFormatUtils.parseLong(item.timestamp) * 1000L;
        long oneTime = StringFormatUtils.parseLong(one.timestamp) * 1000L;

        Calendar calendarItem = Calendar.getInstance();
        Calendar calendarNeedChk = Calendar.getInstance();
        calendarItem.setTimeInMillis(itemTime);
        calendarNeedChk.setTimeInMillis(oneTime);

        // The year is compared as well, because DAY_OF_YEAR alone would match the same date in two
        // different years.
        return calendarItem.get(Calendar.DAY_OF_YEAR) == calendarNeedChk.get(Calendar.DAY_OF_YEAR)
                && calendarItem.get(Calendar.YEAR) == calendarNeedChk.get(Calendar.YEAR);

    }


    /**
     * Hides the top divider when there is no previous row or that row is a timeline row. Otherwise
     * the divider shows unless isRssHead is exactly "0", so a null isRssHead shows it.
     */
    private void updateHeadVisibility(Item item, int position) {
        // With no divider in the layout there is nothing to toggle.
        if (topDivider == null) {
            return;
        }
        Item preItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(position - 1, Math.max(0, headerPosition)));
        if (preItem == null) {
            topDivider.setVisibility(View.GONE);
        } else if (ChannelItemTypes.getItemType(0, preItem) == 108) {
            topDivider.setVisibility(View.GONE);
        } else {
            topDivider.setVisibility(!"0".equals(item.isRssHead) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 绑定数据变化，绑定数据回调
     */
    @Override
    protected void onLayoutChanged(final Item item) {
        super.onLayoutChanged(item);
    }

    private void setDateText(String timeStr, String timestamp) {

        // A null, empty or all-space timePoint falls back to the timestamp.
        if (TextUtils.isEmpty(StringFormatUtils.nullToEmpty(timeStr).trim())) {
            long deliverTimeLong = 0;
            try {
                // A missing or non-numeric timestamp stays 0 and leaves the label empty.
                deliverTimeLong = Long.parseLong(timestamp);
            } catch (Exception ignored) {

            }
            if (deliverTimeLong == 0) {
                dateTextView.setText("");
            } else {

                // Seconds become milliseconds, then are formatted as yyyy-MM-dd in the default
                // locale and time zone.
                Date currentTime = new Date(deliverTimeLong * 1000);
                java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String dateString = dateFormat.format(currentTime);
                dateTextView.setText(dateString);
                dateTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // The text is shown as given; its visibility is left to updateDateHeader.
            dateTextView.setText(timeStr);
        }
    }

}
