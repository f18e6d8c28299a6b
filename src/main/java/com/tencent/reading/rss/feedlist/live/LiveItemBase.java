/*
 * Shared base for live-feed cards. It names LiveItemRegistry as its binder builder and forwards
 * getAdapter to the AdapterFeedItem binder that this registry adds. It reports a count of 0 and an
 * empty footer, and it builds a header from the item's live status and pay-icon pair. Subclasses
 * only set a position and add delegate getters for their extra interfaces.
 */
package com.tencent.reading.rss.feedlist.live;

import android.util.Pair;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ChannelAdapter;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.util.RssExpressionHelper;
import com.tencent.reading.rss.feedlist.builder.BinderBuilder;
import com.tencent.reading.rss.feedlist.card.AdapterFeedItem;
import com.tencent.reading.rss.feedlist.itemtype.BaseFeedItem;
import com.tencent.reading.rss.feedlist.view.ExpressionView;
import com.tencent.reading.rss.feedlist.view.IconTextBinder;
import com.tencent.reading.utils.AppGlobals;

public abstract class LiveItemBase extends BaseFeedItem implements AdapterFeedItem<Item> {
    public LiveItemBase(Item data, IBaseContext context) {
        super(data, context);
    }

    @Override
    public ChannelAdapter getAdapter() {
        return getLiveDelegate().getAdapter();
    }

    public AdapterFeedItem<Item> getLiveDelegate() {
        // LiveItemRegistry puts a TopicFeedItem built from the same Item under this key. Every
        // LiveItemBase is an AdapterFeedItem, so that registry's instanceof check passes for each
        // of them.
        return getBinder(AdapterFeedItem.class);
    }

    @Override
    protected BinderBuilder<Item> createBuilder() {
        return LiveItemRegistry.getInstance();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public ExpressionView getFooterView() {
        // Empty text and zero colours, the same shape as the header's fallback for other article
        // types.
        return new IconTextBinder("", 0, 0, "");
    }

    @Override
    public ExpressionView getHeaderView() {
        // These defaults give a blank status in colour resource R.color.r and a blank description
        // with colour 0.
        String status = "";
        int statusColor = R.color.r;
        String desc = "";
        int descColor = 0;
        Item item = getData();
        // Only article types 102 and 110 carry a live status header
        if("102".equals(item.getArticletype()) || "110".equals(item.getArticletype())) {
            Pair<Integer, Integer> pair = RssExpressionHelper.getRosePayIconPair(item);

            // A null status leaves the status text empty, but the header is still built, using the
            // R.color.r colour.
            String liveStatus = item.getRoseLiveStatus();
            if(liveStatus != null) {
                // Status "1" maps to R.string.ie, "2" to R.string.ic and "10" to R.string.ii.
                // Status "3" and every other value give R.string.ib, and only "3" also switches
                // the colour to R.color.z. So "3" and "7" show the same text in different colours.
                if(liveStatus.equals("1")) status = AppGlobals.getApplication().getResources().getString(R.string.ie);
                else if(liveStatus.equals("2")) status = AppGlobals.getApplication().getResources().getString(R.string.ic);
                else if(liveStatus.equals("3")) {
                    statusColor = R.color.z;
                    status = AppGlobals.getApplication().getResources().getString(R.string.ib);
                }
                else if(liveStatus.equals("10")) status = AppGlobals.getApplication().getResources().getString(R.string.ii);
                else status = AppGlobals.getApplication().getResources().getString(R.string.ib);
            }

            // With no pay-icon pair, the description stays blank with colour 0. Otherwise
            // pair.first is used as a string resource id and pair.second as a colour resource id,
            // and both are resolved here.
            if(pair != null) {
                desc = AppGlobals.getApplication().getString(pair.first);
                descColor = AppGlobals.getApplication().getResources().getColor(pair.second);
            }

            // statusColor holds a resource id until this point, where it is turned into a colour
            // value; descColor has already been resolved.
            return new IconTextBinder(desc, descColor, AppGlobals.getApplication().getResources().getColor(statusColor), status);
        }
        // Any other article type, for example "101", gets the same empty binder as the footer.
        return new IconTextBinder("", 0, 0, "");
    }
}
