/*
 * Draws a separator line for a pager feed item. The line shows only when the row is not the first,
 * the previous adapter item is displayable and the item reports isPlaying. Its color, left and
 * right offsets and height come from the item, where -1 means use the default. Showing and hiding
 * call updateViews with 1 and -1. needsRelayout chooses the secondary margin based on whether the
 * next binder is an ArticleViewBinder.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.card.PagerFeedItem;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.rss.util.FeedListUtils;

public class SizedViewBinder<ItemData extends PagerFeedItem<?>> extends AbsViewBinder<ItemData> {
    private View separatorView;
    private void showSeparator(ItemData itemData) {
        separatorView.setVisibility(View.VISIBLE);
        updateViews(separatorView, separatorView, 1);
    }

    /**
     * True only for an Item that ArticleUtils marks as a daily timeline item in the adapter's
     * channel. Such items get color b1 as the default instead of b0.
     */
    private boolean isTargetItem(ItemData itemData) {
        return itemData.getData() instanceof Item && ArticleUtils.isDailyTimelineItem(adapter.channelId, (Item) itemData.getData());
    }

    private void hideSeparator(ItemData itemData) {
        separatorView.setVisibility(View.GONE);
        updateViews(separatorView, separatorView, -1);
    }

    public SizedViewBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sized_view;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        separatorView = layout.findViewById(R.id.item_sized);
    }

    @Override
    protected void bindData(ItemData itemData) {
        // Position 0 has no previous row. It returns here before position - 1 would be -1.
        if (position == 0) {
            hideSeparator(itemData);
            return;
        }
        if (FeedListUtils.isDisplayable(adapter.getItemData(new AdapterCommunicator.ItemPosition(position - 1)))) {
            if (itemData.isPlaying()) {
                showSeparator(itemData);
                // -1 from the item means the default value is used
                int separatorLeft = itemData.getMinCount();
                if (separatorLeft == -1) {
                    separatorLeft = isTargetItem(itemData)
                            ? SkinManager.getInstance().getColor(R.color.b1)
                            : SkinManager.getInstance().getColor(R.color.b0);
                }
                if (separatorView.getBackground() instanceof ColorDrawable) {
                    ((ColorDrawable) separatorView.getBackground()).getColor();
                }
                separatorView.setBackgroundColor(separatorLeft);
                // From here separatorLeft no longer holds the color set above. It now holds the
                // left offset in pixels.
                separatorLeft = itemData.getProgress();
                if (separatorLeft == -1) {
                    separatorLeft = Math.round(SkinManager.getInstance().getDimension(2131165529));
                }
                int separatorRight = itemData.getDuration();
                if (separatorRight == -1) {
                    separatorRight = ChannelDimens.gutterOffset;
                }
                // Width is the screen value minus both offsets. For example, 1080 - 30 - 30 gives
                // 1020.
                int separatorWidth = ChannelDimens.screenHeight - separatorLeft - separatorRight;
                int separatorHeight = itemData.getPageCount();
                if (separatorHeight == -1) {
                    separatorHeight = Math.round(SkinManager.getInstance().getDimension(R.dimen.D0_25));
                }
                ViewGroup.LayoutParams layoutParams = separatorView.getLayoutParams();
                // Only sets the size and requests a layout when width or height differ, so
                // unchanged rows skip a layout pass. With null layout params, the resize is
                // skipped.
                if (layoutParams != null && (layoutParams.width != separatorWidth
                        || layoutParams.height != separatorHeight)) {
                    layoutParams.width = separatorWidth;
                    layoutParams.height = separatorHeight;
                    separatorView.requestLayout();
                }
            } else {
                hideSeparator(itemData);
            }
        } else {
            hideSeparator(itemData);
        }
    }

    @Override
    protected boolean needsRelayout(ItemData itemData) {
        boolean changed = false;
        int current = savedSecondaryGravity;
        // Asks getPrevStyle with true when the next binder is an ArticleViewBinder, and with false
        // otherwise. It returns true only if the result differs from the saved value.
        int newMarginStart = (nextBinder instanceof ArticleViewBinder)
                ? getPrevStyle(itemData, true) : getPrevStyle(itemData, false);
        if (newMarginStart != current) {
            changed = true;
            setSecondaryMargin(newMarginStart);
        }
        return changed;
    }

    @Override
    protected void setupViews() {
        setPrimaryFallbackView(separatorView);
        setSecondaryFallbackView(separatorView);
    }

    /**
     * No skin hooks are registered. The color and default sizes are read from SkinManager again on
     * each bind.
     */
    @Override
    public void setupSkinAttrs() {

    }
}
