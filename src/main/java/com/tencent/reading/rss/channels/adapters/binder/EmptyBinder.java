/*
 * Binds a list row that shows nothing: its placeholder is a bare View kept GONE, it names no
 * layout, skips view lookup and margin work, and binding only marks the adapter as holding a
 * placeholder item.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.model.pojo.Item;

public class EmptyBinder extends BaseChannelListItemBinder {

    public EmptyBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 25;
    }

    @Override
    protected View createPlaceholderView() {
        View view = new View(context);
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void updateMarginVisibility(boolean isRssHead, boolean isRssSecond) {
        // do nothing
    }

    @Override
    protected void bindViews() {
        // do nothing
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Raised after the base binding each time a row of view type 25 is bound; nothing here
        // ever clears it.
        getAdapter().hasPlaceholderItem = true;
    }
}
