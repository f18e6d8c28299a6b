/*
 * Renders a photo item on the RssB1Binder row. It swaps in a photo layout and returns the
 * info_root group as the second title view. It also turns the right-margin step into a no-op,
 * reports padding mode 1, and refreshes tag visibility after each parent bind.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.RssB1Binder;

public class PhotoBinder1 extends RssB1Binder {

    private ViewGroup infoRoot;

    public PhotoBinder1(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        // Assigned before super.bindViews(), so getTitleView2() already returns infoRoot if the
        // parent calls it during its own initialisation.
        infoRoot = (ViewGroup) convertView.findViewById(MainBaseResources.Id2.info_root);
        super.bindViews();
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_b_1_photo;
    }

    @Override
    public void bindItem(Item data, int position) {
        super.bindItem(data, position);
        // Runs after super.bindItem, so the visibility set for this position is applied last for
        // the row.
        updateTagVisibility(position);
    }

    @Override
    protected void applyRightMargin() {
        // photo不需要使用这个
    }

    @Override
    protected View getTitleView2() {
        // Holds whatever bindViews found for info_root; before bindViews runs it is null.
        return infoRoot;
    }

    @Override
    protected int getPaddingMode() {
        return 1;
    }
}
