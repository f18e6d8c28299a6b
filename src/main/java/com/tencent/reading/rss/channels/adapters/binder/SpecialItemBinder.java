/*
 * Binds a media-header row that never fills a header. Only type "402" items update the position
 * and separator; every other item leaves the row as it was.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.utils.DeviceUtils2;

public class SpecialItemBinder  extends ChannelMediaHeaderBinder {
    public SpecialItemBinder(BaseChannelListItemBinder binder) {
        super(binder);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_media_header;
    }


    @Override
    protected void updateMediaHeader(Item item) {
    }

    @Override
    protected void initViews(ChannelListAdapter adapter, ViewGroup viewGroup) {
        // Keeps the existing top padding, clears left and right padding, and sets a 6dp bottom
        // padding.
        int paddingTop = itemView.getPaddingTop();
        itemView.setPadding(0, paddingTop, 0, DeviceUtils2.dipToPx(6));
        ensureSeparatorViews();
    }

    @Override
    protected View inflateSeparator() {
        // The whole item view acts as the separator, so updateSeparator works on the row itself.
        return itemView;
    }

    @Override
    public void bindItem(Item item, int position) {
        // Other types bind nothing, not even position, and the parent's bindItem is never
        // called.
        if ("402".equals(item.getArticletype())) {
            this.position = position;
            updateMediaHeader(item);
            updateSeparator(item);
        }
    }
}
