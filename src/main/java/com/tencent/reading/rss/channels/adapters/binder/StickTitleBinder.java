/*
 * Binds the header row above pinned items. It shows the topic title and, when StickyItemCache
 * holds more than one pinned item, a count badge. The count is read for the adapter's channel
 * server id, or from the cache's stored count when there is no channel. A row click opens
 * MyStickListActivity for the channel, but only if the channel exists and the cache count at click
 * time is above one.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.StickyItemCache;
import com.tencent.reading.ui.MyStickListActivity;
import com.tencent.reading.ui.view.GroupTitleView;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.StringFormatUtils;

/**
 * 置顶标题控件
 */
public class StickTitleBinder extends BaseChannelListItemBinder {

    /**
     * Unit text appended to the count in the badge.
     */
    private static String countUnit = "个";
    public TextView countView;
    public RelativeLayout countWrapper;
    public GroupTitleView titleView2;

    public StickTitleBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.view_manu_stick_title;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindViews() {
        titleView2 = (GroupTitleView)convertView.findViewById(MainBaseResources.Id2.view_title);
        countWrapper = (RelativeLayout)convertView.findViewById(MainBaseResources.Id2.stick_count_wrapper);
        countView = (TextView)convertView.findViewById(MainBaseResources.Id2.stick_count);
    }

    @Override
    public void bindItem(final Item item, int position) {
        super.bindItem(item, position);
        // A missing or empty title clears the text, so a recycled row does not keep an earlier
        // title.
        if(!StringFormatUtils.isEmpty((CharSequence) item.getZhuantiTitle())) {
            titleView2.setText(item.getZhuantiTitle());
        } else {
            titleView2.setText("");
        }
        final Channel channel = getAdapter().getChannel();
        int count = 0;
        if(null != channel) {
             // Count per channel server id. Without a channel, getStoredCount is used instead.
             count = StickyItemCache.getInstance().getItemCount(channel.getServerId());
        } else {
            count = StickyItemCache.getInstance().getStoredCount();
        }

        if(null != countWrapper && null != countView) {
            // A count of 0 or 1 hides the badge. A count of 3 shows "3" followed by the unit.
            if (count > 1) {
                countWrapper.setVisibility(View.VISIBLE);
                countView.setText(count + countUnit);
            } else {
                countWrapper.setVisibility(View.GONE);
            }
        }

        // Set again on every bind. The click reads the count afresh, so a cache change after
        // binding decides whether the list opens.
        convertView.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                // With no channel a click does nothing, even when the badge showed the stored
                // count.
                if(null == channel) {
                    return;
                }
                int count = StickyItemCache.getInstance().getItemCount(channel.getServerId());
                if(count > 1) {
                    Intent intent = new Intent(context, MyStickListActivity.class);
                    if (channel != null) {
                        intent.putExtra("chlid", channel.getServerId());
                    }
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void updateMarginVisibility(boolean showTopMargin, boolean showBottomMargin) {

    }
}
