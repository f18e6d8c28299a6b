/*
 * Binds a special-topic card. It shows a title, a date range on a calendar view when the show date
 * holds two parts, a rotating background image and a list of up to two child article titles.
 * bindViews inflates two reusable child rows once. Each bindItem clears the list container and
 * re-adds as many of those rows as the item's child articles fill. Margins and image size come
 * from ChannelDimens and are applied again on layout changes.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ImageAlphaSwitchView;
import com.tencent.reading.rss.channels.view.SpecialCalendarView;
import com.tencent.reading.utils.TypefaceCache;

import java.util.ArrayList;

public class SpecialTopicBinder extends BaseChannelListItemBinder {

    private TextView titleView6;
    private LinearLayout specialListContainer;
    private ImageAlphaSwitchView backgroundImage;
    private SpecialCalendarView calendarView;
    /**
     * Wraps the card content; gets the same gutter margins as the child list.
     */
    private RelativeLayout marginLayout;

    public SpecialTopicBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return com.tencent.reading.R.layout.channel_list_item_special_topic;
    }

    /**
     * Reusable child rows created in bindViews. Their count caps how many child titles can show.
     */
    private ArrayList<SpecialItemHolder> itemHolders;

    @Override
    protected void initViews() {
        // Fixed view type id for this card kind.
        viewType = 83;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Parent binding runs first; items without an id leave the rest of the card as previously
        // bound.
        if (item == null || item.getId() == null || item.getId().equals("")) {
            return;
        }
        ChannelSpecialListBinder.applyStyle(item);
        updateMarginVisibility(item.isRssHead(), item.isRssSecond());
        titleView6.setText(item.zhuantiTitle);
        // The show date holds the start and end date separated by ';'
        String timeDesc = item.zhuantiShowDate;
        // Hidden up front so a reused card never keeps the previous item's dates.
        calendarView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(timeDesc)) {
            // The date string is split into parts. For "a;b" the start is "a" and the end is "b".
            // Any later parts are ignored, and with fewer than two parts the calendar view stays
            // hidden.
            String[] split = timeDesc.split(";");
            if (split != null && split.length >= 2) {
                String startDate = split[0];
                String endDate = split[1];
                calendarView.setDate(startDate, endDate);
                calendarView.setVisibility(View.VISIBLE);
            }
        }
        backgroundImage.setUrls(item.getThumbnails_qqnews());
        Item[] items = item.getSpecialListItems();
        // Needed before re-adding, because the holder rows stay attached from the last bind.
        // Adding a view that already has a parent throws.
        specialListContainer.removeAllViews();
        int length = items.length;
        // Stops at the shorter of the child items and the holders, at most two. A null child still
        // uses up its index. For children [A, null, B], only A is shown, since B's index 2 has no
        // holder.
        for (int i = 0; i < length && i < itemHolders.size(); i++) {
            Item item1 = items[i];
            if (item1 == null) {
                continue;
            }
            SpecialItemHolder holder = itemHolders.get(i);
            specialListContainer.addView(holder.itemView);
            holder.titleView.setText(item1.getTitle());
        }
    }

    public void showImage(boolean show) {
        // Only stops the rotation when true; false does nothing.
        if (show && backgroundImage != null) {
            backgroundImage.stopRotation();
        }
    }

    @Override
    protected void bindViews() {
        titleView6 = convertView.findViewById(com.tencent.reading.R.id.text_view_6);
        titleView6.setTypeface(TypefaceCache.getInstance().getLightTypeface());
        specialListContainer = (LinearLayout) convertView.findViewById(com.tencent.reading.R.id.special_list_container);
        backgroundImage = (ImageAlphaSwitchView) convertView.findViewById(com.tencent.reading.R.id.background_image);
        applyImageStyle();
        calendarView = (SpecialCalendarView) convertView.findViewById(com.tencent.reading.R.id.special_calendar_view);
        itemHolders = new ArrayList<SpecialItemHolder>(3);
        for (int i = 0; i < 2; i++) {
            LinearLayout subLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(com.tencent.reading.R.layout.channel_list_item_special_topic_child, (ViewGroup) convertView, false);
            SpecialItemHolder holder = new SpecialItemHolder(subLayout);
            itemHolders.add(holder);
        }
        marginLayout = (RelativeLayout) convertView.findViewById(com.tencent.reading.R.id.margin_layout);
        applyMargins();
    }

    private void applyImageStyle() {
        if (backgroundImage != null) {
            backgroundImage.setImageSize(ChannelDimens.listItemContentHeight, ChannelDimens.gutterWidth);
        }
    }

    private void applyMargins() {
        if (marginLayout != null) {
            ViewGroup.LayoutParams params = marginLayout.getLayoutParams();
            // Margins are set only when the params support them; both sides get gutterOffset.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = ((ViewGroup.MarginLayoutParams) params).rightMargin =
                        ChannelDimens.gutterOffset;
                marginLayout.setLayoutParams(params);
            }
        }
        if (specialListContainer != null) {
            ViewGroup.LayoutParams params = specialListContainer.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = ((ViewGroup.MarginLayoutParams) params).rightMargin =
                        ChannelDimens.gutterOffset;
                specialListContainer.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        // Dimensions in ChannelDimens may have changed, so image size and margins are applied
        // again.
        applyImageStyle();
        applyMargins();
    }

    /**
     * Pairs an inflated child row with its title view so bindItem can fill it without repeated
     * lookups.
     */
    class SpecialItemHolder {

        public TextView titleView;
        public View itemView;

        public SpecialItemHolder(View itemView) {
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
