/*
 * Holds the image URL lists of one article detail page, hands out per-section slices of them, and
 * preloads the images in the background. bindData takes the lists from the page's
 * ContentPresenter. Each getXxx(section) cuts its list using that section's (start, end) pair from
 * sectionRanges. preloadImages runs on the thread pool and registers each started ImageRequest in
 * imageLoaders, while release sets released and cancels them. Both sides hold the imageLoaders
 * lock, so no request is added after release has cleared the map.
 */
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

public class NewsDetailImageCache implements Releasable {
    public ArrayList<String> imageUrls;
    public HashMap<String, Object> blockData;
    public ArrayList<String> compressUrls;
    public ArrayList<String> originUrls;
    public ArrayList<String> gifUrls;
    public AbsPageManager dataSource;
    public Item[] items;
    public Context context;
    public ArrayList<String> descUrls;
    private Map<String, String> videoImages = new HashMap();
    /**
     * One (start, end) index pair into the URL lists per section. The list is empty until bindData
     * replaces it.
     */
    private ArrayList<Pair<Integer, Integer>> sectionRanges = new ArrayList();
    /**
     * Slices are keyed by a list prefix plus the section number, such as "img_2" or "gif_0".
     */
    private HashMap<String, ArrayList<String>> sliceCache = new HashMap();
    /**
     * Maps each URL to its started request so release can cancel it. A second request for the same
     * URL replaces the first entry.
     */
    private Map<String, ImageRequest> imageLoaders = new ConcurrentHashMap();
    private NewsDetailView detailView;
    private Handler handler;
    /**
     * Volatile because the preload task reads it on a pool thread while release sets it from
     * another thread.
     */
    public volatile boolean released = false;

    public NewsDetailImageCache(NewsDetailView detailView, Handler handler) {
        this.context = detailView.getContext();
        this.detailView = detailView;
        this.handler = handler;
    }

    private void cancelAllLoaders() {
        synchronized (this.imageLoaders) {
            for (Map.Entry entry : this.imageLoaders.entrySet()) {
                if ((entry != null) && (entry.getValue() != null)) {
                    ((ImageRequest) entry.getValue()).cancel();
                }
            }
            this.imageLoaders.clear();
        }
    }

    @Override
    public void release() {
        this.released = true;
        cancelAllLoaders();
    }

