/*
 * Binds a feed item into a fixed layout through the GenericListItemBinderW base, with the layout's
 * container group serving as the title view. After the inherited binding it refreshes visibility
 * for the row's position. Its empty updateMargins override means the inherited margin update never
 * runs.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.GenericListItemBinderW;

public class LargePlaceholderBinder extends GenericListItemBinderW {
    private ViewGroup container;

    public LargePlaceholderBinder(Context context) {
        super(context);
    }

    @Override
    protected View getTitleView() {
        return container;
    }

    @Override
    public int getLayoutResId() {
        return 2131559027;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        updateVisibility(position);
    }

    @Override
    protected void bindViews() {
        // The container is looked up before super.bindViews() so getTitleView can already return
        // it if the inherited binding asks for it.
        container = (ViewGroup) convertView.findViewById(R.id.container);
        super.bindViews();
    }

    @Override
    protected int getTitleMode() {
        return 1;
    }

    @Override
    protected void updateMargins() {
    }
}
