package com.tencent.reading.module.webdetails.jscallback;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.pagecontent.ContentPresenter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the image and description URL lists of one detail page and the image requests started to
 * preload them. Per-section getters slice the lists by the index ranges in sectionRanges.
 */
public class NewsDetailImageCache implements Releasable {
    public ArrayList<String> imageUrls;
    public HashMap<String, Object> imageExtras;
    public ArrayList<String> compressUrls;
    public ArrayList<String> originUrls;
    public ArrayList<String> gifUrls;
    public AbsPageManager dataSource;
    public Item[] items;
    public Context context;
    public ArrayList<String> descUrls;
    private Map<String, String> itemTexts = new HashMap();
    private ArrayList<Pair<Integer, Integer>> sectionRanges = new ArrayList();
    /**
     * Shared by all five per-section getters. The key prefixes ("img_", "desc_", "compress_",
     * "orign_", "gif_") keep their slices apart.
     */
    private HashMap<String, ArrayList<String>> sliceCache = new HashMap();
    /**
     * Guarded by its own monitor in cacheImage and cancelAllLoaders, so a put cannot interleave
     * between the cancel loop and the clear.
     */
    private Map<String, ImageRequest> imageLoaders = new ConcurrentHashMap();
    private NewsDetailView detailView;
    private Handler handler;
    /**
     * Volatile because the preload task reads it on a pool thread while release writes it from the
     * caller's thread.
     */
    public volatile boolean released = false;

    public NewsDetailImageCache(NewsDetailView paramNewsDetailView, Handler paramHandler) {
        Context localContext = paramNewsDetailView.getContext();
        this.context = localContext;
        this.detailView = paramNewsDetailView;
        this.handler = paramHandler;
    }

    /**
     * Cancels every started request and empties the map. Null entries or values are skipped, not
     * cancelled.
     */
    private void cancelAllLoaders() {
        synchronized (this.imageLoaders) {
            for (Map.Entry localEntry : this.imageLoaders.entrySet()) {
                if ((localEntry != null) && (localEntry.getValue() != null)) {
                    ((ImageRequest) localEntry.getValue()).cancel();
                }
            }
            this.imageLoaders.clear();
        }
    }

    @Override
    public void release() {
        // Set before cancelling, so a preload loop that has not yet reached its check stops
        // instead of starting more requests.
        this.released = true;
        cancelAllLoaders();
    }

    /**
     * Returns the first item whose id equals the argument, or null when none matches. items must
     * be non-null, and every entry and its id must be non-null.
     */
    public Item findItemById(String paramString) {
        int i = this.items.length;
        if (i > 0) {
            for (int j = 0; j < i; ++j) {
                Item localItem = this.items[j];
                if (localItem.getId().equals(paramString)) {
                    return localItem;
                }
            }
        }
        return null;
    }

    /**
     * A section index outside sectionRanges returns the whole list itself, not a copy. Bounds are
     * clamped to the list size. For example, range (2, 5) over 4 URLs gives entries 2..3. A range
     * whose clamped start exceeds its end makes subList throw.
     */
    public ArrayList<String> getImageUrls(int paramInt) {
        if (this.sectionRanges.size() > paramInt) {
            Pair localPair = (Pair) this.sectionRanges.get(paramInt);
            int i = Math.min(this.imageUrls.size(), ((Integer) localPair.first).intValue());
            int j = Math.min(this.imageUrls.size(), ((Integer) localPair.second).intValue());
            String mKey = "img_" + paramInt;
            if (this.sliceCache.get(paramInt) == null) {
                this.sliceCache.put(mKey, new ArrayList<String>(this.imageUrls.subList(i, j)));
            }
            return (ArrayList<String>) this.sliceCache.get(mKey);
        }
        return this.imageUrls;
    }

