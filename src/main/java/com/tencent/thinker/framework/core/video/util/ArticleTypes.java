/*
 * Classifies an Item by comparing its article-type string with fixed codes. Each check returns
 * false for a null item.
 */
package com.tencent.thinker.framework.core.video.util;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

/**
 * 获取稿件类型
 *
 */
public class ArticleTypes {

    /**
     * 判断是不是短视频
     */
    public static boolean isShortVideo(Item item) {
        // Both "110" and "102" count as short video, and TextUtils.equals accepts a null type.
        return item != null && (TextUtils.equals(item.getArticletype(), "110") || TextUtils.equals(item.getArticletype(), "102"));
    }

    /**
     * 判断是不是视频
     */
    public static boolean isVideoArticle(Item item) {
        return item != null && TextUtils.equals("101", item.getArticletype());
    }

    public static boolean isSpecialVideo(Item item){
        return item != null && TextUtils.equals("4", item.getArticletype());
    }
}
