/*
 * Wraps an Item as an ad card whose list row comes from the shared ItemViewFactory and whose
 * media-info binder uses fixed margins and divider mode 1.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ItemViewFactory;
import com.tencent.reading.rss.channels.adapters.RowPresenter;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.FocusMediaInfoBinder;
import com.tencent.reading.utils.AppGlobals;

public class AdCard extends BaseItemCard implements AdapterCard<Item> {

    public AdCard(Item model) {
        super(model);
    }

    @Override
    public RowPresenter getAdapterItem() {
        // A new RowPresenter is created from the singleton factory on each call, and the card does
        // not keep it.
        return ItemViewFactory.getInstance().createRow(getData());
    }

    @Override
    public FeedViewBinder<? extends AdapterCard<Item>> createViewBinder(Context context) {
        // The top margin comes from ListDimens, and the bottom margin is the 7dp dimension
        // resource read through the application's Resources.
        return new FocusMediaInfoBinder<AdapterCard<Item>>(context)
                .setTopMargin(ListDimens.listCellTopMargin)
                .setBottomMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp7))
                .setDividerMode(1);
    }
}
