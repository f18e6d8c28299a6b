/*
 * Picks a list view type for items whose article type is "301" by testing them against an ordered
 * list of filters built in the constructor and returning the index of the first filter that
 * accepts. The filters combine three helpers: whether the item has thumbnails, whether its video
 * is available, and how many thumbnails it has, plus one test for a single very tall image. For a
 * "301" item every case is covered, with or without video and at any thumbnail count, so -1 comes
 * back only for other article types.
 */
package com.tencent.reading.rss.channels.weibo;

import com.tencent.reading.model.pojo.ImageSlideItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.rss.channels.weibo.view.ItemFilter;
import com.tencent.reading.rss.util.ArticleUtils;

import java.util.ArrayList;

public class ArticleTypeResolver implements ItemTypeResolver{

    // Checked in order; the first matching filter decides the view type.
    private ArrayList<ItemFilter> matchers = new ArrayList<>();
    public ArticleTypeResolver(){

        matchers.add(new ItemFilter(37) {
            @Override
            public boolean accept(Item item) {
                return !hasThumbnails(item)
                        && !hasVideo(item);
            }
        });
        // Must stay ahead of the single-thumbnail filter below, which would also accept a long
        // image and so would decide first.
        matchers.add(new ItemFilter(48) {
            @Override
            public boolean accept(Item item) {
                return hasThumbnails(item)
                        && !hasVideo(item)
                        && getThumbnailCount(item) == 1
                        && isLongImage(item);
            }
        });
        matchers.add(new ItemFilter(38) {
            @Override
            public boolean accept(Item item) {
                return hasThumbnails(item)
                        && !hasVideo(item)
                        && getThumbnailCount(item) == 1;
            }
        });
        // Counts 2 and 4 land here, while 3 and anything above 4 fall to the next filter, so every
        // count from 1 up has exactly one home.
        matchers.add(new ItemFilter(61) {
            @Override
            public boolean accept(Item item) {
                return hasThumbnails(item)
                        && !hasVideo(item)
                        && (getThumbnailCount(item) == 2
                        || getThumbnailCount(item) == 4);
            }
        });
        matchers.add(new ItemFilter(45) {
            @Override
            public boolean accept(Item item) {
                return hasThumbnails(item)
                        && !hasVideo(item)
                        && (getThumbnailCount(item) == 3
                        || getThumbnailCount(item) > 4);
            }
        });
        // Its place at the end is safe: every filter above requires no video, so an item with
        // video always reaches this one.
        matchers.add(new ItemFilter(40) {
            @Override
            public boolean accept(Item item) {
                return hasVideo(item);
            }
        });
    }

    @Override
    public int getViewType(Item item) {
        if("301".equals(item.getArticletype())){
            for(ItemFilter f: matchers){
                if(f.accept(item)){
                    return f.index;
                }
            }
        }
        return -1;
    }

    public boolean hasVideo(Item item){
        PhotoGalleryInfo videoChannel = item.getVideo_channel();
        return videoChannel != null
                && videoChannel.getVideo() != null
                && videoChannel.getVideo().isAvailable();
    }
    /**
     * Reads the array length directly, so callers test hasThumbnails first, as every filter does.
     */
    public int getThumbnailCount(Item item){
        return item.getThumbnails_qqnews().length;
    }
    public boolean hasThumbnails(Item item){
        String[] newses = item.getThumbnails_qqnews();
        return newses != null && newses.length > 0;
    }

    /**
     * Looks up the slide for the first thumbnail and calls it long when height divided by width
     * exceeds 5; for example, 1200 by 200 gives 6 and counts as long.
     */
    public boolean isLongImage(Item item){
        if(item == null){
            return false;
        }
        ImageSlideItem slide = (ImageSlideItem) item.getImg_slide().get(ArticleUtils.getThumbnail(item, 0));
        if(slide != null) {
            float ratio = (float)slide.getHeight() / slide.getWidth();
            return ratio > 5;
        }
        return false;
    }
}
