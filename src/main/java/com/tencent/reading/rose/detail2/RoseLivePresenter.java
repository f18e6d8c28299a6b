/*
 * Drives a live-event detail screen: it holds the list item and launch intent, builds the tab
 * list, requests the detail data and routes every HTTP reply through onHttpRecvOK by its HttpTag.
 * setData must run before init, because init reads the item to open the preferences, build the
 * tabs and hand everything to view.init. A successful detail reply stores detailData, then starts
 * a fixed-rate status check whose replies feed the same callback, update the live status and
 * reschedule polling when the server interval changes. detailData, liveCommentStatus, the
 * last-time markers and the comment audio player are shared across these callbacks. onDestroy
 * stops polling, releases the player and reports the visit.
 */
package com.tencent.reading.rose.detail2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.RequestFactory;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.dispatch.TaskDispatcher;
import com.tencent.reading.live.report.LiveReportEvent;
import com.tencent.reading.live.report.LiveReportSender;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.model.pojo.rose.RoseNewMsgInfo;
import com.tencent.reading.model.pojo.rose.RoseUpdateInfo;
import com.tencent.reading.publish.audio2.AudioPublishDialogFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.RoseReplyMessageActivity;
import com.tencent.reading.rose.audio.CommentAudioPlayer;
import com.tencent.reading.rose.audio.DrawableCache;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.rose.detail.RoseLiveDetailController;
import com.tencent.reading.rose.header.RoseDetailCallback;
import com.tencent.reading.rss.channels.util.RssItemUtil;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.content.ShareChannels;
import com.tencent.reading.share.content.ShareImageCollector;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.thread.TaskScheduler;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.ActivityFlagHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Rose Presenter
 */
