package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.model.pojo.Item;

public class EmptyBinder extends BaseChannelListItemBinder {

    public EmptyBinder(Context context) {
        super(context);
    }

    @Override
    protected void prepareLayout() {
        functionBarType = 25;
    }

    @Override
    protected View createEmptyView() {
        // The placeholder is a plain View that is GONE from the start, so it takes no space in the
        // list.
        View view = new View(context);
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void updateMarginVisibility(boolean isRssHead, boolean isRssSecond) {
        // do nothing
    }

    @Override
    protected void initViews() {
        // do nothing
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindData(Item item, int position) {
        super.bindData(item, position);
        // Every bind marks the adapter as holding an empty item. Nothing here resets the flag.
        getAdapter().setHasEmptyItem(true);
    }
}
