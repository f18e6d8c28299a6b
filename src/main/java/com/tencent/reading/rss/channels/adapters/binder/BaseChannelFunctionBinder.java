/*
 * Binds channel list cards that carry dividers and a bottom function bar. wrapView puts the item's
 * inflated view into a new FrameLayout and inflates the shared divider and function-bar layout
 * into the same frame. bindViews then looks up the subscribe bar, text view, function bar and
 * dividers in that frame. Each bindItem shows or hides the two dividers by asking the adapter for
 * the neighbouring items. The empty onRecycle hook runs when the frame leaves the window or the
 * function bar detaches, and subclasses use it to set their public flags back to true.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.ChannelFunctionBar;
import com.tencent.reading.rss.channels.view.ListSubscribeBar;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.weibo.view.WeiboNineImageView;
import com.tencent.reading.ui.view.TextLayoutView;

/**
 * 有分割线、底部功能栏的基类
 */
public abstract class BaseChannelFunctionBinder extends BaseChannelListItemBinder {
    /**
     * Found under function_bar_3 in bindViews; when present, its close icon becomes the touch
     * target and its detach can call onRecycle.
     */
    public ChannelFunctionBar functionBar;

    public ListSubscribeBar subscribeBar;

    /**
     * Not assigned here; SingleImageBinder assigns it in initViews.
     */
    public SingleImageView singleImageView;

    public WeiboNineImageView nineImageView;

    public WeiboNineImageView fourImageView;

    public TextLayoutView weiboTextView;

    /**
     * Both dividers are searched for anywhere in the wrapper frame and may be null; updateDividers
     * checks each one before use.
     */
    public View topDivider2;

    public View bottomDivider2;

    public View contentView;

    /**
     * All three flags start true; WeiboFourImageBinder, SingleImageBinder and WeiboNineImageBinder
     * each set one of them back to true in onRecycle.
     */
    public boolean needRebind = true;

    public boolean needRefresh = true;

    public boolean recycled = true;

    public BaseChannelFunctionBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        // Returns no layout; each concrete subclass returns its own id.
        return 0;
    }

    @Override
    protected View wrapView(View view) {
        // The item view becomes the first child of the frame; contentView keeps the unwrapped view
        // and convertView the frame returned to the list.
        FrameLayout frameLayout = new FrameLayout(this.context);
        frameLayout.addView(view);
        inflateBottomBar(frameLayout);
        this.contentView = view;
        this.convertView = frameLayout;
        return this.convertView;
    }

    protected void inflateBottomBar(ViewGroup viewGroup) {
        // Attaches with attachToRoot true, so the bar layout is added after the item view inside
        // the same frame.
        LayoutInflater.from(this.context).inflate(R.layout.item_bottom_divider_func_bar, viewGroup, true);
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        // updateDividers reads position and headerPosition from fields, not from the arguments.
        updateDividers(item);
    }

    @Override
    public void bindItemWithState(Item item, int position, int headerPosition, int footerPosition) {
        super.bindItemWithState(item, position, headerPosition, footerPosition);
    }

    @Override
    protected void updateMarginVisibility(boolean isFirst, boolean isSecond) {
    }

    @Override
    protected void bindViews() {
        // Every lookup searches the wrapper frame, so it finds views from both the item layout and
        // the inflated bar; convertView must already be set.
        this.topDivider2 = this.convertView.findViewById(R.id.top_divider);
        this.subscribeBar = (ListSubscribeBar) this.convertView.findViewById(R.id.item_subscribe_bar);
        this.weiboTextView = (TextLayoutView) this.convertView.findViewById(R.id.weibo_item_text);
        this.functionBar = (ChannelFunctionBar) this.convertView.findViewById(R.id.function_bar_3);
        if (this.functionBar != null) {
            this.functionBar.setDetachListener(new ChannelFunctionBar.DetachListener() {
                @Override
                public void onDetach() {
                    // A function-bar detach recycles only when an adapter exists and is not
                    // in the middle of a notify.
                    if (BaseChannelFunctionBinder.this.getAdapter() != null && !BaseChannelFunctionBinder.this.getAdapter().isNotifying) {
                        BaseChannelFunctionBinder.this.onRecycle();
                    }
                }
            });
            this.touchTargetView = this.functionBar.closeIcon;
        }
        this.bottomDivider2 = this.convertView.findViewById(R.id.bottom_divider);
        setupTouchListener();
        this.convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View view) {
                // Leaving the window triggers onRecycle without the adapter checks used on the
                // function-bar path.
                BaseChannelFunctionBinder.this.onRecycle();
            }

            @Override
            public void onViewAttachedToWindow(View view) {
            }
        });
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
    }

    protected boolean shouldHideTopDivider(Item item) {
        // Below any item that is not a normal list item, the top divider is hidden.
        return !ChannelItemUtils.isNormalListItem(item);
    }

    public void onRecycle() {
    }

    protected boolean shouldHideBottomDivider(Item item) {
        // The bottom divider is hidden above an item whose article type equals the string "19"; a
        // null type does not match.
        return "19".equals(item.getArticletype());
    }

    @Override
    protected void onConfigChanged(Item item) {
        super.onConfigChanged(item);
        // Lets the adapter's section helper recompute for the item; skipped when there is no
        // adapter or helper.
        if (getAdapter() != null && getAdapter().sectionHelper != null) {
            getAdapter().sectionHelper.update(item);
        }
    }

    /**
     * Neighbours come from the adapter at position minus one and plus one. The top divider shows
     * only if the previous item exists, is a normal list item and the current item is not an RSS
     * head. The bottom divider shows only if the next item exists and its type is not "19".
     * Example: when the adapter returns null for position - 1, the top divider is set to GONE.
     */
    protected void updateDividers(Item item) {
        Item previousItem;
        Item nextItem;
        // A headerPosition of -1 uses flat positions; otherwise neighbours are looked up inside
        // that header's section.
        if (this.headerPosition == -1) {
            previousItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(this.position - 1));
            nextItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(this.position + 1));
        } else {
            previousItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(this.position - 1, this.headerPosition));
            nextItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(this.position + 1, this.headerPosition));
        }
        if (previousItem != null && this.topDivider2 != null) {
            if (shouldHideTopDivider(previousItem) || item.isRssHead()) {
                this.topDivider2.setVisibility(View.GONE);
            } else {
                this.topDivider2.setVisibility(View.VISIBLE);
            }
        } else if (this.topDivider2 != null) {
            this.topDivider2.setVisibility(View.GONE);
        }
        if (nextItem == null || this.bottomDivider2 == null) {
            if (this.bottomDivider2 != null) {
                this.bottomDivider2.setVisibility(View.GONE);
            }
        } else if (shouldHideBottomDivider(nextItem)) {
            this.bottomDivider2.setVisibility(View.GONE);
        } else {
            this.bottomDivider2.setVisibility(View.VISIBLE);
        }
    }
}
