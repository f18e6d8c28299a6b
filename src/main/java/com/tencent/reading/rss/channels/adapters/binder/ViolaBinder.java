/*
 * Binds a row of view type 151 whose content is drawn by a ViolaInstanceView, which is given the
 * item, its position and the channel id on each bind. Binding also re-runs the base margin logic
 * with the item's head flags. When the top divider ends up visible, it is restyled: its colour
 * depends on whether the item is a stick daily timeline entry, and its height is fixed.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.feeds.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.viola.vinstance.view.ViolaInstanceView;

public class ViolaBinder extends BaseChannelListItemBinder {

    private ViolaInstanceView violaInstanceView;

    public ViolaBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        // super.bindViews() is not called. topDivider is assigned here so the base margin logic
        // has a divider to toggle.
        violaInstanceView = convertView.findViewById(R.id.viola_instance_view);
        topDivider = convertView.findViewById(R.id.rss_divider);
        applyRightMargin();
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Runs before bindData, so the divider is styled from this item's head flags.
        updateMarginVisibility(item.isRssHead(), item.isRssSecond());
        violaInstanceView.bindData(item, position, getChannelServerId());
    }

    @Override
    protected void initViews() {
        viewType = 151;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_channel_binder_viola_cell;
    }

    @Override
    protected void updateMarginVisibility(boolean isDailyTimelineHead, boolean isStickTopHead) {
        super.updateMarginVisibility(isDailyTimelineHead, isStickTopHead);

        // The divider is restyled only when the base logic left it visible; a GONE divider keeps
        // its earlier colour and height.
        if (topDivider != null && topDivider.getVisibility() == View.VISIBLE) {
            int bgColor;
            if (ItemTypeUtils.isDailyTimelineStick(getChannelServerId(), currentItem)) {
                bgColor = ListDimens.dividerColorStick;
            } else {
                bgColor = ListDimens.dividerColor;
            }
            topDivider.setBackgroundColor(bgColor);
            ViewGroup.LayoutParams layoutParams = topDivider.getLayoutParams();
            // Without layout params the height is left as it is.
            if (layoutParams != null) {
                layoutParams.height = ListDimens.dividerHeight;
                topDivider.setLayoutParams(layoutParams);
            }
        }
    }
}
