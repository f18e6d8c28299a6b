/*
 * Maps a feed item to one of the numeric style types 110 to 117, or -1, by running it through an
 * ordered list of rules built once in the private constructor. Only items whose picture show type
 * is "28" and that are not type 301 are classified at all. Each rule combines three facts: whether
 * the item has an available video, its thumbnail count, and whether its first thumbnail is taller
 * than wide. Video items always end at 117. The rest are split by thumbnail count, and a single
 * thumbnail is further split by its shape.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.rss.channels.weibo.ItemTypeFilter;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.ArrayList;

public class WeiboStyleClassifier implements ItemTypeResolver {
    private static final WeiboStyleClassifier instance = new WeiboStyleClassifier();
    /**
     * Filled only in the constructor; resolveType walks it in insertion order and returns the
     * first match.
     */
    private ArrayList<ItemTypeFilter> styleRules = new ArrayList<>();

    public static WeiboStyleClassifier getInstance() {
        return instance;
    }

    private WeiboStyleClassifier() {
        // Rules are checked in order; the first matching rule gives the style type.
        this.styleRules.add(new ItemTypeFilter(110) {
            @Override
            public boolean matches(Item item) {
                // Catches items with a thumbnail count of zero or less and no video.
                return !WeiboStyleClassifier.this.hasPositiveLevel(item) && !WeiboStyleClassifier.this.hasVideo(item);
            }
        });
        this.styleRules.add(new ItemTypeFilter(111) {
            @Override
            public boolean matches(Item item) {
                // A single thumbnail lands here unless isTallImage holds, in which case the next
                // rule takes it as 112.
                return WeiboStyleClassifier.this.hasPositiveLevel(item) && !WeiboStyleClassifier.this.hasVideo(item) && WeiboStyleClassifier.this.getLevel(item) == 1 && !WeiboStyleClassifier.this.isTallImage(item);
            }
        });
        this.styleRules.add(new ItemTypeFilter(112) {
            @Override
            public boolean matches(Item item) {
                return WeiboStyleClassifier.this.hasPositiveLevel(item) && !WeiboStyleClassifier.this.hasVideo(item) && WeiboStyleClassifier.this.getLevel(item) == 1 && WeiboStyleClassifier.this.isTallImage(item);
            }
        });
        this.styleRules.add(new ItemTypeFilter(113) {
            @Override
            public boolean matches(Item item) {
                return WeiboStyleClassifier.this.hasPositiveLevel(item) && !WeiboStyleClassifier.this.hasVideo(item) && WeiboStyleClassifier.this.getLevel(item) == 2;
            }
        });
        this.styleRules.add(new ItemTypeFilter(114) {
            @Override
            public boolean matches(Item item) {
                return WeiboStyleClassifier.this.hasPositiveLevel(item) && !WeiboStyleClassifier.this.hasVideo(item) && WeiboStyleClassifier.this.getLevel(item) == 3;
            }
        });
        this.styleRules.add(new ItemTypeFilter(115) {
            @Override
            public boolean matches(Item item) {
                return WeiboStyleClassifier.this.hasPositiveLevel(item) && !WeiboStyleClassifier.this.hasVideo(item) && WeiboStyleClassifier.this.getLevel(item) == 4;
            }
        });
        this.styleRules.add(new ItemTypeFilter(116) {
            @Override
            public boolean matches(Item item) {
                // Five or more thumbnails share one type; for example, 9 thumbnails without video
                // give 116.
                return WeiboStyleClassifier.this.hasPositiveLevel(item) && !WeiboStyleClassifier.this.hasVideo(item) && WeiboStyleClassifier.this.getLevel(item) >= 5;
            }
        });
        this.styleRules.add(new ItemTypeFilter(117) {
            @Override
            public boolean matches(Item item) {
                // Placed last, but no earlier rule accepts a video item, so any available video
                // gives 117 whatever the thumbnail count.
                return WeiboStyleClassifier.this.hasVideo(item);
            }
        });
    }

    @Override
    public int resolveType(Item item) {
        // The rules below cover every case: thumbnail count zero or less, 1 (tall or not), 2, 3, 4
        // or 5 and up, with video checked on both sides. So -1 comes only from failing this gate.
        if (isPic28Item(item)) {
            for (ItemTypeFilter itemTypeFilter : this.styleRules) {
                if (itemTypeFilter.matches(item)) {
                    return itemTypeFilter.getType();
                }
            }
        }
        return -1;
    }

    public boolean isPic28Item(Item item) {
        if (item == null) {
            return false;
        }
        return TextUtils.equals(item.getPicShowType(), "28") && !ItemTypeUtils.isType301(item);
    }

    private boolean hasPositiveLevel(Item item) {
        return ItemTypeUtils.getThumbnailCount(item) > 0;
    }

    public boolean hasVideo(Item item) {
        if (item == null) {
            return false;
        }
        PhotoGalleryInfo video_channel = item.getVideo_channel();
        // Needs the channel, its video and the video's isAvailable flag; a video object that is
        // not available counts as no video.
        return video_channel != null && video_channel.getVideo() != null && video_channel.getVideo().isAvailable();
    }

    private boolean isTallImage(Item item) {
        if (item == null) {
            return false;
        }
        FaceDimen faceDimen = ItemTypeUtils.getFaceDimen(item, ItemTypeUtils.getThumbnail(item, 0));
        // The first thumbnail's face dimensions must be present and valid, and the image counts as
        // tall only when height divided by width exceeds 1.
        return faceDimen != null && faceDimen.isAvaliable() && faceDimen.getRealHeight() / faceDimen.getRealWidth() > 1.0f;
    }

    private int getLevel(Item item) {
        return ItemTypeUtils.getThumbnailCount(item);
    }
}
