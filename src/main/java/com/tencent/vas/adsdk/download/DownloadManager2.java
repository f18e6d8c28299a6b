/*
 * Process-wide singleton between ad cards and the host's download delegate. submitRequest records
 * each request by package name, then starts it through the delegate; status queries and pauses go
 * straight to the delegate, and the dispatcher returned by getListenerDispatcher relays each event
 * it receives to every registered listener. Each call reads the delegate once into a local, so a
 * concurrent setProxy cannot null it mid-call; with no delegate set, starts and pauses are dropped
 * and queries answer null.
 */
package com.tencent.vas.adsdk.download;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告卡片的下载入口：请求按包名记下并交给宿主的下载代理，代理的下载事件派发给所有已注册的卡片监听。
 */
public class DownloadManager2 {
    private static final DownloadManager2 sInstance = new DownloadManager2();

    /**
     * Latest request per package name: a later request for the same package replaces the earlier
     * one, and requests without a package name are started but not kept.
     */
    private final Map<String, DownloadRequest> requests = new ConcurrentHashMap<>();
    /**
     * Copy-on-write list, so dispatch loops iterate a snapshot and a listener may add or remove
     * listeners while an event is being delivered.
     */
    private final List<DownloadEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile DownloadDelegate proxy;

    private final DownloadEventListener dispatcher = new DownloadEventListener() {
        @Override
        public void onDownloadStarted(String url) {
            for (DownloadEventListener l : listeners) {
                l.onDownloadStarted(url);
            }
        }

        @Override
        public void onDownloadProgress(String url, long downloaded, long total, int percent) {
            for (DownloadEventListener l : listeners) {
                l.onDownloadProgress(url, downloaded, total, percent);
            }
        }

        @Override
        public void onDownloadComplete(String url) {
            for (DownloadEventListener l : listeners) {
                l.onDownloadComplete(url);
            }
        }

        @Override
        public void onDownloadFailed(String url, int code, String msg) {
            for (DownloadEventListener l : listeners) {
                l.onDownloadFailed(url, code, msg);
            }
        }

        @Override
        public void onDownloadPaused(String url) {
            for (DownloadEventListener l : listeners) {
                l.onDownloadPaused(url);
            }
        }
    };

    public static DownloadManager2 getInstance() {
        return sInstance;
    }

    public void setProxy(DownloadDelegate proxy) {
        this.proxy = proxy;
    }

    public DownloadEventListener getListenerDispatcher() {
        return dispatcher;
    }

    public void addListener(DownloadEventListener listener) {
        // The contains check keeps a listener from being registered twice and so receiving each
        // event twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadEventListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void submitRequest(DownloadRequest request) {
        if (request == null) {
            return;
        }
        if (request.packageName != null) {
            requests.put(request.packageName, request);
        }
        DownloadDelegate delegate = proxy;
        if (delegate != null) {
            delegate.startDownload(request);
        }
    }

    /**
     * 查询包名对应任务的下载状态；提交过请求的按其 appId 查询，否则按包名。
     */
    public void startDownload(String packageName, DownloadCallback callback) {
        if (callback == null) {
            return;
        }
        DownloadDelegate delegate = proxy;
        if (delegate == null || packageName == null) {
            // Callers always get an answer, null when no query can be made.
            callback.onDownloadInfo(null);
            return;
        }
        DownloadRequest request = requests.get(packageName);
        delegate.queryDownloadInfo(request != null && request.appId != null ? request.appId : packageName, callback);
    }

    public void pauseDownload(String url) {
        DownloadDelegate delegate = proxy;
        if (delegate != null && url != null) {
            delegate.pauseDownload(url);
        }
    }
}