public class RoseLivePresenter<T extends RoseLiveDetailController>
        implements AudioPublishDialogFragment.PlaybackListener,
        RoseDetailCallback,
        HttpCallback {

    //region 字段
    private Intent intent;
    /**
     * 0 until the comment tip bubble has been shown for this user and item, then 1. It is loaded
     * from and written to commentPrefs under bubbleShownKey, so checkNewMessages shows the bubble
     * once per key.
     */
    private int commentTipShown = 0;
    /**
     * Maps an image index returned by request 9000 to a list position; it is supplied through
     * setImageIndexes, and a missing key resolves to position 0.
     */
    private SparseIntArray imageIndexes;
    private Item item;
    private String channelId;
    /**
     * Last successful detail reply; it stays null until the first QQNEWS_ROSE_DETAIL result, which
     * is why several methods test it before reading.
     */
    protected RoseDetailData detailData;
    protected BaseActivity activity;
    protected T view;
    /**
     * Assigned in onDragBegin, so init must have run before checkNewMessages or getCommentState
     * read it.
     */
    private SharedPreferences commentPrefs;
    /**
     * Base key only: onDragBegin appends uin and item id, e.g. uin "123" and id "abc" give
     * "BUBBLE_SHOWN123abc"; a second run would append again.
     */
    private String bubbleShownKey = "BUBBLE_SHOWN";
    /**
     * Stays -1 until a detail reply sets it. shareFromTopBar refetches comments only when it is
     * above 0, checkNewMessages needs 1, and onRefreshLive may raise it to 2.
     */
    private int liveCommentStatus = -1;
    private RoseLiveCommentItem liveCommentItem;
    /**
     * Interval in seconds of the poll currently scheduled; a reply repeating the same value leaves
     * the running task alone.
     */
    private int lastRefreshInterval = 0;
    /**
     * Set by onDestroy so a reply arriving afterwards cannot schedule a new polling task.
     */
    private boolean isFinished = false;
    private String sourceTag;
    /**
     * The three markers stay -1 until a detail reply copies them from its update info; they are
     * passed to view.refreshIfNeeded on every detail and check reply.
     */
    private long lastRoomTime = -1; //房间内 时间标志位
    private long lastCommentTime = -1; //评论标志位
    private long lastRelatedTime = -1; //相关评论标志位
    protected CommentAudioPlayer commentController;
    /**
     * onDestroy sends the list refresh broadcast only when both this flag and commentCountChanged
     * are true.
     */
    private boolean needRefreshList;
    /**
     * Set by onKeyDown so onKeyUp only acts on a key-up whose key-down reached this presenter.
     */
    protected boolean backKeyPending;
    private boolean commentCountChanged;
    protected ShareController shareDialog;
    /**
     * Seeded from the item in setData; updateLiveStatus compares replies against it, and a null
     * value turns status updates off.
     */
    private String liveStatus;//!< 保存直播状态
    /**
     * Held per presenter instance. Scheduling cancels only the task this instance last started.
     */
    private String pollTaskKey;//!< 轮询任务的Key
    //endregion

    public RoseLivePresenter(T view, BaseActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * 数据准备，item为必传属性
     *
     * @param intent        Activity intent
     * @param channelId     Item所在列表的栏目Id
     * @param item          新闻列表页传入的item
     * @param shareDialog   分享控制类
     * @param sourceTag     新闻列表的tag
     * @param needRefresh   是否需要刷新列表
     */
    public void setData(final Intent intent,
                        final String channelId,
                        final Item item,
                        final ShareController shareDialog,
                        final String sourceTag,
                        final boolean needRefresh) {
        this.intent = intent;
        this.channelId = channelId;
        this.item = item;
        // item must be non-null here, since its live status is read at once and most later methods
        // dereference it.
        this.liveStatus = this.item.getRoseLiveStatus();
        this.shareDialog = shareDialog;
        this.shareDialog.setVid("");
        this.sourceTag = sourceTag;
        this.needRefreshList = needRefresh;
    }

    /**
     * 初始化内容，需在setData后调用
     */
    public void init() {
        // Order matters: onDragBegin opens the preferences and builds the bubble key, then
        // onTouchUp passes the initial tab list to the view, and preloading runs last on a
        // background task.
        onDragBegin();
        onTouchUp();
        preloadResource();
    }

    /**
     * Opens the comment preferences. Only when the remote config enables comments on the live card
     * does it prefetch live comments, extend the bubble key and load commentTipShown; otherwise
     * commentTipShown stays 0.
     */
    private void onDragBegin() {
        commentPrefs =
                activity.getSharedPreferences("sp_rose_live_comment",
                        Context.MODE_PRIVATE);
        if (AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig() != null
                && AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getShowCommentOnLiveCard() == 1) {
            fetchLiveComments();
            UserInfo user = UserInfoManager.getInstance().getUserInfo();
            bubbleShownKey += user.getUin() + item.getId();
            commentTipShown = commentPrefs.getInt(bubbleShownKey, 0);
        }
    }

    /**
     * Hands the presenter, activity, share controller, channel, item, source tag and the tab list
     * from onScrollStart to view.init. Unless a detail reply arrived earlier, detailData is null
     * here, so the list holds no custom web tab.
     */
    private void onTouchUp() {
        view.init(this,
                activity,
                shareDialog,
                channelId,
                item,
                sourceTag,
                onScrollStart());
    }

    /**
     * preload resource
     */
    private void preloadResource() {
        // Preloading the drawable cache runs through TaskExecutor so it stays off the calling
        // thread.
        TaskExecutor.execute(new NamedTask("preloadRoseResource") {
            @Override
            public void run() {
                DrawableCache.preload();
            }
        }, 2);
    }

    /**
     * Builds the tab list: the timeline tab unless closeLiveRoom is 1, the comments tab in every
     * case, and a web tab when detailData has a non-empty new-tab title and url. Example:
     * closeLiveRoom 1 and no detail yet gives one tab, the comments tab.
     */
    private List<RoseLiveChannel> onScrollStart() {
        // Capacity 3 matches the most tabs this method can add.
        List<RoseLiveChannel> channels = new ArrayList<RoseLiveChannel>(3);
        if (item.closeLiveRoom != 1) {
            //如果关播则直接移除主播厅tab
            RoseLiveChannel timeline = new RoseLiveChannel();
            timeline.setChlid("rose_ch_timeline");
            timeline.setChlname("主播厅");
            timeline.setIcon(R.drawable.live_bar_icon_living);
            timeline.setIcon_high(R.drawable.live_bar_icon_living_press);
            channels.add(timeline);
        }
        RoseLiveChannel live = new RoseLiveChannel();
        live.setChlid("rose_ch_comments");
        live.setChlname("大家在说");
        live.setIcon(R.drawable.live_bar_icon_talking);
        live.setIcon_high(R.drawable.live_bar_icon_talking_press);
        channels.add(live);
        if (detailData != null &&
                !StringFormatUtils.isEmpty((CharSequence) detailData.getRoseNewTab().getListitem().getTitle()) &&
                !StringFormatUtils.isEmpty((CharSequence) detailData.getRoseNewTab().getListitem().getUrl())) {
            RoseLiveChannel customLiveChannel = new RoseLiveChannel();
            customLiveChannel.setChlid("rose_ch_new_tab_h5");
            customLiveChannel.setChlname(detailData.getRoseNewTab().getListitem().getTitle());
            // Each icon falls back on its own: a missing remote url uses the local talking
            // drawable for that state only.
            if (!StringFormatUtils.isEmpty((CharSequence) detailData.getRoseNewTab().getIcons().unselected)) {
                customLiveChannel.setIconUrl(detailData.getRoseNewTab().getIcons().unselected);
            } else {
                customLiveChannel.setIcon(R.drawable.live_bar_icon_talking);
            }
            if (!StringFormatUtils.isEmpty((CharSequence) detailData.getRoseNewTab().getIcons().selected)) {
                customLiveChannel.setIconHighUrl(detailData.getRoseNewTab().getIcons().selected);
            } else {
                customLiveChannel.setIcon_high(R.drawable.live_bar_icon_talking_press);
            }
            channels.add(customLiveChannel);
        }
        return channels;
    }

    //region 请求数据接口
    /**
     * 预请求直播评论
     */
    private void fetchLiveComments() {
        // Only a logged-in, available user triggers the request; its reply comes back as
        // GET_ROSE_LIVE_COMMENT in onHttpRecvOK.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable()) {
            TaskExecutor.sendRequest(RequestFactory.getInstance().getLiveComment(item.getId()), this);
        }
    }

    /**
     * 请求直播详情
     *
     * @param isRefresh 是否刷新
     * @param pushTime  游标
     */
    public void requestLiveDetail(final boolean isRefresh, final String pushTime) {
        // With no network only a warning toast is shown; the request is still sent and its failure
        // arrives through the error callback.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastManager.getInstance().showWarning(activity.getString(
                    R.string.string_http_data_nonet));
        }

        // Only a first load, not a refresh, passes 3 to view.onCommentCountChanged; the failure
        // paths later pass 2.
        if (!isRefresh) {
            view.onCommentCountChanged(3);
        }
        HttpRequest3 request = RequestFactory.getInstance().getRoseDetail(channelId,
                item.getId(),
                item.getRoseLiveID(),
                item.getAlg_version(),
                item.getSeq_no(),
                pushTime);
        // The refresh flag rides on the request so onHttpRecvOK can read it back and cast it to
        // Boolean.
        request.setExtraInfo(isRefresh);
        TaskExecutor.sendRequest(request, this);
    }

    // ############ HTTP回调 ###########
    @Override
    public void onHttpRecvOK(HttpRequest3 request, Object result) {
        HttpTag httpTag = (HttpTag) request.getTag();
        // view.onCommentDismiss runs for every successful reply of any tag, even one whose result
        // is null.
        view.onCommentDismiss();
        if (result == null) {
            return;
        }
        if (httpTag.equals(HttpTag.QQNEWS_ROSE_DETAIL)) {
            detailData = (RoseDetailData) result;
            liveCommentStatus = detailData.live_comment_status;
            shareDialog.setCommentStatus(detailData.live_comment_status);
            // The cast holds because requestLiveDetail, the only sender of this tag here, sets a
            // Boolean extra.
            boolean isRefresh = (Boolean) request.getExtraInfo();
            if (detailData.getRet().equals("0") && detailData != null) {
                String nick = null;
                // The nick comes from the first host when the host array is non-empty; otherwise
                // null is passed into the abstract.
                if (detailData.getUserInfo().getHost().length > 0) {
                    nick = detailData.getUserInfo().getHost()[0].getNick();
                }
                RssItemUtil.buildItemAbstract(item, item.getBstract(),
                        detailData.getUpdate_info().getOnline_total(), nick);
                int status = StringFormatUtils.parseIntOrZero(detailData.getZhibo_status());
                RssItemUtil.setTitlePrefix(item, status, item.getTitlePre().share);
                view.onAudioToggled(detailData.getEnable_audio() == 1);
                view.setFavorAndShareVisible("0".equals(detailData.getRoseRole()));
                // A first load also copies order state and online total into the item, updates the
                // detail view, broadcasts the read state, signals data ready and rebuilds the
                // tabs; a refresh skips all of this.
                if (!isRefresh) {
                    if (item != null &&
                            detailData != null) {
                        item.getLive_info().setIs_orderLive(detailData.getLive_info().getIs_orderLive());
                        item.getLive_info().setOnline_total(detailData.getLive_info().getOnline_total());
                    }

                    updateDetail(detailData);
                    notifyListUpdate();
                    view.onDataReady();

                    updateChannelTabs();
                }
                // The rest runs for both loads and refreshes: show the detail, apply the live
                // status, schedule polling, then send one check at once so the first check does
                // not wait a full interval.
                view.showDetail(true, detailData, intent);
                updateLiveStatus(detailData.getZhibo_status());
                scheduleCommentPolling(detailData.getUpdate_interval());
                pollRoseStatus();

                // The markers are saved from the reply, and the same values go to
                // view.refreshIfNeeded with its update info.
                RoseUpdateInfo info = detailData.getUpdate_info();
                lastRoomTime = info.getLast_room_time();
                lastCommentTime = info.getLast_comment_time();
                lastRelatedTime = info.getLast_related_time();
                view.refreshIfNeeded(info, lastRoomTime, lastCommentTime);
            } else {
                // A non-"0" ret gives the same code 2 as a failed first load.
                view.onCommentCountChanged(2);
            }
        } else if (httpTag.equals(HttpTag.QQNEWS_CHECK_ROSE_MSG)) {
            // Check requests start only from the detail branch or from the poll task that branch
            // schedules, so detailData is already set when this reply arrives.
            RoseNewMsgInfo info = (RoseNewMsgInfo) result;
            // checkNewMessages runs before the ret test, so the tip can appear even when the
            // reply's ret is not "0".
            checkNewMessages(info);
            if (info.getRet().equals("0")) {
                updateLiveStatus(info.getZhibo_status());
                scheduleCommentPolling(info.getUpdate_interval());
                detailData.setZhibo_status(info.getZhibo_status());
                // This reply's update info is compared against the markers from the last detail
                // reply or the setters below; a check reply never changes the markers.
                view.refreshIfNeeded(info.getUpdate_info(), lastRoomTime, lastCommentTime);
                if (info.getUpdate_info().getRose_reply_num() > 0) {
                    view.setReplyTipsVisible(true);
                } else {
                    view.setReplyTipsVisible(false);
                }
            }
        } else if (httpTag.equals(HttpTag.GET_ROSE_LIVE_COMMENT)) {
            // Kept for the tip bubble in checkNewMessages and passed to the share controller.
            liveCommentItem = (RoseLiveCommentItem) result;
            shareDialog.setRoseLiveCommentData(liveCommentItem);
        }

    }

    @Override
    public void onHttpRecvError(HttpRequest3 request, HttpCode err, String msg) {
        // A failed detail request changes the view only while no detail has ever loaded, so a
        // failed refresh keeps the content already shown.
        if (((HttpTag) request.getTag()).equals(HttpTag.QQNEWS_ROSE_DETAIL)) {
            if (detailData == null) {
                view.onCommentCountChanged(2);
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 request) {
        // Unlike the error path, a cancelled detail request always passes 2, whether or not detail
        // data exists.
        if (((HttpTag) request.getTag()).equals(HttpTag.QQNEWS_ROSE_DETAIL)) {
            view.onCommentCountChanged(2);
        }
    }

    /**
     * update model view
     *
     * @param detailData 直播数据
     */
    protected void updateDetail(RoseDetailData detailData) {
        // Protected hook that forwards to the view; subclasses may override it to change how
        // detail data is applied.
        view.updateDetail(detailData);
    }
    //endregion

    //region 顶部、底部事件回调
    private void updateChannelTabs() {
        // Rebuilds the tabs from the close-tab type: 1 keeps only the timeline tab and 2 only the
        // comments tab, ignoring closeLiveRoom. Any other value uses onScrollStart, which can now
        // add the web tab because detailData is set.
        List<RoseLiveChannel> channels = new ArrayList<RoseLiveChannel>(3);
        // close tab type 1 keeps only the timeline tab, 2 only the comments tab
        if (detailData.getRoseCloseTabType() == 1) {
            RoseLiveChannel timeline = new RoseLiveChannel();
            timeline.setChlid("rose_ch_timeline");
            timeline.setChlname("主播厅");
            timeline.setIcon(R.drawable.live_bar_icon_living);
            timeline.setIcon_high(R.drawable.live_bar_icon_living_press);
            channels.add(timeline);
            view.setChannels(channels);
        } else if (detailData.getRoseCloseTabType() == 2) {
            RoseLiveChannel live = new RoseLiveChannel();
            live.setChlid("rose_ch_comments");
            live.setChlname("大家在说");
            live.setIcon(R.drawable.live_bar_icon_talking);
            live.setIcon_high(R.drawable.live_bar_icon_talking_press);
            channels.add(live);
            view.setChannels(channels);
        } else {
            view.setChannels(onScrollStart());
        }
    }

    /**
     * 检测直播状态
     *
     * @param zhiboStatus 直播当前状态码
     */
    private void updateLiveStatus(String zhiboStatus) {
        // Example: liveStatus "1" and a reply with "2" stores "2", updates the item and
        // broadcasts; a later reply with "2" returns at the equality test. An empty reply status
        // never overwrites the stored one.
        if (liveStatus == null || "".equals(zhiboStatus)) {
            return;
        }
        if (liveStatus.equals(zhiboStatus)) {
            return;
        }
        // The item is updated and the change broadcast only when the item has a non-empty id;
        // otherwise liveStatus stays unchanged too.
        if (item != null && !"".equals(item.getId())) {
            liveStatus = zhiboStatus;
            item.setRoseLiveStatus(liveStatus);
            item.getLive_info().setLive_status(Integer.valueOf(liveStatus));
            RssItemUtil.broadcastRoseFlagChange(activity, liveStatus, item.id,
                    item, sourceTag);
        }
    }
    //endregion

    //region 评论事件回调
    /**
     * 跳转私信评论页面
     */
    public void openReplyMessage() {
        // Reads roseId and articleId from detailData, so it needs a loaded detail; the comment id
        // and channel fall back to "" without an item.
        Intent replyIntent = new Intent();
        replyIntent.setClass(activity, RoseReplyMessageActivity.class);
        replyIntent.putExtra("roseId", detailData.getRoseId());
        replyIntent.putExtra("articleId", detailData.getId());
        replyIntent.putExtra("commentId", item != null ? item.getCommentid() : "");
        replyIntent.putExtra("chlid", item != null ? item.getChlid() : "");
        activity.startActivity(replyIntent);
    }

    /**
     * 分享
     */
    public void shareFromBottomBar() {
        // The attached info is cleared before the share controller copies the item, and one image
        // list serves both share targets.
        item.setNewsAppExAttachedInfo("");
        shareDialog.setRoseLifeParams(item, channelId);
        String[] pics = ShareImageCollector.collectImageUrls(item, null);
        shareDialog.setImageWeiBoQZoneUrls(pics);
        shareDialog.setImageWeiXinQQUrls(pics);
        shareDialog.setBossParams("bottom_bar",
                ElementInfoFactory.buttonInfo("share", item == null ? "" : item.getId()));
        shareDialog.showShareList(activity, 200);

        // Tracks the bottom-bar share; is_live is "1" only when the item carries a video id.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("newsId", item == null ? "" : item.getId());
        properties.put("article_type", item == null ? "" : item.getArticletype());
        properties.put("is_live", TextUtils.isEmpty(item.getZhibo_vid()) ? "0" : "1");
        properties.put("is_full_screen", "0");
        BossReporter.trackCustomEventWithProps(activity, "boss_detail_share_bottom", properties);

        ElementActionReport.create()
                .setArea("bottom_bar")
                .setActionInfo(ElementParamFactory.create())
                .setElementInfo(ElementInfoFactory.buttonInfo("share", item != null ? item.getId() : ""))
                .sendDefault();
    }

    public void shareFromTopBar() {
        // When comments are enabled and the status is above 0, the live comments are fetched again
        // so the share card gets the latest data.
        if (liveCommentStatus > 0
                && AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig() != null
                && AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getShowCommentOnLiveCard() == 1) {
            fetchLiveComments();
        }

        // Pushes a status raised to 2 by onRefreshLive into the share controller, which otherwise
        // holds the value from the last detail reply.
        if (liveCommentStatus == 2) {
            shareDialog.setCommentStatus(2);
        }

        item.setNewsAppExAttachedInfo("");
        shareDialog.setRoseLifeParams(item, channelId);
        String[] pics = ShareImageCollector.collectImageUrls(item, null);
        shareDialog.setImageWeiBoQZoneUrls(pics);
        shareDialog.setImageWeiXinQQUrls(pics);
        // Unlike the bottom bar, the top bar reports area "article", button "3dot" and an
        // is_fullscreen value of "2", and opens the list with 127 instead of 200.
        shareDialog.setBossParams("article",
                ElementInfoFactory.buttonInfo("3dot", item == null ? "" : item.getId()), "is_fullscreen",
                "2");
        shareDialog.showShareList(activity, 127);

        Properties properties = new PropertiesSafeWrapper();
        properties.put("newsId", item == null ? "" : item.getId());
        properties.put("article_type", item == null ? "" : item.getArticletype());
        properties.put("is_live", TextUtils.isEmpty(item.getZhibo_vid()) ? "0" : "1");
        properties.put("is_full_screen", "0");
        BossReporter.trackCustomEventWithProps(activity, "boss_detail_share_top", properties);

        ShareChannels.reportShareClick(item);
    }

    public void dismissCommentList() {
        // Does nothing until onCommentChanged has created the player.
        if (commentController != null) {
            commentController.stop();
        }
    }

    /**
     * 向列表页发送更新广播
     */
    private void notifyListUpdate() {
        // Sends a read broadcast built from the launch intent, channel and item so the list page
        // can update; nothing is sent without an item.
        if (item == null) {
            return;
        }
        BroadcastHelper.sendReadBroadcastForItem(intent, channelId, item);
    }

    /**
     * start polling rose status
     */
    private void scheduleCommentPolling(int interval) {
        // Skips a zero interval, an unchanged interval and a destroyed presenter. Example: a reply
        // with 10 when 5 was running cancels the old task and runs pollRoseStatus after 10000 ms,
        // then every 10000 ms.
        if (interval == 0 || lastRefreshInterval == interval || isFinished) {
            return;
        }
        lastRefreshInterval = interval;
        // Cancelling the key from the previous call keeps a single poll task per instance.
        if (pollTaskKey != null) {
            TaskScheduler.getInstance().cancel(pollTaskKey);
        }
        pollTaskKey = TaskScheduler.getInstance()
                .scheduleAtFixedRate(new Runnable() {
                            @Override
                            public void run() {
                                pollRoseStatus();
                            }
                        },
                        interval * 1000,
                        interval * 1000
                );
    }

    /**
     * Sends one status check; its reply is handled in the QQNEWS_CHECK_ROSE_MSG branch, which may
     * reschedule polling.
     */
    private void pollRoseStatus() {
        TaskExecutor.sendRequest(RequestFactory.getInstance().checkRoseMsg(channelId,
                item.getId(),
                item.getRoseLiveID()), this);
    }

    //region 评论接口回调
    public void onCommentCountChanged(int size) {
        // Passes the count to the player as its index and restarts its progress; it is a no-op
        // before any comment has played.
        if (commentController != null) {
            commentController.setIndex(size);
            commentController.scheduleProgress();
        }
    }

    public void onCommentChanged(Comment c) {
        // The player is created on the first comment change and reused after that; onDestroy
        // releases it.
        if (commentController == null) {
            commentController = new CommentAudioPlayer(view);
        }
        commentController.play(c);
    }

    public void onPanelShow() {
        if (commentController != null) {
            commentController.scheduleProgress();
        }
    }

    /**
     * 检测是否有tips需要显示
     *
     * @param info 请求信息
     */
    protected void checkNewMessages(RoseNewMsgInfo info) {
        // The tip needs all of these: comments enabled in config, not shown before, comment status
        // 1, pay type 1, loaded detail and pay state 1.
        if (AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig() == null
                || AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getShowCommentOnLiveCard() != 1) {
            return;
        }
        if (commentTipShown == 1
                || liveCommentStatus != 1
                || item.rosePayType != 1
                || detailData == null ||
                detailData.getPay_info().state != 1) {
            return;
        }
        // Shown only when the live end time minus the reply timestamp lies strictly between 0 and
        // live_comment_tip_sub. Example: end 1000, timestamp 900, sub 200 gives 100, so the tip
        // shows; timestamp 1000 gives 0, so it does not.
        long start = info.timestamp;
        long end = item.getLive_info().getEnd_time();
        if (end - start > 0 && end - start < detailData.live_comment_tip_sub) {
            view.showCommentTips(liveCommentItem);
            commentTipShown = 1;
            // commit writes the flag at once, so the bubble is not shown again for this user and
            // item after a restart.
            SharedPreferences.Editor editor = commentPrefs.edit();
            editor.putInt(bubbleShownKey, 1);
            editor.commit();
        }
    }

    @Override
    public void setLastRoomTime(long stamp) {
        lastRoomTime = stamp;
        view.onScrollStart();
    }

    @Override
    public void setLastCommentTime(long lastCommentTime) {
        // Stores the comment marker used by later refreshIfNeeded calls, then asks the view to
        // update its tabs.
        this.lastCommentTime = lastCommentTime;
        view.updateChannelTabs();
    }

    @Override
    public void onStatusChanged2(String max) {
        // Sets the item's note count and rebuilds its abstract with the online total, or "" before
        // any detail reply, and no nick.
        item.setNotecount(max);
        RssItemUtil.buildItemAbstract(item, item.getBstract(),
                detailData != null ?
                        detailData.getUpdate_info().getOnline_total() :
                        "", null);
    }

    public void onRefreshLive() {
        // A stored comment state of 2 raises liveCommentStatus to 2; any other stored value, or
        // -1, leaves it unchanged.
        if (AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig() != null
                && AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getShowCommentOnLiveCard() == 1) {
            int status = getCommentState();
            if (status == 2) {
                liveCommentStatus = 2;
            }
        }
        if (null != commentController) {
            commentController.scheduleReady();
        }
        if (view != null) {
            view.notifyListUpdate();
        }
    }


    /**
     * Reads "COMMENT_STATE" + uin + item id from commentPrefs; it returns -1 when the key is
     * missing or there is no available user or item.
     */
    private int getCommentState() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable() && item != null) {
            String key = "COMMENT_STATE" + userInfo.getUin() + item.getId();
            return commentPrefs.getInt(key, -1);
        }
        return -1;
    }

    public void onCommentDismiss() {
        // The player is paused and marked not ready only when the activity does not require
        // translucency; view.releaseResources runs in every case.
        if (commentController != null && !ActivityFlagHelper.isTranslucentRequired(activity)) {
            commentController.setReady(false);
            commentController.pause();
        }
        view.releaseResources();
    }

    public void onDataReady() {
        view.onPauseContent();
    }
    //endregion

    public void onDestroy() {
        // isFinished is set first so a reply arriving during teardown cannot schedule polling
        // again after the cancel.
        isFinished = true;
        TaskScheduler.getInstance().cancel(pollTaskKey);
        if (commentController != null) {
            commentController.release();
        }
        // The refresh broadcast and the dispatcher event carry the same intent, so both receivers
        // get the channel id and the item.
        if (needRefreshList && commentCountChanged) {
            Intent i = new Intent();
            i.setAction("refresh_list_rose_action");
            i.putExtra("refresh_list_rose_chlid", channelId);
            i.putExtra("refresh_list_rose_item", (Parcelable) item);
            BroadcastHelper.sendBroadcastSafely(activity, i);

            EventDispatcher.getInstance().post(new RefreshMarkNumEvent(getClass(), "refresh_list_rose_action", i));
        }
        view.releasePresenter();
        DrawableCache.clear();

        // Reports the visit with type "3", subtype "2" when the item has a video id and "1"
        // otherwise, and the item's current online total.
        LiveReportEvent param = LiveReportEvent.create();
        param.setChannelId(channelId)
                .setType("3")
                .setSubType(!StringFormatUtils.isEmpty((CharSequence) item.getZhibo_vid()) ? "2" : "1")
                .setItemId(item.id)
                .setSeqNo(item.seq_no)
                .setOnlineTotal("" + item.getLive_info().getOnline_total());
        LiveReportSender.send(param);
    }

    @Override
    public void setImageIndexes(SparseIntArray indexMap) {
        imageIndexes = indexMap;
    }

    @Override
    public void onItemUpdated(Item i) {
        // Marks the count changed only when the pushed comment count differs from the item's note
        // count, so onDestroy can tell the list to refresh.
        if (!item.getNotecount().equals(i.getPushCommentCount())) {
            commentCountChanged = true;
            item.setNotecount(i.getPushCommentCount());
        }
    }

    /**
     * The playback callbacks and onAudioToggled are empty here; subclasses can override them.
     */
    @Override
    public void onPlaybackStart() {
    }

    @Override
    public void onPlaybackStop() {
    }

    public void onAudioToggled(boolean enable) {
    }

    public void onConfigChanged(Configuration configuration) {
        view.onConfigChanged();
    }

    //region onActivityResult
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After login (request 101), favoriting resumes only when the result is OK and the
        // login-back extra equals 13.
        if (requestCode == 101) {    // 登录后回调，继续收藏
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra("com.tencent.reading.login_back") && data.getIntExtra("com.tencent.reading.login_back", 0) == 13) {
                    shareDialog.favor();
                }
            }
        } else if (requestCode == 9000) {
            if (resultCode == Activity.RESULT_OK) {
                // The image viewer (request 9000) returns the last viewed index, 0 by default,
                // which is mapped to a list position before scrolling.
                int watchImageIndex = data.getIntExtra("watich_image_index_back", 0);
                if (imageIndexes != null) {
                    int mLiveItemIndex = imageIndexes.get(watchImageIndex, 0);
                    view.scrollToPosition(mLiveItemIndex);
                }
            }
        }
    }
    //endregion

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down marks a key as pending and returns false, so the event is not consumed
        // here.
        backKeyPending = true;
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key-up without a matching key-down is consumed.
        if (!backKeyPending) {
            return true;
        }
        // Only a first back key-up acts: it dismisses an open share list, otherwise it leaves the
        // activity; every other key-up clears the flag and is not consumed.
        if ((event.getAction() == KeyEvent.ACTION_UP)
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
                backKeyPending = false;
                return true;
            }
            activity.quitActivity();
            backKeyPending = false;
            return true;
        }
        backKeyPending = false;
        return false;
    }

    public void onTouchDown() {
        view.onTouchDown();
    }

    public void onTouchEvent(MotionEvent ev) {
        // Action 0 is MotionEvent.ACTION_DOWN; preloading is dispatched off the touch path, and
        // the view is checked again when the task runs.
        if (ev.getAction() == 0) {
            TaskDispatcher.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.preloadResource();
                    }
                }
            });
        }
    }
}
