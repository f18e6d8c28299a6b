/*
 * Shared base for the video detail data sources. It handles the HTTP callbacks and passes results
 * to the thread the object was built on. onHttpRecvOK wraps a detail response or an
 * expression-list response in a Message. The Handler created in the constructor then sends that
 * Message to the subclass's onDataReceived or to onExprListReceived. Subclasses send their own
 * requests and choose how to store the data. The base also owns the current item, the channel id
 * and the comment host, which receive the load results.
 */
package com.tencent.reading.kkvideo.detail.controls;

import com.tencent.reading.rss.util.ItemTypeUtils;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.model.pojo.Vexpr;
import com.tencent.reading.model.pojo.VexprList;
import com.tencent.reading.module.comment.video.VideoCommentHost;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.task.TaskManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

public abstract class BaseDetailDataSource implements HttpRecvListener {

    protected final int MSG_DETAIL_DATA = 1;

    protected final int MSG_EXPR_LIST = 2;

    /**
     * Values for Message.arg1. The handler treats only 272 as "more". onHttpRecvOK always sets
     * 273, so responses that come through it are delivered as not-more.
     */
    protected final int ARG_IS_MORE = 272;

    protected final int ARG_NOT_MORE = 273;

    protected String extraId = "";

    protected String extraTitle = "";

    protected String extraUrl = "";

    protected String extraText = "";

    protected String currentTab = "comment";

    protected int currentTabIndex = 1;

    private String defaultTab = "comment";

    protected String channelId;

    protected Item currentItem;

    protected Handler handler;

    /**
     * May be null, as in the album source. Every use below checks for null first.
     */
    protected VideoCommentHost commentHost;

    public abstract int getRecVideoCount();

    public abstract int indexOfVid(String vid);

    public abstract VideosEntity getRecVideo(int i);

    public abstract Object findItem(String vid);

    public abstract void loadData(Item item, String extraParam, boolean isLoadMore, int extraFlag);

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
    }

    /**
     * Any network error for any request becomes a single load-failed call on the host.
     * Cancellation does nothing.
     */
    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String msg) {
        if (this.commentHost != null) {
            this.commentHost.onLoadFailed();
        }
    }

    public BaseDetailDataSource(VideoCommentHost videoCommentHost, View view, Item item, String channelId) {
        // Android's no-argument Handler binds to the looper of the constructing thread, so this
        // object must be built on a thread that has a looper. Results are then delivered back on
        // that thread.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages without a payload are dropped, including the empty one onHttpRecvOK
                // sends for tags it does not handle.
                if (msg != null && msg.obj != null) {
                    switch (msg.what) {
                        case 1:
                            boolean isMore = msg.arg1 == 272;
                            BaseDetailDataSource.this.onDataReceived(msg.obj, isMore);
                            return;
                        case 2:
                            BaseDetailDataSource.this.onExprListReceived(msg.obj);
                            return;
                        default:
                            return;
                    }
                }
            }
        };
        this.commentHost = videoCommentHost;
        this.currentItem = item;
        this.channelId = channelId;
        initView(view);
    }

    public void initView(View view) {
        if (this.commentHost == null) {
            return;
        }
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Replaces the current item even with null, in which case no request is sent. The reply is
     * later matched against this item's id.
     */
    public void requestExprList(Item item) {
        this.currentItem = item;
        if (item != null) {
            TaskManager.sendRequest(NewsRequestBuilder.getInstance().buildArticleExprListRequest(this.currentItem.getId(), this.channelId, this.currentItem.getAlg_version(), this.currentItem.getSeq_no()), this);
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object httpData) {
        Message message = new Message();
        // The three detail tags share one path. Only an exprlist tag that has data fills the
        // message; otherwise what stays 0 and obj stays null.
        if (signedRequest == null || !(signedRequest.tag == HttpTag.KK_VIDEO_NEWS_DETAIL || signedRequest.tag == HttpTag.SPECIAL_VIDEO_LIST || signedRequest.tag == HttpTag.KK_VIDEO_NEWS_DETAIL_MORE)) {
            if (signedRequest != null && HttpTag.GET_ARTICLE_EXPRLIST.equals(signedRequest.tag) && httpData != null) {
                message.obj = httpData;
                message.what = 2;
            }
        } else if (httpData != null) {
            long currentTimeMillis = System.currentTimeMillis();
            if (this.commentHost != null && this.commentHost.getQualityReporter() != null) {
                // Records time mark 4 with the host's quality reporter when a detail response
                // arrives.
                this.commentHost.getQualityReporter().recordTime(4, currentTimeMillis);
            }
            message.obj = httpData;
            message.what = 1;
            message.arg1 = 273;
        }
        if (this.handler != null) {
            this.handler.sendMessage(message);
        }
    }

    /**
     * Removes every pending message and callback, so results already queued are not delivered
     * after release.
     */
    public void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public void onExprListReceived(Object response) {
        VexprList exprList = (VexprList) response;
        if (exprList != null) {
            // Only a ret of "0" counts as success. Any other value leaves the item unchanged.
            if ("0".equals(exprList.getRet())) {
                Vexpr vexpr = exprList.getVexpr();
                // Ignores replies whose egid differs from the current item's id, for example a
                // late reply for an item that has since been replaced.
                if (vexpr != null && this.currentItem != null && this.currentItem.getId() != null && this.currentItem.getId().equals(vexpr.getEgid())) {
                    LikeInfo likeInfo = exprList.getLike_info();
                    if (likeInfo != null) {
                        this.currentItem.setLikeCount(likeInfo.getCount());
                    }
                    if (likeInfo != null && !TextUtils.isEmpty(likeInfo.getCount())) {
                        // Other screens receive the new like count through the event bus, as an
                        // intent carrying the count, the item id and the item itself.
                        Intent intent = new Intent();
                        intent.setAction("refresh.like.number.action");
                        intent.putExtra("refresh_mark_number", Integer.valueOf(likeInfo.getCount()));
                        intent.putExtra("refresh_mark_item_id", this.currentItem.getId());
                        intent.putExtra("refresh_up_count_item", (Parcelable) this.currentItem);
                        EventBus.getInstance().post(new RefreshMarkNumEvent("refresh.like.number.action", intent));
                    }
                    if (this.commentHost != null) {
                        this.commentHost.onStop2();
                    }
                    if (!TextUtils.isEmpty(exprList.share_text)) {
                        this.currentItem.bottomShareNumTips = exprList.share_text;
                    }
                }
            }
        }
    }

    public abstract void onDataReceived(Object data, boolean isMore);

    public void onStateChanged(boolean state) {
    }

    /**
     * Announces the current item's key under this channel after each successful load.
     */
    public void postItemEvent() {
        EventBus.getInstance().post(new StringPairEvent(this.channelId, ItemTypeUtils.getItemKey(this.currentItem, this.channelId)));
    }

    public void setItem(Item item) {
        this.currentItem = item;
    }
}
