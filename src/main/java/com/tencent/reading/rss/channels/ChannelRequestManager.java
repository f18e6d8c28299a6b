/*
 * Collapses duplicate channel list requests so that one HTTP request per channel key is in flight.
 * sendRequest builds a key from the channel id, a local flag and the current navigation tab. When
 * no proxy is registered under that key, it creates a RequestProxy, records the pending request
 * and starts the HTTP task with the proxy as its listener. When the response, error or
 * cancellation arrives, the proxy hands it to its pending callbacks and removes itself from the
 * manager's map, so the next request for that key starts fresh.
 */
package com.tencent.reading.rss.channels;

import android.text.TextUtils;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelRequestManager {

    /**
     * Listener for one in-flight request that fans its result out to the pending entries. All
     * three callbacks follow the same drain-then-unregister pattern under the pending list's lock.
     */
    protected static class RequestProxy implements HttpRecvListener {
        private String channelId = "";

        /**
         * Its monitor also serves as the lock for addPending and the three result callbacks.
         */
        private final ArrayList<PendingRequest> pending = new ArrayList<PendingRequest>();
        private boolean finished = false;
        /**
         * Tag of the first accepted request; later requests join only when their tag equals it.
         */
        private HttpTag tag;

        public RequestProxy(String channelId, ChannelRequestManager manager) {
            this.channelId = channelId;
            managerRef = new WeakReference<ChannelRequestManager>(manager);
        }

        @Override
        public void onHttpRecvCancelled(SignedRequest request) {
            synchronized (pending) {
                try {
                    HttpRecvListener callback = null;
                    // Entries are taken from the front one at a time, so each callback runs once,
                    // in the order it was added.
                    while (pending.size() > 0) {
                        PendingRequest pr = pending.remove(0);
                        try {
                            if (pr != null) {
                                callback = pr.callback;
                                if (pr.request != null && callback != null) {
                                    // Each callback receives the request object the network layer
                                    // reported, not the one stored in its own PendingRequest.
                                    callback.onHttpRecvCancelled(request);
                                }
                            }
                        } catch (Exception e) {
                            // A failing callback is logged and skipped so the remaining callbacks
                            // still run.
                            e.printStackTrace();
                        }
                    }
                } finally {
                    // This runs in a finally block, so the proxy unregisters even when a callback
                    // throws an Error.
                    finished = true;
                    pending.clear();
                    if (managerRef != null) {
                        ChannelRequestManager manager = managerRef.get();
                        if (manager != null) {
                            // Removal matches both key and instance, so a newer proxy already
                            // registered under the same key stays in place.
                            manager.removeProxy(channelId, this);
                            managerRef.clear();
                        }
                    }
                }
            }
        }

        @Override
        public void onHttpRecvError(SignedRequest request, HttpCode statusCode, String errStr) {
            synchronized (pending) {
                try {
                    HttpRecvListener callback = null;
                    while (pending.size() > 0) {
                        PendingRequest pr = pending.remove(0);
                        try {
                            if (pr != null) {
                                callback = pr.callback;
                                if (pr.request != null && callback != null) {
                                    callback.onHttpRecvError(request, statusCode, errStr);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    finished = true;
                    pending.clear();
                    if (managerRef != null) {
                        ChannelRequestManager manager = managerRef.get();
                        if (manager != null) {
                            manager.removeProxy(channelId, this);
                            managerRef.clear();
                        }
                    }
                }
            }
        }

        @Override
        public void onHttpRecvOK(SignedRequest request, Object data) {
            synchronized (pending) {
                try {
                    HttpRecvListener callback = null;
                    while (pending.size() > 0) {
                        PendingRequest pr = pending.remove(0);
                        try {
                            if (pr != null) {
                                callback = pr.callback;
                                if (pr.request != null && callback != null) {
                                    // The log line is written only on debuggable builds, once per
                                    // pending callback.
                                    if (DeviceUtils2.isDebuggable()) {
                                        LogUploader.logDebug("频道请求记录", "收到请求结果，chlid= "
                                                + (channelId) + " tag " + tag + "  Request: " + request.url);
                                    }
                                    callback.onHttpRecvOK(request, data);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    finished = true;
                    pending.clear();
                    if (managerRef != null) {
                        ChannelRequestManager manager = managerRef.get();
                        if (manager != null) {
                            manager.removeProxy(channelId, this);
                            managerRef.clear();
                        }
                    }
                }
            }
        }

        /**
         * Ignores a null entry or one without a SignedRequest. The cast requires the request's tag
         * to be an HttpTag or null.
         */
        public void addPending(PendingRequest request) {
            synchronized (pending) {
                if (request != null && request.request != null) {
                    HttpTag tag1 = (HttpTag) request.request.tag;
                    // Precedence makes this read "tag == null || (tag1 != null && equal && not
                    // pending)". While no tag is fixed, any request is accepted, including one
                    // whose tag is null, which leaves tag still null. PendingRequest defines no
                    // equals, so contains compares by identity.
                    if (tag == null || tag1 != null && tag1.equals(tag) && !pending.contains(request)) {
                        pending.add(request);
                        if (tag == null) {
                            tag = tag1;
                        }
                    }
                }
            }
        }

        /**
         * Weak link back to the manager, used only to unregister and cleared right after.
         */
        WeakReference<ChannelRequestManager> managerRef;

    }

    /**
     * Pairs a request with the listener that wants its result.
     */
    protected static class PendingRequest {
        PendingRequest(SignedRequest signedRequest, HttpRecvListener httpRecvListener) {
            request = signedRequest;
            callback = httpRecvListener;
        }

        SignedRequest request;
        HttpRecvListener callback;
    }

    private static volatile ChannelRequestManager instance;
    /**
     * Maps a channel key to the proxy whose request is in flight. registerProxy adds entries, and
     * each proxy removes its own entry when its result arrives.
     */
    private ConcurrentHashMap<String, RequestProxy> pendingProxies = new ConcurrentHashMap<String, RequestProxy>();

    private ChannelRequestManager() {

    }

    public static ChannelRequestManager getInstance() {
        if (instance == null) {
            synchronized (ChannelRequestManager.class) {
                if (instance == null) {
                    instance = new ChannelRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构建频道请求的key, key = channelId + localFlag，如果currenttab有值，再拼接 currentTab
     *
     * @param channelId
     *            频道id
     */
    private String buildChannelKey(String channelId, final String localFlag) {
        // Example: channel "news" with flag "1" while tab "home" is current gives "news1home", and
        // with no current tab it gives "news1". A null flag is appended as the text "null".
        String key = channelId + localFlag;
        if (!TextUtils.isEmpty(INavigateManager.PROXY.get().getCurrentTab())) {
            key += INavigateManager.PROXY.get().getCurrentTab();
        }
        return key;

    }

    private void registerProxy(PendingRequest requestToSend, String key) {
        RequestProxy proxy = new RequestProxy(key, this);
        proxy.addPending(requestToSend);
        // The proxy goes into the map before the HTTP task starts, so a fast result can still find
        // and remove its own entry. Any existing entry under the key is replaced.
        pendingProxies.put(key, proxy);
        ThreadPoolHelper.startHttpTask(requestToSend.request, proxy);
    }

    /**
     * 请求结束后移除对应的代理
     * @param key
     * @param proxy
     */
    protected void removeProxy(String key, RequestProxy proxy) {
        boolean b = pendingProxies.remove(key, proxy);
        LogUploader.logDebug("频道请求记录", "handleHttpBack remove proxy" +"  "+ b + " chlid= " + key);
    }

    /**
     * 发送请求
     *
     * @param channelId
     *            频道id
     * @param request
     *            网络请求代理
     * @param callback
     *            回调
     * @param localFlag
     *            本地标识符
     */
    public synchronized void sendRequest(String channelId, SignedRequest request, HttpRecvListener callback, String localFlag) {
        // Being synchronized makes the lookup and registration for a key one step per caller;
        // proxies unregister without taking this lock.
        String key = buildChannelKey(channelId, localFlag);
        // Returns without calling the callback when the channel id is empty or the request is
        // null.
        if (StringUtils2.isEmpty((CharSequence) channelId)||request == null) {
            LogUploader.logDebug("频道请求记录", "意外请求未发起，chlid= " + (channelId == null?"null":channelId));
            return;
        }
        RequestProxy proxy = pendingProxies.get(key);
        PendingRequest requestToSend = new PendingRequest(request, callback);
        String logText = "";
        // Only the first request for a key reaches the network. A later request with the same key
        // takes the else branch, is not attached to the running proxy and receives no callback.
        if (proxy == null) {
            registerProxy(requestToSend, key);
            logText = "发起请求，chlid= " + key + "  Request: " + request.url;

        } else {
            // For "kb_news_sub", a duplicate instead starts a new proxy and request that replace
            // the map entry. The older proxy still delivers to its own callbacks, and its later
            // removal by instance leaves the new entry untouched.
            if ("kb_news_sub".equals(channelId)) {
                registerProxy(requestToSend, key);
                LogUploader.logDebug("频道请求记录", "发起请求，chlid= " + key + "  Request: " + request.url);

                logText = "请求已存在，丢弃 chlid= " + key + "  Request: " + request.url;
            } else {
                logText = "请求已存在，丢弃 chlid= " + key + "  Request: " + request.url;
            }
        }

        LogUploader.logDebug("频道请求记录", logText);

    }

}
