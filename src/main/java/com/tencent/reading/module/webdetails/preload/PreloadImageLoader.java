/*
 * Warms the image cache for preloaded article details on a background worker thread.
 * setPreloadItems replaces the list of SimpleNewsCache entries under itemsLock and wakes the
 * worker. The worker asks nextImageUrls for the next unhandled item that yields a first image or
 * media icon URL, and sleeps on queueLock while none is left. For each such item it submits up to
 * two image requests, then waits on imageLoadLock until both finish or ten seconds pass.
 * preloadedKeys records scanned keys so each detail is examined only once.
 */
package com.tencent.reading.module.webdetails.preload;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.module.webdetails.preload.items.PreloadCache;
import com.tencent.reading.module.webdetails.preload.items.SimpleNewsCache;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.EmptyLoadListener;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class PreloadImageLoader {

    /**
     * A key is set to true once its detail has been scanned, whether or not it yielded any image.
     * No shown code removes keys.
     */
    private Map<String, Boolean> preloadedKeys = new ConcurrentHashMap<>();

    private final Object itemsLock = new Object();
    private final Object queueLock = new Object();
    private final Object imageLoadLock = new Object();

    private List<SimpleNewsCache> preloadItems;

    /**
     * The list must be non-empty, since get(0) decides whether it is taken at all. Elements that
     * are not SimpleNewsCache are dropped from the copy.
     */
    void setPreloadItems(List<PreloadCache> preloadItems) {
        if (preloadItems.get(0) instanceof SimpleNewsCache) {
            synchronized (itemsLock) {
                if (this.preloadItems == null) {
                    this.preloadItems = new ArrayList<>();
                } else {
                    this.preloadItems.clear();
                }
                for (PreloadCache metadata : preloadItems) {
                    if (metadata instanceof SimpleNewsCache) {
                        this.preloadItems.add((SimpleNewsCache) metadata);
                    }
                }
            }
            notifyWorker("onCollectPreloadItems");
        }
    }

    void notifyWorker(String msg) {
        // The worker is woken only while the network is available. Otherwise it keeps waiting
        // until a later notify.
        if (NetStatusReceiver.isNetworkAvailable()) {
            synchronized (itemsLock) {

            }
            synchronized (queueLock) {
                queueLock.notifyAll();
            }
        }
    }

    void startWorker() {
        // Each call starts another thread whose loop never exits.
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    ImageUrls image;
                    synchronized (queueLock) {
                        // nextImageUrls runs while queueLock is held and takes itemsLock inside
                        // it. An interrupt is only printed, and the loop goes on waiting.
                        while (true) {
                            image = nextImageUrls();
                            if (image.hasImages()) {
                                break;
                            }
                            try {
                                queueLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // 可能发两个请求
                    final AtomicInteger pending = new AtomicInteger(2);
                    if (!TextUtils.isEmpty(image.firstImage)) {
                        ImageManager.getInstance().createRequest(AppGlobals.getApplication()).load(image.firstImage).listener(new EmptyLoadListener() {
                            @Override
                            public void onLoadSuccess(Object data, int errCode, int width, String msg) {
                                super.onLoadSuccess(data, errCode, width, msg);
                                countDown(pending);
                            }

                            @Override
                            public void onLoadFail(Exception e) {
                                super.onLoadFail(e);
                                countDown(pending);
                            }
                        }).submit();
                    } else {
                        countDown(pending);
                    }

                    if (!TextUtils.isEmpty(image.mediaIcon)) {
                        // The media icon is requested at low priority, behind the article's first
                        // image.
                        ImageManager.getInstance().createRequest(AppGlobals.getApplication()).load(image.mediaIcon).priority(Priority.LOW).listener(new EmptyLoadListener() {
                            @Override
                            public void onLoadSuccess(Object data, int errCode, int width, String msg) {
                                super.onLoadSuccess(data, errCode, width, msg);
                                countDown(pending);
                            }

                            @Override
                            public void onLoadFail(Exception e) {
                                super.onLoadFail(e);
                                countDown(pending);
                            }
                        }).submit();
                    } else {
                        countDown(pending);
                    }

                    // If both requests have already finished, no wait is needed. Otherwise the
                    // worker blocks for up to 10000 ms before moving to the next item.
                    if (pending.get() != 0) {
                        synchronized (imageLoadLock) {
                            try {
                                imageLoadLock.wait(10000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            private void countDown(AtomicInteger pending) {
                if (pending.decrementAndGet() == 0) {
                    synchronized (imageLoadLock) {
                        imageLoadLock.notifyAll();
                    }
                }
            }
        }.start();
    }

    /**
     * Items are scanned in list order, and the scan stops at the first one that yields a URL.
     * Items that yield none are still marked, so later scans skip them.
     */
    private ImageUrls nextImageUrls() {
        ImageUrls imageUrl = new ImageUrls();
        synchronized (itemsLock) {
            if (preloadItems != null) {
                for (SimpleNewsCache item : preloadItems) {
                    if (item.hasValidKey() && needsPreload(item)) {
                        // A missing entry triggers a synchronous preload. If that fills
                        // item.entry, the same pass goes on to use it.
                        if (item.entry == null) {
                            PagePreloadController.getInstance().preload(item, true, 0L);
                        }
                        if (item.entry != null) {
                            SimpleNewsDetail detail = item.entry;
                            HashMap<String, Object> attr = detail.getAttr();
                            // 可能有多个图、图片和视频
                            Image img = (Image) attr.get("IMG_0");
                            VideoValue video = (VideoValue) attr.get("VIDEO_0");
                            // When both an image and a video exist, the earlier marker in the
                            // content text wins. For "<!--VIDEO_0-->…<!--IMG_0-->", videoIndex 0
                            // is below imgIndex, so the video cover is used. With neither marker
                            // present, firstImage stays empty.
                            if (img != null && video != null) {
                                if (detail.content != null && detail.content.text != null) {
                                    String content = detail.content.text;
                                    int imgIndex = content.indexOf("<!--IMG_0-->");
                                    int videoIndex = content.indexOf("<!--VIDEO_0-->");
                                    // 比较图片和视频在文章中的顺序，看哪个在前
                                    if (imgIndex != -1 && videoIndex != -1) {
                                        if (imgIndex < videoIndex) {
                                            imageUrl.firstImage = img.url;
                                        } else {
                                            imageUrl.firstImage = video.img;
                                        }
                                    } else if (imgIndex != -1) {
                                        imageUrl.firstImage = img.url;
                                    } else if (videoIndex != -1) {
                                        imageUrl.firstImage = video.img;
                                    }
                                }
                            } else if (img != null) {
                                imageUrl.firstImage = img.url;
                            } else if (video != null) {
                                imageUrl.firstImage = video.img;
                            }

                            RssCatListItem card = detail.getCard();
                            if (card != null) {
                                imageUrl.mediaIcon = card.getIcon();
                            }

                            // The key is stored as detail.getCacheKey() but looked up by
                            // item.getKey(), so the two must match for the item to be skipped
                            // later.
                            preloadedKeys.put(detail.getCacheKey(), true);

                            if (imageUrl.hasImages()) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return imageUrl;
    }

    private boolean needsPreload(SimpleNewsCache item) {
        Boolean bool = preloadedKeys.get(item.getKey());
        // A key that is absent or mapped to false still needs preloading.
        return bool == null || !bool;
    }

    private class ImageUrls {
        String firstImage, mediaIcon;

        public boolean hasImages() {
            // True when either URL is non-empty, which is what lets the worker stop waiting for an
            // item.
            return !TextUtils.isEmpty(firstImage) || !TextUtils.isEmpty(mediaIcon);
        }

        @Override
        public String toString() {
            return "ImageUrls{" +
                    "firstImage='" + firstImage + '\'' +
                    ", mediaIcon='" + mediaIcon + '\'' +
                    '}';
        }
    }


}
