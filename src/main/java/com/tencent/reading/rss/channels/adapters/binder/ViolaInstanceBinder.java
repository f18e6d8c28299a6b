/*
 * Binds a card that hosts a single Viola instance. bindViews finds the instance view and its own
 * divider and then updates the margins. bindItem passes the item, position and channel server id
 * to the instance view. When the divider is visible, it is recoloured and resized for
 * daily-timeline items.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.viola.vinstance.view.ViolaInstanceView;

/**
 * 展示单个Viola实例的卡片
 */
public class ViolaInstanceBinder extends BaseChannelListItemBinder {

    private ViolaInstanceView violaView;

    public ViolaInstanceBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.viola_instance_item;
    }

    @Override
    protected void initViews() {
        viewType = 151;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Margins are updated again on each bind from the item's head flags, because divider
        // visibility depends on the item.
        updateMarginVisibility(item.isRssHead(), item.isRssSecond());
        violaView.bindData(item, position, getChannelServerId());
    }

    @Override
    protected void updateMarginVisibility(boolean isTab, boolean isHead) {
        super.updateMarginVisibility(isTab, isHead);
        // Only a visible divider is restyled; a hidden one keeps whatever colour and height it
        // had.
        if (bottomDivider != null && bottomDivider.getVisibility() == View.VISIBLE) {
            // Daily-timeline items get the secondary colour and all others get the tertiary
            // colour.
            int color = ArticleUtils.isDailyTimelineItem(getChannelServerId(), getCurrentItem()) ? ChannelDimens.colorSecondary : ChannelDimens.colorTertiary;
            bottomDivider.setBackgroundColor(color);
            ViewGroup.LayoutParams oldLayoutParams = bottomDivider.getLayoutParams();
            if (oldLayoutParams != null) {
                // The height is set only when layout params already exist, since the divider is
                // restyled in place.
                oldLayoutParams.height = ChannelDimens.cardInnerPadding;
                bottomDivider.setLayoutParams(oldLayoutParams);
            }
        }
    }

    @Override
    protected void bindViews() {
        violaView = (ViolaInstanceView) convertView.findViewById(R.id.view_viola);
        // This binder's own divider is assigned before updateMargins runs, so the margin logic
        // acts on it.
        bottomDivider = convertView.findViewById(R.id.viola_divider);
        updateMargins();
    }
}
