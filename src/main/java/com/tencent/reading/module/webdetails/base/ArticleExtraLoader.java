/*
 * Sends the secondary requests for an article page once bindArticle has supplied id, item and
 * detail: support counts, expression list, live status, share-image preload, and video preload
 * with a video-size query. Each request goes into requestList when started and is removed in every
 * listener callback, so release can flag any still pending as cancelled. Successful replies are
 * sorted by tag and passed on as JavaScript or setters on the NewsDetailPresenter, or as
 * LikeInfoEvent and ShareTextEvent on the event bus.
 */
package com.tencent.reading.module.webdetails.base;

import android.text.TextUtils;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.model.pojo.LiveStatus;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.VexprItem;
import com.tencent.reading.model.pojo.VexprList;
import com.tencent.reading.model.pojo.VideoSizeInfoData;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.loading.SynchronizedList;
import com.tencent.reading.module.webdetails.jscallback.JsCallbackMgr;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleExtraLoader implements Releasable, HttpRecvListener {
    private String articleId;
    private SimpleNewsDetail detail;
    private Item item;
    private com.tencent.thinker.framework.base.event.EventBus eventBus;
    private NewsDetailPresenter pageLoader;
    /**
     * Requests in flight; added on start and removed in onHttpRecvCancelled, onHttpRecvError and
     * onHttpRecvOK.
     */
    protected SynchronizedList<CancellableRequest> requestList;

    public ArticleExtraLoader(NewsDetailPresenter pageLoader, com.tencent.thinker.framework.base.event.EventBus eventBus) {
        this.pageLoader = pageLoader;
        this.eventBus = eventBus;
        initRequestList();
    }

    /**
     * Only the first collected share image is preloaded; a null item or an empty array does
     * nothing.
     */
    public static void preloadImage(Item item) {
        if (item != null) {
            String[] collectShareImages = ShareImageCollector.collectShareImages(item, null);
            if (collectShareImages.length > 0) {
                ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(collectShareImages[0]).preload();
            }
        }
    }

    private void initRequestList() {
        this.requestList = new SynchronizedList<>();
    }

    /**
     * Requests are flagged cancelled rather than removed; the unlocked size check is a quick exit,
     * and iteration holds the list's monitor.
     */
    private void cancelRequests() {
        SynchronizedList<CancellableRequest> synchronizedList = this.requestList;
        if (synchronizedList == null || synchronizedList.size() <= 0) {
            return;
        }
        synchronized (this.requestList) {
            for (int i = 0; i < this.requestList.size(); i++) {
                this.requestList.itemAt(i).cancelled = true;
            }
        }
    }

    /**
     * Scans the detail text for markers like <!--VIDEO_0--> and looks each tag up in attr; tags
     * containing VIDEO must map to a VideoValue. For "<!--VIDEO_0--><!--IMG_1-->" only VIDEO_0
     * yields a vid. With no detail or attr the list stays empty and the method returns; this.item
     * must be non-null once vids are found.
     */
    private void loadVideos() {
        List list = new ArrayList();
        SimpleNewsDetail detail = this.detail;
        if (detail != null && detail.getAttr() != null) {
            HashMap<String, Object> attr = this.detail.getAttr();
            String text = this.detail.getText();
            Matcher matcher = Pattern.compile("<!--([/A-Z_0-9]+)-->").matcher(text);
            Object value = null;
            while (matcher.find()) {
                String tag = matcher.group(1);
                if (tag != null && attr.size() > 0) {
                    value = attr.get(tag);
                }
                if (value != null && !TextUtils.isEmpty(tag) && tag.contains("VIDEO")) {
                    list.add(((VideoValue) value).getVid());
                }
            }
            if (list.size() <= 0) {
                return;
            }
        }
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // Vids are joined with commas, so ["a","b"] gives "a,b", while each vid is also wrapped in
        // an Item with article type "4" for the preload call.
        StringBuilder sb = new StringBuilder((String) list.get(0));
        List<Item> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                sb.append("," + ((String) list.get(i)));
            }
            Item item = new Item();
            item.setArticletype("4");
            item.getVideo_channel().getVideo().setVid((String) list.get(i));
            arrayList.add(item);
        }
        VideoPreloadManager.getInstance().preload(arrayList, 0);
        String preferDefinition = PlayerConfig.getVideoDefinition();
        // The "auto" preference is sent as an empty definition; any other value is sent as is.
        String definition = TextUtils.equals(preferDefinition, "auto") ? "" : preferDefinition;
        String isCharge = this.item.getVideo_channel().getVideo().getIsCharge();
        if (NetStatusChecker.isConnected()) {
            return;
        }
        SignedRequest buildVideoSizeRequest = NewsRequestBuilder.getInstance().buildVideoSizeRequest(sb.toString(), definition, isCharge, "", "", "");
        this.requestList.add(buildVideoSizeRequest);
        ThreadPoolHelper.startHttpTask(buildVideoSizeRequest, this);
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest baseRequest) {
        this.requestList.remove(baseRequest);
    }

    @Override
    public void onHttpRecvError(SignedRequest baseRequest, HttpCode httpCode, String msg) {
        if (baseRequest.tag.equals(HttpTag.GET_ARTICLE_EXPRLIST)) {
            Item item = this.item;
            // Even when the expression list fails the page still gets a count update: 1 when the
            // item exists and its interest state is 1, else 0.
            int interestState = (item == null || InterestPrefs.getInterestState(item.getId()) != 1) ? 0 : 1;
            this.pageLoader.executeJs("javascript:TencentNewsScriptController.updateExprCounts('" + interestState + "');");
        }
        this.requestList.remove(baseRequest);
    }

    @Override
    public void onHttpRecvOK(SignedRequest baseRequest, Object result) {
        JsCallbackMgr jsCallbackMgr;
        BootTracer.getInstance().isEnabled();
        if (baseRequest.tag.equals(HttpTag.VIDEO_LIVE)) {
            LiveStatus liveStatus = (LiveStatus) result;
            // A toast is shown for return codes "-3" or "-2"; the status still goes on to the JS
            // callback manager when there is one.
            if (liveStatus != null && liveStatus.getRetCode() != null && liveStatus.getRetCode().length() > 0 && (liveStatus.getRetCode().equals("-3") || liveStatus.getRetCode().equals("-2"))) {
                ToastHelper.getInstance().showSuccess("由于版权限制\n您无法观看该视频");
            }
            NewsDetailPresenter newsDetailPresenter = this.pageLoader;
            if (newsDetailPresenter != null) {
                jsCallbackMgr = newsDetailPresenter.jsCallbackMgr;
            } else {
                jsCallbackMgr = null;
            }
            if (jsCallbackMgr != null) {
                jsCallbackMgr.updateLiveStatus(liveStatus);
            }
        } else if (baseRequest.tag.equals(HttpTag.NEWS_SUPPORT_COUNT)) {
            NewsDetailPresenter newsDetailPresenter2 = this.pageLoader;
            if (newsDetailPresenter2 != null) {
                String commentCount = (String) result;
                // The count is escaped before it is placed inside the single-quoted JS literal.
                newsDetailPresenter2.executeJs("javascript:renderCommentCount('" + escapeJsString(commentCount) + "')");
            }
        } else if (baseRequest.tag.equals(HttpTag.GET_ARTICLE_EXPRLIST)) {
            if (this.pageLoader != null) {
                VexprList vexprList = (VexprList) result;
                // Only a ret of "0" is used; getVexpr() and its list are read without null checks.
                // The like event carries like_info, which may be null when only the list is
                // non-empty.
                if (vexprList != null && "0".equals(vexprList.getRet())) {
                    LikeInfo like_info = vexprList.getLike_info();
                    List<VexprItem> list = vexprList.getVexpr().getList();
                    if (like_info != null || list.size() > 0) {
                        AbsPageManager.LikeInfoEvent likeInfoEvent = new AbsPageManager.LikeInfoEvent();
                        likeInfoEvent.likeInfo = like_info;
                        this.eventBus.post(likeInfoEvent);
                    }
                    if (!TextUtils.isEmpty(vexprList.share_text)) {
                        AbsPageManager.ShareTextEvent shareTextEvent = new AbsPageManager.ShareTextEvent();
                        shareTextEvent.shareText = vexprList.share_text;
                        this.eventBus.post(shareTextEvent);
                    }
                }
            }
        } else if (baseRequest.tag.equals(HttpTag.GET_VIDEO_SIZE)) {
            VideoSizeInfoData videoSizeInfoData = (VideoSizeInfoData) result;
            if (videoSizeInfoData != null) {
                this.pageLoader.setVideoSizeInfo(videoSizeInfoData);
            }
        }
        this.requestList.remove(baseRequest);
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void release() {
        cancelRequests();
    }

    /**
     * bindArticle must run first, since every loader step reads item, articleId or detail.
     */
    public void start() {
        loadCountParams();
        loadExprList();
        loadProcessor();
        preloadImage(this.item);
        loadVideos();
    }

    public void bindArticle(String articleId, Item item, SimpleNewsDetail detail) {
        this.articleId = articleId;
        this.item = item;
        this.detail = detail;
    }

    /**
     * Needs pageLoader non-null; skips when there is no detail view or no count params, and
     * otherwise joins them with ";", so ["a","b"] is sent as "a;b".
     */
    public void loadCountParams() {
        if (this.pageLoader.detailView == null || this.pageLoader.detailView.getCountParams().size() <= 0) {
            return;
        }
        String joinList = StringUtils2.joinList(this.pageLoader.detailView.getCountParams(), ";");
        SignedRequest buildSupportCountRequest = NewsRequestBuilder.getInstance().buildSupportCountRequest(joinList);
        this.requestList.add(buildSupportCountRequest);
        ThreadPoolHelper.startHttpTask(buildSupportCountRequest, this);
    }

    /**
     * No item, no request.
     */
    public void loadExprList() {
        if (this.item != null) {
            SignedRequest buildArticleExprListRequest = NewsRequestBuilder.getInstance().buildArticleExprListRequest(this.item.getId(), this.articleId, this.item.getAlg_version(), this.item.getSeq_no());
            this.requestList.add(buildArticleExprListRequest);
            ThreadPoolHelper.startHttpTask(buildArticleExprListRequest, this);
        }
    }

    /**
     * Sent only with an item, a detail view and a processor id.
     */
    public void loadProcessor() {
        if (this.item != null && this.pageLoader.detailView != null && this.pageLoader.detailView.getPageProcessorId() != null) {
            SignedRequest buildVideoLiveStatusRequest = NewsRequestBuilder.getInstance().buildVideoLiveStatusRequest(this.pageLoader.detailView.getPageProcessorId(), this.item.getId(), this.articleId);
            this.requestList.add(buildVideoLiveStatusRequest);
            ThreadPoolHelper.startHttpTask(buildVideoLiveStatusRequest, this);
        }
    }
}
