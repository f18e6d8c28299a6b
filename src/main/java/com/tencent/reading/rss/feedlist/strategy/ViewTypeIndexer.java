/*
 * Singleton router that gives feed items ListView view types. Items accepted by the first style
 * (the PTS factory) get a type from 0 to 99, chosen per PTS style id and cached. Every other item
 * gets 100 plus its style's position minus one, with styles in initStyles order, so reordering
 * initStyles changes the types of existing styles. getViewTypeCount reserves 100 plus the number
 * of styles so that every returned type fits.
 */
package com.tencent.reading.rss.feedlist.strategy;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;
import com.tencent.reading.rss.feedlist.cell.types.LargeImageCellFactory;
import com.tencent.reading.rss.feedlist.cell.types.MultiImageCellFactory;
import com.tencent.reading.rss.feedlist.picstyle.PicStyleOneCreator;
import com.tencent.reading.rss.feedlist.picstyle.PicStyleThreeCreator;
import com.tencent.reading.rss.feedlist.picstyle.PicStyleTwoCreator;
import com.tencent.reading.rss.feedlist.picstyle.PicStyleZeroCreator;
import com.tencent.reading.rss.feedlist.cards.items.SimpleFeedItemCardFactory;
import com.tencent.reading.rss.feedlist.cards.items.VariantFeedItemCardFactory;
import com.tencent.reading.rss.feedlist.cards.items.MapFeedItemCardFactory;
import com.tencent.reading.rss.feedlist.cards.items.StandardFeedItemCardFactory;
import com.tencent.reading.rss.feedlist.cell.types.ImageSlideCellFactory;
import com.tencent.reading.rss.feedlist.cell.types.PhotoGalleryCellFactory;
import com.tencent.reading.rss.feedlist.cell.types.SingleImageCellFactory;
import com.tencent.reading.pts.card.feed.PtsItemViewFactory;
import com.tencent.reading.rss.util.ItemTypeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 第一个样式按样式id分配前maxTypes个view type，其余样式的view type排在其后
 */
public class ViewTypeIndexer extends AbsFeedItemRouter {
    /**
     * Size of the range reserved for PTS style ids; the other styles' types start right after it.
     */
    private final int maxTypes = 100;
    /**
     * PTS style id to assigned type; it only grows, so an id keeps its type for the life of the
     * singleton.
     */
    private Map<String, Integer> typeIndexMap = new HashMap<>();
    /**
     * Next free PTS type; it stops advancing once it reaches maxTypes.
     */
    private int nextIndex = 0;

    private static class IndexerHolder {
        private static final ViewTypeIndexer INSTANCE = new ViewTypeIndexer();
    }

    private ViewTypeIndexer() {
        super();
    }

    public static ViewTypeIndexer getInstance() {
        return IndexerHolder.INSTANCE;
    }

    @Override
    protected void initStyles() {
        // 这里的顺序非常重要，千万不可以随意更改
        addStyle(new PtsItemViewFactory());
        addStyle(new LargeImageCellFactory());
        addStyle(new SingleImageCellFactory());
        addStyle(new MultiImageCellFactory());
        addStyle(new ImageSlideCellFactory());
        addStyle(new PhotoGalleryCellFactory());
        
        addStyle(new PicStyleOneCreator());
        addStyle(new PicStyleThreeCreator());
        addStyle(new PicStyleTwoCreator());
        addStyle(new PicStyleZeroCreator());
        
        addStyle(new SimpleFeedItemCardFactory());
        addStyle(new VariantFeedItemCardFactory());
        addStyle(new MapFeedItemCardFactory());
        addStyle(new StandardFeedItemCardFactory());
    }

    @Override
    public int findStyleIndex(Item item) {
        // styles.get(0) must exist, so initStyles has to add at least one style.
        if (styles.get(0).isSupported(item)) {
            String id = ItemTypeUtils.getPtsStyleId(item);
            Integer sIndex = typeIndexMap.get(id);
            if (sIndex == null) {
                // Example: the 101st distinct PTS id finds nextIndex at 100, gets type 99, and
                // shares that type, cached, with every later new id.
                if (nextIndex < maxTypes) {
                    sIndex = nextIndex ++;
                } else {
                    // 超出范围则使用最后一个ViewType
                    sIndex = maxTypes - 1;
                }
                typeIndexMap.put(id, sIndex);
            }
            return sIndex;
        } else {
            // Index 0 was handled above. Example: a PicStyleOneCreator item sits at position 6
            // (after Pts, Large, Single, Multi, Slide and Gallery), so it gets 100 + 6 - 1 = 105.
            // The first match wins.
            for (int i = 1; i < styles.size(); i++) {
                if (styles.get(i).isSupported(item)) {
                    return maxTypes + i - 1;
                }
            }
            // 没有匹配的样式
            return -1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Example: with the 14 styles from initStyles this gives 114, above the highest non-PTS
        // type, which is 100 + 13 - 1 = 112.
        return maxTypes + styles.size();
    }
}
