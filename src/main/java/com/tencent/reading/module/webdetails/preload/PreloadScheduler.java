/*
 * Prefetches images for a batch of SimpleNewsCache items on a background thread.
 * collectPreloadItems replaces the item list under itemsLock and wakes the loader through signal.
 * The thread from startImageLoader takes the next unprocessed item's lead image and media icon
 * URLs and preloads both. It then waits on loadLock until both have finished or 10 seconds pass,
 * then moves to the next. processedKeys makes each key picked at most once, and an item without
 * loaded content is loaded first through PagePreloadController.
 */
package com.tencent.reading.module.webdetails.preload;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.module.webdetails.preload.cache.BaseCache;
import com.tencent.reading.module.webdetails.preload.cache.SimpleNewsCache;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class PreloadScheduler {
    /**
     * Guarded by itemsLock; it is null until the first collectPreloadItems.
     */
    private List<SimpleNewsCache> items;
    /**
     * Entries are only ever added, so a key handled once is skipped in later batches too.
     */
    private Map<String, Boolean> processedKeys = new ConcurrentHashMap<>();
    private final Object itemsLock = new Object();
    /**
     * The loader waits on this when no item has a URL, and notifySignal wakes it.
     */
    public final Object signal = new Object();
    /**
     * The loader waits on this until onImageDone counts both image loads down.
     */
    public final Object loadLock = new Object();

    private class ImageUrls {
        String firstImage;
        String mediaIcon;

        @Override
        public String toString() {
            return "ImageUrls{firstImage='" + this.firstImage + "', mediaIcon='" + this.mediaIcon + "'}";
        }

        public boolean hasUrl() {
            return !TextUtils.isEmpty(this.firstImage) || !TextUtils.isEmpty(this.mediaIcon);
        }
    }

    private boolean isNotProcessed(SimpleNewsCache simpleNewsCache) {
        Boolean bool = this.processedKeys.get(simpleNewsCache.getKey());
        return bool == null || !bool.booleanValue();
    }

    /**
     * Walks the items in order and returns the first pair that has a URL. Items without URLs are
     * marked and skipped. An empty ImageUrls means nothing is left.
     */
    public ImageUrls nextImageUrls() {
        ImageUrls imageUrls = new ImageUrls();
        synchronized (this.itemsLock) {
            if (this.items != null) {
                for (SimpleNewsCache simpleNewsCache : this.items) {
                    if (simpleNewsCache.isValid() && isNotProcessed(simpleNewsCache)) {
                        if (simpleNewsCache.content == null) {
                            // Asks PagePreloadController to load the item, then checks content
                            // again. If content is still null, the item stays unmarked and is
                            // retried on the next call.
                            PagePreloadController.getInstance().load(simpleNewsCache, true, 0L);
                        }
                        if (simpleNewsCache.content != null) {
                            SimpleNewsDetail simpleNewsDetail = simpleNewsCache.content;
                            HashMap<String, Object> attr = simpleNewsDetail.getAttr();
                            Image image = (Image) attr.get("IMG_0");
                            VideoValue videoValue = (VideoValue) attr.get("VIDEO_0");
                            // If neither marker is in the text, or the text is null, firstImage
                            // stays empty.
                            if (image != null && videoValue != null) {
                                // with both present, the one placed first in the text wins
                                if (simpleNewsDetail.content != null && simpleNewsDetail.content.text != null) {
                                    String text = simpleNewsDetail.content.text;
                                    int imageIndex = text.indexOf("<!--IMG_0-->");
                                    int videoIndex = text.indexOf("<!--VIDEO_0-->");
                                    if (imageIndex != -1 && videoIndex != -1) {
                                        imageUrls.firstImage = imageIndex < videoIndex ? image.url : videoValue.img;
                                    } else if (imageIndex != -1) {
                                        imageUrls.firstImage = image.url;
                                    } else if (videoIndex != -1) {
                                        imageUrls.firstImage = videoValue.img;
                                    }
                                }
                            } else if (image != null) {
                                imageUrls.firstImage = image.url;
                            } else if (videoValue != null) {
                                imageUrls.firstImage = videoValue.img;
                            }
                            RssCatListItem card = simpleNewsDetail.getCard();
                            if (card != null) {
                                imageUrls.mediaIcon = card.getIcon();
                            }
                            // Marked before the URL check, so an item without images is never
                            // revisited.
                            this.processedKeys.put(simpleNewsDetail.getCacheKey(), true);
                            if (imageUrls.hasUrl()) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return imageUrls;
    }

    void startImageLoader() {
        new Thread() {
            @Override
            public void run() {
                // Runs forever, and each startImageLoader call starts one more such thread.
                while (true) {
                    ImageUrls imageUrls = null;
                    synchronized (PreloadScheduler.this.signal) {
                        // nextImageUrls is called while holding signal. wait releases signal until
                        // notifySignal, and the loop then asks again.
                        while (true) {
                            ImageUrls nextImageUrls = PreloadScheduler.this.nextImageUrls();
                            if (nextImageUrls.hasUrl()) {
                                imageUrls = nextImageUrls;
                                break;
                            }
                            try {
                                PreloadScheduler.this.signal.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            imageUrls = nextImageUrls;
                        }
                    }
                    // One count for each image; a missing URL counts down at once, so two missing
                    // URLs reach 0 with no wait.
                    final AtomicInteger atomicInteger = new AtomicInteger(2);
                    if (TextUtils.isEmpty(imageUrls.firstImage)) {
                        onImageDone(atomicInteger);
                    } else {
                        ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(imageUrls.firstImage).listener(new ImageLoadListener() {
                            @Override
                            public void onLoadSuccess(Object obj, int width, int height, String url) {
                                super.onLoadSuccess(obj, width, height, url);
                                onImageDone(atomicInteger);
                            }

                            @Override
                            public void onLoadFail(Exception exc) {
                                super.onLoadFail(exc);
                                onImageDone(atomicInteger);
                            }
                        }).preload();
                    }
                    if (TextUtils.isEmpty(imageUrls.mediaIcon)) {
                        onImageDone(atomicInteger);
                    } else {
                        ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(imageUrls.mediaIcon).priority(Priority.LOW).listener(new ImageLoadListener() {
                            @Override
                            public void onLoadSuccess(Object obj, int width, int height, String url) {
                                super.onLoadSuccess(obj, width, height, url);
                                onImageDone(atomicInteger);
                            }

                            @Override
                            public void onLoadFail(Exception exc) {
                                super.onLoadFail(exc);
                                onImageDone(atomicInteger);
                            }
                        }).preload();
                    }
                    // The 10-second timeout also ends the wait when the last callback's notifyAll
                    // comes before wait is entered.
                    if (atomicInteger.get() != 0) {
                        synchronized (PreloadScheduler.this.loadLock) {
                            try {
                                PreloadScheduler.this.loadLock.wait(10000L);
                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }

            // Only the call that brings the count to 0 wakes the loader.
            public void onImageDone(AtomicInteger atomicInteger) {
                if (atomicInteger.decrementAndGet() == 0) {
                    synchronized (PreloadScheduler.this.loadLock) {
                        PreloadScheduler.this.loadLock.notifyAll();
                    }
                }
            }
        }.start();
    }

    /**
     * With no connection, nothing is woken, and the loader keeps waiting until a later call.
     */
    void notifySignal(String reason) {
        if (NetStatusChecker.isConnected()) {
            // The empty block waits until any thread currently inside itemsLock has left it.
            synchronized (this.itemsLock) {
            }
            synchronized (this.signal) {
                this.signal.notifyAll();
            }
        }
    }

    void collectPreloadItems(List<BaseCache> list) {
        // An empty list throws IndexOutOfBoundsException here. A batch whose first element is
        // another type is ignored completely.
        if (list.get(0) instanceof SimpleNewsCache) {
            synchronized (this.itemsLock) {
                if (this.items == null) {
                    this.items = new ArrayList<>();
                } else {
                    // The same list is reused and refilled with only the SimpleNewsCache elements.
                    this.items.clear();
                }
                for (BaseCache baseCache : list) {
                    if (baseCache instanceof SimpleNewsCache) {
                        this.items.add((SimpleNewsCache) baseCache);
                    }
                }
            }
            notifySignal("onCollectPreloadItems");
        }
    }
}
