/*
 * Builds the rows for one category tab. The type chosen at construction picks the source:
 * subscribed items from RssChannelManager for MINE, the index-th recommendation group for
 * RECOMMEND, or the index-th category for NORMAL. Each source fills channels and the matching
 * RssMediaRow rows together. reload clears both and repeats the same load against the same
 * catList.
 */
package com.tencent.reading.rss;

import android.content.Context;

import com.tencent.reading.cache.RssChannelManager;
import com.tencent.reading.model.pojo.RssCatList;
import com.tencent.reading.model.pojo.rss.RssCatListCat;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.RssRecommItem;
import com.tencent.reading.ui.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RssFormatedCat {
    private CatTyte catType;
    private RssCatList catList;
    private int index;
    private RssRecommItem recomm;
    private RssCatListCat cat;
    private ArrayList<RssCatListItem> channels = new ArrayList<RssCatListItem>();
    private ArrayList<BaseRssRow> items = new ArrayList<BaseRssRow>();
    private Context context;
    private PullRefreshListView listView;

    /**
     * Loads right away. An index past the end leaves both lists empty, and catList must be
     * non-null for RECOMMEND and NORMAL.
     */
    public RssFormatedCat(RssCatList catList, CatTyte catType, int index,
            Context context, PullRefreshListView listView) {
        this.catList = catList;
        this.catType = catType;
        this.index = index;
        this.context = context;
        this.listView = listView;
        channels.clear();
        items.clear();
        switch (this.catType) {
            case MINE:
                loadMine();
                break;
            case RECOMMEND:
                loadRecommend();
                break;
            case NORMAL:
                loadNormal();
                break;
        }
    }

    public CatTyte getCatType() {
        return catType;
    }

    /**
     * Returns a new list each call. The rows themselves are shared.
     */
    public ArrayList<BaseRssRow> getItems() {
        ArrayList<BaseRssRow> result = new ArrayList<BaseRssRow>();
        result.addAll(items);
        return result;
    }

    /**
     * MINE always gives "我的". RECOMMEND and NORMAL fall back to "推荐" and "分类" when their group or
     * category was not loaded.
     */
    public String getTitle() {
        return catType == CatTyte.MINE ? "我的"
                : (catType == CatTyte.RECOMMEND ? (recomm != null ? recomm
                        .getCatName() : "推荐")
                        : (catType == CatTyte.NORMAL ? (cat != null ? cat
                                .getCatName() : "分类") : "分类"));
    }

    private void loadMine() {
        channels = RssChannelManager.getInstance().getSubscribedItems();
        // A null result from the manager becomes an empty list, so MINE yields no rows.
        if (channels == null) {
            channels = new ArrayList<RssCatListItem>();
        }
        for (RssCatListItem item : channels) {
            RssMediaRow adapterItem = new RssMediaRow(item, context, listView, false);
            items.add(adapterItem);
        }
    }

    /**
     * Only the first getCount() channels become rows. For example, 5 channels with a count of 3
     * give 3 rows, and a count above 5 gives all 5.
     */
    private void loadRecommend() {
        List<RssRecommItem> recomms = catList.getRecomm();
        int count = recomms.size();
        if (index < count) {
            recomm = recomms.get(index);
            RssCatListItem[] recommItems = recomm.getChannels();
            int recommCount = recomm.getCount();
            int itemCount = recommItems.length;
            for (int i = 0; i < itemCount; i++) {
                RssCatListItem item = recommItems[i];
                // 只显示需要显示数量的个数
                if (i < recommCount) {
                    channels.add(item);
                    RssMediaRow adapterItem = new RssMediaRow(item, context, listView, false);
                    items.add(adapterItem);
                }
            }
        }
    }

    private void loadNormal() {
        List<RssCatListCat> cats = catList.getCats();
        int count = cats.size();
        if (index < count) {
            cat = cats.get(index);
            // A null category adds no rows and leaves the title at its fallback.
            if (cat != null) {
                List<RssCatListItem> catItems = cat.getChannels();
                int itemCount = catItems.size();
                if (itemCount > 0) {
                    for (int i = 0; i < itemCount; i++) {
                        RssCatListItem item = catItems.get(i);
                        channels.add(item);
                        RssMediaRow adapterItem = new RssMediaRow(item, context, listView, false);
                        items.add(adapterItem);
                    }
                }
            }
        }
    }

    /**
     * recomm and cat are not reset here. They change only when the index is still in range.
     */
    public void reload() {
        channels.clear();
        items.clear();
        switch (catType) {
            case MINE:
                loadMine();
                break;
            case RECOMMEND:
                loadRecommend();
                break;
            case NORMAL:
                loadNormal();
                break;
        }
    }

    public enum CatTyte {
        MINE, RECOMMEND, NORMAL
    }
}
