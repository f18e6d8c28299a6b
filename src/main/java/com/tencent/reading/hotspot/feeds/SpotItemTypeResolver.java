/*
 * Maps feed items whose pic show type is "29" and for which ItemTypeUtils.isType301 is false to
 * layout type codes, and returns -1 for every other item. One shared instance holds an ordered
 * list of filters built once in the private constructor, and resolveType takes the type of the
 * first filter that matches.
 */
package com.tencent.reading.hotspot.feeds;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemTypeFilter;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;
import com.tencent.reading.rss.util.ItemTypeUtils;

import java.util.ArrayList;

public class SpotItemTypeResolver implements ItemTypeResolver {
    private static final SpotItemTypeResolver INSTANCE = new SpotItemTypeResolver();

    public static SpotItemTypeResolver getInstance() {
        return INSTANCE;
    }

    private ArrayList<ItemTypeFilter> typeRules = new ArrayList<>();

    private SpotItemTypeResolver() {
        // The first two rules split non-video items with thumbnails at two images: one or two give
        // 135, three or more give 136. Video-channel items give 137 regardless of thumbnails.
        this.typeRules.add(new ItemTypeFilter(135) {
            @Override
            public boolean matches(Item item) {
                return !ItemTypeUtils.hasVideoChannel(item)
                        && ItemTypeUtils.hasThumbnails(item)
                        && ItemTypeUtils.getThumbnailCount(item) <= 2;
            }
        });
        this.typeRules.add(new ItemTypeFilter(136) {
            @Override
            public boolean matches(Item item) {
                return !ItemTypeUtils.hasVideoChannel(item)
                        && ItemTypeUtils.hasThumbnails(item)
                        && ItemTypeUtils.getThumbnailCount(item) > 2;
            }
        });
        this.typeRules.add(new ItemTypeFilter(137) {
            @Override
            public boolean matches(Item item) {
                return ItemTypeUtils.hasVideoChannel(item);
            }
        });
    }

    @Override
    public int resolveType(Item item) {
        if (isSpotPicType(item)) {
            // Non-video items without thumbnails match no rule and keep this value.
            int type = 144;       // 没有规则匹配时的默认类型
            for (ItemTypeFilter typeFilter : this.typeRules) {
                if (typeFilter.matches(item)) {
                    type = typeFilter.getType();
                    break;
                }
            }
            return type;
        }
        return -1;
    }

    public boolean isSpotPicType(Item item) {
        if (item == null) {
            return false;
        }
        return TextUtils.equals(item.getPicShowType(), "29")
                && ItemTypeUtils.isType301(item) == false;
    }
}