    /**
     * Linear search by id. Returns null when nothing matches or the array is empty.
     */
    public Item findItemById(String id) {
        int count = this.items.length;
        if (count > 0) {
            for (int index = 0; index < count; ++index) {
                Item item = this.items[index];
                if (item.getId().equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Both ends of the section's range are clamped to the list size: with 5 URLs and range (3, 8),
     * the slice is indexes 3 and 4. The slice is copied into a new list, stored under "img_" plus
     * the section, and that stored list is returned. A section with no range gets the whole
     * imageUrls list.
     */
    public ArrayList<String> getImageUrls(int section) {
        if (this.sectionRanges.size() > section) {
            Pair range = (Pair) this.sectionRanges.get(section);
            int start = Math.min(this.imageUrls.size(), ((Integer) range.first).intValue());
            int end = Math.min(this.imageUrls.size(), ((Integer) range.second).intValue());
            String key = "img_" + section;
            if (this.sliceCache.get(section) == null) {
                this.sliceCache.put(key, new ArrayList<String>(this.imageUrls.subList(start, end)));
            }
            return (ArrayList<String>) this.sliceCache.get(key);
        }
        return this.imageUrls;
    }

    public void preloadImages() {
        ThreadPoolHelper.execute(new NamedTask("preloadImg") {
            @Override
            public void run() {
                // Exits early if the page was released before the task got to run.
                if (released) {
                    return;
                }
                BootTracer.getInstance().isEnabled();
                List images = dataSource.getPageContent().getImageList();
                if ((images != null) && (images.size() > 0)) {
                    // A copy: the page keeps its own list of the article's images.
                    images = new ArrayList(images);
                    // The first image is skipped; only the remaining ones are preloaded.
                    images.remove(0);
                    Iterator iterator = images.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        String url = (String) iterator.next();
                        // Checking released under the same lock that cancelAllLoaders holds means
                        // each request is either added before the map is cancelled and cleared, or
                        // never started.
                        synchronized (imageLoaders) {
                            if (released) {
                                break;
                            }
                            ImageRequest request = ThreadPoolManager.getInstance().createImageLoader(context).load(url);
                            request.start();
                            cacheImage(url, request);
                        }
                    }
                    BootTracer.getInstance().isEnabled();
                    return;
                }
            }
        }, 3);
    }

    /**
     * Must run before any getter, because the lists and ranges are only assigned here. Each field
     * takes whatever list the presenter returns.
     */
    public void bindData(AbsPageManager pageManager) {
        this.dataSource = pageManager;
        ContentPresenter presenter = pageManager.getPageContent();
        this.imageUrls = presenter.getImageList();
        this.compressUrls = presenter.getCompressUrls();
        this.originUrls = presenter.getOriginalUrls();
        this.gifUrls = presenter.getGifUrls();
        this.blockData = presenter.getBlockData();
        this.videoImages = presenter.getVideoImages();
        this.descUrls = presenter.getImageDescs();
        this.sectionRanges = presenter.getRangePairs();
    }

    public void cacheImage(String url, ImageRequest request) {
        synchronized (this.imageLoaders) {
            this.imageLoaders.put(url, request);
        }
    }

    /**
     * Same clamped slicing as getImageUrls, over descUrls, stored under "desc_" plus the section.
     */
    public ArrayList<String> getDescUrls(int section) {
        if (this.sectionRanges.size() > section) {
            Pair range = (Pair) this.sectionRanges.get(section);
            int start = Math.min(this.descUrls.size(), ((Integer) range.first).intValue());
            int end = Math.min(this.descUrls.size(), ((Integer) range.second).intValue());
            String key = "desc_" + section;
            if (this.sliceCache.get(section) == null) {
                this.sliceCache.put(key, new ArrayList<String>(this.descUrls.subList(start, end)));
            }
            return (ArrayList<String>) this.sliceCache.get(key);
        }
        return this.descUrls;
    }

    /**
     * Same clamped slicing as getImageUrls, over compressUrls, stored under "compress_" plus the
     * section.
     */
    public ArrayList<String> getCompressUrls(int section) {
        if (this.sectionRanges.size() > section) {
            Pair range = (Pair) this.sectionRanges.get(section);
            int start = Math.min(this.compressUrls.size(), ((Integer) range.first).intValue());
            int end = Math.min(this.compressUrls.size(), ((Integer) range.second).intValue());
            String key = "compress_" + section;
            if (this.sliceCache.get(section) == null) {
                this.sliceCache.put(key, new ArrayList<String>(this.compressUrls.subList(start, end)));
            }
            return (ArrayList<String>) this.sliceCache.get(key);
        }
        return this.compressUrls;
    }

    /**
     * Same clamped slicing as getImageUrls, over originUrls, stored under "orign_" plus the
     * section.
     */
    public ArrayList<String> getOriginUrls(int section) {
        if (this.sectionRanges.size() > section) {
            Pair range = (Pair) this.sectionRanges.get(section);
            int start = Math.min(this.originUrls.size(), ((Integer) range.first).intValue());
            int end = Math.min(this.originUrls.size(), ((Integer) range.second).intValue());
            String key = "orign_" + section;
            if (this.sliceCache.get(section) == null) {
                this.sliceCache.put(key, new ArrayList<String>(this.originUrls.subList(start, end)));
            }
            return (ArrayList<String>) this.sliceCache.get(key);
        }
        return this.originUrls;
    }

    /**
     * Same clamped slicing as getImageUrls, over gifUrls, stored under "gif_" plus the section.
     */
    public ArrayList<String> getGifUrls(int section) {
        if (this.sectionRanges.size() > section) {
            Pair range = (Pair) this.sectionRanges.get(section);
            int start = Math.min(this.gifUrls.size(), ((Integer) range.first).intValue());
            int end = Math.min(this.gifUrls.size(), ((Integer) range.second).intValue());
            String key = "gif_" + section;
            if (this.sliceCache.get(section) == null) {
                this.sliceCache.put(key, new ArrayList<String>(this.gifUrls.subList(start, end)));
            }
            return (ArrayList<String>) this.sliceCache.get(key);
        }
        return this.gifUrls;
    }
}
