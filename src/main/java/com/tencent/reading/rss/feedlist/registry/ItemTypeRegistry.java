/*
 * Maps feed items to view-type indices by asking the registered handlers, in order, whether each
 * one matches. The first handler is treated specially: each distinct PTS id it matches gets its
 * own index from a pool of maxTypeCount slots, and the id keeps that index afterwards. Every later
 * handler maps to one fixed index placed just after the pool. getCount reports the whole range so
 * an adapter can size its view types, and the single instance is created lazily.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.pts.card.PtsItemBinder;
import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.data.article.DefaultImageFactory;
import com.tencent.reading.rss.feedlist.data.article.GalleryFactory;
import com.tencent.reading.rss.feedlist.data.article.MultiImageFactory;
import com.tencent.reading.rss.feedlist.data.article.SingleImageFactory;
import com.tencent.reading.rss.feedlist.data.article.SlideFactory;
import com.tencent.reading.rss.feedlist.component.itemtype.GeneralTypeFactory;
import com.tencent.reading.rss.feedlist.itemtype.ImageTypeFactory;
import com.tencent.reading.rss.feedlist.itemtype.MultiTypeFactory;
import com.tencent.reading.rss.feedlist.itemtype.Type0Factory;
import com.tencent.reading.rss.feedlist.itemtype.Type139Factory;
import com.tencent.reading.rss.feedlist.itemtype.Type140Factory;
import com.tencent.reading.rss.feedlist.itemtype.Type450Factory;
import com.tencent.reading.rss.feedlist.itemtype.Type451Factory;
import com.tencent.reading.rss.feedlist.itemtype.Type452Factory;
import com.tencent.reading.rss.feedlist.itemtype.Type453Factory;
import com.tencent.reading.rss.feedlist.itemtype.TypeSevenFactory;
import com.tencent.reading.rss.feedlist.picture.PictureTypeOneFactory;
import com.tencent.reading.rss.feedlist.picture.PictureTypeThreeFactory;
import com.tencent.reading.rss.feedlist.picture.PictureTypeTwoFactory;
import com.tencent.reading.rss.feedlist.picture.PictureTypeZeroFactory;
import com.tencent.reading.rss.feedlist.plain.PlainItemFactory;
import com.tencent.reading.rss.util.ArticleUtils;

import java.util.HashMap;
import java.util.Map;

public class ItemTypeRegistry extends FeedItemDispatcher {
    /**
     * Size of the PTS index pool, indices 0..99; getCount reserves this range plus one slot per
     * handler.
     */
    private final int maxTypeCount = 100;
    /**
     * Remembers the index given to each PTS id, so the same id always gets the same view type.
     */
    private Map<String, Integer> typeIdMap = new HashMap<>();
    /**
     * Next unused pool index; it stops growing at maxTypeCount.
     */
    private int nextTypeId = 0;

    private ItemTypeRegistry() {

    }

    public static ItemTypeRegistry getInstance() {
        return ItemTypeRegistry.ItemTypeRegistryHolder.INSTANCE;
    }

    @Override
    public int getCount() {
        // Example: with the 22 handlers registered below, the count is 122, which covers the
        // highest index 21 + 99 = 120.
        return maxTypeCount + handlers.size();
    }

    @Override
    public int findIndex(Item item) {
        // handlers.get(0) is the PTS binder because it is registered first; a null ptsId is a
        // valid HashMap key and gets one shared index.
        if (handlers.get(0).matches(item)) {
            String ptsId = ArticleUtils.getPtsId(item);
            Integer index = typeIdMap.get(ptsId);
            if (index == null) {
                // Once 100 distinct ids have been seen, each new id shares the last slot. Example:
                // the 100th distinct id gets 99, and the 101st id also gets 99.
                if (nextTypeId < maxTypeCount) {
                    index = nextTypeId++;
                } else {
                    index = maxTypeCount - 1;
                }
                typeIdMap.put(ptsId, index);
            }
            return index;
        }
        // Handler i (counting from 1) maps to i + 99, so the first non-PTS handler gets 100, right
        // after the pool. The method returns -1 when no handler matches.
        for (int i = 1; i < handlers.size(); i++) {
            if (handlers.get(i).matches(item)) {
                return i + maxTypeCount - 1;
            }
        }
        return -1;
    }

    /**
     * Registration order sets the indices: findIndex returns the first handler that matches, so
     * moving a factory changes its view type and which factory wins when several match.
     */
    @Override
    protected void registerHandlers() {
        // 在这里注册 HANDLER
        addHandler(new PtsItemBinder());
        // PTS 卡片后再加通用卡片
        addHandler(new SingleImageFactory());
        addHandler(new DefaultImageFactory());
        addHandler(new MultiImageFactory());
        addHandler(new SlideFactory());
        addHandler(new GalleryFactory());
        addHandler(new PictureTypeOneFactory());
        addHandler(new PictureTypeThreeFactory());
        addHandler(new PictureTypeTwoFactory());
        addHandler(new PictureTypeZeroFactory());
        addHandler(new Type0Factory());
        addHandler(new MultiTypeFactory());
        addHandler(new ImageTypeFactory());
        addHandler(new TypeSevenFactory());
        addHandler(new Type140Factory());
        addHandler(new Type139Factory());
        addHandler(new GeneralTypeFactory());
        addHandler(new PlainItemFactory());
        addHandler(new Type450Factory());
        addHandler(new Type451Factory());
        addHandler(new Type452Factory());
        addHandler(new Type453Factory());
    }

    private static class ItemTypeRegistryHolder {
        public static final ItemTypeRegistry INSTANCE = new ItemTypeRegistry();
    }
}
