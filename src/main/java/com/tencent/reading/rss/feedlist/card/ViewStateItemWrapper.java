/*
 * Adapts a news Item for the placeholder card and keeps five values of view state locally. Each
 * pair of accessors shares one field whose name differs from the accessor: mode uses topPadding,
 * state uses bottomPadding, index uses leftPadding, rotation uses rightPadding, and setEnabled
 * feeds isActive through checked. None of these values is written to the item, and all start at 0
 * or false.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.PlaceholderViewBinder;

public class ViewStateItemWrapper extends ItemWrapper implements MediaStateItem<Item> {
    private boolean checked;
    private int leftPadding;
    private int rightPadding;
    private int topPadding;
    private int bottomPadding;

    public ViewStateItemWrapper(Item data) {
        super(data);
    }

    @Override
    public int getMode() {
        return this.topPadding;
    }

    @Override
    public ItemViewBinder<? extends MediaStateItem<Item>> createViewBinder(Context c) {
        // Uses gravity -1 and a zero secondary margin, while the other cards in this package pass
        // gravity 1.
        return new PlaceholderViewBinder<MediaStateItem<Item>>(c).setPrimaryMargin(ChannelDimens.infoTextTop).setSecondaryMargin(0).setGravity(-1);
    }

    @Override
    public void setMode(int mode) {
        this.topPadding = mode;
    }

    @Override
    public void setEnabled(boolean value) {
        this.checked = value;
    }

    @Override
    public int getState() {
        return this.bottomPadding;
    }

    @Override
    public void setState(int state) {
        this.bottomPadding = state;
    }

    @Override
    public boolean isActive() {
        return this.checked;
    }

    @Override
    public int getIndex() {
        return this.leftPadding;
    }

    @Override
    public void setIndex(int index) {
        this.leftPadding = index;
    }

    @Override
    public int getRotation() {
        return this.rightPadding;
    }

    @Override
    public void setRotation(int rotation) {
        this.rightPadding = rotation;
    }
}
