/*
 * Lazily built singleton that returns cached thumbnails and queues downloads for missing ones,
 * deduplicating by URL at each stage. getThumbnail and downloadThumbnails put a Request into a
 * FIFO waiting queue. A daemon dispatcher thread pulls from that queue, limits concurrent fetches
 * to the downloader's executor count, and parks a second request for a URL already in flight in a
 * repeat map. The manager's own listener is attached to every queued request; it releases running
 * entries, wakes the dispatcher and passes each outcome on to parked duplicates. The waiting
 * queue's monitor and the running map's monitor each guard their own state and also serve as the
 * dispatcher's wait/notify channels.
 */
package com.tencent.qqlive.mediaplayer.bullet.imagecache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageCacheRequest.Request;
import com.tencent.qqlive.mediaplayer.network.APN;
import com.tencent.qqlive.mediaplayer.network.NetworkMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageCacheManager implements IMemoryWarningListener, NetworkMonitor.ConnectivityChangeListener {
    public static final String TAG = "ThumbnailManager";

    /**
     * Does the cache lookups and fetches; its executor count sets how many URLs may be in the
     * running map at once.
     */
    private ImageCacheDownloader mThumbnailDownloader = new ImageCacheDownloader();
    /**
     * FIFO order of waiting requests, kept in step with the URL-keyed map below; both change only
     * while holding this list's monitor, which the dispatcher also waits on when the list is
     * empty.
     */
    private ArrayList<Request> mThumbnailWaitingRequests = new ArrayList<Request>();
    private Map<String, Request> mThumbnailWaitingRequestsMap = new LinkedHashMap<String, Request>();
    /**
     * Requests being fetched, one per URL; its monitor guards this map and the repeat map and is
     * where the dispatcher waits while every executor slot is taken.
     */
    private Map<String, Request> mThumbnailRunningRequestMap = new LinkedHashMap<String, Request>();
    /**
     * Requests for a URL that was already running when dispatched, merged into one per URL; their
     * listeners fire from the running request's outcome.
     */
    private Map<String, Request> mThumbnailRunningRequestRepeateMap = new LinkedHashMap<String, Request>();

    /**
     * Wall-clock time after which the next completed download triggers cache persistence; advanced
     * by one step per trigger.
     */
    private long mThumbnailCacheLRUPersistanceTimer;
    private static final int THUMBNAIL_CACHE_LRU_PERSISTENCE_STEP = 60 * 1000; // ms

    private static ImageCacheManager mInstanceThumbnailManager = null;

    private boolean bDownloaderTaskDispatchThreadRunning = true;

    /**
     * Synchronized so only one instance is built even when first called from several threads at
     * once.
     */
    public static synchronized ImageCacheManager getInstance() {
        if (mInstanceThumbnailManager == null) {
            mInstanceThumbnailManager = new ImageCacheManager();
        }

        return mInstanceThumbnailManager;
    }

    private ImageCacheManager() {
        // start a thread as a daemon thread to monitor and run aysnc download tasks
        asyncTaskDispatchThread thread = new asyncTaskDispatchThread();
        // Daemon, so the dispatcher's endless loop does not keep the process alive.
        thread.setDaemon(true);
        thread.start();

        // Network changes reach the downloader through the ConnectivityChangeListener callbacks
        // below.
        NetworkMonitor.getInstance().register(this);

        // set thumbnail cache data persistance timer
        mThumbnailCacheLRUPersistanceTimer = System.currentTimeMillis() + THUMBNAIL_CACHE_LRU_PERSISTENCE_STEP;
    }

    private void putRequestToLoading(String thumbnailURL, int type, ImageCacheRequestListener listener) {
        Request request = new Request(thumbnailURL, type);
        // The manager's listener goes first, so a request carrying only it has a listener count of
        // 1, which getRequestToRunning skips; a null caller listener is ignored by
        // addRequestListener and leaves the request in that state.
        request.addRequestListener(mRequestListener);
        request.addRequestListener(listener);

        doPutRequestToWaitingMap(request);
    }

    private void doPutRequestToWaitingMap(Request request) {
        if (request != null) {
            synchronized (mThumbnailWaitingRequests) {
                // A second request for a URL still waiting is folded into the first so one
                // download serves both; notify is sent only for a new entry, since a merge leaves
                // the queue length unchanged.
                Request requestTmp = mThumbnailWaitingRequestsMap.get(request.getUrl());
                if (requestTmp != null) {
                    requestTmp.mergeRequestListener(request);
                } else {
                    mThumbnailWaitingRequests.add(request);
                    mThumbnailWaitingRequestsMap.put(request.getUrl(), request);
                    mThumbnailWaitingRequests.notify();
                }
            }
        }
    }

    private void doPutRequestToRunningRepeateMap(Request request) {
        if (request != null) {
            // The manager's listener is dropped because a parked request is never fetched itself;
            // its listeners fire from the running request's callbacks instead.
            request.removeRequestListener(mRequestListener);

            Request requestTmp = mThumbnailRunningRequestRepeateMap.get(request.getUrl());
            if (requestTmp != null) {
                requestTmp.mergeRequestListener(request);
            } else {
                mThumbnailRunningRequestRepeateMap.put(request.getUrl(), request);
            }
        }
    }

    /**
     * Pops from the head of the waiting queue and returns null once it is empty; the waiting lock
     * is released before the caller takes the running lock.
     */
    private Request getRequestToRunning() {
        synchronized (mThumbnailWaitingRequests) {
            Request request;
            while (true) {
                request = null;
                if (mThumbnailWaitingRequests.size() == 0) {
                    return request;
                }

                request = mThumbnailWaitingRequests.get(0);
                mThumbnailWaitingRequests.remove(0);
                mThumbnailWaitingRequestsMap.remove(request.getUrl());

                // skip requests whose only listener is the manager's own
                if (1 != request.getRequestListenerSize()) {
                    return request;
                }
            }
        }
    }

    private class asyncTaskDispatchThread extends Thread {
        public void run() {
            Request request;

            while (bDownloaderTaskDispatchThreadRunning) {
                synchronized (mThumbnailWaitingRequests) {
                    // Each wait is followed by continue, so both checks are redone after any
                    // wakeup, including a spurious one or an interrupt, which is only printed.
                    if (mThumbnailWaitingRequests.size() == 0) {
                        try {
                            mThumbnailWaitingRequests.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        continue;
                    }
                }

                synchronized (mThumbnailRunningRequestMap) {
                    // Waits while running URLs have reached the executor count; the manager's
                    // listener notifies this monitor once an entry frees a slot.
                    if (mThumbnailRunningRequestMap.size() >= mThumbnailDownloader.getThumbnailTaskExecutorNumber()) {
                        try {
                            mThumbnailRunningRequestMap.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        continue;
                    }
                }

                boolean addToWaitting = false;

                // Drains the queue until it is empty or capacity runs out.
                while ((request = getRequestToRunning()) != null) {
                    synchronized (mThumbnailRunningRequestMap) {
                        if (mThumbnailRunningRequestMap.size() >= mThumbnailDownloader.getThumbnailTaskExecutorNumber()) {
                            addToWaitting = true;
                            break;
                        }

                        // The request is marked loading, handed to the downloader and recorded
                        // under the running lock, so a callback on another thread cannot act
                        // before its entry is in the map.
                        if (mThumbnailRunningRequestMap.get(request.getUrl()) == null) {
                            request.doRequestUpdateState(Request.STATE_LOADING);
                            mThumbnailDownloader.fetch(request);
                            mThumbnailRunningRequestMap.put(request.getUrl(), request);
                        } else {
                            // Same URL already fetching: park it instead of starting a second
                            // download.
                            doPutRequestToRunningRepeateMap(request);
                        }
                    }
                }

                // The request popped when capacity ran out goes back to the waiting queue, at its
                // tail or merged into a newer entry for the same URL, and the loop restarts to
                // wait for a slot.
                if (addToWaitting) {
                    doPutRequestToWaitingMap(request);
                    continue;
                }
            }
        }
    }

    /**
     * Strong references to live batch downloads; Request holds listeners only weakly, so without
     * this map a DownloadImagesImpl could be collected before its progress reaches 100.
     */
    private static final Map<Object, Object> mDownloadListeners = new HashMap<Object, Object>();
    public Bitmap getThumbnailInMemCache(String thumbnailURL, int type) {
        // check if the image in ROM and memory
        if (TextUtils.isEmpty(thumbnailURL)) {
            return null;
        }

        return mThumbnailDownloader.getThumbnail(thumbnailURL, type);
    }
    
    /**
     * Returns the cached bitmap if the downloader has one; otherwise returns null and queues a
     * fetch whose outcome reaches the listener.
     */
    public Bitmap getThumbnail(String thumbnailURL, int type, ImageCacheRequestListener listener) {
        // check if the image in ROM and memory
        if (TextUtils.isEmpty(thumbnailURL)) {
            return null;
        }

        Bitmap bitmap = mThumbnailDownloader.getThumbnail(thumbnailURL, type);
        if (bitmap == null) {
            putRequestToLoading(thumbnailURL, type, listener);
        }

        return bitmap;
    }

    /**
     * True only when the list is non-empty and the downloader reports every URL present; the first
     * miss returns false at once.
     */
    public boolean checkThumbnailExist(List<String> thumbnailURLArray, int type) {
        if (thumbnailURLArray == null || thumbnailURLArray.size() == 0) {
            return false;
        }
        
        for (String imageUrl : thumbnailURLArray) {
            if (!mThumbnailDownloader.checkThumbnailExist(imageUrl, type))
                return false;
        }
        
        return true;
    }
    
    /**
     * onProgress gets -1 with 0 for a null or empty list, 0 with 100 when nothing is missing;
     * otherwise a batch is started for just the missing URLs.
     */
    public void downloadThumbnails(final List<String> thumbnailURLArray, final int type, final ThumbnailListDownloadListener listener) {
        if (thumbnailURLArray == null || thumbnailURLArray.size() == 0) {
            if (listener != null)
                listener.onProgress(-1, 0);
            return;
        }
        
        ArrayList<String> urlsNeedDowndload = new ArrayList<String>();
        
        for (String imageUrl : thumbnailURLArray) {
            if (!mThumbnailDownloader.checkThumbnailExist(imageUrl, type))
                urlsNeedDowndload.add(imageUrl);
        }
        
        if (urlsNeedDowndload.size() == 0) {
            if (listener != null)
                listener.onProgress(0, 100);
            return;
        }
        
        // Total is the full list size while remains counts only missing URLs, so progress starts
        // from the share already cached.
        final DownloadImagesImpl downloadIml = new DownloadImagesImpl(thumbnailURLArray.size(), urlsNeedDowndload, type, listener);
        synchronized (mDownloadListeners) {
            mDownloadListeners.put(downloadIml, downloadIml);
        }
        
        downloadIml.startDownload();
    }

    public void cancelDownloadThumbnails(final List<String> thumbnailURLArray, int type) {
        if (thumbnailURLArray != null) {
            for (String imageUrl : thumbnailURLArray) {
                // mRequestListener is passed only to get past the non-null listener check;
                // cancelThumbnail does not otherwise use that argument.
                cancelThumbnail(imageUrl, type, mRequestListener);
            }
        }
    }
    
    public void putBitmapToMemCache(Bitmap bitmap, String key, int type) {
        if (bitmap != null && key != null)
            mThumbnailDownloader.putThumbnail(bitmap, key, type);
    }

    /**
     * Removes the URL from the waiting queue and, if running, aborts its HTTP request, drops its
     * entry and reports cancel to any parked duplicate; a null URL or listener does nothing.
     */
    public void cancelThumbnail(final String thumbnailURL, int type, ImageCacheRequestListener listener) {

        if(null == thumbnailURL || null == listener){
            return;
        }

        synchronized (mThumbnailWaitingRequests) {
            Request requestTmp = mThumbnailWaitingRequestsMap.get(thumbnailURL);
            if (requestTmp != null) {
                requestTmp.isCancel = true;
                mThumbnailWaitingRequests.remove(requestTmp);
                mThumbnailWaitingRequestsMap.remove(thumbnailURL);
            }
        }

        synchronized (mThumbnailRunningRequestMap) {
            // try to abort http client request
            Request requestTmp = mThumbnailRunningRequestMap.get(thumbnailURL);
            if (requestTmp != null) {
                requestTmp.isCancel = true;
                if (requestTmp.httpGet != null) {
                    requestTmp.httpGet.abort();
                }
                mThumbnailRunningRequestMap.remove(thumbnailURL);
                Request repeatRequest = mThumbnailRunningRequestRepeateMap.remove(thumbnailURL);
                if (repeatRequest != null) {
                    repeatRequest.doRequestDoneForListeners(Request.STATE_LOAD_CANCEL);
                }
            }
        }
    }

    /**
     * Drops every waiting request; running and repeat entries are left as they are.
     */
    public void clearThumbnailDownloadrRequestsRequest() {
        synchronized (mThumbnailWaitingRequests) {
            mThumbnailWaitingRequests.clear();
            mThumbnailWaitingRequestsMap.clear();
        }
    }

    public void releasePartMemory() {
        mThumbnailDownloader.releasePartMemory();
    }

    /**
     * Tracks one batch from downloadThumbnails, counting completions down and turning them into a
     * percentage for the caller.
     */
    private static class DownloadImagesImpl implements ImageCacheRequestListener {
        private List<String> urlsForDownload;
        private int type = Request.THUMBNAIL_TYPE_MIDDLE;
        private ThumbnailListDownloadListener downloadListener;

        private int total = 0;
        private int remains = 0;

        private int percent = 0;
        
        DownloadImagesImpl(int total, List<String> urlsForDownload, int type, ThumbnailListDownloadListener downloadListener) {
            this.total = total;
            this.type = type;
            this.urlsForDownload = urlsForDownload;
            this.downloadListener = downloadListener;
            remains = urlsForDownload.size();
        }

        void startDownload() {
            for (String imageUrl : urlsForDownload) {
                Bitmap bitmap = ImageCacheManager.getInstance().getThumbnail(imageUrl, type, this);
                // A bitmap already cached yields no callback, so it is counted as completed here.
                if (bitmap != null)
                    thumbnailRequestCompleted(null);
            }
        }
        
        private int getPercent() {
            // Done share of the whole list: total 10 with remains 3 gives 100*7/10 = 70.
            int per = ((int)(100 * ((double)(total - remains)) / (double)(total)));
            
            if (per > percent)
                percent = per;
            
            return per;
        }
        @Override
        public void thumbnailRequestStarted(Request request) {
            
        }

        @Override
        public void thumbnailRequestCompleted(Request request) {
            // Stays 100 when this completion brings remains to zero: with total 10 and 4 missing,
            // the first completion reports 70 and the fourth reports 100, which also drops the
            // batch from mDownloadListeners.
            int percent = 100;
            
            // Locked because completions come from startDownload and from whichever thread fires
            // request listeners.
            synchronized (this) {
                if (remains > 0) {
                    remains--;
                }
                
                if (remains > 0) {
                    percent = getPercent();
                }
            }
            
            if (percent >= 100) {
                synchronized (mDownloadListeners) {
                    mDownloadListeners.remove(this);
                }
            }
            
            if (downloadListener != null) {
                downloadListener.onProgress(0, percent);
            }
        }

        @Override
        public void thumbnailRequestCancelled(Request request) {
            // A cancel or failure ends tracking of the batch; the caller gets -2 or -3 with the
            // percent reached so far.
            synchronized (mDownloadListeners) {
                mDownloadListeners.remove(this);
            }
            
            if (downloadListener != null) {
                downloadListener.onProgress(-2, getPercent());
            }
        }

        @Override
        public void thumbnailRequestFailed(Request request) {
            synchronized (mDownloadListeners) {
                mDownloadListeners.remove(this);
            }
            
            if (downloadListener != null) {
                downloadListener.onProgress(-3, getPercent());
            }
        }
        
    }

    private ImageCacheRequestListener mRequestListener = new ImageCacheRequestListener() {
        @Override
        public void thumbnailRequestCompleted(Request request) {
            synchronized (mThumbnailRunningRequestMap) {
                // Only a request still in the running map is handled; null means it was already
                // removed, for example by cancelThumbnail.
                Request requestTmp = mThumbnailRunningRequestMap.remove(request.getUrl());
                if (requestTmp != null) {
                    requestTmp = mThumbnailRunningRequestRepeateMap.remove(request.getUrl());
                    if (requestTmp != null) {
                        // Parked duplicates reuse the fetched bitmap instead of downloading again.
                        requestTmp.mBitmap = request.mBitmap;
                        requestTmp.doRequestDoneForListeners(Request.STATE_LOAD_SUCCESS);
                    }

                    if (mThumbnailRunningRequestMap.size() < mThumbnailDownloader.getThumbnailTaskExecutorNumber()) {
                        // notify dispatcher thread to continue after some loading requests
                        mThumbnailRunningRequestMap.notify();
                    }

                    /*
                     * doThumbnailCacheLimitDataPersistance
                     */
                    long now = System.currentTimeMillis();
                    // The timer advances one 60 s step per trigger: a timer at T+60000 checked at
                    // T+150000 moves to T+120000, so the next completion persists again until the
                    // timer passes the current time.
                    if (mThumbnailCacheLRUPersistanceTimer < now) {
                        mThumbnailCacheLRUPersistanceTimer += THUMBNAIL_CACHE_LRU_PERSISTENCE_STEP;
                        doThumbnailCacheLimitDataPersistance();
                    }
                }
            }
        }

        @Override
        public void thumbnailRequestFailed(Request request) {
            synchronized (mThumbnailRunningRequestMap) {
                Request removed = mThumbnailRunningRequestMap.remove(request.getUrl());
                if (removed != null) {
                    Request requestTmp = mThumbnailRunningRequestRepeateMap.remove(request.getUrl());
                    if (requestTmp != null) {
                        requestTmp.doRequestDoneForListeners(Request.STATE_LOAD_FAIL);
                    }

                    if (mThumbnailRunningRequestMap.size() < mThumbnailDownloader.getThumbnailTaskExecutorNumber()) {
                        mThumbnailRunningRequestMap.notify();
                    }
                }
            }
        }

        @Override
        public void thumbnailRequestCancelled(Request request) {
            synchronized (mThumbnailRunningRequestMap) {
                // The running entry is not removed here; this only releases parked duplicates and
                // wakes the dispatcher.
                Request requestTmp = mThumbnailRunningRequestRepeateMap.remove(request.getUrl());
                if (requestTmp != null) {
                    requestTmp.doRequestDoneForListeners(Request.STATE_LOAD_CANCEL);
                }

                if (mThumbnailRunningRequestMap.size() < mThumbnailDownloader.getThumbnailTaskExecutorNumber()) {
                    mThumbnailRunningRequestMap.notify();
                }
            }
        }

        @Override
        public void thumbnailRequestStarted(Request request) {
            // donothing
        }
    };

    private void doThumbnailCacheLimitDataPersistance() {
        mThumbnailDownloader.doThumbnailCacheLimitDataPersistance();
    }

    @Override
    public void onConnected(APN network) {
        // Both connection events pass the current network to the downloader; disconnects are
        // ignored.
        mThumbnailDownloader.onNetworkChanged(network);
    }

    @Override
    public void onConnectivityChanged(APN oldNetwork, APN newNetwork) {
        mThumbnailDownloader.onNetworkChanged(newNetwork);
    }

    @Override
    public void onDisconnected(APN network) {

    }

    @Override
    public void onMemoryWarning() {
        mThumbnailDownloader.onMemoryWarning();
    }
}
