/*
 * Feed loader for a video compilation. Each loadMore builds a VideoCompiationRequest from the
 * target item and from the paging state the server returned last time, then issues it from a
 * pooled task. On success, updateFromResponse stores the server's tokens, adds the page's entry
 * count to loadedCount and derives hasMore. handleResponse then moves the id and timestamp cursors
 * before the callback receives the response. Errors and cancellations go straight to the callback
 * with the caller's pageType, and refresh does nothing, so only loadMore drives loading.
 */
package com.tencent.reading.kkvideo.detail.small.compiation;

import android.text.TextUtils;

import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.bixin.tab.DiscoveryTabDefaults;
import com.tencent.reading.bixin.video.model.BixinVideoFeedLoader;
import com.tencent.reading.bixin.video.support.BixinLoadCallback;
import com.tencent.reading.kkvideo.detail.small.compiation.model.VideoCompiationRequest;
import com.tencent.reading.kkvideo.detail.small.compiation.model.VideoCompiationResponse;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CompiationVideoModel implements BixinVideoFeedLoader, Cloneable {
    private final String tag = "CompiationVideoModel";
    /**
     * Raised once per issued request, after the request has been handed to the fetcher.
     */
    protected int pageIndex;
    /**
     *服务器下发的合集标识，下次请求时带上
     */
    private String subjectId;
    /**
     *已加载的视频数量
     */
    private int loadedCount;
    /**
     *服务器下发的时间戳，下次请求时带上
     */
    private String nextTimestamp;
    /**
     *服务器下发的subjectNum，下次请求时带上
     */
    private HashMap<Integer, Integer> subjectNums;
    /**
     *标记是否还有更多未加载的视频
     */
    private boolean hasMore;
    /**
     * Cursors kept by updateCursors: last* follow the final item of a direction-1 page, first* the
     * first item, and endId the final item of any page. All start empty rather than null.
     */
    protected String lastId;
    protected String lastTimestamp;
    protected String firstId;
    protected String firstTimestamp;
    protected String endId;
    /**
     *从videoCommon中解析出的cid
     */
    protected String cid;

    private Map<String, String> extraParams;
    /**
     * Sent as the request limit; a response with at least this many entries counts as having more.
     */
    protected int pageSize = 4;

    public CompiationVideoModel() {
        lastId = "";
        lastTimestamp = "";
        firstId = "";
        firstTimestamp = "";
        endId = "";
        cid = "";
        extraParams = new HashMap<>();
    }


    /**
     * Object.clone makes a shallow copy, so the copy shares the subjectNums and extraParams maps
     * with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void refresh(BixinLoadCallback callback, boolean isExtra) {

    }

    /**
     * Callbacks receive the second argument, pageType, unchanged.
     */
    @Override
    public void loadMore(final BixinLoadCallback callback, final int pageType, final boolean isExtra, String channelId, Item targetItem, int index) {
        // 首次请求type为1，之后为2
        int type = 2;
        // loadedCount grows only in updateFromResponse, so the type stays 1 until a response with
        // entries arrives. For example, a first page of 4 makes the next call send type 2 with
        // loadNum 4.
        if (loadedCount == 0) {
            type = 1;
        } else {
            type = 2;
        }
        // cid is parsed once from the target item's videoCommon JSON and reused afterwards; a
        // missing or malformed videoCommon leaves it empty, so the next call tries again.
        if (TextUtils.isEmpty(cid)) {
            String videoCommon = targetItem.getVideoCommon();
            try {
                JSONObject videoJson = new JSONObject(videoCommon);
                cid = videoJson.optString("cid");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // mediaId prefixes the item's channel id with "qeh_". subjectId, startTimestamp and
        // subjectNum stay null until the first successful response fills them.
        VideoCompiationRequest videoCompiationRequest = VideoCompiationRequest.newBuilder().setCategoryId1(targetItem.categoryId1).setCategoryId2(targetItem.categoryId2).setCategoryId3(targetItem.categoryId3)
                .setGuid(GuidManager.getInstance().getGuidString())
                .setQua(ParamsFacade.getQuaString())
                .setImei(DeviceIdentities.getInterceptedImei())
                .setRefreshType(type)
                .setMediaId("qeh_" + targetItem.getChlid())
                .setLimit(pageSize)
                .setCid(cid)
                .setLoadNum(loadedCount)
                .setSubjectId(subjectId)
                .setStartTimestamp(nextTimestamp)
                .setSubjectNum(subjectNums)
                .build();
        // The request is issued from a pooled task rather than on the caller's thread.
        ThreadPoolHelper.execute(new NamedTask("discover_video_getNetData") {
            @Override
            public void run() {
                RssDataFetcher.getInstance().requestVideoCompilation(DiscoveryTabDefaults.createChannel().getServerId(), videoCompiationRequest, new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest signedRequest) {
                        if (callback != null) {
                            callback.onCancel(pageType);
                        }
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest request, HttpCode resultCode, String resultMsg) {
                        if (callback != null) {
                            callback.onFail(resultCode.getNativeInt(), pageType);
                        }
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest request, Object obj) {
                        // updateFromResponse must run before the callback, because it writes
                        // hasMore into the response the callback passes on.
                        VideoCompiationResponse videoCompiationResponse = (VideoCompiationResponse) obj;
                        if (videoCompiationResponse != null) {
                            updateFromResponse(videoCompiationResponse);
                        }
                        handleResponse(request, videoCompiationResponse);
                        if (callback != null && videoCompiationResponse != null) {
                            callback.onSuccess(videoCompiationResponse, pageType);
                        }
                    }
                }, tag);
                pageIndex++;
            }
        }, 1);
    }

    /**
     * Stores the server's tokens for the next request and derives hasMore from the page size: with
     * pageSize 4, a list of 4 gives true and a list of 3 gives false. A missing list counts as 0,
     * so hasMore becomes false and loadedCount does not change. hasMore is copied onto the
     * response, where the fragment's updateHasMore reads it.
     */
    public void updateFromResponse(VideoCompiationResponse rssNewsResponse) {
        subjectId = rssNewsResponse.subjectId;
        nextTimestamp = rssNewsResponse.nextTimestamp;
        subjectNums = rssNewsResponse.subjectNum;
        int size = rssNewsResponse.list == null ? 0 : rssNewsResponse.list.size();
        hasMore = pageSize <= size;
        loadedCount += size;
        rssNewsResponse.hasMore = hasMore;
    }

    public void handleResponse(SignedRequest request, VideoCompiationResponse rssNewsResponse) {
        String direction = request.urlParams.get("direction");
        // The direction is read back from the sent request's URL parameters; a missing or
        // non-numeric value becomes 0, which takes the non-forward branch of updateCursors.
        int dir = !TextUtils.isEmpty(direction) && TextUtils.isDigitsOnly(direction) ? Integer.parseInt(direction) : 0;
        // Cursor errors are printed and swallowed, so they cannot stop the success callback that
        // follows.
        try {
            if (rssNewsResponse != null && rssNewsResponse.isSuccess()) {
                updateCursors(rssNewsResponse.getNewslist(), dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For direction 1, the last item sets lastId and lastTimestamp, and the first item sets
     * firstId only while it is still empty. Any other direction resets firstId and firstTimestamp
     * from the first item. For example, a first forward page [a, b, c] gives lastId c, firstId a
     * and endId c, and an empty array changes nothing.
     */
    protected void updateCursors(Item[] list, int direction) {
        if (list == null) {
            return;
        }
        if (list.length > 0) {
            Item tmpItem;
            if ((1 == direction)) {
                tmpItem = list[list.length - 1];
                if (null != tmpItem) {
                    lastId = tmpItem.getId();
                    lastTimestamp = tmpItem.getTimestamp();
                    if (TextUtils.isEmpty(firstId)) {
                        tmpItem = list[0];
                        if (null != tmpItem) {
                            firstId = tmpItem.getId();
                            firstTimestamp = tmpItem.getTimestamp();
                        }
                    }
                }
            } else {
                tmpItem = list[0];
                if (null != tmpItem) {
                    firstId = tmpItem.getId();
                    firstTimestamp = tmpItem.getTimestamp();
                }
            }
            tmpItem = list[list.length - 1];
            if (null != tmpItem) {
                endId = tmpItem.getId();
            }
        }
    }
}
