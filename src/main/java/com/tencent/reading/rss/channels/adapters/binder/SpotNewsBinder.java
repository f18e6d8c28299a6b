/*
 * Wraps a HotSpotItemBinder in a frame layout that adds a footer with the full publish date and a
 * more button, and it hides the delegate's hot-spot header. For a fresh row (null view), it
 * inflates the wrapper and gets the delegate's own inner view, which goes into the container; a
 * recycled view is reused as it is. Both bindItem and bindItemWithState refresh the footer time.
 * Only bindItemWithState also passes the row, its bottom divider and the total count to the
 * DividerBinder listener.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.weibostyle.DividerBinder;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.StringFormatUtils;

public class SpotNewsBinder extends DelegatingItemBinder<HotSpotItemBinder> {
    protected Context context;
    public View itemView;
    protected int position;
    private FrameLayout container;
    private View innerView;
    protected View bottomDivider;
    private TextView pubTimeView;
    private TextView moreView;
    private DividerBinder weiboListener;

    /**
     * Passes a null delegate to the superclass, so the delegate must be non-null before bindView,
     * which calls delegate.obtainView and delegate.bindView.
     */
    protected SpotNewsBinder() {
        super(null);
    }

    @Override
    public void bindView(View view, ChannelListAdapter adapter, ViewGroup viewGroup) {
        super.bindView(view, adapter, viewGroup);
        // A null view means there is no recycled row: the wrapper is inflated and the delegate's
        // inner view is created. On a recycled view, innerView is not created again.
        if (view == null) {
            long ts = System.currentTimeMillis();
            itemView = LayoutInflater.from(context).inflate(getLayoutResId(), viewGroup, false);
            ts = System.currentTimeMillis();
            innerView = delegate.obtainView(null, viewGroup);
            ts = System.currentTimeMillis();
        } else {
            itemView = view;
        }
        // Runs on both paths and finds the footer views again in whichever itemView is current.
        initViews(adapter, viewGroup);
    }

    protected void initViews(ChannelListAdapter adapter, ViewGroup viewGroup) {
        container = (FrameLayout) itemView.findViewById(MainBaseResources.Id2.container);

        if (innerView != null) {
            // The inner view gets a fixed id before it is added to the container.
            innerView.setId(MainBaseResources.Id2.channel_list_item_inner_view);
            container.addView(innerView);
        }

        pubTimeView = (TextView) itemView.findViewById(MainBaseResources.Id2.footer_pub_time);
        moreView = (TextView) itemView.findViewById(MainBaseResources.Id2.footer_more);
        bottomDivider = itemView.findViewById(MainBaseResources.Id2.bottom_divider);
        // The delegate binds against the wrapper root, so its view lookups search the whole
        // wrapper, including the inner view.
        delegate.bindView(itemView, adapter, viewGroup);
        // The delegate's header is hidden in every wrapped row.
        delegate.hotSpotHeader.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.item_trackhotlist_spot_news_wrapper_item;
    }

    @Override
    public void bindItemWithState(Item item, int pos, int itemNum, int total) {
        super.bindItemWithState(item, pos, itemNum, total);
        bindTime(item);
        notifyWeiboListener(item, total);
    }

    @Override
    public void bindItem(Item item, int pos) {
        super.bindItem(item, pos);
        // Keeps the bound position; bindItemWithState does not update it.
        this.position = pos;
        bindTime(item);
    }

    private void bindTime(Item item) {
        // The timestamp must be a decimal string of seconds, because Long.parseLong throws on null
        // or non-numeric text; it is multiplied by 1000 to get milliseconds.
        String pubTime = StringFormatUtils.formatDateFull(Long.parseLong(item.getTimestamp()) * 1000L);
        pubTimeView.setText(pubTime);
        // A new listener is set on every bind, and all it does is clear the delegate's touch
        // delegate for the tapped view.
        moreView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (delegate != null) {
                    delegate.clearTouchDelegate(view);
                }
            }
        });
    }

    public void setWeiboListener(DividerBinder listener) {
        this.weiboListener = listener;
    }

    private void notifyWeiboListener(Item mItem, int mCount) {
        // Without a DividerBinder listener, the bottom divider keeps whatever state the layout
        // gives it.
        if (weiboListener != null) {
            // The cast requires the wrapper root to be a ViewGroup; the total passed to
            // bindItemWithState is sent as the count.
            weiboListener.bindDivider((ViewGroup)this.itemView, this.bottomDivider, mItem, mCount);
        }
    }


    @Override
    public View getView() {
        return itemView;
    }
}
