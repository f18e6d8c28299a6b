/*
 * Holds the image lists of a detail page, serves per-group slices of them, and preloads the page's
 * linked images in the background. setPageManager must run first: it pulls every list, the
 * headers, the extras and the index ranges from the page content, and the indexed getters cut each
 * list by the range at that index. preloadImages runs on an executor thread and registers each
 * request in a shared map. release sets a volatile flag and recycles the registered requests. Both
 * sides lock that map, so no request is left unrecycled after release.
 */
package com.tencent.reading.module.webdetails.jscallback;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.webdetails.data.PageManager;
import com.tencent.reading.module.webdetails.pagecontent.PageContentManager;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.utils.boot.BootStartup;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DetailImageHelper implements RetryCallback {

    /**
     * Only read here, by findItemById, so it must be assigned before that call or the length read
     * throws.
     */
    protected Item[] items;

    private Context context;

    private PageManager pageManager;

    private NewsDetailView newsDetailView;

    private ArrayList<String> imageUrls;

    private ArrayList<String> originImageUrls;

    private ArrayList<String> gifImageUrls;

    private ArrayList<String> imageDescs;

    private ArrayList<String> compressImageUrls;

    /**
     * Each pair gives a start (inclusive) and end (exclusive) index into the image lists, and the
     * pair at position i defines group i; empty until setPageManager replaces it.
     */
    private ArrayList<Pair<Integer, Integer>> imageRanges = new ArrayList<>();

    private Handler handler;

    private Map<String, String> headers = new HashMap();

    /**
     * Holds copied slices keyed by a kind prefix plus the group index, e.g. "img_0" or "gif_2", so
     * slices of different lists never share a key.
     */
    private HashMap<String, ArrayList<String>> subListCache = new HashMap<>();

    /**
     * Besides being concurrent, this map is guarded by its own monitor in addPreloadRequest and
     * recyclePreloadRequests, making store-versus-recycle one atomic step.
     */
    private Map<String, ImageRequest> preloadRequests = new ConcurrentHashMap();

    /**
     * Written by release on one thread and read by the preload task on an executor thread;
     * volatile makes the change visible to the loop without locking.
     */
    private volatile boolean released = false;

    private HashMap<String, Object> extras = null;

    public DetailImageHelper(NewsDetailView newsDetailView, Handler handler) {
        this.context = newsDetailView.getContext();
        this.newsDetailView = newsDetailView;
        this.handler = handler;
    }

    /**
     * Until this runs the list fields are null, so the getters return null. The field names differ
     * from the page-content getters they read: compress URLs come from getScripts, origin URLs
     * from getStyles, descriptions from getIframes and ranges from getSizes.
     */
    public void setPageManager(PageManager pageManager) {
        this.pageManager = pageManager;
        PageContentManager pageContent = pageManager.getPageContent();
        this.imageUrls = pageContent.getImages();
        this.compressImageUrls = pageContent.getScripts();
        this.originImageUrls = pageContent.getStyles();
        this.gifImageUrls = pageContent.getGifUrls();
        this.extras = pageContent.getExtras();
        this.headers = pageContent.getHeaders();
        this.imageDescs = pageContent.getIframes();
        this.imageRanges = pageContent.getSizes();
    }

    public ArrayList<String> getImageUrls() {
        return this.imageUrls;
    }

    /**
     * Both range ends are clamped to the list size, so with 4 URLs and range (2, 5) the slice
     * holds indexes 2 and 3. With no range for i, the whole list is returned. A start above the
     * clamped end makes subList throw.
     */
    public ArrayList<String> getImageUrls(int i) {
        ArrayList<Pair<Integer, Integer>> arrayList = this.imageRanges;
        if (arrayList.size() > i) {
            Pair<Integer, Integer> pair = this.imageRanges.get(i);
            int min = Math.min(this.imageUrls.size(), ((Integer) pair.first).intValue());
            int min2 = Math.min(this.imageUrls.size(), ((Integer) pair.second).intValue());
            String key = "img_" + i;
            if (this.subListCache.get(Integer.valueOf(i)) == null) {
                // A subList view fails once its backing list is structurally modified, so the
                // slice is copied into its own ArrayList before being stored.
                this.subListCache.put(key, new ArrayList<>(this.imageUrls.subList(min, min2)));
            }
            return this.subListCache.get(key);
        }
        return this.imageUrls;
    }

    /**
     * Same clamping and slicing as getImageUrls(int), applied to the descriptions and stored under
     * "desc_" plus the index.
     */
    public ArrayList<String> getImageDescs(int i) {
        ArrayList<Pair<Integer, Integer>> arrayList = this.imageRanges;
        if (arrayList.size() > i) {
            Pair<Integer, Integer> pair = this.imageRanges.get(i);
            int min = Math.min(this.imageDescs.size(), ((Integer) pair.first).intValue());
            int min2 = Math.min(this.imageDescs.size(), ((Integer) pair.second).intValue());
            String key = "desc_" + i;
            if (this.subListCache.get(Integer.valueOf(i)) == null) {
                this.subListCache.put(key, new ArrayList<>(this.imageDescs.subList(min, min2)));
            }
            return this.subListCache.get(key);
        }
        return this.imageDescs;
    }

    /**
     * Same slicing over the compress URLs, stored under "compress_" plus the index.
     */
    public ArrayList<String> getCompressImageUrls(int i) {
        ArrayList<Pair<Integer, Integer>> arrayList = this.imageRanges;
        if (arrayList.size() > i) {
            Pair<Integer, Integer> pair = this.imageRanges.get(i);
            int min = Math.min(this.compressImageUrls.size(), ((Integer) pair.first).intValue());
            int min2 = Math.min(this.compressImageUrls.size(), ((Integer) pair.second).intValue());
            String key = "compress_" + i;
            if (this.subListCache.get(Integer.valueOf(i)) == null) {
                this.subListCache.put(key, new ArrayList<>(this.compressImageUrls.subList(min, min2)));
            }
            return this.subListCache.get(key);
        }
        return this.compressImageUrls;
    }

    /**
     * Same slicing over the origin URLs, stored under the "orign_" prefix.
     */
    public ArrayList<String> getOriginImageUrls(int i) {
        ArrayList<Pair<Integer, Integer>> arrayList = this.imageRanges;
        if (arrayList.size() > i) {
            Pair<Integer, Integer> pair = this.imageRanges.get(i);
            int min = Math.min(this.originImageUrls.size(), ((Integer) pair.first).intValue());
            int min2 = Math.min(this.originImageUrls.size(), ((Integer) pair.second).intValue());
            String key = "orign_" + i;
            if (this.subListCache.get(Integer.valueOf(i)) == null) {
                this.subListCache.put(key, new ArrayList<>(this.originImageUrls.subList(min, min2)));
            }
            return this.subListCache.get(key);
        }
        return this.originImageUrls;
    }

    /**
     * Same slicing over the GIF URLs, stored under "gif_" plus the index.
     */
    public ArrayList<String> getGifImageUrls(int i) {
        ArrayList<Pair<Integer, Integer>> arrayList = this.imageRanges;
        if (arrayList.size() > i) {
            Pair<Integer, Integer> pair = this.imageRanges.get(i);
            int min = Math.min(this.gifImageUrls.size(), ((Integer) pair.first).intValue());
            int min2 = Math.min(this.gifImageUrls.size(), ((Integer) pair.second).intValue());
            String key = "gif_" + i;
            if (this.subListCache.get(Integer.valueOf(i)) == null) {
                this.subListCache.put(key, new ArrayList<>(this.gifImageUrls.subList(min, min2)));
            }
            return this.subListCache.get(key);
        }
        return this.gifImageUrls;
    }

    public ArrayList<String> getCompressImageUrls() {
        return this.compressImageUrls;
    }

    public ArrayList<String> getOriginImageUrls() {
        return this.originImageUrls;
    }

    public ArrayList<String> getImageDescs() {
        return this.imageDescs;
    }

    public ArrayList<String> getGifImageUrls() {
        return this.gifImageUrls;
    }

    /**
     * Scans in array order and returns the first item whose id equals str, or null if none does.
     * Every item needs a non-null id, since getId() is dereferenced.
     */
    public Item findItemById(String str) {
        int length = this.items.length;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                Item item = this.items[i];
                if (item.getId().equals(str)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The task checks released before starting and again before each link, so a release partway
     * through stops further requests from being made.
     */
    public void preloadImages() {
        TaskExecutor.execute(new NamedTask("preloadImg") {
            @Override
            public void run() {
                if (DetailImageHelper.this.released) {
                    return;
                }
                BootStartup.getInstance().record();
                List<String> links = DetailImageHelper.this.pageManager.getPageContent().getLinks();
                if (links == null || links.size() <= 0) {
                    return;
                }
                // Drops the first link so preloading starts at the second entry. This removes it
                // from the list getLinks returned.
                links.remove(0);
                for (String str : links) {
                    if (DetailImageHelper.this.released) {
                        break;
                    }
                    // The request is started before registration, so one created just after
                    // release still starts but is recycled at once by addPreloadRequest.
                    ImageRequest request = ImageManager.getInstance().createRequest(DetailImageHelper.this.context).setUrl(str);
                    request.preload();
                    DetailImageHelper.this.addPreloadRequest(str, request);
                }
                BootStartup.getInstance().record();
            }
        }, 3);
    }

    /**
     * Checks released under the same monitor that recyclePreloadRequests holds. A request is
     * therefore either stored before the clear and recycled there, or recycled here, and is never
     * left in the map.
     */
    private void addPreloadRequest(String str, ImageRequest imageRequest) {
        synchronized (this.preloadRequests) {
            if (this.released) {
                imageRequest.recycle();
                return;
            }
            this.preloadRequests.put(str, imageRequest);
        }
    }

    /**
     * Recycles each stored request, then empties the map, so a second call finds nothing left to
     * recycle.
     */
    private void recyclePreloadRequests() {
        synchronized (this.preloadRequests) {
            for (Map.Entry<String, ImageRequest> entry : this.preloadRequests.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    entry.getValue().recycle();
                }
            }
            this.preloadRequests.clear();
        }
    }

    @Override
    public void release() {
        // The flag is set before recycling so that any request registered afterwards is recycled
        // by addPreloadRequest rather than stored.
        this.released = true;
        recyclePreloadRequests();
    }
}
