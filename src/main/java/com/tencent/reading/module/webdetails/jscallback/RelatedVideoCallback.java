/*
 * Fetches one recommended related video for an article and reports the outcome on the page's event
 * bus. load checks a remote switch, then requests from the network. A good reply is written to a
 * per-item file cache and saved, while a failed or bad reply falls back to whatever the cache
 * already holds. Every path except a cancelled request ends by posting an ErrorEvent, after which
 * getVideoState and getVideoList hold the result. init must run before a request's reply arrives,
 * since the cache is created there.
 */
package com.tencent.reading.module.webdetails.jscallback;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelatedRmdVideo;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.webdetails.DetailPageContext;
import com.tencent.reading.module.webdetails.base.AbsPageManager.ErrorEvent;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.List;

public class RelatedVideoCallback implements RetryCallback {
    private String channelName;
    private Item currentItem;
    private DetailPageContext webDetailsHost;
    /**
     * File cache keyed on the current item with the "_rmd_video" suffix, created in init.
     */
    private ObjectFileCache<RelatedRmdVideo> videoCache;
    private List<Item> videoList;
    private HttpRequest3 videoRequest;
    /**
     * 0 until a usable video is applied, then 1; nothing in this class sets it back to 0.
     */
    private int videoState = 0;

    public RelatedVideoCallback(DetailPageContext pageContext) {
        this.webDetailsHost = pageContext;
    }

    public void init(Item item, String channel) {
        this.channelName = channel;
        this.currentItem = item;
        videoCache =
                new ObjectFileCache<RelatedRmdVideo>(this.currentItem, "_rmd_video", RelatedRmdVideo.class);
    }

    public void load() {
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) ((INewsRemoteConfigHelper)
                AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class))
                .getConfig();
        // The request goes out only when an item is set and the remote config value is exactly 1;
        // otherwise the page is signalled at once with nothing loaded.
        if (currentItem == null || remoteConfigV2 == null || remoteConfigV2.getShowRelateVideos() != 1) {
            postVideoEvent();
        } else {
            requestVideo();
        }
    }

    private void dispatchVideoAsync(final RelatedRmdVideo video) {
        TaskExecutor.execute(new NamedTask("handleDataFromServerAsync") {
            @Override
            public void run() {
                videoCache.set(video);
                // The fresh reply goes through the same check as cached data and is written to
                // disk only if it passes.
                if (tryCachedVideo()) {
                    videoCache.save();
                }
            }
        }, 3);
    }

    private void checkCacheAsync() {
        TaskExecutor.execute(new NamedTask("handleDataFromServerAsync") {
            @Override
            public void run() {
                tryCachedVideo();
            }
        }, 3);
    }

    private boolean tryCachedVideo() {
        RelatedRmdVideo data = videoCache.get();
        // Data counts as usable only when its ret field equals the string "0"; null data or any
        // other ret value signals the page and leaves the state unchanged.
        if (data == null || !"0".equals(data.getRet())) {
            postVideoEvent();
            return false;
        }
        applyVideo(data);
        return true;
    }

    private void requestVideo() {
        videoRequest = NewsRequestFactory.getInstance().getRelatedRmdVideo(currentItem.getId());
        // Parsing happens off the UI thread, and cache work is also handed to the task executor.
        videoRequest.setIsDataProcessOnUIThread(false);
        TaskExecutor.execute(videoRequest, new HttpCallback() {
            @Override
            public void onHttpRecvOK(HttpRequest3 request, Object data) {
                if (data instanceof RelatedRmdVideo) {
                    RelatedRmdVideo video = (RelatedRmdVideo) data;
                    if ("0".equals(video.getRet())) {
                        dispatchVideoAsync(video);
                        return;
                    }
                }
                // A reply of another type, or with ret other than "0", falls back to the cache
                // instead of being stored.
                checkCacheAsync();
            }

            @Override
            public void onHttpRecvError(HttpRequest3 request, HttpCode code, String message) {
                checkCacheAsync();
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 request) {
            }
        });
    }

    private void applyVideo(RelatedRmdVideo video) {
        List<Item> listNews = video.getRmdVideoList();
        // Only the first entry is kept: a list of three videos gives a one-element view of the
        // first, with videoState set to 1. An empty list or a null first entry leaves both fields
        // as they were, but the event still fires.
        if (listNews.size() > 0 && listNews.get(0) != null) {
            videoState = 1;
            videoList = listNews.subList(0, 1);
        }
        postVideoEvent();
    }

    public List<Item> getVideoList() {
        return videoList;
    }

    public int getVideoState() {
        return videoState;
    }

    private void postVideoEvent() {
        webDetailsHost.getEventBus().post(new ErrorEvent());
    }

    @Override
    public void onRetry() {
        if (videoRequest != null) {
            videoRequest.setCancelled(true);
        }
    }
}
