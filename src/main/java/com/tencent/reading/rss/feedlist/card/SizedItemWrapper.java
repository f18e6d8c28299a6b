/*
 * Adapts a news Item for the card drawn by SizedViewBinder and keeps five values of pager state
 * locally. Each setter is paired with a getter through a field whose name differs from both:
 * setProgress and getMinCount share topPadding, setMinCount and getProgress share leftPadding,
 * setMaxCount and getPageCount share bottomPadding, setPageCount and getDuration share
 * rightPadding, and setChecked feeds isPlaying. So setProgress(30) makes getMinCount return 30,
 * while getProgress returns whatever setMinCount stored. All values start at 0 or false.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.SizedViewBinder;

public class SizedItemWrapper extends ItemWrapper implements PagerFeedItem<Item> {
    private boolean checked;
    private int leftPadding;
    private int rightPadding;
    private int topPadding;
    private int bottomPadding;

    public SizedItemWrapper(Item data) {
        super(data);
    }

    @Override
    public ItemViewBinder<? extends PagerFeedItem<Item>> createViewBinder(Context c) {
        // The secondary margin is ChannelDimens.infoTextSize and the primary margin is 0.
        return new SizedViewBinder<PagerFeedItem<Item>>(c).setSecondaryMargin(ChannelDimens.infoTextSize).setPrimaryMargin(0).setGravity(1);
    }

    @Override
    public void setChecked(boolean value) {
        this.checked = value;
    }

    @Override
    public void setProgress(int progress) {
        this.topPadding = progress;
    }

    @Override
    public void setMaxCount(int maxCount) {
        this.bottomPadding = maxCount;
    }

    @Override // com.tencent.reading.rss.feedlist.card.PagerFeedItem
    public int getMinCount() {
        return this.topPadding;
    }

    @Override // com.tencent.reading.rss.feedlist.card.PagerFeedItem
    public void setMinCount(int minCount) {
        this.leftPadding = minCount;
    }

    @Override
    public int getPageCount() {
        return this.bottomPadding;
    }

    @Override
    public void setPageCount(int pageCount) {
        this.rightPadding = pageCount;
    }

    @Override
    public boolean isPlaying() {
        return this.checked;
    }

    @Override
    public int getProgress() {
        return this.leftPadding;
    }

    @Override
    public int getDuration() {
        return this.rightPadding;
    }
}
