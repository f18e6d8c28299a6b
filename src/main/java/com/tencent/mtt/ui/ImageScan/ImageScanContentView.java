/*
 * Shows a list of images as swipeable pages, keyed by URL. Page order is the iteration order of
 * the caller's URL map. Still images come from a preset bitmap, the caller's raw bytes, an
 * MD5-named file in an "images" cache folder, or an HTTP download saved to that folder, in that
 * order. They are decoded on background threads and handed back through a main-thread handler that
 * swaps a placeholder for a zoomable view. Animated pages are downloaded to the cache by one
 * background pass that starts at the current page and moves outward, then are built on the
 * handler. A sliding window of about five pages keeps decoded bitmaps, and the `released` flag
 * stops background work after `release()`.
 */
package com.tencent.mtt.ui.ImageScan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mtt.weapp.util.DeviceUtils2;
import com.tencent.mtt.weapp.util.FileUtils2;
import com.tencent.mtt.weapp.util.ThreadUtils2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 图片预览模块核心view
 */
public class ImageScanContentView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, AnimateCallback {
    private final String TAG = "ImageScanContentView";
    private Context context = null;
    /**
     * Caller-supplied map: its key order defines page indices, and a non-null value is used as
     * that page's bitmap as is; release() recycles and clears it.
     */
    private Map<String, Bitmap> bitmaps = null;
    private ViewPager pager = null;
    /**
     * Bitmaps decoded by this view, keyed by URL; a null value marks a download already started,
     * which stops loadIfMissing from starting another.
     */
    private Map<String, Bitmap> loadedBitmaps = new HashMap<String, Bitmap>();
    /**
     * URL to "is animated" flags; lookups unbox the value directly, so every key of `bitmaps` is
     * expected to have an entry here once pages or downloads are requested.
     */
    private Map<String, Boolean> animateFlags = null;
    /**
     * Caller-provided encoded image bytes per URL, preferred over the disk cache for both animated
     * and still pages.
     */
    private Map<String, byte[]> rawData = null;
    /**
     * Bitmap of the current page, reset by selectPage on every primary-item update and filled
     * lazily by getCurrentBitmap.
     */
    private Bitmap currentBitmap = null;
    private int currentIndex = 0;
    private ScanCallback callback = null;
    /**
     * Per-position views, filled by instantiateItem and cleared by destroyItem; a null slot means
     * the page has no live view, so handler messages for it are ignored.
     */
    private PageItem[] pageItems = null;
    /**
     * True while the pager's primary page is animated; handler message 1 is dropped unless it is
     * set, and clears it after handling.
     */
    private boolean currentAnimate = false;
    /**
     * Volatile so worker threads see release() at once; checked before posting results and between
     * steps of the animated-page pass.
     */
    private volatile boolean released = false;
    /**
     * Absolute path of the image cache folder, or null when the app files dir is unavailable.
     */
    private String cacheDir = null;
    private TouchInterceptor touchInterceptor = null;

    /**
     * Hook for taking over touches before the pager sees them.
     */
    public interface TouchInterceptor {
        /**
         * Receives this view once the interceptor is installed.
         */
        public void bind(ViewGroup rootView);

        /**
         * Returning true consumes the event, and dispatchTouchEvent then skips the child views.
         */
        public boolean intercept(MotionEvent event);
    }

    /**
     * Events raised for the host screen.
     */
    public interface ScanCallback {
        /**
         * Fired on a tap on the current page's image and also when the selected page changes.
         */
        public void onTap();

        /**
         * Receives a one-based page number.
         */
        public void onScanPageSelected(int index);

        /**
         * Forwarded from the image views' close callback.
         */
        public void onClose();
    }

    /**
     * Empty map and null animate flags: preloadNeighbors returns at once and the pager starts with
     * zero pages.
     */
    public ImageScanContentView(Context context) {
        this(context, new HashMap<String, Bitmap>(), null, null, 0, null);
    }


    /**
     * The one view instantiateItem built for a page; a placeholder is later swapped for a zoom or
     * animate view and its field set to null.
     */
    static class PageItem {
        public ZoomImageView zoomView;
        public PlaceholderView placeholder;
        public AnimateView animateView;
    }

    /**
     * Runs results back on the thread that created the view. It keeps only a weak reference, so
     * queued messages do not keep a discarded view alive; once the view is gone, messages are
     * dropped.
     */
    private static class ImageHandler extends Handler {
        private final WeakReference<ImageScanContentView> owner;

