/*
 * Adapts a news Item for the title card, holding the precomputed text Layout and style values read
 * when that layout is set. setLayout stores the layout and then calls updateStyle, which fills the
 * three int fields that the margin getters return; before the first setLayout all three are 0.
 * getTitleLayoutParam reuses one lazily created parameter object and recomputes its width on every
 * call.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;
import android.text.Layout;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.TitleViewBinder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class TitleItemWrapper extends ItemWrapper implements TitleLayoutFeedItem<Item> {
    private Layout layout;
    private ListTitleTextLayoutParam layoutParam;
    /**
     * Returned by getRightMargin; holds the skin text color once updateStyle has run.
     */
    private int titleColor;
    /**
     * Returned by getTopMargin; holds the smallest screen width in dp once updateStyle has run.
     */
    private int titleMaxWidth;
    /**
     * Returned by getLeftMargin; holds ChannelDimens.screenOrientation once updateStyle has run.
     */
    private int titleSize;

    public TitleItemWrapper(Item data) {
        super(data);
    }

    @Override
    public int getLeftMargin() {
        return this.titleSize;
    }

    @Override
    public int getRightMargin() {
        return this.titleColor;
    }

    @Override
    public int getTopMargin() {
        return this.titleMaxWidth;
    }

    @Override
    public Layout getLayout() {
        return this.layout;
    }

    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(boolean isVertical) {
        if (this.layoutParam == null) {
            this.layoutParam = new ListTitleTextLayoutParam();
        }
        // Vertical uses the screen height and otherwise the screen's short side, minus the total
        // padding: a height of 1920 with padding 60 gives 1860. The same object is returned each
        // time, so a later call overwrites the width an earlier caller holds.
        this.layoutParam.titleWidth = (isVertical ? ChannelDimens.screenHeight : DeviceUtils2.getScreenShortSide()) - ChannelDimens.totalPadding;
        return this.layoutParam;
    }

    @Override
    public ItemViewBinder<? extends TitleLayoutFeedItem<Item>> createViewBinder(Context c) {
        return new TitleViewBinder<TitleLayoutFeedItem<Item>>(c).setPrimaryMargin(ChannelDimens.infoTextSize).setSecondaryMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.item_title_padding)).setGravity(1);
    }

    protected void updateStyle() {
        this.titleSize = ChannelDimens.screenOrientation;
        this.titleColor = SkinManager.getInstance().textColor;
        this.titleMaxWidth = DeviceUtils2.getSmallestScreenWidthDp();
    }

    @Override
    public void setLayout(Layout layout) {
        this.layout = layout;
        // Style values are refreshed after each layout change, so the margin getters reflect the
        // skin and screen at that moment.
        updateStyle();
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItem
    public String getLabel() {
        return getData().getTitle();
    }
}
