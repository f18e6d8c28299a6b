/*
 * Warms the image loader's cache for feed items before they are shown. preloadItems and
 * preloadCascadeItems map each item to a type code and pick which URLs to fetch: one cover image,
 * or the first few thumbnails through preloadItem or preloadItemAlt. Every fetch goes through
 * preloadUrl, which uses the application context so no view or activity is held by the request.
 */
package com.tencent.reading.job.image;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.cascadecontent.RelatedAdapter;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.List;

public class ImagePreloader {
    public static void preloadItem(Item item) {
        // 如果是多图，每个把都下载
        String[] urls = ChannelItemUtils.getThumbnailUrls(item);
        if (urls != null) {
            for (int i = 0; i < urls.length; i++) {
                // Caps the work at three thumbnails per item; the break ends the loop once the cap
                // is reached.
                if (i < 3) { // 只加载前三个
                    preloadUrl(urls[i]);
                } else {
                    break;
                }
            }
        }
    }

    public static void preloadUrl(String url) {
        ThreadPoolManager.getInstance()
                .with(AppGlobals.getApplication().getApplicationContext())
                .load(url)
                .preload();
    }

    public static void preloadItems(List<? extends Item> items) {
        if (items != null) {
            for (Item item : items) {
                if (item != null) {
                    // Codes 1, 7, 17, 14 and 62 to 65 fetch only the cover image, 107 fetches up
                    // to two alternate thumbnails, 13 up to three thumbnails, and any other code
                    // fetches nothing.
                    int type = ChannelItemTypes.getItemType(1, item);
                    if (type == 1 || type == 7 || type == 17
                            || type == 62 || type == 63
                            || type == 14 || type == 64 || type == 65) {
                        String url = ChannelItemUtils.getCoverImage(item);
                        preloadUrl(url);
                    } else if(type == 107) {
                        preloadItemAlt(item);
                    } else if (type == 13) {
                        // 如果是多图，每个把都下载
                        preloadItem(item);
                    }
                }
            }
        }
    }

    public static void preloadItemAlt(Item item) {
        String[] urls = ChannelItemUtils.getThumbnailUrlsAlt(item);
        if (urls != null) {
            for (int i = 0; i < urls.length; i++) {
                // Same pattern as preloadItem, but capped at two URLs.
                if (i < 2) { // 只加载前两个
                    preloadUrl(urls[i]);
                } else {
                    break;
                }
            }
        }
    }


    public static void preloadCascadeItems(List<? extends Item> items){
        if (items != null) {
            for (Item item : items) {
                if (item != null) {
                    // Related-content lists use their adapter's own type resolution, and only code
                    // 1 is preloaded here.
                    int type = RelatedAdapter.resolveItemType(item);
                    if (type == 1) {
                        String url = ChannelItemUtils.getCoverImage(item);
                        preloadUrl(url);
                    }
                }
            }
        }
    }
}
