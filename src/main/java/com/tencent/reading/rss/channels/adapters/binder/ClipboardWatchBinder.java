/*
 * Binds the clipboard cell as a MediaHeaderBinder whose whole item view serves as the clipboard
 * view, with no media header content. Binding only happens for items of article type "402".
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.utils.MobileUtil;

/**
 * 剪切板cell
 */

public class ClipboardWatchBinder extends MediaHeaderBinder {
    public ClipboardWatchBinder(BaseChannelListItemBinder delegate) {
        super(delegate);
    }


    @Override
    protected void initViews(ChannelListAdapter adapter, ViewGroup parent) {
        // The existing top padding is kept, and only the sides and bottom are changed.
        int top = itemView.getPaddingTop();
        //底部边距6，不要左右边距
        itemView.setPadding(0,top, 0, MobileUtil.dp2px(6));
        initClipboardView();
    }

    @Override
    protected void updateMediaHeader(Item item) {

    }

    @Override
    protected View inflateClipboard() {
        return itemView;
    }


    @Override
    public void bindItem(Item item, int position) {
        // For any other article type nothing is updated, not even the stored position, and
        // super.bindItem is never called.
        if("402".equals(item.getArticletype())){
            this.position = position;
            updateMediaHeader(item);
            updateSeparator(item);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.just_watch_from_clipboard;
    }
}
