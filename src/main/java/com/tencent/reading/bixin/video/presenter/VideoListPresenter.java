/*
 * Loads a channel's video feed through a feed model and hands each result to the view. A
 * lock-guarded loading flag lets only one request run at a time. Each model callback logs its
 * stage, clears the flag and posts a Message to the handler: what is the outcome (0 success, 1
 * failure, 2 cancel), arg1 the request type and obj the data. The handler then updates the view.
 * Once release sets the volatile released flag, messages not yet delivered are removed and any
 * later ones are ignored.
 */
package com.tencent.reading.bixin.video.presenter;

import android.os.Handler;
import android.os.Message;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.video.model.BixinVideoFeedLoader;
import com.tencent.reading.bixin.video.model.BixinVideoFeedModel;
import com.tencent.reading.bixin.video.support.BixinLoadCallback;
import com.tencent.reading.bixin.video.support.VideoReporter;
import com.tencent.reading.bixin.video.view.VideoListView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.ListReporter;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimeStore;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;

/**
 * 滑动分屏，获取当个items的数据的presenter类
 * 支持普通的刷新和加载更多
 */

public class VideoListPresenter implements VideoListContract {
    public BixinVideoFeedLoader model;
    protected VideoListView view;
    protected String channelId;
    private boolean loading;
    private final Object lock = new Object();
    private volatile boolean released;
    /**
     * Built with no Looper argument, so the handler is bound to the looper of the thread that
     * constructs the presenter, and every view call below runs on that thread.
     */
    private Handler handler = new Handler() { // handler for 获取结果
        @Override
        public void handleMessage(Message msg) {
            // Checked on every delivery, so results from requests that finish after release never
            // reach the view, not even hideLoading.
            if (released) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    RssItemsData dataList = (RssItemsData) msg.obj;
                    int requestType = msg.arg1;
                    // A success carrying null data skips refresh, but hideLoading below still
                    // runs.
                    if (dataList != null) {
                        view.refresh(dataList, requestType);
                    }
                }
                break;

                // A failure tells the view through a null list. Cancel (what 2) matches no case,
                // so for it only hideLoading runs.
                case 1: {
                    int requestType = msg.arg1;
                    view.refresh(null, requestType);
                }
            }
            view.hideLoading();
        }
    };

    /**
     * 构造Presenter, 根据具体的频道拉取数据
     */
    public VideoListPresenter(VideoListView view, String channelId) {
        this.view = view;
        this.channelId = channelId;
        createModel();
    }


    public String describeData(RssItemsData items) {
        return VideoReporter.describeNewsList(items);
    }


    /**
     * 创建数据model
     */
    protected void createModel() {
        model = new BixinVideoFeedModel();
    }


    /**
     * Wraps the outcome code, request type and data in a Message so the callback thread never
     * touches the view directly.
     */
    public void postResult(int type, RssItemsData dataList, int requestType) {
        Message message = new Message();
        message.what = type;
        message.arg1 = requestType;
        message.obj = dataList;
        handler.sendMessage(message);
    }


    @Override
    public void loadMore(int requestType,
                         boolean isBottom,
                         final Item bottomId,
                         final String newsListTimeKey,
                         int additionalLoadMoreCount) {
        // A call made while a request is in flight returns silently, with no report and no
        // callback.
        if (isLoading()) {
            return;
        }

        // Here the caller's time key is logged as the stage, where the other calls pass a fixed
        // stage name.
        reportEvent("getDiscoveryNews", newsListTimeKey, "");
        setLoading(true);
        model.loadMore(new BixinLoadCallback() {
            @Override
            public void onCancel(int requestType) {
                reportEvent("getDiscoveryNews", "fetch_more_request_finish_cancel", "");
                setLoading(false);
                postResult(2, null, requestType);
            }

            @Override
            public void onFail(int errorCode, int requestType) {
                reportEvent("getDiscoveryNews", "fetch_more_request_finish_fail", "code:" + errorCode);
                setLoading(false);
                postResult(1, null, requestType);
            }

            @Override
            public void onSuccess(RssItemsData dataList, int requestType) {
                reportEvent("getDiscoveryNews", "fetch_more_request_finish_success", describeData(dataList));
                // The channel's last refresh time is stored only on success, so failed or
                // cancelled loads leave it unchanged.
                ChannelRefreshTimeStore.saveLastRefreshTime(System.currentTimeMillis(), channelId, "");
                // The flag is cleared before the post, so a new request may start before the view
                // has taken this result.
                setLoading(false);
                postResult(0, dataList, requestType);
            }
        }, requestType, isBottom, channelId, bottomId, additionalLoadMoreCount);

        // Runs as soon as the request is issued, not when it completes, and passes the time key in
        // the channel parameter.
        reportArticleList(newsListTimeKey);
    }


    @Override
    public void loadInitial(final String newsListTimeKey) {
        if (isLoading()) {
            return;
        }

        reportEvent("getDiscoveryNews", "init_request_start", "");
        ((IAppInitTimeTracker) AppManifest.getInstance().queryService(IAppInitTimeTracker.class)).onListRequestStart();
        setLoading(true);
        model.refresh(new BixinLoadCallback() {
            @Override
            public void onCancel(int requestType) {
                reportEvent("getDiscoveryNews", "init_request_finish_cancel", "");
                setLoading(false);
                postResult(2, null, requestType);
            }

            @Override
            public void onFail(int errorCode, int requestType) {
                reportEvent("getDiscoveryNews", "init_request_finish_fail", "code:" + errorCode);
                setLoading(false);
                postResult(1, null, requestType);
            }

            @Override
            public void onSuccess(RssItemsData dataList, int requestType) {
                notifyRequestFinished();
                reportEvent("getDiscoveryNews", "init_request_finish_success", describeData(dataList));
                ChannelRefreshTimeStore.saveLastRefreshTime(System.currentTimeMillis(), channelId, "");
                setLoading(false);
                postResult(0, dataList, requestType);
            }
        }, true);

        reportArticleList(newsListTimeKey);
    }


    @Override
    public void onItemChanged(Item item) {

    }

    /**
     * Uses the view's channel id rather than the channelId field.
     */
    public void reportEvent(String tag, String stage, String message) {
        VideoReporter.logRequest(tag, stage, message, view.getChannelId());
    }

    public void setLoading(boolean loading) {
        synchronized (lock) {
            this.loading = loading;
        }
    }


    @Override
    public boolean isLoading() {
        synchronized (lock) {
            return loading;
        }
    }


    public void notifyRequestFinished() {
        ((IAppInitTimeTracker) AppManifest.getInstance().queryService(IAppInitTimeTracker.class)).onListRequestFinish();
    }


    protected void reportArticleList(String channelId) {
        ListReporter.reportElementEvent(channelId, "list_article", null);
    }


    @Override
    public void release() {
        // Drops result messages not yet delivered and those of requests still in flight, so
        // neither refresh nor hideLoading runs for them. The model request itself and the loading
        // flag are left as they are.
        released = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
