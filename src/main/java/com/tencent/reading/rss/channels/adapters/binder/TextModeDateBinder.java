/*
 * Binds a text card grouped by day. Each card shows an abstract, a date label and a divider, and
 * decides how it looks by checking the items just before and after it in the adapter. A card whose
 * previous neighbour is a date card of the same day hides its date and uses the inner rounded
 * background. Otherwise it shows the date with the header background. Guidelines and the divider
 * margin also change, so that consecutive date cards join into one block. The public static
 * helpers isSameDay and isDateHeaderItem carry out those neighbour checks.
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

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 按日期聚合的文字卡片
 */
public class TextModeDateBinder extends ChannelBinderInTextMode {

    private TextView abstractView;
    private TextView dateView;

    private ConstraintLayout contentLayout3;
    private Guideline leftGuideline, rightGuideline;
    private View backgroundView;

    private View dividerView;

    private Guideline bottomGuideline;

    public TextModeDateBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.text_mode_date_item;
    }

    @Override
    protected void initViews() {
        viewType = 108;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        final String abstractText = item.getBstract();
        abstractView.setText(abstractText);
        // The size follows the user's font setting; for example, a scale of 1.2 and a 15 px
        // dimension give 18 px. COMPLEX_UNIT_PX keeps the pixel value from being scaled for
        // density a second time.
        abstractView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (FontSizeSetting.getInstance()).getTitleTextScale() * context.getResources().getDimension(R.dimen.video_multi_icon_text_textsize));
        // bindDividers runs last, so its choice of date visibility overrides the VISIBLE that
        // bindDate may have set.
        bindDate(item.timePoint, item.getTimestamp());
        bindHead(item, position);
        bindDividers(item, position);
    }

    @Override
    public void bindItemWithState(Item item, int position, int countInSameDay, int itemIndex) {
        super.bindItemWithState(item, position, countInSameDay, itemIndex);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        contentLayout3 = (ConstraintLayout) convertView.findViewById(R.id.content_layout_3);
        abstractView = (TextView) convertView.findViewById(R.id.tv_abstract);
        dateView = (TextView) convertView.findViewById(R.id.tv_date);
        dividerView = convertView.findViewById(R.id.date_divider);
        leftGuideline = (Guideline) convertView.findViewById(R.id.left_guideline);
        rightGuideline = (Guideline) convertView.findViewById(R.id.right_guideline);
        backgroundView = convertView.findViewById(R.id.background);
        bottomGuideline = (Guideline) convertView.findViewById(R.id.bottom_guideline);

        //空的点击监听，让条目自身消费点击事件
        convertView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
    }

    private void setBottomGuidelineEnd(int end) {
        bottomGuideline.setGuidelineEnd(end);
    }

    private void bindHead(Item item, int positionInrequiredList) {
        // bottomDivider comes from the superclass; when the layout has none, no head handling is
        // needed.
        if (bottomDivider == null) {
            return;
        }

        ChannelListAdapter communicator = getAdapter();

        final int dateHeaderHackOffset = 1;
        // The previous row is found at position minus one, and a negative header position is
        // clamped to 0.
        Item previous = communicator.getItem(new AdapterCommunicator.ItemPosition(positionInrequiredList - dateHeaderHackOffset, Math.max(0, headerPosition)));
        // The divider is hidden when there is no previous item or when the previous item is also a
        // date card, so that cards of this type are not separated. Otherwise it is hidden only
        // when isRssHead is "0"; for example, "1" or null leaves it visible.
        if (previous == null || ChannelItemTypes.getItemType(0, previous) == 108) {
            bottomDivider.setVisibility(View.GONE);
        } else {
            bottomDivider.setVisibility("0".equals(item.isRssHead) ? View.GONE : View.VISIBLE);
        }
    }

    private void setDividerMargin(int marginResId) {
        // Cloning the current constraints and applying them back changes only the divider's bottom
        // margin and keeps every other constraint as laid out.
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(contentLayout3);
        constraintSet.setMargin(dividerView.getId(), ConstraintSet.BOTTOM, dividerView.getResources().getDimensionPixelSize(marginResId));
        constraintSet.applyTo(contentLayout3);
    }

    private void bindDividers(Item item, int positionInrequiredList) {
        // At the edges of the list, previous or next can be null; isDateHeaderItem returns false
        // for null, so an edge counts as "no date card".
        final Item previous = getAdapter().getItem(new AdapterCommunicator.ItemPosition(positionInrequiredList - 1, Math.max(0, headerPosition)));
        final Item next = getAdapter().getItem(new AdapterCommunicator.ItemPosition(positionInrequiredList + 1, Math.max(0, headerPosition)));

        // The date is hidden only when the card continues a same-day block; the first card of a
        // day shows the date and the header background.
        if (isDateHeaderItem(previous) && isSameDay(item, previous)) {
            dateView.setVisibility(View.GONE);
            backgroundView.setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_others);
        } else {
            dateView.setVisibility(View.VISIBLE);
            backgroundView.setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_header);
        }

        // A card that follows a non-date item gets padded guidelines. A card that follows another
        // date card gets a zero left guideline and a right guideline of shadow size, so it lines
        // up with the block above.
        if (!isDateHeaderItem(previous)) {
            leftGuideline.setGuidelineBegin(leftGuideline.getResources().getDimensionPixelSize(R.dimen.title_content_padding_left_and_right));
            rightGuideline.setGuidelineBegin(rightGuideline.getResources().getDimensionPixelSize(2131165789));
        } else {
            leftGuideline.setGuidelineBegin(0);
            rightGuideline.setGuidelineBegin(rightGuideline.getResources().getDimensionPixelSize(R.dimen.shadow_size_regular));
        }

        // When the next card is a date card from a different day, the divider takes the r0 margin.
        // In every other case it takes mediumPadding.
        if (isDateHeaderItem(next) && !isSameDay(item, next)) {
            setDividerMargin(R.dimen.r0);
        } else {
            setDividerMargin(R.dimen.mediumPadding);
        }
        // The bottom guideline ends at zero only when the next item is a date card. Otherwise it
        // keeps the list-item left padding as its end offset.
        if (!isDateHeaderItem(next)) {
            setBottomGuidelineEnd(dividerView.getResources().getDimensionPixelSize(R.dimen.listItemPaddingLeft));
        } else {
            setBottomGuidelineEnd(0);
        }
    }

    private void bindDate(String timePoint, String timestamp) {
        // nullToEmpty and trim make a null or whitespace-only timePoint fall back to the
        // timestamp.
        final String date = StringUtils2.nullToEmpty(timePoint).trim();

        if (TextUtils.isEmpty(date)) {
            long timestamp_long = 0;
            // A null or unparsable timestamp leaves 0, and 0 clears the date text.
            try {
                timestamp_long = Long.parseLong(timestamp);
            } catch (Exception ignore) {
            }
            if (timestamp_long == 0) {
                dateView.setText("");
                return;
            }
            // The timestamp is in seconds; for example, 86400 becomes 86,400,000 ms before it is
            // formatted as yyyy-MM-dd in the default time zone.
            Date date_day = new Date(timestamp_long * 1000L);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            dateView.setText(format.format(date_day));
            dateView.setVisibility(View.VISIBLE);
        } else {
            // A non-empty timePoint is shown untrimmed, and its visibility is left to
            // bindDividers.
            dateView.setText(timePoint);
        }
    }

    public static boolean isSameDay(Item itemFirst, Item itemSecond) {
        boolean isSameDay = false;
        if (itemFirst != null && itemSecond != null) {
            // Both timestamps are treated as seconds and converted to milliseconds.
            long timestampFirst = StringUtils2.toLong(itemFirst.timestamp) * 1000L;
            long timestampSecond = StringUtils2.toLong(itemSecond.timestamp) * 1000L;
            Calendar calendarFirst = Calendar.getInstance();
            Calendar calendarSecond = Calendar.getInstance();
            calendarFirst.setTimeInMillis(timestampFirst);
            calendarSecond.setTimeInMillis(timestampSecond);
            // Day-of-year and year must both match, so the same calendar day in different years is
            // not the same day. Both values use the default time zone.
            isSameDay = calendarFirst.get(Calendar.DAY_OF_YEAR) == calendarSecond.get(Calendar.DAY_OF_YEAR)
                    && calendarFirst.get(Calendar.YEAR) == calendarSecond.get(Calendar.YEAR);
        }
        return isSameDay;
    }

    public static boolean isDateHeaderItem(Item item) {
        // 108 is the same number this binder sets as its viewType, so the helper recognises cards
        // of this binder's own type.
        return item != null && ChannelItemTypes.getItemType(0, item) == 108;
    }
}
