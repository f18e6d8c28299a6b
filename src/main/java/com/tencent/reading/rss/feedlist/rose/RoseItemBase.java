/*
 * Base for rose feed cards. It selects RoseDispatcher as the binder registry and forwards the
 * AdapterCard method to the AdapterCard binder. It builds the two bar styles itself from the
 * item's fields and the app resources. The primary feed view is always an empty IconTextStyle. The
 * secondary one carries a pay tag and a live-status label only for article types "102" and "110".
 */
package com.tencent.reading.rss.feedlist.rose;

import android.util.Pair;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.RowPresenter;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.util.ExpressionTagHelper;
import com.tencent.reading.rss.feedlist.binding.AdapterCard;
import com.tencent.reading.rss.feedlist.cards.items.AbstractFeedItemCard;
import com.tencent.reading.rss.feedlist.registry.BinderRegistry;
import com.tencent.reading.rss.feedlist.view.BarItemStyle;
import com.tencent.reading.rss.feedlist.view.IconTextStyle;
import com.tencent.reading.utils.AppGlobals;

public abstract class RoseItemBase extends AbstractFeedItemCard implements AdapterCard<Item> {
    public RoseItemBase(Item data, ChannelSource source) {
        super(data, source);
    }

    public AdapterCard<Item> getRoseLiveComponent() {
        return getBinder(AdapterCard.class);
    }

    @Override
    protected BinderRegistry<Item> createRegistry() {
        return RoseDispatcher.getInstance();
    }

    @Override
    public RowPresenter getAdapterItem() {
        return getRoseLiveComponent().getAdapterItem();
    }

    @Override
    public BarItemStyle getFeedView() {
        // An IconTextStyle with empty strings and zero values, built fresh on each call.
        return new IconTextStyle("", 0, 0, "");
    }

    @Override
    public BarItemStyle getSecondaryFeedView() {
        Item mItem = getData();
        // Any other article type, including null, gets the same empty style as getFeedView and
        // skips all the resource lookups below.
        if (!"102".equals(mItem.getArticletype()) && !"110".equals(mItem.getArticletype())) {
            return new IconTextStyle("", 0, 0, "");
        }

        Pair<Integer, Integer> rosePayTag = ExpressionTagHelper.getRosePayTag(mItem);
        String st_status = mItem.getRoseLiveStatus();
        String st_text = "";
        // This is the default label color. Only status "3" switches it to c2; an unknown status
        // also uses rss_rose_after text but keeps this default color.
        int color_id = MainBaseResources.ColorResources.live_flag_text_color;
        // A null status leaves st_text empty, but the label color is still resolved and passed on.
        if (st_status != null) {
            if (st_status.equals("1")) {
                st_text = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_before);
            } else if (st_status.equals("2")) {
                st_text = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose);
            } else if (st_status.equals("3")) {
                st_text = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_after);
                color_id = MainBaseResources.ColorResources.c2;
            } else if (st_status.equals("10")) {
                st_text = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_soon);
            } else {
                // Any status other than "1", "2", "3" and "10" falls here.
                st_text = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_after);
            }
        }

        String text = "";
        int id2 = 0;
        // With no pay tag, text stays empty and id2 stays 0. Otherwise first is a string resource
        // and second a color resource. id2 then holds the resolved color value, not the resource
        // id.
        if (rosePayTag != null) {
            text = AppGlobals.getApplication().getString(rosePayTag.first);
            id2 = AppGlobals.getApplication().getResources().getColor(rosePayTag.second);
        }

        // Example: article type "110", status "3" and no pay tag give IconTextStyle("", 0,
        // resolved c2 color, rss_rose_after text).
        return new IconTextStyle(text, id2,
                AppGlobals.getApplication().getResources().getColor(color_id),
                st_text);
    }

    @Override
    public int getVipLevel2() {
        return 0;
    }
}