    /**
     * Runs on the thread pool. The first entry of the preload list is dropped and never preloaded.
     * remove(0) changes the list the presenter returned.
     */
    public void preloadImages() {
        ThreadPoolHelper.execute(new NamedTask("preloadImg") {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                BootTracer.getInstance().isEnabled();
                List mImages = dataSource.getPageContent().getImageList();
                if ((mImages != null) && (mImages.size() > 0)) {
                    // A copy: the page keeps its own list of the article's images.
                    mImages = new ArrayList(mImages);
                    mImages.remove(0);
                    Iterator mIterator = mImages.iterator();
                    while (true) {
                        if (!mIterator.hasNext()) {
                            break;
                        }
                        String mUrl = (String) mIterator.next();
                        synchronized (imageLoaders) {
                            // Checked per URL so release stops the loop between requests.
                            if (released) {
                                break;
                            }
                            ImageRequest mRequest = ThreadPoolManager.getInstance().createImageLoader(context).load(mUrl);
                            mRequest.start();
                            // Registered after start, so cancelAllLoaders can cancel it later.
                            cacheImage(mUrl, mRequest);
                        }
                    }
                    BootTracer.getInstance().isEnabled();
                    return;
                }
            }
        }, 3);
    }

    /**
     * Must run before any getter or preloadImages. Every list is held by reference from the
     * presenter, and sectionRanges is replaced, so the slice bounds follow the new page.
     */
    public void bindData(AbsPageManager paramAbsPageManager) {
        this.dataSource = paramAbsPageManager;
        ContentPresenter localContentPresenter = paramAbsPageManager.getPageContent();
        this.imageUrls = localContentPresenter.getImageList();
        this.compressUrls = localContentPresenter.getLinkList();
        this.originUrls = localContentPresenter.getVideoList();
        this.gifUrls = localContentPresenter.getLinkTags();
        this.imageExtras = localContentPresenter.getAttributes();
        this.itemTexts = localContentPresenter.getExtraParams();
        this.descUrls = localContentPresenter.getAudioList();
        this.sectionRanges = localContentPresenter.getSizeList();
    }

    public void cacheImage(String paramString, ImageRequest paramImageRequest) {
        synchronized (this.imageLoaders) {
            this.imageLoaders.put(paramString, paramImageRequest);
        }
    }

    public ArrayList<String> getDescUrls(int paramInt) {
        if (this.sectionRanges.size() > paramInt) {
            Pair localPair = (Pair) this.sectionRanges.get(paramInt);
            int i = Math.min(this.descUrls.size(), ((Integer) localPair.first).intValue());
            int j = Math.min(this.descUrls.size(), ((Integer) localPair.second).intValue());
            String mKey = "desc_" + paramInt;
            if (this.sliceCache.get(paramInt) == null) {
                this.sliceCache.put(mKey, new ArrayList<String>(this.descUrls.subList(i, j)));
            }
            return (ArrayList<String>) this.sliceCache.get(mKey);
        }
        return this.descUrls;
    }

    public ArrayList<String> getCompressUrls(int paramInt) {
        if (this.sectionRanges.size() > paramInt) {
            Pair localPair = (Pair) this.sectionRanges.get(paramInt);
            int i = Math.min(this.compressUrls.size(), ((Integer) localPair.first).intValue());
            int j = Math.min(this.compressUrls.size(), ((Integer) localPair.second).intValue());
            String mKey = "compress_" + paramInt;
            if (this.sliceCache.get(paramInt) == null) {
                this.sliceCache.put(mKey, new ArrayList<String>(this.compressUrls.subList(i, j)));
            }
            return (ArrayList<String>) this.sliceCache.get(mKey);
        }
        return this.compressUrls;
    }

    public ArrayList<String> getOriginUrls(int paramInt) {
        if (this.sectionRanges.size() > paramInt) {
            Pair localPair = (Pair) this.sectionRanges.get(paramInt);
            int i = Math.min(this.originUrls.size(), ((Integer) localPair.first).intValue());
            int j = Math.min(this.originUrls.size(), ((Integer) localPair.second).intValue());
            String mKey = "orign_" + paramInt;
            if (this.sliceCache.get(paramInt) == null) {
                this.sliceCache.put(mKey, new ArrayList<String>(this.originUrls.subList(i, j)));
            }
            return (ArrayList<String>) this.sliceCache.get(mKey);
        }
        return this.originUrls;
    }

    public ArrayList<String> getGifUrls(int paramInt) {
        if (this.sectionRanges.size() > paramInt) {
            Pair localPair = (Pair) this.sectionRanges.get(paramInt);
            int i = Math.min(this.gifUrls.size(), ((Integer) localPair.first).intValue());
            int j = Math.min(this.gifUrls.size(), ((Integer) localPair.second).intValue());
            String mKey = "gif_" + paramInt;
            if (this.sliceCache.get(paramInt) == null) {
                this.sliceCache.put(mKey, new ArrayList<String>(this.gifUrls.subList(i, j)));
            }
            return (ArrayList<String>) this.sliceCache.get(mKey);
        }
        return this.gifUrls;
    }
}
