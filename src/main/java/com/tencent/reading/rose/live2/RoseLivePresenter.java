/*
 * Runs a live room detail screen: setup supplies the item, channel and share controller, and
 * onCreate then loads per-user preferences, builds the first tab list, initialises the view held
 * in presenter and preloads drawables. requestDetail fetches the room detail, and its HTTP
 * callback stores the RoseDetailData, updates the item and tabs, and starts a repeating poll that
 * calls requestRoomInfo. Each poll result updates the live status, may reschedule the poll,
 * toggles the reply float view and may reveal a comment entry, while a third request fills comment
 * data used by sharing. The view reports time changes and comment counts back through the listener
 * callbacks. onDestroy cancels the poll, releases the player and caches, broadcasts a list refresh
 * when the comment count changed, and sends an exit report.
 */
package com.tencent.reading.rose.live2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.publish.audio2.AudioPublishDialogFragment.AudioDialogListener;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.live.report.LiveReporter;
import com.tencent.reading.live.report.ReportParams;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.model.pojo.rose.RoseNewMsgInfo;
import com.tencent.reading.model.pojo.rose.RoseUpdateInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.RoseReplyMessageActivity;
import com.tencent.reading.rose.audio.DrawableCache;
import com.tencent.reading.rose.audio.RadioPlayer;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.rose.drag.RoseListStatusListener;
import com.tencent.reading.rose.livedetail.BaseRoseLiveView;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RoseLivePresenter<T extends BaseRoseLiveView> implements AudioDialogListener, RoseListStatusListener, HttpRecvListener {
    protected BaseActivity activity;
    protected boolean backPressed;
    /**
     * Base preference key; initPrefsAndState appends the user uin and item id, so uin "u" and item
     * "42" give "BUBBLE_SHOWNu42", and showCommentTip stores 1 there once the comment entry has
     * been shown.
     */
    private String bubbleKey = "BUBBLE_SHOWN";
    private String chlid;
    protected RadioPlayer commentHelper;
    /**
     * Loaded from the bubbleKey preference with default 0; showCommentTip sets it to 1 so the
     * entry appears at most once per user and item.
     */
    private int commentState;
    /**
     * -1 until the detail response copies live_comment_status; onDetailReady may force it to 2,
     * and shareFromTopMenu forwards 2 to the share controller.
     */
    private int commentStatus = -1;
    /**
     * Last comment and room times start at -1, are taken from the detail's update_info and are
     * later moved forward by onCommentTimeUpdated and onRoomTimeUpdated.
     */
    private long commentTime = -1;
    /**
     * Poll period in seconds that is currently scheduled; it starts at 0, so the first non-zero
     * interval from the server always schedules a poll.
     */
    private int currentInterval;
    protected RoseDetailData detailData;
    private Intent intent;
    /**
     * Supplied through setImageIndexes and used in onActivityResult to turn a returned image index
     * into a scroll position.
     */
    private SparseIntArray imageIndexes;
    private Item item;
    private RoseLiveCommentItem liveComment;
    /**
     * Seeded from the item in setup; updateLiveStatus compares new server values against it.
     */
    private String liveStatus;
    private boolean listRefreshable;
    private SharedPreferences prefs;
    protected T presenter;
    private long relatedTime = -1;
    private long roomTime = -1;
    /**
     * Id of the repeating poll task, null until startRefreshTimer first schedules one.
     */
    private String refreshTaskId;
    /**
     * Set only in onDestroy, so a poll response that arrives afterwards cannot schedule a new
     * poll.
     */
    private boolean timerPaused;
    /**
     * Set by onPushCommentCount; onDestroy sends the list refresh only when this is true.
     */
    private boolean notecountChanged;
    private String sourceTag;

    protected ShareController shareHelper;

    /**
     * A configuration change releases the view's detail manager.
     */
    public void onConfigurationChanged(Configuration configuration) {
        presenter.releaseDetailManager();
    }

    public RoseLivePresenter(T presenter, BaseActivity baseActivity) {
        this.presenter = presenter;
        this.activity = baseActivity;
    }

    /**
     * Reads "COMMENT_STATE" + uin + item id; returns -1 when nobody is logged in, the user is not
     * available, there is no item, or nothing is stored. onDetailReady treats 2 as a reason to
     * force commentStatus to 2.
     */
    private int loadCommentState() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isAvailable() || this.item == null) {
            return -1;
        }
        return this.prefs.getInt("COMMENT_STATE" + userInfo.getUin() + this.item.getId(), -1);
    }

    /**
     * Builds up to three tabs in a fixed order: timeline (left out when closeLiveRoom is 1),
     * comments (always present), and an H5 tab only when the loaded detail has both a title and a
     * url. Before the detail arrives detailData is null, so the list has one or two entries; for
     * example closeLiveRoom 1 with no detail gives only the comments tab.
     */
    private List<RoseLiveChannel> buildChannelList() {
        ArrayList arrayList = new ArrayList(3);
        if (this.item.closeLiveRoom != 1) {
            RoseLiveChannel roseLiveChannel2 = new RoseLiveChannel();
            roseLiveChannel2.chlid = "rose_ch_timeline";
            roseLiveChannel2.chlname = "主播厅";
            roseLiveChannel2.icon = R.drawable.icon_rose_tab_anchor_hall_normal;
            roseLiveChannel2.icon_high = R.drawable.icon_rose_tab_anchor_hall_selected;
            arrayList.add(roseLiveChannel2);
        }
        RoseLiveChannel roseLiveChannel3 = new RoseLiveChannel();
        roseLiveChannel3.chlid = "rose_ch_comments";
        roseLiveChannel3.chlname = "大家在说";
        roseLiveChannel3.icon = R.drawable.icon_rose_tab_comments_normal;
        roseLiveChannel3.icon_high = R.drawable.icon_rose_tab_comments_selected;
        arrayList.add(roseLiveChannel3);
        if (!(this.detailData == null || StringUtils2.isEmpty((CharSequence) this.detailData.getRoseNewTab().getListitem().getTitle()) || StringUtils2.isEmpty((CharSequence) this.detailData.getRoseNewTab().getListitem().getUrl()))) {
            RoseLiveChannel roseLiveChannel4 = new RoseLiveChannel();
            roseLiveChannel4.chlid = "rose_ch_new_tab_h5";
            roseLiveChannel4.chlname = this.detailData.getRoseNewTab().getListitem().getTitle();
            // Remote icon URLs win when present; each state falls back to the comments drawables
            // on its own, so one state can use a URL while the other uses a resource.
            if (!StringUtils2.isEmpty((CharSequence) this.detailData.getRoseNewTab().getIcons().unselected)) {
                roseLiveChannel4.iconUrl = this.detailData.getRoseNewTab().getIcons().unselected;
            } else {
                roseLiveChannel4.icon = R.drawable.icon_rose_tab_comments_normal;
            }
            if (!StringUtils2.isEmpty((CharSequence) this.detailData.getRoseNewTab().getIcons().selected)) {
                roseLiveChannel4.iconHighUrl = this.detailData.getRoseNewTab().getIcons().selected;
            } else {
                roseLiveChannel4.icon_high = R.drawable.icon_rose_tab_comments_selected;
            }
            arrayList.add(roseLiveChannel4);
        }
        return arrayList;
    }

    /**
     * Sends the read broadcast for the item with the opening intent and channel; nothing is sent
     * without an item.
     */
    private void sendItemReport() {
        if (this.item != null) {
            BroadcastHelper.sendReadBroadcastForItem(this.intent, this.chlid, this.item);
        }
    }

    // Polls the room for new messages every "i" seconds, replacing any running poll.
    private void startRefreshTimer(int i) {
        // A zero interval or the same interval keeps the current poll, so a server that repeats
        // its value does not restart the countdown; after onDestroy no poll is ever scheduled.
        if (i != 0 && this.currentInterval != i && !this.timerPaused) {
            this.currentInterval = i;
            // refreshTaskId is held per presenter, so only this screen's running poll is
            // cancelled.
            if (refreshTaskId != null) {
                TaskScheduler.getInstance().cancelTask(refreshTaskId);
            }
            // First delay and period are both i seconds in milliseconds; an interval of 15 gives a
            // first room request after 15000 ms and then one every 15000 ms.
            refreshTaskId = TaskScheduler.getInstance().scheduleRepeating(new Runnable() {
                @Override
                public void run() {
                    RoseLivePresenter.this.requestRoomInfo();
                }
            }, (long) (i * 1000), (long) (i * 1000));
        }
    }

    /**
     * Applies a change only when a previous status is known, the new one is not empty and differs,
     * and the item has a non-empty id. It updates the field, the item's string status and the
     * numeric live_info status, then broadcasts the flag change so other screens can follow; for
     * example "1" followed by "2" triggers it once, and a second "2" does nothing.
     */
    private void updateLiveStatus(String newStatus) {
        if (this.liveStatus != null && !"".equals(newStatus) && !this.liveStatus.equals(newStatus) && this.item != null && !"".equals(this.item.getId())) {
            this.liveStatus = newStatus;
            this.item.setRoseLiveStatus(newStatus);
            // newStatus must be a decimal integer string, because Integer.valueOf throws
            // NumberFormatException otherwise. By this point newStatus and the item's rose status
            // are already set.
            this.item.getLive_info().setLive_status(Integer.valueOf(newStatus).intValue());
            ChannelRssUtils.broadcastRoseFlagChange(this.activity, newStatus, this.item.id, this.item, this.chlid);
        }
    }

    /**
     * Opens the private preference file (mode 0). Comment data and the bubble state load only when
     * the remote config flag showCommentOnLiveCard is 1; otherwise commentState stays 0 and
     * bubbleKey keeps no suffix. This has to run before showCommentTip or loadCommentState,
     * because both use prefs.
     */
    private void initPrefsAndState() {
        this.prefs = this.activity.getSharedPreferences("sp_rose_live_comment", 0);
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getShowCommentOnLiveCard() == 1) {
            requestCommentCount();
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            this.bubbleKey += userInfo.getUin() + this.item.getId();
            this.commentState = this.prefs.getInt(this.bubbleKey, 0);
        }
    }

    private void initView() {
        // The tab list is built here before any detail exists, so it never contains the H5 tab;
        // showChannels replaces it once the detail has loaded.
        this.presenter.init(this, this.activity, this.shareHelper, this.chlid, this.item, this.sourceTag, buildChannelList());
    }

    private void preloadResources() {
        // Drawable preloading runs on the thread pool, so onCreate is not held up by it.
        ThreadPoolHelper.execute(new NamedTask("preloadRoseResource") {
            @Override
            public void run() {
                DrawableCache.preloadDrawables();
            }
        }, 2);
    }

    /**
     * Protected hook that passes a fresh detail to the view; subclasses may override it.
     */
    protected void updateDetail(RoseDetailData roseDetailData) {
        this.presenter.setDetailData(roseDetailData);
    }

    // Shows the comment entry once, shortly before a paid live ends.
    protected void showCommentTip(RoseNewMsgInfo roseNewMsgInfo) {
        // Every gate must hold: the remote flag is on, the entry has not been shown, commentStatus
        // is 1, the item is paid (rosePayType 1), and the detail's pay_info state is 1.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getShowCommentOnLiveCard() == 1 && this.commentState != 1 && this.commentStatus == 1 && this.item.rosePayType == 1 && this.detailData != null && this.detailData.getPay_info().state == 1) {
            // Remaining time is the item's end time minus the message timestamp, in whatever unit
            // both values share.
            long end_time = this.item.getLive_info().getEnd_time() - roseNewMsgInfo.timestamp;
            // With end time 1000, timestamp 940 and live_comment_tip_sub 120, the remaining 60
            // falls inside the window and the entry is shown; a timestamp of 1001 gives -1, so
            // nothing happens after the end.
            if (end_time > 0 && end_time < ((long) this.detailData.live_comment_tip_sub)) {
                this.presenter.showCommentEntry(this.liveComment);
                this.commentState = 1;
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putInt(this.bubbleKey, 1);
                // commit writes synchronously, so reopening the screen for the same user and item
                // finds 1 and does not show the entry again.
                edit.commit();
            }
        }
    }

    /**
     * Only a logged-in, available user triggers the request; its result comes back in onHttpRecvOK
     * under GET_ROSE_LIVE_COMMENT.
     */
    private void requestCommentCount() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable()) {
            ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildLiveCommentRequest(this.item.getId()), this);
        }
    }

    /**
     * The detail's close-tab type picks the tabs: 1 keeps only the timeline, 2 keeps only the
     * comments, and any other value rebuilds the full list, which can now include the H5 tab
     * because detailData is set.
     */
    private void showChannels() {
        List<RoseLiveChannel> list;
        if (this.detailData.getRoseCloseTabType() == 1) {
            list = new ArrayList<>(3);
            RoseLiveChannel roseLiveChannel = new RoseLiveChannel();
            roseLiveChannel.chlid = "rose_ch_timeline";
            roseLiveChannel.chlname = "主播厅";
            roseLiveChannel.icon = R.drawable.icon_rose_tab_anchor_hall_normal;
            roseLiveChannel.icon_high = R.drawable.icon_rose_tab_anchor_hall_selected;
            list.add(roseLiveChannel);
        } else if (this.detailData.getRoseCloseTabType() == 2) {
            list = new ArrayList<>(3);
            RoseLiveChannel roseLiveChannel2 = new RoseLiveChannel();
            roseLiveChannel2.chlid = "rose_ch_comments";
            roseLiveChannel2.chlname = "大家在说";
            roseLiveChannel2.icon = R.drawable.icon_rose_tab_comments_normal;
            roseLiveChannel2.icon_high = R.drawable.icon_rose_tab_comments_selected;
            list.add(roseLiveChannel2);
        } else {
            list = buildChannelList();
        }
        this.presenter.setChannels(list);
    }

    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
        HttpTag tag = (HttpTag) signedRequest.tag;
        // Runs for every successful response, including a null result, before anything else.
        this.presenter.showWritingComment();
        if (result == null) {
            return;
        }
        if (tag.equals(HttpTag.QQNEWS_ROSE_DETAIL)) {
            this.detailData = (RoseDetailData) result;
            this.commentStatus = this.detailData.live_comment_status;
            this.shareHelper.setCommentStatus(this.detailData.live_comment_status);
            // extraInfo carries the isRefresh flag set in requestDetail; a refresh skips the item,
            // detail, report and tab updates and only runs the common steps below.
            boolean booleanValue = ((Boolean) signedRequest.extraInfo).booleanValue();
            // Any ret other than "0" puts the view into loading status 2 and leaves the poll
            // unscheduled.
            if (this.detailData.getRet().equals("0")) {
                if (this.detailData != null) {
                    // The abstract uses the first host's nick, or null when the host array is
                    // empty.
                    ChannelRssUtils.buildAbstract(this.item, this.item.getBstract(), this.detailData.getUpdate_info().getOnline_total(), this.detailData.getUserInfo().getHost().length > 0 ? this.detailData.getUserInfo().getHost()[0].getNick() : null);
                    ChannelRssUtils.setTitlePrefix(this.item, StringUtils2.toIntSafe(this.detailData.getZhibo_status()), this.item.getTitlePre().share);
                    this.presenter.setAudioSwitchEnabled(this.detailData.getEnable_audio() == 1);
                    this.presenter.setShowFavorAndShare("0".equals(this.detailData.getRoseRole()));
                    if (!booleanValue) {
                        if (!(this.item == null || this.detailData == null)) {
                            this.item.getLive_info().setIs_orderLive(this.detailData.getLive_info().getIs_orderLive());
                            this.item.getLive_info().setOnline_total(this.detailData.getLive_info().getOnline_total());
                        }
                        updateDetail(this.detailData);
                        sendItemReport();
                        this.presenter.enableRightButton();
                        showChannels();
                    }
                    // onDataLoaded runs before the status update and poll scheduling, and one room
                    // request is sent right away instead of waiting a full interval.
                    this.presenter.onDataLoaded(true, this.detailData, this.intent);
                    updateLiveStatus(this.detailData.getZhibo_status());
                    startRefreshTimer(this.detailData.getUpdate_interval());
                    requestRoomInfo();
                    RoseUpdateInfo update_info2 = this.detailData.getUpdate_info();
                    // These times become the baseline handed to handleUpdateInfo here and on every
                    // later poll response.
                    this.roomTime = update_info2.getLast_room_time();
                    this.commentTime = update_info2.getLast_comment_time();
                    this.relatedTime = update_info2.getLast_related_time();
                    this.presenter.handleUpdateInfo(update_info2, this.roomTime, this.commentTime);
                }
            } else {
                this.presenter.setLoadingStatus(2);
            }
            return;
        }
        if (tag.equals(HttpTag.QQNEWS_CHECK_ROSE_MSG)) {
            RoseNewMsgInfo roseNewMsgInfo = (RoseNewMsgInfo) result;
            // The comment tip is checked before ret, so it can appear even on a poll whose ret is
            // not "0".
            showCommentTip(roseNewMsgInfo);
            if (roseNewMsgInfo.getRet().equals("0")) {
                updateLiveStatus(roseNewMsgInfo.getZhibo_status());
                startRefreshTimer(roseNewMsgInfo.getUpdate_interval());
                // The poll's status is copied into detailData, so this branch needs the detail to
                // have loaded first.
                this.detailData.setZhibo_status(roseNewMsgInfo.getZhibo_status());
                this.presenter.handleUpdateInfo(roseNewMsgInfo.getUpdate_info(), this.roomTime, this.commentTime);
                // The reply float view is visible exactly when rose_reply_num is positive.
                if (roseNewMsgInfo.getUpdate_info().getRose_reply_num() > 0) {
                    this.presenter.setFloatViewVisible(true);
                } else {
                    this.presenter.setFloatViewVisible(false);
                }
            }
        } else if (tag.equals(HttpTag.GET_ROSE_LIVE_COMMENT)) {
            // Stored for showCommentTip and handed to the share controller.
            this.liveComment = (RoseLiveCommentItem) result;
            this.shareHelper.setRoseLiveCommentData(this.liveComment);
        }
    }

    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String message) {
        // Only the detail request matters here, and only before any detail has loaded; a failed
        // refresh keeps the current content, and failures of the poll or comment requests are
        // ignored.
        if (((HttpTag) signedRequest.tag).equals(HttpTag.QQNEWS_ROSE_DETAIL) && this.detailData == null) {
            this.presenter.setLoadingStatus(2);
        }
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
        // Unlike the error path, a cancelled detail request sets loading status 2 even when a
        // detail is already shown.
        if (((HttpTag) signedRequest.tag).equals(HttpTag.QQNEWS_ROSE_DETAIL)) {
            this.presenter.setLoadingStatus(2);
        }
    }

    public void setAudioEnabled(boolean enabled) {
    }

    /**
     * Moves the comment player to index i and schedules its progress; this does nothing until
     * addComment has created the player.
     */
    public void setCommentCount(int i) {
        if (this.commentHelper != null) {
            this.commentHelper.index = i;
            this.commentHelper.scheduleProgress();
        }
    }

    @Override
    public void setImageIndexes(SparseIntArray sparseIntArray) {
        this.imageIndexes = sparseIntArray;
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordDismiss() {
    }

    @Override
    public void onCommentTimeUpdated(long j) {
        this.commentTime = j;
        this.presenter.selectLastChannel();
    }

    @Override
    public void onRoomTimeUpdated(long j) {
        this.roomTime = j;
        this.presenter.selectFirstChannel();
    }

    /**
     * Must be called before onCreate, because initPrefsAndState, initView and every request read
     * item and chlid; the share controller's vid is reset to an empty value.
     */
    public void setup(Intent intent, String chlid, Item item, ShareController shareController, String sourceTag, boolean listRefreshable) {
        this.intent = intent;
        this.chlid = chlid;
        this.item = item;
        this.liveStatus = this.item.getRoseLiveStatus();
        this.shareHelper = shareController;
        shareController.setVid("");
        this.sourceTag = sourceTag;
        this.listRefreshable = listRefreshable;
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN; hiding is posted to the main thread, and the view is checked
        // again when the runnable runs.
        if (motionEvent.getAction() == 0) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (RoseLivePresenter.this.presenter != null) {
                        RoseLivePresenter.this.presenter.hideCommentIcon();
                    }
                }
            });
        }
    }

    public void addComment(Comment comment) {
        // The player is created lazily, bound to the view, and reused for later comments.
        if (this.commentHelper == null) {
            this.commentHelper = new RadioPlayer(this.presenter);
        }
        this.commentHelper.play(comment);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // The favor is only repeated when the login result reports 13 under
            // login_back.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("com.tencent.reading.login_back") && data.getIntExtra("com.tencent.reading.login_back", 0) == 13) {
                this.shareHelper.favor();
            }
        } else if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
            // A missing extra counts as index 0, and an unmapped index scrolls to position 0; for
            // example a map {3→12} and a returned 3 scroll to 12.
            int intExtra = data.getIntExtra("watich_image_index_back", 0);
            if (this.imageIndexes != null) {
                this.presenter.scrollContentTo(this.imageIndexes.get(intExtra, 0));
            }
        }
    }

    @Override
    public void onPushCommentCount(Item item2) {
        if (!this.item.getNotecount().equals(item2.getPushCommentCount())) {
            this.notecountChanged = true;
            this.item.setNotecount(item2.getPushCommentCount());
        }
    }

    @Override
    public void onNotecountChanged(String notecount) {
        this.item.setNotecount(notecount);
        ChannelRssUtils.buildAbstract(this.item, this.item.getBstract(), this.detailData != null ? this.detailData.getUpdate_info().getOnline_total() : "", null);
    }

    public void requestDetail(boolean isRefresh, String str) {
        // Without a network a toast is shown, but the request is still sent.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(this.activity.getString(R.string.empty));
        }
        // A refresh (isRefresh true) keeps the current content visible instead of showing the loading
        // state.
        if (!isRefresh) {
            this.presenter.setLoadingStatus(3);
        }
        SignedRequest buildRoseDetailRequest = NewsApiRequests.buildQQNewsRoseContent(this.chlid, this.item.getId(), this.item.getRoseLiveID(), this.item.getAlg_version(), this.item.getSeq_no(), str);
        // The flag travels with the request and is read back in onHttpRecvOK to tell a refresh
        // from a first load.
        buildRoseDetailRequest.extraInfo = Boolean.valueOf(isRefresh);
        ThreadPoolHelper.startHttpTask(buildRoseDetailRequest, this);
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Any key press arms the back handling and returns false, so the event is not consumed
        // here.
        this.backPressed = true;
        return false;
    }

    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // A key release with no matching press seen by this presenter is consumed.
        if (!this.backPressed) {
            return true;
        }
        // Action 1 is ACTION_UP and key code 4 is KEYCODE_BACK; a first, non-repeated back release
        // closes the share panel when it is showing and otherwise quits the screen. Both paths
        // clear the flag, so the next release needs a new press.
        if (keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 4 && keyEvent.getRepeatCount() == 0) {
            if (this.shareHelper.isShowing()) {
                this.shareHelper.dismiss();
            } else {
                this.activity.quitActivity();
            }
            this.backPressed = false;
            return true;
        }
        this.backPressed = false;
        return false;
    }

    public void onCreate() {
        // The order matters: prefs and bubble state come first, then the view receives the initial
        // tabs, and only then does preloading start.
        initPrefsAndState();
        initView();
        preloadResources();
    }

    /**
     * Needs the detail to have loaded, since the room and article ids come from detailData; the
     * comment id and channel fall back to empty strings without an item.
     */
    public void openReplyPage() {
        Intent intent2 = new Intent();
        intent2.setClass(this.activity, RoseReplyMessageActivity.class);
        intent2.putExtra("roseId", this.detailData.getRoseId());
        intent2.putExtra("articleId", this.detailData.getId());
        intent2.putExtra("commentId", this.item != null ? this.item.getCommentid() : "");
        intent2.putExtra("chlid", this.item != null ? this.item.getChlid() : "");
        this.activity.startActivity(intent2);
    }

    /**
     * Prepares the share controller (cleared attached info, rose params, the same image URLs for
     * both target groups, bottom-bar report params), shows the share list, and then sends two
     * analytics events.
     */
    public void shareFromBottomBar() {
        this.item.setNewsAppExAttachedInfo("");
        this.shareHelper.setRoseLifeParams(this.item, this.chlid);
        String[] shareUrls = ShareImageCollector.collectShareImages(this.item, null);
        this.shareHelper.setImageWeiBoQZoneUrls(shareUrls);
        this.shareHelper.setImageWeiXinQQUrls(shareUrls);
        this.shareHelper.setBossParams("bottom_bar", ElementInfoFactory.buttonElement("share", this.item == null ? "" : this.item.getId()));
        this.shareHelper.showShareList(this.activity, 200);
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("newsId", this.item == null ? "" : this.item.getId());
        propertiesSafeWrapper.put("article_type", this.item == null ? "" : this.item.getArticletype());
        propertiesSafeWrapper.put("is_live", TextUtils.isEmpty(this.item.getZhibo_vid()) ? "0" : "1");
        propertiesSafeWrapper.put("is_full_screen", "0");
        BossReporter.trackEventWithProperties(this.activity, "boss_detail_share_bottom", propertiesSafeWrapper);
        UserActionReporter.create().setArea("bottom_bar").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("share", this.item != null ? this.item.getId() : "")).send();
    }

    public void shareFromTopMenu() {
        // With the flag on and a positive comment status, the comment data is fetched again so the
        // share panel has current data.
        if (this.commentStatus > 0 && NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getShowCommentOnLiveCard() == 1) {
            requestCommentCount();
        }
        // Forwards the status forced by onDetailReady to the share controller.
        if (this.commentStatus == 2) {
            this.shareHelper.setCommentStatus(2);
        }
        this.item.setNewsAppExAttachedInfo("");
        this.shareHelper.setRoseLifeParams(this.item, this.chlid);
        String[] shareUrls = ShareImageCollector.collectShareImages(this.item, null);
        this.shareHelper.setImageWeiBoQZoneUrls(shareUrls);
        this.shareHelper.setImageWeiXinQQUrls(shareUrls);
        // Differs from the bottom-bar path in its report area, the "3dot" element, the full-screen
        // parameter, the show-list argument and the event names.
        this.shareHelper.setBossParams("article", ElementInfoFactory.buttonElement("3dot", this.item == null ? "" : this.item.getId()), "is_fullscreen", "2");
        this.shareHelper.showShareList(this.activity, 127);
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("newsId", this.item == null ? "" : this.item.getId());
        propertiesSafeWrapper.put("article_type", this.item == null ? "" : this.item.getArticletype());
        propertiesSafeWrapper.put("is_live", TextUtils.isEmpty(this.item.getZhibo_vid()) ? "0" : "1");
        propertiesSafeWrapper.put("is_full_screen", "0");
        BossReporter.trackEventWithProperties(this.activity, "boss_detail_share_top", propertiesSafeWrapper);
        ((IShareService) AppManifest.getInstance().queryService(IShareService.class)).bossDetailShareDotsClick(this.item);
    }

    /**
     * Stops the comment player when one exists; before addComment this does nothing.
     */
    public void pauseComments() {
        if (this.commentHelper != null) {
            this.commentHelper.stop();
        }
    }

    public void requestRoomInfo() {
        // Sent once after each detail load and then by every tick of the repeating poll; the reply
        // arrives in onHttpRecvOK under QQNEWS_CHECK_ROSE_MSG.
        ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildCheckRoseMsgRequest(this.chlid, this.item.getId(), this.item.getRoseLiveID()), this);
    }

    public void refreshComments() {
        if (this.commentHelper != null) {
            this.commentHelper.scheduleProgress();
        }
    }

    public void onDetailReady() {
        // A stored comment state of 2 for this user and item forces commentStatus to 2 whatever
        // the detail reported.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getShowCommentOnLiveCard() == 1 && loadCommentState() == 2) {
            this.commentStatus = 2;
        }
        if (this.commentHelper != null) {
            this.commentHelper.scheduleReady();
        }
        if (this.presenter != null) {
            this.presenter.onFavorResult();
        }
    }

    public void onLoadFinished() {
        // When ActivityInitHelper reports this activity as unsupported, the player is marked not
        // ready and paused.
        if (this.commentHelper != null && !ActivityInitHelper.isSupported(this.activity)) {
            this.commentHelper.isReady = false;
            this.commentHelper.pause();
        }
        this.presenter.resetFavorStatus();
    }

    public void onResumeView() {
        this.presenter.onPageHidden();
    }

    public void onDestroy() {
        // timerPaused is set before the cancel, so a poll response still in flight cannot schedule
        // a new poll.
        this.timerPaused = true;
        TaskScheduler.getInstance().cancelTask(refreshTaskId);
        if (this.commentHelper != null) {
            this.commentHelper.release();
        }
        // Tell the list page to refresh this item when its comment count changed.
        if (this.listRefreshable && this.notecountChanged) {
            Intent intent2 = new Intent();
            intent2.setAction("refresh_list_rose_action");
            intent2.putExtra("refresh_list_rose_chlid", this.chlid);
            // The item goes as a Parcelable, and the same intent is sent both as a broadcast and
            // wrapped in an event-bus event.
            intent2.putExtra("refresh_list_rose_item", (Parcelable) this.item);
            BroadcastHelper.sendBroadcastSafely(this.activity, intent2);
            EventBus.getInstance().post(new RefreshMarkNumEvent(getClass(), "refresh_list_rose_action", intent2));
        }
        this.presenter.release();
        DrawableCache.clearDrawables();
        ReportParams create = ReportParams.create();
        // The exit report uses op type "3" and live type "1" without a video id or "2" with one,
        // plus the item's id, flow and online total.
        create.setChlFrom(this.chlid).setOpType("3").setLiveType(StringUtils2.isEmpty((CharSequence) this.item.getZhibo_vid()) ? "1" : "2").setArticleId(this.item.id).setFlow(this.item.seq_no).setOnlineCount("" + this.item.getLive_info().getOnline_total());
        LiveReporter.report(create);
    }

    public void onBackPressed() {
        // Back press refreshes the view's favor state.
        this.presenter.refreshFavorState();
    }
}
