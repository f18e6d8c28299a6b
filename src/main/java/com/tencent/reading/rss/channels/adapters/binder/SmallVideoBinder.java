/*
 * Sets up a horizontal RecyclerView row of small videos. The item view is padded sideways, given a
 * custom linear layout manager and a divider, and a scroll listener forwards scroll state and the
 * first visible item's position and offset to the binder's scrollListener. Horizontal scrolls also
 * send a scroll report for the row's parent item. Padding is recomputed on layout changes, so the
 * row follows the current feed width.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import androidx.core.util.Pair;

import com.tencent.reading.mediaselector.view.DividerItemDecoration2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.SmallVideoLinearLayoutManager;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.util.ChannelReportUtils;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.DeviceUtils2;

public class SmallVideoBinder extends HorizontalListBinder {
    /**
     * Optional feed layout source; when present, half its width becomes the side padding.
     */
    private FeedItemHolder feedConfig;

    public SmallVideoBinder(Context context, FeedItemHolder feedItemHolder) {
        super(context);
        this.feedConfig = feedItemHolder;
    }

    /**
     * Pads left and right equally with half the feed holder's width, or ChannelDimens.gutterOffset
     * when there is no holder; e.g. a width of 32 gives 16 px on each side. Does nothing before
     * convertView exists.
     */
    private void updatePadding() {
        if (this.convertView != null) {
            int i = ChannelDimens.gutterOffset;
            FeedItemHolder feedItemHolder = this.feedConfig;
            if (feedItemHolder != null) {
                i = feedItemHolder.getWidth() / 2;
            }
            this.convertView.setPadding(i, 0, i, 0);
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131558799;
    }

    @Override
    protected void bindViews() {
        updatePadding();
        SmallVideoLinearLayoutManager smallVideoLinearLayoutManager = new SmallVideoLinearLayoutManager(this.context, 0, false);
        smallVideoLinearLayoutManager.horizontalScrollEnabled = false;
        // The row only works when convertView is a RecyclerView; otherwise nothing is attached,
        // and debuggable builds throw so the layout mismatch shows up at once.
        if (this.convertView instanceof RecyclerView) {
            ((RecyclerView) this.convertView).setLayoutManager(smallVideoLinearLayoutManager);
            ((RecyclerView) this.convertView).addItemDecoration(new DividerItemDecoration2(this.context, 0, this.context.getResources().getDimensionPixelOffset(2131165894), this.context.getResources().getColor(2131099701), 0, 0, false));
            ((RecyclerView) this.convertView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    super.onScrollStateChanged(recyclerView, i);
                    if (SmallVideoBinder.this.scrollListener != null) {
                        SmallVideoBinder.this.scrollListener.onScrollStateChange(recyclerView, i);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                    super.onScrolled(recyclerView, i, i2);
                    int findFirstVisibleItemPosition = smallVideoLinearLayoutManager.findFirstVisibleItemPosition();
                    // The left edge of the first visible child is its scroll offset; 0 is used
                    // when no view is found for that position.
                    int left = smallVideoLinearLayoutManager.findViewByPosition(findFirstVisibleItemPosition) != null ? smallVideoLinearLayoutManager.findViewByPosition(findFirstVisibleItemPosition).getLeft() : 0;
                    if (SmallVideoBinder.this.scrollListener != null) {
                        // Sent on every scroll callback, including vertical-only ones, as a
                        // (position, left offset) pair keyed by the row title.
                        SmallVideoBinder.this.scrollListener.onFirstItemChanged(SmallVideoBinder.this.getTitle(), new Pair(Integer.valueOf(findFirstVisibleItemPosition), Integer.valueOf(left)));
                    }
                    // Only a horizontal move is reported
                    if (i == 0 || SmallVideoBinder.this.adapter2 == null) {
                        return;
                    }
                    // The report names the row's parent item from adapter2 and the outer adapter's
                    // channel.
                    ChannelReportUtils.reportScrollClick(SmallVideoBinder.this.context, SmallVideoBinder.this.adapter2.parentItem, SmallVideoBinder.this.getAdapter().getChannel());
                }
            });
        } else if (DeviceUtils2.isDebuggable()) {
            throw new RuntimeException("horizontal convertView is not a RecyclerView");
        }
        // The title text scale is read once, after the list is set up.
        this.textScale = FontSizeSetting.getInstance().getTitleTextScale();
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        // Padding is reapplied after the parent's layout update, so a new feed width takes effect.
        updatePadding();
    }
}
