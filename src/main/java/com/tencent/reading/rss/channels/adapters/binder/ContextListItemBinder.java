/*
 * List row binder that keeps VideoDurationBinder's behaviour, sets view type 70 and stores the
 * context it receives. Its bindItemWithState and bindViews overrides pass straight through to the
 * base class.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;

public class ContextListItemBinder extends VideoDurationBinder {
    @Override
    protected void initViews() {
        this.viewType = 70;
    }

    public ContextListItemBinder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bindItemWithState(Item item, int itemRealPos, int positionInWholeList, int channelSize) {
        super.bindItemWithState(item, itemRealPos, positionInWholeList, channelSize);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }
}
