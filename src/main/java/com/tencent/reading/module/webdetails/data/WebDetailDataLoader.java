/*
 * Loads the extra data an article detail page needs once its content is known: the comment count,
 * the like and expression list, the live status and video size info, plus a preload of the first
 * share image and of the article's videos. setDetailData stores the channel, item and detail that
 * the later requests read, so it has to run before loadData. Each request is added to
 * pendingRequests, run on TaskExecutor with this object as callback, and removed again in
 * whichever of the three callbacks fires. onHttpRecvOK dispatches on the request tag and hands
 * results to the controller as JavaScript calls or posts them as sticky events on the EventBus.
 */
package com.tencent.reading.module.webdetails.data;

import android.text.TextUtils;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.kkvideo.videotab.KkVideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.model.pojo.LiveStatus;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.VexprItem;
import com.tencent.reading.model.pojo.VexprList;
import com.tencent.reading.model.pojo.VideoSizeInfoData;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.b.SyncList;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.boot.BootStartup;
import com.tencent.reading.share.content.ShareImageCollector;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest2;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.definition.VideoDefinitionHelper;
import com.tencent.thinker.imagelib.ImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebDetailDataLoader implements RetryCallback, HttpCallback
{

    /**
     * Holds every request still in flight; each request is added before it is executed and removed
     * in onHttpRecvOK, onHttpRecvError or onHttpRecvCancelled.
     */
    protected SyncList<HttpRequest2>
            pendingRequests;                                //正在处理的所有请求
    private Item item;                                      //新闻对应的Item对象
    private String channelId;                               //当前频道id
    private SimpleNewsDetail newsDetail;
    private NewsDetailController controller;                //正文控制器
    private EventBus eventBus;

    public WebDetailDataLoader(NewsDetailController controller, EventBus eventBus)
    {
        this.controller = controller;
        this.eventBus = eventBus;

        initRequestList();
    }

    private void initRequestList()
    {
        pendingRequests = new SyncList<HttpRequest2>();
    }

    /**
     * Only sets the cancelled flag on each pending request and does not remove it, so entries
     * leave the list only when a callback removes them; the loop runs while holding the list's
     * monitor.
     */
    private void cancelRequests()
    {
        if (pendingRequests != null && pendingRequests.size() > 0)
            synchronized ((pendingRequests)) {
                for (int i = 0; i < pendingRequests.size(); i++) {
                    pendingRequests.get(i).setCancelled(true);
                }
            }
    }

    @Override
    public void onRetry()
    {
        cancelRequests();
    }

    /**
     * Without this call item and newsDetail stay null, so requestExprList, requestPageProcessor
     * and preloadImage do nothing and requestVideoInfo finds no videos.
     */
    public void setDetailData(String channelId, Item item, SimpleNewsDetail detail)
    {
        this.channelId = channelId;
        this.item = item;
        this.newsDetail = detail;
    }

    /**
     * The requests run asynchronously and do not depend on each other, so this order is only the
     * order they start, not the order their responses arrive.
     */
    public void loadData()
    {
        requestCountParams();           //获取评论和转发数
        requestExprList();              //获取点赞
        requestPageProcessor();         //获取直播状态
        preloadImage(item);         //预加载图片
        requestVideoInfo();             //获取视频信息
    }

    /**
     * Only the first collected URL is preloaded; nothing happens when no image URL is found.
     */
    public static void preloadImage(Item item)
    {
        if (item == null) return;
        String[] urlArr = ShareImageCollector.collectImageUrls(item, null);
        if (urlArr.length > 0) {
            ImageManager
                    .getInstance()
                    .createRequest(AppGlobals.getApplication())
                    .load(urlArr[0])
                    .preload();
        }
    }

    /**
     * Scans the article text for markers such as <!--VIDEO_1-->, looks up the captured tag in the
     * detail's attr map and collects the vid of each match whose tag contains VIDEO; vids "a" and
     * "b" become the request string "a,b", and each one is also wrapped in a placeholder Item for
     * the video preloader.
     */
    private void requestVideoInfo()
    {
        ArrayList<String> vidList = new ArrayList<>();
        if (newsDetail != null && newsDetail.getAttr() != null) {
            String patternString = "<!--([/A-Z_0-9]+)-->";
            HashMap<String, Object> attr = newsDetail.getAttr();
            String text = newsDetail.getText();
            String tag = null;
            Object currentObj = null;
            Pattern pattern = Pattern.compile(patternString);
            Matcher matcher = pattern.matcher(text);

            while (matcher.find()) {
                currentObj = null;
                tag = matcher.group(1);
                if (tag != null && attr.size() > 0) {
                    currentObj = attr.get(tag);
                }
                // Assumes that any attr value whose tag contains VIDEO is a VideoValue; tags
                // without a value in attr are skipped.
                if (currentObj != null && !TextUtils.isEmpty(tag) && tag.contains("VIDEO")) {
                    vidList.add(((VideoValue) currentObj).getVid());
                }
            }
            if (vidList.size() <= 0) return;
        }
        // Also covers a null newsDetail or attr, where the scan above never runs and the list
        // stays empty.
        if (com.tencent.reading.utils.CollectionUtils.isEmpty(vidList)) return;

        StringBuilder vids = new StringBuilder(vidList.get(0));

        List<Item> kkVideoList = new ArrayList<>();

        for (int i = 0; i < vidList.size(); i++) {
            if (i != 0) {
                vids.append("," + vidList.get(i));
            }
            Item preloadItem = new Item();
            // Each placeholder Item carries only the article type "4" and the vid; it exists only
            // so the video preloader can start loading that vid.
            preloadItem.setArticletype("4");
            preloadItem.getVideo_channel().getVideo().setVid(vidList.get(i));
            kkVideoList.add(preloadItem);
        }
        KkVideoPreloadManager.getInstance().startPreload(kkVideoList, 0);
        String definition = VideoDefinitionHelper.getCurrentDefinition();
        // The "auto" definition is sent as an empty string.
        if (TextUtils.equals(definition, "auto")) definition = "";
        // The charge flag comes from the article item and falls back to an empty string when there
        // is no item.
        String isCharge = item != null ? item.getVideo_channel().getVideo().getIsCharge() : "";
        // The video list is preloaded even when there is no network; only the size request is
        // skipped.
        if (NetStatusReceiver.isNetworkAvailable()) {
            HttpRequest3 request = NewsRequestFactory.getInstance().getVideoSize(vids.toString(),
                    definition, isCharge, "", "", "");
            pendingRequests.add(request);
            TaskExecutor.execute(request, this);
        }
    }

    /**
     * 查询评论个数
     */
    public void requestCountParams()
    {
        // Skips the request when there is no detail view or it reports no count params; otherwise
        // the params are joined with ";", so ["a","b"] becomes "a;b".
        if (controller.getDetailView() == null || controller.getDetailView().getCountParams
                ().size() <= 0)
            return;

        String id = StringFormatUtils.joinList(controller.getDetailView().getCountParams(), ";");

        HttpRequest3 request = com.tencent.reading.api.NewsRequestFactory.getInstance()
                .getQQNewsSupportCount(id);
        pendingRequests.add(request);

        TaskExecutor.execute(request, this);
    }

    public void requestExprList()
    {
        // Needs the item for its id, algorithm version and sequence number, so it does nothing
        // before setDetailData.
        if (item != null) {
            HttpRequest3 request = NewsRequestFactory.getInstance().getArticleExprList(item.getId(),
                    channelId, item.getAlg_version(), item.getSeq_no());
            pendingRequests.add(request);
            TaskExecutor.execute(request, this);
        }
    }

    public void requestPageProcessor()
    {
        // Runs only when there is an item and the detail view supplies a page processor id.
        if (item == null) return;
        if(controller.getDetailView() == null || controller.getDetailView().getPageProcessorId() == null) return;
        HttpRequest3 request = NewsRequestFactory.getInstance().getVideoLiveStatus(
                controller.getDetailView().getPageProcessorId(), item.getId(), channelId);
        pendingRequests.add(request);
        TaskExecutor.execute(request, this);
    }

    //region HttpCallback
    @Override
    public void onHttpRecvOK(HttpRequest3 request, Object respose)
    {
        BootStartup.getInstance().isEnabled();
        // Dispatches on the request tag; tags not listed here are only removed from the pending
        // list.
        if (request.getTag().equals(HttpTag.VIDEO_LIVE)) {
            LiveStatus liveStatus = (LiveStatus) respose;
            if (liveStatus != null && liveStatus.getRetCode() != null
                    && liveStatus.getRetCode().length() > 0
                    && (liveStatus.getRetCode().equals("-3")
                    || liveStatus.getRetCode().equals("-2"))) {
                ToastManager.ToastHelper.getInstance().showWarning("由于版权限制\n您无法观看该视频");
            }
            controller.getJsCallbackMgr().updateLiveStatus(liveStatus);

        } else if (request.getTag().equals(HttpTag.NEWS_SUPPORT_COUNT)) {
            if (controller != null){
                // The response is cast to String and placed inside single quotes in the JavaScript
                // call.
                controller.executeJs("javascript:renderCommentCount('" + (String) respose +"')");
            }
        } else if (request.getTag().equals(HttpTag.GET_ARTICLE_EXPRLIST)) {
            if (controller != null) {

                final VexprList respData = (VexprList) respose;
                // Only a response whose ret is "0" is used; a like event is posted when like info
                // is present or the expression list is non-empty.
                if (null != respData && "0".equals(respData.getRet())) {
                    LikeInfo likeInfoData = respData.getLike_info();
                    List<VexprItem> vexprList = respData.getVexpr().getList();
                    if (likeInfoData != null || vexprList.size() > 0) {
                        PageManager.LikeEvent likeEvent = new PageManager.LikeEvent();
                        likeEvent.like = likeInfoData;
                        // Sticky posting keeps the last event, so subscribers that register after
                        // the response arrives still receive it.
                        eventBus.postSticky(likeEvent);
                    }
                    //更新分享文本
                    if (!TextUtils.isEmpty(respData.share_text)) {
                        PageManager.TitleEvent titleEvent = new PageManager.TitleEvent();
                        titleEvent.text = respData.share_text;
                        eventBus.postSticky(titleEvent);
                    }
                }
            }

        } else if (request.getTag().equals(HttpTag.GET_VIDEO_SIZE)) {
            VideoSizeInfoData sizeInfo = (VideoSizeInfoData) respose;
            if (sizeInfo != null) {
                controller.onVideoSizeChanged(sizeInfo);
            }
        }
        // Runs after every tag branch, so a handled request always leaves the pending list.
        pendingRequests.remove(request);
    }

    @Override
    public void onHttpRecvError(HttpRequest3 request, HttpCode errorCode, String msg)
    {
        // Only a failed expression-list request is reported to the page; the interest type sent is
        // 1 when the stored interest for the item id is 1, otherwise 0.
        if (request.getTag().equals(HttpTag.GET_ARTICLE_EXPRLIST)) {
            int interestType=0;
            if(item!=null) {
                interestType= ReportInterestPrefs.getInterest(item.getId()) == 1 ? 1 : 0;
            }
            controller.executeJs("javascript:TencentNewsScriptController.updateExprCounts('"+interestType+"');");
        }

        // Failed requests leave the pending list the same way successful ones do.
        pendingRequests.remove(request);
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 request)
    {
        pendingRequests.remove(request);
    }
    //endregion


}
