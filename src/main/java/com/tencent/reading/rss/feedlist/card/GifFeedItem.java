/*
 * Wraps a GIF Item as a collapsible card with no tag view. It keeps an expanded flag that starts
 * true and reports the first GIF photo's URL as its tag text. Its GifViewBinder uses card_margin
 * as the primary margin and list_divider_height as the secondary margin, centered horizontally.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;
import android.view.Gravity;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;
import com.tencent.reading.rss.feedlist.viewbinder.GifViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.utils.AppGlobals;

public class GifFeedItem extends ItemWrapper implements SwitchableFeedItem<Item> {

    /**
     * Per-instance state that starts true and changes only through setExpanded.
     */
    private boolean expanded = true;

    public GifFeedItem(Item item) {
        super(item);
    }

    @Override
    public TextWithNumber getTagView() {
        return null;
    }

    @Override
    public Span getTagStyle() {
        // Built from listItemContentHeight and gutterWidth rather than the TAG_WIDTH and
        // TAG_HEIGHT that CompositeFeedItem uses.
        return new Span(ChannelDimens.listItemContentHeight, ChannelDimens.gutterWidth);
    }

    @Override
    public ItemViewBinder<? extends SwitchableFeedItem<Item>> createViewBinder(Context context) {
        return new GifViewBinder<SwitchableFeedItem<Item>>(context)
               .setSecondaryMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.list_divider_height))
               .setPrimaryMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.card_margin)).setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean hasTopDivider() {
        return false;
    }

    @Override
    public String getTagText() {
        String gifBigImageURL = "";
        // Any exception along the chain is caught, such as a null gif channel, a null or empty
        // photo array, or a null first photo, and the result stays the empty string.
        try {
            gifBigImageURL = this.getData().getGif_channel().getGif_photos()[0].getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gifBigImageURL;
    }

}
