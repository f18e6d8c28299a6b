/*
 * Reuses ThreeImageBinder2's binding entirely, changing only the view type to 94 and the layout
 * resource.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.R;

public class ChannelCompactBinder extends ThreeImageBinder2 {

    public ChannelCompactBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 94;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_list_item_model_6;
    }
}
