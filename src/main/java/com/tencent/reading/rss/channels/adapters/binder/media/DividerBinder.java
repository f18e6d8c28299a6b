/*
 * Binds the channel list divider row: it inflates rss_channel_new_item_divider, looks up its text
 * view into the inherited channelDividerText field, and sets the inherited viewType to 0 in
 * initViews.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;
import android.widget.TextView;

import com.tencent.reading.mainbase.R;

/**
 * 分隔条
 */
public class DividerBinder extends LiveItemBinder {

    public DividerBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        channelDividerText = (TextView) convertView.findViewById(R.id.channel_divider_text);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.rss_channel_new_item_divider;
    }

    @Override
    protected void initViews() {
        viewType = 0;
    }
}
