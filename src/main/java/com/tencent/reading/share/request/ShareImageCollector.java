/*
 * Collects candidate share image URLs in priority order: the given thumbnail if it has non-blank
 * text, then the item's share image, then the first entry of the qqnews, plain and qqnews_photo
 * thumbnail arrays. Entries are not de-duplicated, and the first array entries are added without
 * an emptiness check. When nothing is found, the result is an empty array, not null.
 */
package com.tencent.reading.share.request;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

import java.util.ArrayList;
import java.util.List;

public class ShareImageCollector {
    public static String[] collectShareImages(Item item, String itemThumbnail) {
        List<String> shareImages = new ArrayList<>();
        if (itemThumbnail != null && itemThumbnail.trim().length() > 0) {
            shareImages.add(itemThumbnail);
        }
        if (item != null) {
            if (!TextUtils.isEmpty(item.getShareImg())) {
                shareImages.add(item.getShareImg());
            }
            if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
                shareImages.add(item.getThumbnails_qqnews()[0]);
            }
            if (item.getThumbnails() != null && item.getThumbnails().length > 0) {
                shareImages.add(item.getThumbnails()[0]);
            }
            if (item.getThumbnails_qqnews_photo() != null && item.getThumbnails_qqnews_photo().length > 0) {
                shareImages.add(item.getThumbnails_qqnews_photo()[0]);
            }
        }
        return (String[]) shareImages.toArray(new String[shareImages.size()]);
    }
}
