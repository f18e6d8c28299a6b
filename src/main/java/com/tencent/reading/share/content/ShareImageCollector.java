/*
 * Builds an ordered, possibly empty array of candidate share image URLs. The detail image comes
 * first, then the item's share image, then the first entry of each of three thumbnail arrays.
 */
package com.tencent.reading.share.content;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享图片搜集工具，主要负责搜集列表图片
 */
public class ShareImageCollector {
    public static String[] collectImageUrls(Item item, String detailImage) {
        List<String> imageUrls = new ArrayList<>();

        // Whitespace-only detail images are skipped, but the untrimmed string is what gets stored.
        if (detailImage != null && detailImage.trim().length() > 0) {
            imageUrls.add(detailImage);
        }

        if (item != null) {
            // add from shareimg field in list
            if (!TextUtils.isEmpty(item.getShareImg())) {
                imageUrls.add(item.getShareImg());
            }

            // add from thumbnails_qqnews first
            if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
                // Only the array length is checked, so the first element is added as is, even if
                // null or empty. Repeated URLs are kept.
                imageUrls.add(item.getThumbnails_qqnews()[0]);
            }

            // add from thumbnails then
            if (item.getThumbnails() != null && item.getThumbnails().length > 0) {
                imageUrls.add(item.getThumbnails()[0]);
            }

            // add from thumbnails_qqnews_photo last
            if (item.getThumbnails_qqnews_photo() != null && item.getThumbnails_qqnews_photo().length > 0) {
                imageUrls.add(item.getThumbnails_qqnews_photo()[0]);
            }
        }

        return imageUrls.toArray(new String[imageUrls.size()]);
    }
}
