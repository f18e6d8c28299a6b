/*
 * Wraps an RssItemAdapter with a GifChannelAdapter inside and TypeFiftyProvider binders. Its type
 * resolution changes type 5 for pictures shown in styles other than "3" and "4", and on resume it
 * notifies the GIF adapter's listeners.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.GifChannelAdapter;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.provider.TypeFiftyProvider;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;

public class PicChannelAdapter extends RssItemAdapter {

    public PicChannelAdapter(Context context) {
        super(context);
    }

    /**
     * Routes through resolveItemType so the type-5 refinement below also applies here.
     */
    @Override
    public int getType(int pos, Object object) {
        final Item item = (Item) object;
        return resolveItemType(pos, item);
    }

    @Override
    public int resolveItemType(int pos, Item item) {
        int type = super.resolveItemType(pos, item);
        // Only type 5 items are refined. For example, an item with pic show type "1" is passed
        // through refineType(item, 1), while "3" or "4" keep type 5.
        if (5 == type && item != null) {
            if (!"3".equals(item.getPicShowType()) && !"4".equals(item.getPicShowType())) {
                return ChannelItemTypes.refineType(item, 1);
            }
        }
        return type;
    }

    @Override
    protected ChannelListAdapter createInnerAdapter() {
        return new GifChannelAdapter();
    }

    @Override
    protected void initBinderFactory() {
        binderFactory = new TypeFiftyProvider();
    }

    @Override
    public void onResume() {
        // The cast happens only when the inner adapter is a GifChannelAdapter.
        if (communicator instanceof GifChannelAdapter) {
            ((GifChannelAdapter) communicator).notifyListeners();
        }
    }
}
