/*
 * Fetches pages of video items from the channel service on a background task and keeps a head
 * cursor and a tail cursor for paging. refresh and loadMore each submit a task that calls
 * RssFetcher.requestChannel with the current cursors, page index and mode. On success the response
 * first passes through handleRefreshResult or handleLoadMoreResult, which feed updateCursors, and
 * only then reaches the caller's RequestCallback. The cursor fields and pageIndex are instance
 * state shared by every request, so each accepted reply changes what the next request sends.
 */
package com.tencent.reading.bixin.video.data;

import android.text.TextUtils;

import com.tencent.reading.bixin.tab.HotTabHelper;
import com.tencent.reading.bixin.video.autoplay.RequestCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.RssFetcher;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.HashMap;
import java.util.Map;

/**
 * Bixin视频列表加载类, 其中topId等字段记录列表头部的游标,
 * bottomId等字段记录列表尾部的游标.
 */
public class BixinVideoListLoader implements BixinVideoListCallback, Cloneable {
    /**
     * Mode tag sent unchanged with every channel request.
     */
    private final String mode = "BixinVideoMode";
    protected String bottomId = "";
    protected String bottomTimestamp = "";
    protected String topId = "";
    protected String topTimestamp = "";
    /**
     * Id of the last item of the most recent non-empty accepted page; only loadMore sends it.
     */
    protected String lastId = "";
    /**
     * Starts at 0 and is shared by refresh and loadMore; each submitted task advances it by one.
     */
    protected int pageIndex = 0;
    /**
     * Passed as-is to every request; this class never adds entries to it.
     */
    private Map<String, String> extraParams = new HashMap();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void refresh(final RequestCallback callback, final boolean udpateTop) {
        TaskExecutor.execute(new NamedTask("discover_video_getNetData") {
            @Override
            public void run() {
                // Refresh always targets the server id of the hot tab channel, not a caller-given
                // channel, and sends an empty lastId with direction 0.
                RssFetcher.getInstance().requestChannel(HotTabHelper.createChannel().getServerId(), new HttpCallback() {
                    @Override
                    public void onHttpRecvOK(HttpRequest3 req, Object response) {
                        RssItemsByRefresh timeLine = (RssItemsByRefresh) response;
                        // Cursors are updated before the callback runs, so any request the caller
                        // makes from the callback already sends the new cursors.
                        BixinVideoListLoader.this.handleRefreshResult(req, timeLine);
                        // A null response triggers neither onSuccess nor onFail; refresh always
                        // reports direction 0.
                        if (callback != null && timeLine != null) {
                            callback.onSuccess(timeLine, 0);
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest3 req, HttpCode status, String tip) {
                        if (callback != null) {
                            callback.onFail(status.getNativeInt(), 0);
                        }
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest3 req) {
                        if (callback != null) {
                            callback.onCancel(0);
                        }
                    }
                }, true, 0, "", BixinVideoListLoader.this.pageIndex, 10, BixinVideoListLoader.this.topId, BixinVideoListLoader.this.topTimestamp, BixinVideoListLoader.this.bottomId, BixinVideoListLoader.this.bottomTimestamp, BixinVideoListLoader.this.mode, 0, udpateTop, true, "refresh_init", BixinVideoListLoader.this.extraParams);
                // Runs as soon as requestChannel returns, without checking the response.
                BixinVideoListLoader.this.pageIndex = BixinVideoListLoader.this.pageIndex + 1;
            }
        }, 1);
    }

    private void handleRefreshResult(HttpRequest3 req, RssItemsByRefresh timeLine) {
        String direction_str = req.urlParams.get("direction");
        // Direction is read back from the sent request's URL parameters. An empty or non-digit
        // value falls back to 0, which makes updateCursors move the head cursor; for example, "-1"
        // falls back because the minus sign fails isDigitsOnly.
        int direction = !(TextUtils.isEmpty(direction_str) || !TextUtils.isDigitsOnly(direction_str)) ? Integer.parseInt(direction_str) : 0;
        if (timeLine == null) {
            return;
        }
        try {
            // Only ret codes "0" and "1" move the cursors; any other code leaves them unchanged,
            // although the callback still receives the response.
            if ("0".equals(timeLine.getRet()) || "1".equals(timeLine.getRet())) {
                Item[] list = timeLine.getNewslist();
                updateCursors(list, direction);
            }
        } catch (Exception e) {
            // Errors while reading the page are printed and swallowed, so the callback is still
            // invoked.
            e.printStackTrace();
        }
    }

    @Override
    public void loadMore(final RequestCallback callback, final int direction, final boolean useCache, final String channelId, Item item, final int action) {
        TaskExecutor.execute(new NamedTask("discover_video_getNetData") {
            @Override
            public void run() {
                // Requests the caller's channel in the caller's direction, sending lastId and both
                // cursor pairs.
                RssFetcher.getInstance().requestChannel(channelId, new HttpCallback() {
                    @Override
                    public void onHttpRecvOK(HttpRequest3 req, Object response) {
                        RssItemsByLoadMore list = (RssItemsByLoadMore) response;
                        BixinVideoListLoader.this.handleLoadMoreResult(req, list);
                        if (callback != null && list != null) {
                            // The caller's direction is reported back on success, failure and
                            // cancel, not the direction parsed from the URL.
                            callback.onSuccess(list, direction);
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest3 req, HttpCode status, String tip) {
                        if (callback != null) {
                            callback.onFail(status.getNativeInt(), direction);
                        }
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest3 req) {
                        if (callback != null) {
                            callback.onCancel(direction);
                        }
                    }
                }, false, direction, BixinVideoListLoader.this.lastId, BixinVideoListLoader.this.pageIndex, 10, BixinVideoListLoader.this.topId, BixinVideoListLoader.this.topTimestamp, BixinVideoListLoader.this.bottomId, BixinVideoListLoader.this.bottomTimestamp, BixinVideoListLoader.this.mode, 0, useCache, true, "refresh_init", BixinVideoListLoader.this.extraParams);
                BixinVideoListLoader.this.pageIndex = BixinVideoListLoader.this.pageIndex + 1;
            }
        }, 1);
    }

    protected void handleLoadMoreResult(HttpRequest3 req, RssItemsByLoadMore list) {
        String direction_str = req.urlParams.get("direction");
        // Same parsing as handleRefreshResult, but the fallback is 1, so an unreadable direction
        // moves the tail cursor.
        int direction = !(TextUtils.isEmpty(direction_str) || !TextUtils.isDigitsOnly(direction_str)) ? Integer.parseInt(direction_str) : 1;
        if (list == null) {
            return;
        }
        try {
            if ("0".equals(list.getRet()) || "1".equals(list.getRet())) {
                updateCursors(list.getNewslist(), direction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void updateCursors(Item[] list, int direction) {
        // A null or empty page changes nothing.
        if (list != null) {
            if (list.length > 0) {
                // Direction 1 extends the tail: the last item becomes the bottom cursor, and the
                // first item seeds the top cursor only while topId is still empty. Example: on a
                // fresh loader, page [A, B, C] sets bottom to C, top to A and lastId to C. A later
                // direction-1 page [D, E] sets bottom and lastId to E and keeps top at A.
                if (1 == direction) {
                    Item item = list[list.length - 1];
                    if (item != null) {
                        this.bottomId = item.getId();
                        this.bottomTimestamp = item.getTimestamp();
                        if (TextUtils.isEmpty(this.topId)) {
                            Item first = list[0];
                            if (first != null) {
                                this.topId = first.getId();
                                this.topTimestamp = first.getTimestamp();
                            }
                        }
                    }
                } else {
                    // Every other direction, including the 0 used by refresh, moves only the top
                    // cursor to the first item and leaves the bottom cursor in place.
                    Item first = list[0];
                    if (first != null) {
                        this.topId = first.getId();
                        this.topTimestamp = first.getTimestamp();
                    }
                }
                // lastId follows the last item in every direction, so after a refresh it points at
                // that page's tail rather than at the bottom cursor; a null item at either end
                // leaves the matching cursor unchanged.
                Item last = list[list.length - 1];
                if (last != null) {
                    this.lastId = last.getId();
                }
            }
        }
    }
}
