/*
 * Maps a list item to a view type number by testing it against an ordered list of filters and
 * returning the first match's index. Only items whose pic show type is "28" and that are not type
 * 301 are classified. Everything else, including null, yields -1. Each picture filter also
 * requires that there is no available video, so an item with one falls through to the last filter,
 * 117, whatever its picture count.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.rss.channels.weibo.ItemTypeResolver;
import com.tencent.reading.rss.channels.weibo.view.ItemFilter;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.ArrayList;

/**
 * 根据一项数据，解析获取布局类型的类
 *
 * 包含的情况有：无图、单图、单张长图、两图、三图、四图、多图、视频
 *
 * 匹配方式：按顺序从上往下匹配
 */

public class WeiboStyleTypeResolver implements ItemTypeResolver {

    private static final WeiboStyleTypeResolver instance = new WeiboStyleTypeResolver();

    /**
     * Order matters, because getViewType stops at the first filter that accepts.
     */
    private ArrayList<ItemFilter> typeMatchers = new ArrayList<>();

    public static WeiboStyleTypeResolver getInstance() {
        return instance;
    }

    private WeiboStyleTypeResolver() {
        // 无图
        typeMatchers.add(new ItemFilter(110) {
            @Override
            public boolean accept(Item item) {
                return !hasPics(item) && !hasVideo(item);
            }
        });
        // 单图
        typeMatchers.add(new ItemFilter(111) {
            @Override
            public boolean accept(Item item) {
                // Single-picture items split on isTallPic. One whose first image is judged tall
                // goes to 112 instead of 111.
                return hasPics(item) && !hasVideo(item) && getPicCount(item) == 1 && !isTallPic(item);
            }
        });
        // 单张长图
        typeMatchers.add(new ItemFilter(112) {
            @Override
            public boolean accept(Item item) {
                return hasPics(item) && !hasVideo(item) && getPicCount(item) == 1 && isTallPic(item);
            }
        });
        // 两图
        typeMatchers.add(new ItemFilter(113) {
            @Override
            public boolean accept(Item item) {
                return hasPics(item) && !hasVideo(item) && getPicCount(item) == 2;
            }
        });
        // 三图
        typeMatchers.add(new ItemFilter(114) {
            @Override
            public boolean accept(Item item) {
                return hasPics(item) && !hasVideo(item) && getPicCount(item) == 3;
            }
        });
        // 四图
        typeMatchers.add(new ItemFilter(115) {
            @Override
            public boolean accept(Item item) {
                return hasPics(item) && !hasVideo(item) && getPicCount(item) == 4;
            }
        });
        // 多图
        typeMatchers.add(new ItemFilter(116) {
            @Override
            public boolean accept(Item item) {
                // Five or more thumbnails share one type, so together the filters for one to four
                // and five upward cover every positive count.
                return hasPics(item) && !hasVideo(item) && getPicCount(item) >= 5;
            }
        });

        // 视频
        typeMatchers.add(new ItemFilter(117) {
            @Override
            public boolean accept(Item item) {
                return hasVideo(item);
            }
        });
    }

    @Override
    public int getViewType(Item item) {
        if (isWeiboStyleItem(item)) {
            for (ItemFilter matcher : typeMatchers) {
                if (matcher.accept(item)) {
                    // Returns the filter's index field, the number given to its constructor above,
                    // for example 113 for two pictures.
                    return matcher.index;
                }
            }
        }
        return -1;
    }

    public boolean isWeiboStyleItem(Item item) {
        if (item == null) {
            return false;
        }
        boolean isTabShowType = TextUtils.equals(item.getPicShowType(), "28");
        boolean notType301 = !ArticleUtils.isType301(item);
        return isTabShowType && notType301;
    }


    public int getPicCount(Item item) {
        return ArticleUtils.getThumbnailCount(item);
    }


    public boolean hasPics(Item item) {
        return ArticleUtils.getThumbnailCount(item) > 0;
    }


    public boolean hasVideo(Item item) {
        if (item == null) {
            return false;
        }
        PhotoGalleryInfo videoChannel = item.getVideo_channel();
        // A video counts only when the channel and its video exist and the video reports itself
        // available. An item whose video is unavailable is classified by its pictures instead.
        return videoChannel != null && videoChannel.getVideo() != null && videoChannel.getVideo().isAvailable();

    }

    /**
     * 判定此是否为长图
     * @param item 待检测的item
     * @return true：即为长图；false：不是或信息不足
     *
     * 长图：根据第一张图的高宽比判定
     *
     */
    public boolean isTallPic(Item item) {
        if (item == null) {
            return false;
        }
        // 取第一张图的宽高
        FaceDimen faceDimen = ArticleUtils.getFaceDimen(item, ArticleUtils.getThumbnail(item, 0));
        // Missing or unavailable dimensions count as not tall. Only the first thumbnail is
        // checked, whatever the others look like.
        return faceDimen !=null && faceDimen.isAvaliable() && (faceDimen.getRealHeight() / faceDimen.getRealWidth()) > 1.0f;
    }
}
