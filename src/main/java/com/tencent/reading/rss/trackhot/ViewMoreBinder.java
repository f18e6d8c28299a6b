/*
 * A list-row binder for a "view more" row: it supplies its own layout, finds an extra text view
 * after the base views are bound, and shows the item's title in it.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.RssTextViewBinder;

public class ViewMoreBinder extends RssTextViewBinder {
    private TextView viewMoreText;

    public ViewMoreBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // This relies on super.bindViews() having set convertView. bindItem later dereferences
        // viewMoreText, so this must run first.
        viewMoreText = (TextView) convertView.findViewById(MainBaseResources.Id2.view_more_tv);
    }

    @Override
    protected void initViews() {
        // Overrides the base without calling super and only sets viewType.
        viewType = 141;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.layout_trackhot_list_view_more;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        viewMoreText.setText(item.getTitle());
    }

}
