/*
 * Binds a title-only row that shows an item's zhuanti title. bindViews finds the title text and
 * root layout and applies padding taken from dimension resources; bindItem then sets or clears the
 * title. updateMarginVisibility and initViews are empty overrides, so this binder sets no view
 * type and leaves divider margins unchanged.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringFormatUtils;

public class RssChannelDirectTitleBinder extends BaseChannelListItemBinder {

    private TextView titleView;
    private RelativeLayout rootLayout;

    public RssChannelDirectTitleBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        // With no convertView, the views stay null and no padding is applied.
        if (convertView == null) {
            return;
        }

        titleView = (TextView) convertView.findViewById(MainBaseResources.Id2.view_title);
        rootLayout = (RelativeLayout) convertView.findViewById(MainBaseResources.Id2.root_layout);

        applyPadding();
    }

    /**
     * Left and right padding share the list item padding resource; the top uses dp10 and the
     * bottom dp8. Nothing happens when the root layout is missing.
     */
    protected void applyPadding() {
        if (rootLayout != null) {
            rootLayout.setPadding(
                    context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.cy_list_item_padding_left),
                    context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp10),
                    context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.cy_list_item_padding_left),
                    context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp8));
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // With an empty title the view is cleared.
        if (item != null && !StringFormatUtils.isEmpty(item.getZhuantiTitle())) {
            titleView.setText(item.getZhuantiTitle());
        } else {
            titleView.setText("");
        }
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.view_rss_channel_direct_title;
    }

    /**
     * Left empty, so the head and second flags have no effect on this row.
     */
    @Override
    protected void updateMarginVisibility(boolean isRssHead, boolean isRssSecond) {

    }

    @Override
    protected void initViews() {

    }
}
