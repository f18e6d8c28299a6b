/*
 * Wraps a RssTextViewBinder, adds a short relative publish time to its function bar, and hides its
 * top divider after each bind. bindView must run first, because it copies the function bar and
 * divider references from the delegate that bindItem later uses.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.view.ChannelTagView;
import com.tencent.reading.utils.StringFormatUtils;

public class ItemTimeBinder extends DelegatingItemBinder<RssTextViewBinder> {
    private ChannelTagView timeView;
    private View divider;

    public ItemTimeBinder(RssTextViewBinder binder) {
        super(binder);
    }

    @Override
    public void bindView(View convertView, ChannelListAdapter listAdapter, ViewGroup parent) {
        super.bindView(convertView, listAdapter, parent);
        timeView = delegate.getFunctionBar();
        divider = delegate.topDivider;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindTime(item);
        hideDivider();
    }

    protected void bindTime(Item item) {
        // Article type 102 gets an empty time. Every other type shows its timestamp, which is in
        // seconds and is multiplied by 1000 to get milliseconds; for example, 60 becomes 60000.
        if (!"102".equals(item.getArticletype())) {
            timeView.setTime(StringFormatUtils.formatRelativeTimeShort(StringFormatUtils.parseLong(item.getTimestamp()) * 1000L));
        } else {
            timeView.setTime("");
        }
    }

    public void hideDivider() {
        if (divider != null) {
            // INVISIBLE still keeps layout space, so the width is also forced to 1 pixel; missing
            // params are created as 1 by wrap_content.
            divider.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = divider.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.width = 1;
            divider.setLayoutParams(params);
        }
    }
}
