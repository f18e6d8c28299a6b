/*
 * Video list card binder with its own layout and view type 5. It binds exactly as the parent does
 * and then hides the bottom divider on every bind.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.VideoListItemBinder;

public class TagHiddenBinder extends VideoListItemBinder {
    public TagHiddenBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131558916;
    }

    @Override
    protected void initViews() {
        viewType = 5;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // This runs after the parent's bind, so it overrides whatever visibility the parent gave
        // the divider.
        bottomDivider.setVisibility(View.GONE);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }
}
