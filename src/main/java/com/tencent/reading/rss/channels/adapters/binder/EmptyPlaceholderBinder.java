/*
 * Renders an invisible placeholder row. It builds a bare View that is set to GONE instead of
 * finding child views, and on each bind it marks the adapter as holding a placeholder item. Margin
 * updates and view binding do nothing, since the row has no children.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.model.pojo.Item;

/**
 * 空白占位卡片
 */
public class EmptyPlaceholderBinder extends BaseChannelListItemBinder {

    public EmptyPlaceholderBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 25;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // The flag is set on every bind and is never cleared in this binder.
        getAdapter().hasPlaceholderItem = true;
    }

    @Override
    protected void updateMarginVisibility(boolean isTab, boolean isHead) {

    }

    @Override
    protected View createPlaceholderView() {
        View placeView = new View(context);
        placeView.setVisibility(View.GONE);
        return placeView;
    }

    @Override
    protected void bindViews() {
    }
}
