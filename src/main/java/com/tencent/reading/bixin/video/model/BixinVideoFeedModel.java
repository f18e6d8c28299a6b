/*
 * Fetches pages of a video feed channel through RssDataFetcher on a thread-pool task and returns
 * each result to a BixinLoadCallback. Every request carries the page cursors: head and tail id and
 * timestamp, and the last item id. A successful response updates these before its callback runs.
 * refresh always asks for the default discovery channel, with call type 0 and an empty last item
 * id, while loadMore asks for a given channel and passes lastItemId. Both advance pageIndex after
 * issuing the request, and clone is the shallow Object.clone, so copies share extraParams.
 */
package com.tencent.reading.bixin.video.model;

import android.text.TextUtils;

import com.tencent.reading.bixin.tab.DiscoveryTabDefaults;
import com.tencent.reading.bixin.video.support.BixinLoadCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.HashMap;
import java.util.Map;

public class BixinVideoFeedModel implements BixinVideoFeedLoader, Cloneable {
    /**
     * Sent with each request and incremented once each time a load task issues one, whatever the
     * outcome.
     */
    public int pageIndex;
    /**
     * The cursors all start empty and change only in updateCursors.
     */
    protected String tailId;
    protected String tailTimestamp;
    protected String headId;
    protected String headTimestamp;
    protected String lastItemId;
    /**
     * Sent unchanged with every request; clones share the same map.
     */
    public Map<String, String> extraParams;
    private final String mode;

    public BixinVideoFeedModel() {
        mode = "BixinVideoMode";
        tailId = "";
        tailTimestamp = "";
        headId = "";
        headTimestamp = "";
        lastItemId = "";
        extraParams = new HashMap<>();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void loadMore(final BixinLoadCallback callback, final int callType, final boolean fromAutoPlay, final String channelId, final Item currentItem, final int fromWhere) {
        ThreadPoolHelper.execute(new NamedTask("discover_video_getNetData") {
            @Override
            public void run() {
                RssDataFetcher.getInstance().requestChannel(channelId, new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest request) {
                        if (callback != null) {
                            callback.onCancel(callType);
                        }
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest request, HttpCode code, String errMsg) {
                        if (callback != null) {
                            callback.onFail(code.getNativeInt(), callType);
                        }
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest req, Object obj) {
                        RssItemsByLoadMore response = (RssItemsByLoadMore) obj;
                        handleLoadMoreResponse(req, response);
                        if (callback != null && response != null) {
                            callback.onSuccess(response, callType);
                        }
                    }
                }, false, callType, lastItemId, pageIndex, 10, headId, headTimestamp, tailId, tailTimestamp, mode, 0, fromAutoPlay, true, "refresh_init", extraParams);
                pageIndex++;
            }
        }, 1);
    }

    @Override
    public void refresh(final BixinLoadCallback callback, final boolean fromAutoPlay) {
        ThreadPoolHelper.execute(new NamedTask("discover_video_getNetData") {
            @Override
            public void run() {
                String channelId = DiscoveryTabDefaults.createChannel().getServerId();
                RssDataFetcher.getInstance().requestChannel(channelId, new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest request) {
                        if (callback != null) {
                            callback.onCancel(0);
                        }
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest request, HttpCode code, String errMsg) {
                        if (callback != null) {
                            callback.onFail(code.getNativeInt(), 0);
                        }
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest req, Object obj) {
                        RssItemsByRefresh response = (RssItemsByRefresh) obj;
                        handleRefreshResponse(req, response);
                        if (callback != null && response != null) {
                            callback.onSuccess(response, 0);
                        }
                    }
                }, true, 0, "", pageIndex, 10, headId, headTimestamp, tailId, tailTimestamp, mode, 0, fromAutoPlay, true, "refresh_init", extraParams);
                pageIndex++;
            }
        }, 1);
    }

    /**
     * Only responses whose ret is "0" or "1" move the cursors, and an exception while updating is
     * printed rather than passed on.
     */
    public void handleLoadMoreResponse(SignedRequest request, RssItemsByLoadMore response) {
        String directionString = request.urlParams.get("direction");
        // A missing or non-numeric direction defaults to 1, so "abc" gives 1 and "2" gives 2,
        // which updateCursors handles like 0.
        int direction = (!TextUtils.isEmpty(directionString) && TextUtils.isDigitsOnly(directionString)) ? Integer.parseInt(directionString) : 1;
        try {
            if (response != null) {
                if ("0".equals(response.getRet()) || "1".equals(response.getRet())) {
                    updateCursors(response.getNewslist(), direction);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleRefreshResponse(SignedRequest request, RssItemsByRefresh response) {
        String directionString = request.urlParams.get("direction");
        // Unlike load-more, a missing or non-numeric direction defaults to 0 here.
        int direction = (TextUtils.isEmpty(directionString) || !TextUtils.isDigitsOnly(directionString)) ? 0 : Integer.parseInt(directionString);
        try {
            if (response != null) {
                if ("0".equals(response.getRet()) || "1".equals(response.getRet())) {
                    updateCursors(response.getNewslist(), direction);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Direction 1 moves the tail to the last item and sets the head from the first item only while
     * the head is empty. Any other direction moves only the head, to the first item. For [A,B,C]
     * with direction 1 and an empty head, tail and lastItemId become C and head becomes A. Then
     * [D,E] with direction 0 sets head D and lastItemId E, and the tail stays C.
     */
    protected void updateCursors(Item[] items, int direction) {
        if (items == null) {
            return;
        }
        if (items.length > 0) {
            Item temp;
            if (1 == direction) {
                temp = items[items.length - 1];
                if (temp != null) {
                    this.tailId = temp.getId();
                    this.tailTimestamp = temp.getTimestamp();
                    if (TextUtils.isEmpty(this.headId)) {
                        temp = items[0];
                        if (temp != null) {
                            this.headId = temp.getId();
                            this.headTimestamp = temp.getTimestamp();
                        }
                    }
                }
            } else {
                temp = items[0];
                if (temp != null) {
                    this.headId = temp.getId();
                    this.headTimestamp = temp.getTimestamp();
                }
            }
            // lastItemId follows the last non-null item in either direction; an empty or null
            // array changes nothing.
            temp = items[items.length - 1];
            if (temp != null) {
                this.lastItemId = temp.getId();
            }
        }
    }
}
