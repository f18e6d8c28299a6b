/*
 * Binds a discover row. bindViews does no lookups, so topDivider and functionBar are only used
 * after null checks. updateMarginVisibility hides the divider on the head item when the adapter
 * shows its footer. It also hides the divider on the second item when the footer shows, the
 * channel is vertical and the adapter is visible. getTimeView exposes the function bar's time text
 * when there is one.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.plugin.verticlal.VerticalChannelUtils;

public class RssDiscoverBinder extends BaseChannelListItemBinder {

    public RssDiscoverBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_discover;
    }

    @Override
    protected void initViews() {
        viewType = 49;
    }

    /**
     * No lookups here, so topDivider is whatever the base class set. Hence the null checks below.
     */
    @Override
    protected void bindViews() {
        // Do nothing
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
    }

    @Override
    protected void updateMarginVisibility(boolean isRssHead, boolean isRssSecond) {
        if (topDivider != null) {
            // When the adapter shows its footer, the divider is hidden on the head item.
            topDivider.setVisibility((getAdapter().showFooter && isRssHead) ? View.GONE : View.VISIBLE);
        }

        // Only the second item in footer mode goes on to the vertical channel check; the head item
        // rule is handled above.
        if (getAdapter().showFooter && isRssSecond) {
            hideIfVerticalPlugin();
        }
    }

    private void hideIfVerticalPlugin() {
        // All three must hold, a vertical channel, a visible adapter and a present divider, before
        // the divider is hidden.
        if (VerticalChannelUtils.isVerticalChannel(getAdapter().getChannel())
                && getAdapter().visible && topDivider != null) {
            topDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public TextView getTimeView() {
        // Returns null when there is no function bar.
        return functionBar != null ? functionBar.getTimeTextView() : null;
    }
}
