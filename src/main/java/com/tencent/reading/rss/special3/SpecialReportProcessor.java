/*
 * Prepares each item of a loaded SpecialReport for display when onResult is called. It precomputes
 * the title layout and attaches the report's expression info by item id. The constructor fixes the
 * channel listener, building a default one from ChannelItemTypes when none is given. It also fixes
 * an ItemViewTypeResolver keyed by the list type, and a lazily created title layout parameter that
 * all items share.
 */
package com.tencent.reading.rss.special3;

import com.tencent.reading.hotspot.feeds.SpotNewsTypeResolver;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.ItemNameFormatter;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.rss.channels.weibostyle.EllipsizedTitleLayout;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleTypeResolver;
import com.tencent.reading.rss.channels.weibostyle.WeiboTitleLayout;

public class SpecialReportProcessor implements ResultCallback<SpecialReport> {
    private String listType = "common";
    private ChannelListener channelConfig;
    private ItemScoreProvider itemTypeResolver;
    private ListTitleTextLayoutParam titleLayoutParam;

    public SpecialReportProcessor(ChannelListener channelListener) {
        channelConfig = channelListener;

        if (channelListener == null) {
            channelConfig = createDefaultConfig();
        }

        // The resolver looks up its size table by the list type string, not by a channel id.
        itemTypeResolver = createTypeResolver(listType, channelConfig);
        titleLayoutParam = getTitleLayoutParam();
    }

    private ChannelListener createDefaultConfig() {
        return new ChannelListener() {
            @Override
            public int get(Item item) {
                // The default listener takes the item type from ChannelItemTypes with a fixed
                // first argument of 0.
                return ChannelItemTypes.getItemType(0, item);
            }
        };
    }

    private ItemScoreProvider createTypeResolver(String listType, ChannelListener channelConfig) {
        return new ItemViewTypeResolver(listType, channelConfig);
    }

    /**
     * A null report or news list is skipped. Each item takes exactly one title path: Weibo-style
     * layout first, then the ellipsized layout for special show types, and otherwise the general
     * helper with spannable creation on.
     */
    private void processReport(SpecialReport report) {
        if (report == null || report.getNewslist() == null) {
            return;
        }

        for (Item item : report.getNewslist()) {
            boolean createSpannable = true;
            if (WeiboStyleTypeResolver.getInstance().isWeiboStyleItem(item)) {
                WeiboTitleLayout.getInstance()
                        .bindTitle(item, itemTypeResolver, WeiboTitleLayout.getInstance().getTitleParam());
            } else if (SpotNewsTypeResolver.getInstance().isSpecialShowType(item)) {
                EllipsizedTitleLayout.getInstance()
                        .bindTitle(item, itemTypeResolver, EllipsizedTitleLayout.getInstance().getTitleParam());
            } else {
                TitleLayoutHelper.getInstance()
                        .generateLayout(item, itemTypeResolver, channelConfig,
                                getTitleLayoutParam(), createSpannable);
            }

            // Only items whose id is in the map get new expression info; the others keep what they
            // had.
            if (report.getRssExpressioninfoMap().get(item.getId()) != null) {
                item.setRssExpressionInfo(report.getRssExpressioninfoMap().get(item.getId()));
            }
        }
    }

    /**
     * Created once with an ItemNameFormatter as the title getter and reused after that; subclasses
     * can override this to supply another parameter.
     */
    protected ListTitleTextLayoutParam getTitleLayoutParam() {
        if (titleLayoutParam == null) {
            titleLayoutParam = new ListTitleTextLayoutParam();
            titleLayoutParam.titleGetter = new ItemNameFormatter();
        }

        return titleLayoutParam;
    }

    @Override
    public void onResult(SpecialReport specialReport) {
        processReport(specialReport);
    }
}
