/*
 * Shared base for the detail helpers. It acts as the HTTP callback for detail and expression-list
 * requests, wraps each successful response in a Message and posts it to a Handler, which sends
 * detail data to the subclass's onDataLoaded and expression lists to handleExprList. Subclasses
 * provide fetching and lookups, while the base holds the current item, channel id and comment view
 * that both paths read. refreshItem starts the expression-list request for a new item, and
 * clearMessages drops dispatches that are still pending.
 */
package com.tencent.reading.kkvideo.detail.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.model.pojo.Vexpr;
import com.tencent.reading.model.pojo.VexprList;
import com.tencent.reading.module.comment.video.CommentVideoHost;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.event.EventBus;

public abstract class BaseDetailHelper implements HttpCallback {
    /**
     * handleMessage switches on the literals 1 and 2, which match these two message kinds.
     */
    protected final int MSG_DETAIL = 1;
    protected final int MSG_EXPR = 2;
    /**
     * ARG_TRUE is the arg1 value that turns showMask on in onDataLoaded; onHttpRecvOK sets
     * ARG_REFRESH instead, so detail responses from there arrive with showMask false.
     */
    protected final int ARG_TRUE = 272;
    protected final int ARG_REFRESH = 273;
    protected boolean dataLoading = false;
    protected String channelId;
    protected String channelName = "";
    protected CommentVideoHost commentView;
    /**
     * Created with the no-argument constructor, this Handler is bound to the looper of the thread
     * that builds the helper; messages with a null obj are ignored.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.obj != null) {
                switch (msg.what) {
                    case 1:
                        BaseDetailHelper.this.onDataLoaded(msg.obj, msg.arg1 == BaseDetailHelper.this.ARG_TRUE);
                        return;
                    case 2:
                        BaseDetailHelper.this.handleExprList(msg.obj);
                        return;
                    default:
                        return;
                }
            }
        }
    };
    protected Item item;
    protected int pageNo = 1;
    protected String shareTitle = "";
    protected String shareUrl = "";
    protected String sourceTag = "";
    protected String currentTab = "comment";
    private String initialTab = "comment";

    public abstract void fetchNewsDetail(Item item, String str, boolean z, int i);

    public abstract Object getItemById(String str);

    public abstract VideosEntity getRecVideo(int i);

    public abstract int getRecCount();

    public abstract int indexOfItem(String str);

    public abstract void onDataLoaded(Object obj, boolean z);

    public BaseDetailHelper(CommentVideoHost commentView, View mParent, Item item, String channelId) {
        this.commentView = commentView;
        this.item = item;
        this.channelId = channelId;
        // initView runs during construction, so an override would run before a subclass's field
        // initializers.
        initView(mParent);
    }

    public void initView(View mParent) {
        if (this.commentView != null) {
            new FrameLayout.LayoutParams(-1, -1);
        }
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * Replaces the item and, when it is non-null, requests its expression list; the reply returns
     * through onHttpRecvOK as message kind 2.
     */
    public void refreshItem(Item item) {
        this.item = item;
        if (this.item != null) {
            TaskExecutor.execute(NewsRequestFactory.getInstance().getArticleExprList(this.item.getId(), this.channelId, this.item.getAlg_version(), this.item.getSeq_no()), this);
        }
    }

    private void handleExprList(Object obj) {
        VexprList exprList = (VexprList) obj;
        // The reply is applied only when ret is "0" and the vexpr egid equals the current item's
        // id, so a reply for an item that has since been replaced is ignored.
        if (exprList != null && "0".equals(exprList.getRet())) {
            Vexpr vexpr = exprList.getVexpr();
            if (vexpr != null && this.item != null && this.item.getId() != null && this.item.getId().equals(vexpr.getEgid())) {
                LikeInfo likeInfo = exprList.getLike_info();
                if (likeInfo != null) {
                    this.item.setLikeCount(likeInfo.getCount());
                }
                // The count string is parsed with Integer.valueOf, so it must be a decimal integer
                // for the broadcast to be built.
                if (likeInfo != null && !TextUtils.isEmpty(likeInfo.getCount())) {
                    Intent entent = new Intent();
                    entent.setAction("refresh.like.number.action");
                    entent.putExtra("refresh_mark_number", Integer.valueOf(likeInfo.getCount()));
                    entent.putExtra("refresh_mark_item_id", this.item.getId());
                    entent.putExtra("refresh_up_count_item", (Parcelable) this.item);
                    EventBus.getInstance().post(new RefreshMarkNumEvent("refresh.like.number.action", entent));
                }
                if (this.commentView != null) {
                    this.commentView.showControls();
                }
                if (!TextUtils.isEmpty(exprList.share_text)) {
                    this.item.bottomShareNumTips = exprList.share_text;
                }
            }
        }
    }

    public void setUserVisible(boolean isVisibelToUser) {
    }

    /**
     * A Message is sent even when no branch matches; its obj is then null and handleMessage
     * ignores it. Detail responses record step 4 with the quality reporter before dispatch.
     */
    public void onHttpRecvOK(HttpRequest3 request, Object response) {
        Message msg = new Message();
        // Three tags count as detail responses and are compared by reference, while the
        // expression-list tag is compared with equals.
        if (request != null && (request.getTag() == HttpTag.KK_VIDEO_NEWS_DETAIL || request.getTag() == HttpTag.SPECIAL_VIDEO_LIST || request.getTag() == HttpTag.KK_VIDEO_NEWS_DETAIL_MORE)) {
            if (response != null) {
                long time = System.currentTimeMillis();
                if (this.commentView != null && this.commentView.getQualityReporter() != null) {
                    this.commentView.getQualityReporter().recordStep(4, time);
                }
                msg.obj = response;
                msg.what = 1;
                msg.arg1 = this.ARG_REFRESH;
            }
        } else if (request != null && HttpTag.GET_ARTICLE_EXPRLIST.equals(request.getTag()) && response != null) {
            msg.obj = response;
            msg.what = 2;
        }
        if (this.handler != null) {
            this.handler.sendMessage(msg);
        }
    }

    public void onHttpRecvCancelled(HttpRequest3 request) {
    }

    /**
     * Any failed request, detail or expression list, hides the controls.
     */
    public void onHttpRecvError(HttpRequest3 request, HttpCode ret, String reason) {
        if (this.commentView != null) {
            this.commentView.hideControls();
        }
    }

    /**
     * Removes every pending callback and message, so a response that has been received but not yet
     * dispatched never reaches onDataLoaded.
     */
    public void clearMessages() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public void postUpdateEvent() {
        // The event pairs the channel id with the item key computed from the current item and
        // channel.
        EventBus.getInstance().post(new StringPairEvent(this.channelId, ItemTypeUtils.getItemKey(this.item, this.channelId)));
    }
}
