/*
 * Requests five drawable resources from BitmapCache and ignores the returned bitmaps, so its only
 * effect is whatever caching getResBitmap performs.
 */
package com.tencent.reading.module.comment;

import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.mainbase.MainBaseResources;

public class CommentImagePreloader {

    public static void preloadImages(){
        BitmapCache.getResBitmap(MainBaseResources.DrawableRes.holder_default);
        BitmapCache.getResBitmap(MainBaseResources.DrawableRes.default_icon_head_round);
        BitmapCache.getResBitmap(MainBaseResources.DrawableRes.details_icon_likeit);
        BitmapCache.getResBitmap(MainBaseResources.DrawableRes.details_icon_likeit_nor);
        BitmapCache.getResBitmap(MainBaseResources.DrawableRes.default_small_logo);
    }
}