        public ImageHandler(ImageScanContentView owner) {
            this.owner = new WeakReference<ImageScanContentView>(owner);
        }

        /**
         * Shows the loaded bitmap for a still page: it refreshes an existing zoom view, or
         * replaces the placeholder in its LinearLayout with a new zoom view.
         */
        private void updateItem(int index) {
            ImageScanContentView parent = owner.get();
            if (parent == null) {
                return;
            }

            PageItem pageItem = parent.pageItems[index];
            // loadBitmap may return null here and also start a download, whose message 2 calls
            // this again.
            if (pageItem.zoomView != null) {
                ZoomImageView v = pageItem.zoomView;
                v.setImageBitmap(parent.loadBitmap(index));
            } else if (pageItem.placeholder != null) {
                ZoomImageView view = new ZoomImageView(parent.context);
                view.setOnLongClickListener(parent);
                view.setImageBitmap(parent.loadBitmap(index));
                view.setCallback(parent);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                // The placeholder's parent is the page's LinearLayout made in instantiateItem.
                ViewGroup group = (ViewGroup) pageItem.placeholder.getParent();
                group.removeView(pageItem.placeholder);
                group.addView(view, params);
                pageItem.placeholder = null;
                pageItem.zoomView = view;
            }
        }

        /**
         * Message 1 carries a URL whose animated image is now local, message 2 carries a decoded
         * LoadedImage, and message 3 follows an out-of-memory error during decoding.
         */
        @Override
        public void handleMessage(Message msg) {
            ImageScanContentView parent = owner.get();
            if (parent == null) {
                return;
            }

            switch (msg.what) {
                case 1: { // load animate bitmap
                    // Animated results are applied only while the primary page is animated; others
                    // are dropped and never re-posted.
                    if (!parent.currentAnimate) {
                        return;
                    }

                    String url = (String) msg.obj;
                    int index = parent.getIndex(url);
                    if (index < 0 || index >= parent.bitmaps.size() ||
                            parent.pageItems[index] == null) {
                        return;
                    }

                    // The raw bytes win over the cached file; when neither exists, openLocalStream
                    // yields null.
                    if (parent.animateFlags.get(url)) {
                        byte[] data = parent.getRawData(url);
                        PageItem item = parent.pageItems[index];
                        if (item.animateView != null) {
                            AnimateView view = item.animateView;
                            if (data != null) {
                                view.setSourceData(data);
                            } else {
                                view.setSourceStream(parent.openLocalStream(url));
                            }
                        } else if (item.placeholder != null) {
                            Log.d("ImageScanContentView", "load animateView");
                            AnimateView view = new AnimateView(parent.context);
                            // Starts paused; selectPage unpauses the view of the page it selects.
                            view.setPaused(true);
                            view.setOnLongClickListener(parent);
                            if (data != null) {
                                view.setSourceData(data);
                            } else {
                                view.setSourceStream(parent.openLocalStream(url));
                            }
                            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                            view.setCallback(parent);

                            ViewGroup group = (ViewGroup) item.placeholder.getParent();
                            group.removeView(item.placeholder);
                            // Index 0 keeps the animation beneath anything else later added to the
                            // layout.
                            group.addView(view, 0);
                            item.placeholder = null;
                            item.animateView = view;
                            parent.invalidate();
                        }
                    } else {
                        Log.d("ImageScanContentView", "download set source error");
                    }
                    parent.invalidate();
                    // Clearing the flag makes later message-1 posts be ignored until
                    // setPrimaryItem sets it again, so only the first arriving animated result is
                    // applied per primary update.
                    parent.currentAnimate = false;
                    parent.pruneBitmaps();
                }
                break;
                case 2: { // load bitmap
                    ImageScanContentView.LoadedImage loadedImage = (ImageScanContentView.LoadedImage) msg.obj;
                    if (loadedImage == null ||
                            TextUtils.isEmpty(loadedImage.url)) {
                        return;
                    }

                    // Stored before the page check, so a page instantiated later still finds the
                    // bitmap through loadBitmap.
                    parent.loadedBitmaps.put(loadedImage.url, loadedImage.bitmap);
                    int index = parent.getIndex(loadedImage.url);
                    if (index < 0 || index >= parent.bitmaps.size() ||
                            parent.pageItems[index] == null) {
                        return;
                    }

                    // Animated pages ignore a static bitmap; their view comes from message 1.
                    if (!parent.animateFlags.get(loadedImage.url)) {
                        updateItem(index);
                    }

                    parent.invalidate();
                    parent.pruneBitmaps();
                }
                break;
                case 3: {
                    // Frees far-away bitmaps first, then retries the current page if its
                    // placeholder can now be filled.
                    parent.pruneBitmaps();
                    PageItem pageItem = parent.pageItems[parent.currentIndex];
                    if (pageItem != null && pageItem.placeholder != null &&
                            parent.loadBitmap(parent.currentIndex) != null) {
                        updateItem(parent.currentIndex);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Created during construction, so it is bound to the looper of the constructing thread,
     * normally the UI thread.
     */
    private Handler handler = new ImageHandler(this);

    /**
     * Bitmap and URL pair posted as message 2 from a download thread.
     */
    private class LoadedImage {
        public Bitmap bitmap;
        public String url;

        public LoadedImage(Bitmap bitmap, String url) {
            this.bitmap = bitmap;
            this.url = url;
        }
    }

    /**
     * urlMap defines the pages, animateFlags marks the animated ones, bytesMap supplies in-memory
     * data, and index is the first page shown.
     */
    public ImageScanContentView(Context context, Map<String, Bitmap> urlMap,
                                Map<String, Boolean> animateFlags, Map<String, byte[]> bytesMap,
                                int index, ScanCallback callback) {
        super(context);
        this.context = context;
        this.bitmaps = urlMap;

        // Cache files live in "<files dir>/images"; without a files dir cacheDir stays null and
        // cache paths resolve relative to it.
        File file = FileUtils2.getAppFilesDir(this.context, null);
        if (file != null) {
            this.cacheDir = file.getAbsolutePath() + File.separator + "images";
            file = new File(this.cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            this.cacheDir = null;
        }
        this.animateFlags = animateFlags;
        this.rawData = bytesMap;
        this.callback = callback;
        // One slot per page plus one spare; slots are indexed by pager position.
        this.pageItems = new PageItem[this.bitmaps.size() + 1];
        // Set before preloadNeighbors, because its worker thread reads currentIndex as the
        // starting point.
        this.currentIndex = index;
        preloadNeighbors();
        initUI(index);
    }

    public String getCurrentUrl() {

        return getUrl(this.currentIndex);

    }

    /**
     * Returns the cached current bitmap. If there is none, it tries loadBitmap, which may only
     * start a download and return null, and then an animated page's current frame. Any error
     * yields null.
     */
    public Bitmap getCurrentBitmap() {
        try {
            if (this.currentBitmap != null) {
                return this.currentBitmap;
            }
            this.currentBitmap = loadBitmap(this.currentIndex);
            if (this.currentBitmap != null) {
                return this.currentBitmap;
            }
            PageItem item = pageItems[this.currentIndex];
            if (item != null && item.animateView != null) {
                return item.animateView.getCurrentBitmap();
            }
            return null;
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Opens only the disk-cache file, so a page shown from in-memory bytes alone returns null.
     */
    public InputStream getCurrentInputStream() {
        String url = getUrl(this.currentIndex);
        if (url == null)
            return null;
        return openLocalStream(url);
    }

    /**
     * Stops background posting, stops animations and recycles every bitmap in the caller's map.
     * The adapter notification then shows zero pages, because getCount reads the now empty map.
     */
    public void release() {
        this.released = true;
        if (this.pageItems != null) {
            for (int i = 0; i < this.pageItems.length; i++) {
                if (this.pageItems[i] != null && this.pageItems[i].animateView != null) {
                    this.pageItems[i].animateView.stop();
                }
                this.pageItems[i] = null;
            }
        }
        if (this.bitmaps != null) {
            // Guards the map against getUrl iterating it from the animated-page worker thread.
            synchronized (this) {
                Iterator<String> iter = this.bitmaps.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Bitmap item = bitmaps.get(key);
                    if (item != null) {
                        item.recycle();
                    }
                }
                this.bitmaps.clear();
            }
            if (this.pager != null && this.pager.getAdapter() != null) {
                this.pager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    public void setTouchInterceptor(TouchInterceptor interceptor) {
        this.touchInterceptor = interceptor;
        this.touchInterceptor.bind(this);
    }

    /**
     * Maps a pager position to a URL by walking the key set in order. The walk is O(n) per call,
     * and an empty map gives null.
     */
    private String getUrl(int index) {
        synchronized (this) {
            if (this.bitmaps == null) {
                return null;
            }
            int i = 0;
            String key = null;
            Iterator<String> iter = this.bitmaps.keySet().iterator();
            while (iter.hasNext()) {
                key = iter.next();
                if (i == index) {
                    break;
                }
                i++;
            }
            return key;
        }
    }

    /**
     * Inverse of getUrl, returning -1 for an unknown URL; the walk compares keys by reference.
     */
    private int getIndex(String url) {
        if (!this.bitmaps.containsKey(url)) {
            return -1;
        }
        int i = 0;
        String key = null;
        Iterator<String> iter = this.bitmaps.keySet().iterator();
        while (iter.hasNext()) {
            key = iter.next();
            if (key == url) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * False for unknown positions or URLs that have no flag.
     */
    private boolean isAnimate(int index) {
        String url = getUrl(index);
        if (url == null) {
            return false;
        }
        if (this.animateFlags != null && this.animateFlags.containsKey(url)) {
            return this.animateFlags.get(url);
        }
        return false;
    }

    /**
     * Returns a bitmap already in memory, or null after making sure a background load is under
     * way; it never decodes on the calling thread.
     */
    private Bitmap loadBitmap(int index) {
        if (bitmaps == null || index >= bitmaps.size()) {
            return null;
        }
        String url = getUrl(index);
        Bitmap bitmap = this.bitmaps.get(url);
        if (bitmap == null) {
            bitmap = this.loadedBitmaps.get(url);
            if (bitmap == null) {
                loadIfMissing(url);
            }
        }
        Log.d("ImageScanContentView", "getImageFromIndex " + index + " url=" + url);
        return bitmap;
    }

    private void selectPage(int index) {
        // 页码选中回调
        if (this.callback != null) {
            // Adds one so the callback sees one-based page numbers.
            this.callback.onScanPageSelected(index + 1);
        }
        // This runs before currentIndex changes, so a tap event fires only when the selection
        // moves.
        if (this.currentIndex != index && this.callback != null) {
            this.callback.onTap();
        }

        // Pauses the previous page's animation and resumes the new one, so only the visible page
        // animates.
        try {
            if (this.pageItems[this.currentIndex] != null &&
                    this.pageItems[this.currentIndex].animateView != null) {
                this.pageItems[this.currentIndex].animateView.setPaused(true);
            }
            if (this.pageItems[index] != null &&
                    this.pageItems[index].animateView != null) {
                this.pageItems[index].animateView.setPaused(false);
            }
        } catch (Throwable e) {

        }
        this.currentIndex = index;
        // Refreshes currentBitmap, or nulls it while the page is still loading.
        this.currentBitmap = loadBitmap(index);
    }

    /**
     * Starts loads for the still pages at index-1, index and index+1, clamped to the page range;
     * for index 0 of 5 pages that is 0 and 1.
     */
    private void preload(int index) {
        int start = Math.max(0, index - 1);
        int end = Math.min(this.bitmaps.size(), index + 2);
        for (int i = start; i < end; i++) {
            if (!isAnimate(i)) {
                loadBitmap(i);
            }
        }
    }

    /**
     * `ensureLocalImage` may download synchronously, so this must run off the UI thread. The
     * message is posted when the file is local and the view is not yet released.
     */
    private void scheduleAnimateLoad(int index) {
        // Posts message 1 only for flagged animated pages whose data is already local or was just
        // saved; a failed download posts nothing.
        String url = getUrl(index);
        if (this.animateFlags.containsKey(url) && this.animateFlags.get(url) &&
                (ensureLocalImage(url) && !this.released)) {
            Message msg = handler.obtainMessage(1, url);
            handler.sendMessage(msg);
        }
    }

    /**
     * Runs one background pass over the animated pages: the current page first, then each later
     * page, then each earlier one back to 0. A single worker handles them one by one, so a slow
     * download delays the pages after it.
     */
    private void preloadNeighbors() {
        if (this.animateFlags == null) {
            return;
        }
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                int index = ImageScanContentView.this.currentIndex;
                scheduleAnimateLoad(index);
                // The release check between steps ends the pass early once the view is discarded.
                for (int j = index + 1; j < bitmaps.size(); j++) {
                    if (released) {
                        break;
                    }
                    scheduleAnimateLoad(j);
                }
                for (int j = index - 1; j >= 0; j--) {
                    if (released) {
                        break;
                    }
                    scheduleAnimateLoad(j);
                }
            }
        });
    }

    /**
     * Lets an installed interceptor consume events before the pager and zoom views see them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (this.touchInterceptor != null &&
                this.touchInterceptor.intercept(ev)) {
            handled = true;
        }
        if (!handled) {
            return super.dispatchTouchEvent(ev);
        } else {
            return handled;
        }
    }

    /**
     * Fills this view with a ViewPager whose adapter builds pages on demand. The current page is
     * set before the pager is attached.
     */
    private void initUI(int index) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        setBackgroundColor(Color.TRANSPARENT);
        setOnLongClickListener(this);
        this.setOnClickListener(this);
        this.pager = new ScanPager(context);
        this.pager.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.pager.setAdapter(new ImagePagerAdapter());
        // Page changes are tracked through the adapter's setPrimaryItem, so these listener hooks
        // stay empty.
        this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        Log.d("ImageScanContentView", "initUI:" + index);
        this.pager.setCurrentItem(index);
        this.addView(pager);

        if (touchInterceptor != null) {
            touchInterceptor.bind(this);
        }

    }

    /**
     * Starts a download for a still URL that has neither a preset bitmap nor a loaded one;
     * unknown, empty and animated URLs are skipped.
     */
    private void loadIfMissing(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!this.bitmaps.containsKey(url)) {
            return;
        }
        Bitmap bitmap = this.bitmaps.get(url);
        if (bitmap == null) {
            bitmap = this.loadedBitmaps.get(url);
            if (bitmap == null && !this.animateFlags.get(url)) {
                downloadBitmap(url);
            }
        }
    }

    /**
     * Marks the URL as in flight, then fetches and decodes on a worker thread and hands the result
     * to handler message 2.
     */
    private void downloadBitmap(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this.loadedBitmaps.containsKey(url)) {
            return;
        }
        // The null entry stays if the fetch fails, so that URL is not requested again until
        // pruneBitmaps removes it.
        this.loadedBitmaps.put(url, null);
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetchBitmap(url);
                // Null results and results after release() are discarded.
                if (bitmap != null && !released) {
                    LoadedImage image = new LoadedImage(bitmap, url);
                    Message msg = handler.obtainMessage(2, image);
                    handler.sendMessage(msg);
                }
            }
        });
    }


    /*
     * 确保本地有图片可直接读取显示
     */
    private boolean ensureLocalImage(String url) {
        // Returns true when the URL has raw bytes or a cache file. Otherwise it downloads
        // synchronously into the cache and returns whether saving worked; any exception gives
        // false.
        if (hasLocalImage(url)) {
            return true;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");
            conn.connect();
            InputStream is = conn.getInputStream();
            boolean saved = saveStreamToFile(url, is, conn.getContentLength());
            is.close();
            conn.disconnect();
            if (!saved) {
                return false;
            }

            Log.i(TAG, "get image :" + url);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Turns each byte into two lowercase hex digits; masking with 0xFF turns, for example, byte -1
     * into 255, giving "ff".
     */
    public static String bytesToHex(byte b[]) {
        StringBuilder hexstr = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            // Pads single digits, so byte 10 gives "0a" and not "a".
            if (hex.length() == 1) {
                hexstr.append('0');
            }
            hexstr.append(hex);
        }
        return hexstr.toString();
    }


    /**
     * Cache file names are this hash plus ".jpg". The string is hashed using the platform default
     * charset.
     */
    public static String md5(String string) {
        String hash = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(string.getBytes());
            hash = bytesToHex(messagedigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Fallback name when MD5 is unavailable: the decimal String.hashCode.
            hash = String.valueOf(string.hashCode());
        }
        return hash;
    }

    /**
     * Copies the whole stream into the URL's cache file and returns true if nothing threw. len is
     * only logged. The caller closes the input stream.
     */
    private boolean saveStreamToFile(String url, InputStream in, int len) {
        File sdcard = new File(this.cacheDir);
        Log.d(TAG, "local path freeSpace:" + sdcard.getFreeSpace() +
                " totalSize:" + sdcard.getTotalSpace());
        boolean bresult = false;
        FileOutputStream fos = null;
        try {
            byte[] buffer = new byte[8192];
            int count = 0;
            String fileName = ImageScanContentView.md5(url) + ".jpg";
            File file = new File(this.cacheDir, fileName);
            fos = new FileOutputStream(file);
            // read returns -1 at end of stream; a 0-byte read just loops again.
            while ((count = in.read(buffer)) > -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            Log.d(TAG, "save image:" + url + " in local:" + file.getAbsolutePath());
            Log.d(TAG, "load image length:" + len);
            bresult = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bresult;
    }

    /**
     * A URL counts as local if the caller supplied its bytes, even with no file on disk.
     */
    private boolean hasLocalImage(String url) {
        synchronized (this) {
            if (this.rawData != null && this.rawData.containsKey(url)) {
                return true;
            }
        }
        String fileName = ImageScanContentView.md5(url) + ".jpg";
        File file = new File(this.cacheDir, fileName);
        Log.d(TAG, "hasLocalImage url:" + url + " file exists:" + Boolean.toString(file.exists()));
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the cache file is absent or cannot be opened; the caller owns and must
     * close the returned stream.
     */
    private InputStream openLocalStream(String url) {
        String fileName = ImageScanContentView.md5(url) + ".jpg";
        File file = new File(this.cacheDir, fileName);
        if (!file.exists()) {
            return null;
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

    /**
     * Null both when the URL has no entry and when its entry is null.
     */
    private byte[] getRawData(String url) {
        synchronized (this) {
            if (this.rawData != null && this.rawData.containsKey(url)) {
                return this.rawData.get(url);
            }
            return null;
        }
    }

    /**
     * Decodes the caller's bytes for a URL, scaled down so the pixel count does not exceed the
     * screen's. It returns null when there are no bytes or decoding fails.
     */
    private Bitmap decodeMemoryBitmap(String url) {
        byte[] data = null;
        synchronized (this) {
            if (this.rawData == null || !this.rawData.containsKey(url)) {
                return null;
            }
            data = this.rawData.get(url);
        }

        Bitmap bitmap = null;
        if (data == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // A bounds-only pass fills outWidth and outHeight without allocating pixels; the
            // bitmap it returns is null.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // Budget is screen width times height. For example 1080x1920 gives 2,073,600 pixels: a
            // 4000x3000 image tries sample size 2 (2000x1500, 3,000,000, too big) and settles on 4
            // (1000x750).
            int maxCount = DeviceUtils2.getScreenWidth(this.context) *
                    DeviceUtils2.getScreenHeight(this.context);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            if (options.outWidth * options.outHeight > maxCount) {
                options.inSampleSize = 2;
                int mw = options.outWidth / options.inSampleSize;
                int mh = options.outHeight / options.inSampleSize;
                while (mw * mh > maxCount) {
                    options.inSampleSize *= 2;
                    mw = options.outWidth / options.inSampleSize;
                    mh = options.outHeight / options.inSampleSize;
                }
                // Images that needed scaling also use 2 bytes per pixel instead of 4.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }
            options.inJustDecodeBounds = false;
            Log.d(TAG, "inSampleSize:" + options.inSampleSize);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            // Asks the handler to free far-away bitmaps and retry the current page; this method
            // then returns whatever bitmap it holds, normally null.
            Message message = this.handler.obtainMessage(3);
            this.handler.sendMessage(message);
        } catch (Throwable e) {

        }
        return bitmap;
    }

    /**
     * Decodes the URL's cache file with the same screen-sized scaling as decodeMemoryBitmap; a
     * missing file or a decode failure gives null.
     */
    private Bitmap loadCachedBitmap(String url) {
        Bitmap bitmap = null;
        String fileName = ImageScanContentView.md5(url) + ".jpg";
        File file = new File(this.cacheDir, fileName);
        if (!file.exists()) {
            return null;
        }
        FileInputStream boundsInput = null;
        FileInputStream decodeInput = null;
        try {
            boundsInput = new FileInputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();

            BufferedInputStream bufferedStream = new BufferedInputStream(boundsInput);
            try {
                options.inJustDecodeBounds = true;
                // This bounds pass reads through the first stream, so the full decode below
                // reopens the file.
                bitmap = BitmapFactory.decodeStream(bufferedStream, null, options);
                Log.d(TAG, "image:" + url + " size(" + options.outWidth + ", " + options.outHeight + ")");

                int maxCount = DeviceUtils2.getScreenWidth(this.context) *
                        DeviceUtils2.getScreenHeight(this.context);
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                if (options.outWidth * options.outHeight > maxCount) {
                    options.inSampleSize = 2;
                    int mw = options.outWidth / options.inSampleSize;
                    int mh = options.outHeight / options.inSampleSize;
                    while (mw * mh > maxCount) {
                        options.inSampleSize *= 2;
                        mw = options.outWidth / options.inSampleSize;
                        mh = options.outHeight / options.inSampleSize;
                    }
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Log.d(TAG, "inSampleSize:" + options.inSampleSize);
                }
                options.inJustDecodeBounds = false;
                decodeInput = new FileInputStream(file);
                bufferedStream = new BufferedInputStream(decodeInput);
                bitmap = BitmapFactory.decodeStream(bufferedStream, null, options);
            } catch (OutOfMemoryError e) {
                // An out-of-memory error on either pass triggers the handler's prune-and-retry
                // message.
                Message message = this.handler.obtainMessage(3);
                this.handler.sendMessage(message);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Closes the wrapper in use when decoding ended, then both file streams.
                if (bufferedStream != null) {
                    try {
                        bufferedStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (boundsInput != null) {
                    try {
                        boundsInput.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (decodeInput != null) {
                    try {
                        decodeInput.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            Message message = this.handler.obtainMessage(3);
            this.handler.sendMessage(message);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Runs on a worker thread and tries in-memory bytes, then the disk cache, then an HTTP GET. A
     * download is saved to the cache and decoded from there, so later calls hit the cache.
     */
    private Bitmap fetchBitmap(String url) {
        Bitmap bitmap = decodeMemoryBitmap(url);
        if (bitmap != null) {
            Log.i(TAG, "get image from memory source:" + url);
        } else {
            bitmap = loadCachedBitmap(url);
            if (bitmap != null) {
                Log.i(TAG, "get image from cache:" + url);
            } else {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setReadTimeout(20000);
                    conn.setRequestMethod("GET");
                    conn.connect();
                    int contentLength = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    boolean success = saveStreamToFile(url, in, contentLength);
                    in.close();
                    conn.disconnect();
                    if (success) {
                        // A failed save leaves bitmap null, though the network log line is still
                        // written.
                        bitmap = loadCachedBitmap(url);
                    }
                    Log.i(TAG, "get image from net:" + url);
                } catch (Throwable e) {
                    bitmap = null;
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * When at least 3 URLs are loaded or in flight, recycles and forgets loaded bitmaps of pages
     * more than 2 away from the current one. With current page 5, pages 3 to 7 are kept.
     */
    private void pruneBitmaps() {
        if (this.loadedBitmaps == null || this.loadedBitmaps.size() < 3) {
            return;
        }
        Log.d(TAG, "pruneBitmap");
        for (int i = 0; i < this.bitmaps.size(); i++) {
            if (Math.abs(this.currentIndex - i) > 2) {
                String url = getUrl(i);
                Bitmap bitmap = this.loadedBitmaps.get(url);
                if (bitmap != null) {
                    bitmap.recycle();
                    // Removing the entry lets loadIfMissing download the page again when the user
                    // scrolls back. In-flight null markers are left in place.
                    this.loadedBitmaps.remove(url);
                }
            }
        }
    }

    /**
     * True for animated pages, placeholders and unbuilt pages; for a zoom view it returns the
     * view's own canScroll answer.
     */
    public boolean canPageScroll() {
        if (this.isAnimate(this.currentIndex)) {
            return true;
        }
        if (this.pageItems[this.currentIndex] != null &&
                this.pageItems[this.currentIndex].placeholder == null) {
            ZoomImageView view = this.pageItems[this.currentIndex].zoomView;
            if (view == null) {
                return true;
            }
            return view.canScroll();
        }
        return true;
    }

    /**
     * Builds page views from the URL map. Each page's object is its LinearLayout, and the views
     * inside are tracked in pageItems.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {

            return bitmaps.size();
        }

        /**
         * Page objects are the layouts themselves, so the check is by identity.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            Log.d(TAG, "isViewFromObject:" + object);
            return view == object;
        }

        /**
         * The pager calls this on the page it treats as primary, and currentAnimate and the
         * selection follow it.
         */
        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            if (isAnimate(position)) {
                currentAnimate = true;
            } else {
                currentAnimate = false;
            }
            selectPage(position);
        }

        /**
         * Builds the page view with what is already available: an AnimateView when an animated
         * page has bytes or a cache file, a ZoomImageView when a still page has a bitmap, and a
         * placeholder otherwise. The handler later replaces the placeholder.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            Log.d(TAG, "instantiateItem:" + position);

            PageItem item = new PageItem();
            LinearLayout layout = new LinearLayout(context);
            layout.setContentDescription("parentview");
            container.setContentDescription("rootview");
            ((ViewPager) container).addView(layout);
            String url = getUrl(position);
            Bitmap bitmap = loadBitmap(position);
            if (isAnimate(position)) {
                Log.d(TAG, "instantiateItem load animate image");
                byte[] data = getRawData(url);
                InputStream fileStream = null;
                // The cache file is opened only when no in-memory bytes exist, so just one source
                // is given to the view.
                if (data == null) {
                    fileStream = openLocalStream(url);
                }
                if (fileStream == null && data == null) {
                    PlaceholderView view = new PlaceholderView(context);
                    view.setCallback(ImageScanContentView.this);
                    layout.addView(view, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    item.placeholder = view;
                } else {
                    AnimateView view = new AnimateView(context);
                    view.setPaused(true);
                    view.setOnLongClickListener(ImageScanContentView.this);
                    if (data != null) {
                        view.setSourceData(data);
                    }
                    if (fileStream != null) {
                        view.setSourceStream(fileStream);
                    }
                    // The default bitmap is null unless a preset or already loaded bitmap exists,
                    // because loadIfMissing never downloads animated URLs.
                    view.setDefaultBitmap(bitmap);
                    view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                    layout.addView(view, 0);
                    view.setCallback(ImageScanContentView.this);
                    item.animateView = view;
                }
            } else {
                Log.d(TAG, "instantiateItem load zoom image");
                if (bitmap != null) {
                    ZoomImageView view = new ZoomImageView(context);
                    view.setOnLongClickListener(ImageScanContentView.this);
                    view.setImageBitmap(bitmap);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    layout.addView(view, params);
                    view.setCallback(ImageScanContentView.this);
                    item.zoomView = view;
                } else {
                    PlaceholderView view = new PlaceholderView(context);
                    view.setCallback(ImageScanContentView.this);
                    layout.addView(view, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    item.placeholder = view;
                }
            }
            // Recorded before preload, so handler messages from those loads find this page.
            pageItems[position] = item;

            preload(position);

            return layout;
        }

        /**
         * Stops any animation and removes the page's layout, which is the parent of whichever view
         * the page holds. The slot is then cleared so later messages for it are ignored.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            Log.d(TAG, "destroyItem:" + position);
            PageItem item = pageItems[position];
            if (item.animateView != null) {
                item.animateView.stop();
                ((ViewPager) container).removeView((View) item.animateView.getParent());
            }
            if (item.placeholder != null) {
                ((ViewPager) container).removeView((View) item.placeholder.getParent());
            }
            if (item.zoomView != null) {
                ((ViewPager) container).removeView((View) item.zoomView.getParent());
            }
            pageItems[position] = null;
        }
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onclick");

    }

    @Override
    public boolean onLongClick(View v) {
        Log.d(TAG, "onLongPress");
        return false;
    }

    /**
     * Treats a click on the current page's animate or zoom view as a tap and consumes it; clicks
     * on other views are not handled.
     */
    @Override
    public boolean onInterceptClick(View v) {
        if (pageItems != null && pageItems[currentIndex] != null) {
            PageItem item = pageItems[currentIndex];
            if (item.animateView == v || item.zoomView == v) {
                if (callback != null) {
                    callback.onTap();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * An animated page loops on; nothing waits for its end.
     */
    @Override
    public boolean onPlayEnd(View v) {
        return true;
    }

    /**
     * Relays an image view's close request to the host.
     */
    @Override
    public void onClose() {
        if (callback != null) {
            callback.onClose();
        }
    }

    /**
     * Plain ViewPager subclass used for the page container.
     */
    class ScanPager extends ViewPager {

        public ScanPager(Context context) {
            super(context);
        }

    }
}
