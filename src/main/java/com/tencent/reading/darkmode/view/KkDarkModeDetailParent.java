/*
 * Hosts the dark-mode video detail page as an overlay above a list page and runs its open/close
 * cycle. show reads the item and channel from the extras and puts the shared list player into dark
 * mode; that player must have been passed in earlier through setScrollVideoHolderView. It then
 * creates or reuses the detail fragment, posts a ShowFragmentTask that fills it after a short
 * delay, starts reporting and subscribes to reset events. hide undoes this: it reports the exit
 * and restores the list player's controller, the slide gesture and the refresh state. It also
 * removes the fragment and drops the reference, so the next show builds a new one. The request id,
 * saved page name and pending-report flag are set in show and read in hide, so show has to run
 * first for the exit reports to carry the right values.
 */
package com.tencent.reading.darkmode.view;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.builder.BossGoodEventBuilder;
import com.tencent.reading.boss.good.params.page.BossPageManager;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.darkmode.event.DarkModeResetVideoEvent;
import com.tencent.reading.darkmode.utils.DarkModeViewUtils;
import com.tencent.reading.darkmode.view.multiplayer.MultiPlayerDarkModeConfig;
import com.tencent.reading.darkmode.view.multiplayer.MultiPlayerDarkModeFragment;
import com.tencent.reading.kkvideo.common.KkVideoPageInfo;
import com.tencent.reading.mediacenter.MediaHeartCenterActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeMainEvents;
import com.tencent.reading.module.home.main.HomeMainView;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.report.server.ServerReportHelper;
import com.tencent.reading.report.server.ServerReportManager;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.titlebar.TitleBarManager;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.utils.StringUtils;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Registers itself with BossPageManager as the current page in initReport, so getBossPageId
 * supplies the page id for reports sent while the overlay is open.
 */
public class KkDarkModeDetailParent extends FrameLayout implements BossPageManager.BossPageProvider {

    /**
     * Read from the extras in show and used by updateControllerConfig to choose the list player's
     * controller settings.
     */
    private String channel;

    private Item item; // 当前正在详情页展示的item

    /**
     * 是否正在显示
     */
    public boolean isShowing;

    /**
     * The activity's slide-disabled state captured in show before it is changed, and written back
     * in hide.
     */
    private boolean slideDisabled = false;

    private BaseActivity activity;

    /**
     * Kept so hide can cancel the delayed detail fill with removeCallbacks if the page closes
     * before it fires.
     */
    private ShowFragmentTask showTask;

    private TransparentTitleBar titleBar; // 详情页子页面顶部标题栏

    private KkVideoDetailDarkModeFragment darkModeFragment; // 视频详情页Fragment

    private ShareManager shareManager;

    private DarkModeViewUtils playerCommonUtils;

    /**
     * Captured from the list player in setScrollVideoHolderView and set back on the player in hide
     * when returning to the list.
     */
    private ListVideoHolderView.ListVideoHolderListener fullScreenCommunicator;

    private ScrollVideoHolderView scrollVideoHolderView; // 视频列表insite player

    private String scene;

    private RssContentView.RefreshCallBack refreshCallBack;

    /**
     * New for each opening in initReport and used again by reportSteep, so entry and exit reports
     * share one id.
     */
    private String requestId;

    private String schemeFrom = "";

    private boolean fromYoung;    //是否是少年版使用视频详情页

    /**
     * At most one live subscription to reset events; show drops the previous one and hide
     * unsubscribes.
     */
    private Subscription subscription;

    private String originalArticleId;

    /**
     * 打开时记录的页面名，退出时恢复到KkVideoPageInfo中
     */
    private String openFrom = "";


    /**
     * 是否有待上报的BOSS参数.
     * */
    private boolean pendingBossReport;

    public KkDarkModeDetailParent(Context context) {
        super(context);
    }

    public KkDarkModeDetailParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KkDarkModeDetailParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Preconditions: context must be a BaseActivity because it is cast, and
     * setScrollVideoHolderView must already have been called because scrollVideoHolderView is used
     * without a null check. delayLong selects a 300 ms delay before the detail is filled;
     * otherwise the delay is 20 ms. Returns this view.
     */
    public View show(Context context, Bundle extras, boolean delayLong, boolean isSteep, boolean isFromYoung) {
        // Remembers the page we came from so hide can restore it; opening from one of the two
        // dark-mode pages keeps the earlier value.
        if (!TextUtils.equals("darkAlbumDetailPage", KkVideoPageInfo.getPageName()) && !TextUtils
                .equals("darkVideodetailPage", KkVideoPageInfo.getPageName())) {
            openFrom = KkVideoPageInfo.getPageName();
        }
        setAlpha(1);
        isShowing = true;
        activity = (BaseActivity) context;
        slideDisabled = activity.isSlideDisable();
        shareManager = new ShareManager(context);
        // 进来activity后需要禁止右滑手势
        if (activity instanceof MediaHeartCenterActivity || activity instanceof ChannelPreViewActivity) {
            activity.disableSlide(true);
        }
        if (extras != null) {
            if (extras.containsKey("com.tencent.reading.detail")) {
                item = extras.getParcelable("com.tencent.reading.detail");
                // 添加到浏览历史记录
                if (!TextUtils.equals(item.getArticletype(), "401")) {
                    ReadHistoryHelper.addHistory(item);
                }
            }
            if (extras.containsKey("originalArticleId")) {
                originalArticleId = extras.getString("originalArticleId");
            }
            if (extras.containsKey("com.tencent_news_detail_chlid")) {
                channel = extras.getString("com.tencent_news_detail_chlid");
            }
            // Writes the fromYoung field set through setFromYoung, not the isFromYoung argument,
            // into the extras that the fragment receives as arguments.
            extras.putBoolean("isfromyoung", fromYoung);
        }
        // Pull-to-refresh of the underlying list is switched off while the overlay is open and
        // switched back on in hide; any exception from the callback is swallowed.
        try {
            if (refreshCallBack != null) {
                refreshCallBack.setRefreshEnable(false);
            }
        } catch (Exception e) {
            //ignore exception
        }
        // 列表播放器进入暗黑模式
        scrollVideoHolderView.setmIsDarkMode(true);
        // A new fragment is built on the first show and after each hide, because hide nulls the
        // reference. The config is loaded first so that isEnabled reflects it when the fragment
        // class is chosen.
        if (darkModeFragment == null) {
            playerCommonUtils = new DarkModeViewUtils();
            MultiPlayerDarkModeConfig.load();
            // 根据配置选择沉浸页Fragment
            if (MultiPlayerDarkModeConfig.isEnabled) {
                darkModeFragment = new MultiPlayerDarkModeFragment();
            } else {
                darkModeFragment = new KkVideoDetailDarkModeFragment();
            }
            darkModeFragment.setFromYoung(isFromYoung);
            darkModeFragment.setArguments(extras);
            darkModeFragment.init(context, null);
            // The commit is asynchronous, and commitAllowingStateLoss lets it go through even
            // after the activity state was saved.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.kk_detail_drakmode_view_parent, darkModeFragment)
                    .commitAllowingStateLoss();
            // isShow is true for a freshly created fragment; the reuse branch below passes false.
            showTask = new ShowFragmentTask(extras, darkModeFragment, true);
            if (!isFromYoung) {
                // Young-version openings skip preparing the list player's play state.
                scrollVideoHolderView.mPlayStateHelper.prepare();
            }
            // The delay gives the asynchronous commit time to attach the fragment before
            // showDetail runs. For example, delayLong true waits 300 ms and false waits 20 ms. If
            // the fragment is still unattached when the task runs, the task does nothing.
            if (delayLong) {
                postDelayed(showTask, 300L);
            } else {
                postDelayed(showTask, 20L);
            }
        } else if (darkModeFragment.getContext() != null) {
            showTask = new ShowFragmentTask(extras, darkModeFragment, false);
            darkModeFragment.updateArguments(extras);
            if (delayLong) {
                postDelayed(showTask, 300L);
            } else {
                postDelayed(showTask, 20L);
            }
        }
        scrollVideoHolderView.syncPlayState();
        darkModeFragment.setScrollVideoHolderView(scrollVideoHolderView);
        // Set before initReport so that the first reportElement(true) attaches the reference
        // element, and does so only once.
        pendingBossReport = true;
        initReport(isFromYoung);
        handleScene(null != extras ? extras.getString("activity_open_from") : "");
        // A reset event rewinds the list player: it clears the pause status, sets the seek bar to
        // 0 and seeks to 0.
        Action1<DarkModeResetVideoEvent> reset = new Action1<DarkModeResetVideoEvent>() {
            @Override
            public void call(DarkModeResetVideoEvent rssDarkModeResetVideo) {
                resetPlayer(rssDarkModeResetVideo);
            }

            public void resetPlayer(DarkModeResetVideoEvent event) {
                scrollVideoHolderView.setPuaseStatus(false);
                scrollVideoHolderView.getPlayerController().getSeekBarHolder().setSeekBarProgress(0);
                scrollVideoHolderView.getPlayerController().seekTo(0);
            }
        };
        // Drops any subscription left from an earlier show so that one event does not run the
        // reset twice.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // bindView ties the subscription to this view's attachment, and observeOn keeps the player
        // calls on the main thread.
        subscription = ActionReporter.getInstance().toObservable(DarkModeResetVideoEvent.class)
                .compose(RxLifecycleAndroid.bindView(KkDarkModeDetailParent.this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(reset);
        return this;
    }

    public DarkModeViewUtils getPlayerCommonUtils() {
        return playerCommonUtils;
    }

    public void setTitleBar(TransparentTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    /**
     * 标题栏显示或隐藏
     *
     * @param visible 可见性
     */
    public void setTitleBarVisible(int visible) {
        // While the overlay is not showing, the bar is forced to GONE whatever value is passed. In
        // both cases it is brought in front of its siblings.
        if (titleBar != null) {
            if (isShowing) {
                titleBar.setVisibility(visible);
            } else {
                titleBar.setVisibility(GONE);
            }
            titleBar.bringToFront();
        }
    }

    /**
     * 本view是否可见
     */
    public boolean isVisibleOnScreen() {
        // Checks only this view's own visibility flag, not whether its parents are visible.
        int visible = getVisibility();
        return visible == View.VISIBLE ? true : false;
    }

    /**
     * Closes the overlay and returns true when the player mask is shown or animating, or when the
     * fragment's onHideCommentView returns false. Otherwise it returns false so the caller handles
     * the back press. The mask checks come first, so the fragment is not asked while a mask is up.
     */
    public boolean handleBackPress(int showReportPos, boolean isFromYoung) {

        if (null != playerCommonUtils) {
            if (playerCommonUtils.isMaskShown()) {
                hide(showReportPos, isFromYoung);
                return true;
            }
        }
        if (null != playerCommonUtils) {
            if (playerCommonUtils.isMaskAnimating()) {
                hide(showReportPos, isFromYoung);
                return true;
            }
        }
        if (null != darkModeFragment) {
            if (!darkModeFragment.onHideCommentView()) {
                hide(showReportPos, isFromYoung);
                return true;
            }
        }
        return false;
    }

    /**
     * In the "daily_timeline" channel the list player's controller is not shown and the cover is
     * hidden after start. In any other channel, including a null one, the controller is shown and
     * the cover-hiding flag is false.
     */
    public void updateControllerConfig() {
        // 恢复列表页播放控制器的配置
        if (scrollVideoHolderView != null) {
            scrollVideoHolderView
                    .getPlayerController()
                    .getVideoView().getInnerController()
                    .setNeedShowContorller(
                            !TextUtils.equals("daily_timeline", channel));
            scrollVideoHolderView
                    .getPlayerController()
                    .getVideoView().getInnerController()
                    .setHidenCoverAfterSrart(
                            TextUtils.equals("daily_timeline", channel));
            scrollVideoHolderView.getPlayerController().getVideoView()
                    .getInnerController().updateControllerState();
        }
    }

    /**
     * Reverses show; item must still be set because the exit reports read it.
     */
    public void hide(int showReportPos, boolean isFromYoung) {
        // 上报退出全页面
        ServerReportHelper.reportPageExit(showReportPos, item);
        updateControllerConfig();
        if (shareManager != null) {
            shareManager.dismiss();
        }
        // Cleared before setTitleBarVisible below, which then hides the bar whatever value is
        // passed.
        isShowing = false;
        // 取消未执行的runnable
        if (showTask != null) {
            // Stops a delayed showDetail from filling a fragment that is about to be removed.
            removeCallbacks(showTask);
        }
        // 从夜间模式回到视频列表是，重新关联全屏/窗口回调
        if (fullScreenCommunicator != null && scrollVideoHolderView != null) {
            scrollVideoHolderView.setFullScreenCommunicator(fullScreenCommunicator);
        }
        // 恢复原来右滑手势
        if (activity != null) {
            activity.disableSlide(slideDisabled);
        }
        // 隐藏标题栏
        setTitleBarVisible(GONE);
        if (darkModeFragment != null) {
            // On a home tab the fragment is told not to resume the list. There, the HomeMainView
            // player manager is resumed below when the refresh callback's owner is a HomeMainView.
            boolean isHomeNavigate = TitleBarManager.getInstance()
                    .isHomeTab(NavigateManager.getCurrentTab());
            darkModeFragment.setNeedResumeList(!isHomeNavigate);
            darkModeFragment.onExit(isFromYoung);
        }
        // Exceptions here are swallowed so the rest of the teardown still runs. If the resume call
        // throws, reportSteep and the refresh re-enable are skipped.
        try {
            if (refreshCallBack != null && refreshCallBack.getOwner() instanceof HomeMainView) {
                ((HomeMainView) refreshCallBack.getOwner()).getContentView().getPlayerManager().resume();
            }
            reportSteep();
            if (refreshCallBack != null) {
                refreshCallBack.setRefreshEnable(true);
            }
        } catch (Exception e) {
            //ignore exception
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // 删除和移出fragment
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (darkModeFragment != null) {
                fragmentManager.beginTransaction().remove(darkModeFragment)
                        .commitAllowingStateLoss();
            }
            try {
                // Failures are printed and not rethrown, so the state reset below always runs.
                fragmentManager.popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With the reference nulled, the next show creates a new fragment.
        darkModeFragment = null;
        if (scrollVideoHolderView != null) {
            scrollVideoHolderView.setmIsDarkMode(false);
            scrollVideoHolderView.setmCurrentPlayPosDark(-1);
            scrollVideoHolderView.setCurrentLightPos(0);
            scrollVideoHolderView.setIsCommentVisible(false);
        }
        // Restores the page name saved in show; an empty value leaves KkVideoPageInfo unchanged.
        if (!TextUtils.isEmpty(openFrom)) {
            KkVideoPageInfo.setPageName(openFrom);
        }
    }

    /**
     * 初始化上报相关信息
     */
    public void initReport(boolean isFromYoung) {
        // 每次打开沉浸可看作新打开一次
        requestId = ServerReportManager.newRequestId();
        // A fresh request id for each opening, shared with ServerReportManager and kept for the
        // exit report in reportSteep.
        ServerReportManager.getInstance().setRequestId(requestId);

        // 上报进入视频全页面视图时
        if (!isFromYoung) {
            // Young-version openings neither become the current BOSS page nor send the entry
            // element report.
            BossPageManager.getInstance().setCurrentPage(this);
            reportElement(true);
        }
    }

    /**
     * 退出给发送上报
     */
    public void reportSteep() {
        // Exit report with page type "steep". relatedId falls back to "" when there is no list
        // player. reportElement(false) then sends the element with the report area off and without
        // reference data.
        ServerReportManager.ReportExtra bossItem = new ServerReportManager.ReportExtra();
        bossItem.pageType = "steep";
        bossItem.relatedId = scrollVideoHolderView != null ? scrollVideoHolderView
                .getRelateActicalId() : "";
        ServerReportManager.getInstance().reportExit(requestId, item, channel, bossItem, schemeFrom, 1, scene);
        reportElement(false);
    }

    /**
     * Must be called before show. It reads the player's full-screen communicator immediately, so
     * the holder must not be null.
     */
    public void setScrollVideoHolderView(
            ScrollVideoHolderView scrollVideoHolderView) {
        this.scrollVideoHolderView = scrollVideoHolderView;
        fullScreenCommunicator = this.scrollVideoHolderView
                .getFullScreenCommunicator();
    }

    public void bindVideoView(ScrollVideoHolderView videoHolder) {
        if (darkModeFragment != null) {
            darkModeFragment.bindVideoView(videoHolder);
        }
    }

    public KkVideoDetailDarkModeFragment getKkVideoDetailDarkModeFragment() {
        return darkModeFragment;
    }

    public void setDarkScrollY(int mScrollY) {
        if (darkModeFragment != null) {
            if (darkModeFragment.getScrollView() != null) {
                darkModeFragment.getScrollView().setScrollY(mScrollY);
            }
        }
    }

    public void refresh() {
        if (darkModeFragment != null) {
            darkModeFragment.refresh();
        }
    }

    public ScrollVideoHolderView getScrollVideoHolderView() {
        return scrollVideoHolderView;
    }

    public void setKkVideoDetailDarkModeFragment(
            KkVideoDetailDarkModeFragment fragment) {
        this.darkModeFragment = fragment;
    }

    /**
     * Static, so the posted runnable holds only the bundle and the fragment and not this view.
     */
    static class ShowFragmentTask implements Runnable {
        private Bundle bundle;

        private KkVideoDetailDarkModeFragment fragment;

        private boolean isShow;

        public ShowFragmentTask(Bundle bundle, KkVideoDetailDarkModeFragment fragment,
                boolean isShow) {
            this.bundle = bundle;
            this.fragment = fragment;
            this.isShow = isShow;
        }

        @Override public void run() {
            // Skips the fill when the fragment is not attached to a context and an activity by the
            // time the delay ends.
            if (fragment != null && fragment.getContext() != null && fragment.getActivity() != null) {
                fragment.showDetail(bundle, isShow);
            }
        }
    }



    /**
     * 设置页面是否滑到底部
     * */
    public void setPageSlideBottom(boolean isPageSlideBottom) {
        if (darkModeFragment != null) {
            darkModeFragment.setPageSlideBottom(isPageSlideBottom);
        }
    }

    /**
     * 从首页内容打开时发送首页事件
     */
    private void handleScene(String schema) {
        // Acts only on a non-empty origin outside debug mode. An origin of "HomeContentMgr" posts
        // a HomeContentEvent; any other value does nothing.
        if (!StringUtils.isEmpty((CharSequence) schema) && !DebugPrefs.isDebugMode()) {
            if ("HomeContentMgr".equals(schema)) {
                ActionReporter.getInstance().post(new HomeMainEvents.HomeContentEvent());
            }
            return;
        }
    }

    public void setRefreshCallBack(RssContentView.RefreshCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    public Item getCurrentItem() {
        return this.item;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getSchemeFrom() {
        return schemeFrom;
    }

    public void setSchemeFrom(String schemeFrom) {
        this.schemeFrom = schemeFrom;
    }

    /**
     * 获取频道id
     *
     * @return 当前频道id
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 设置是不是少年版使用
     *
     * @param fromYoung 是否是少年版使用视频详情页
     */
    public void setFromYoung(boolean fromYoung) {
        this.fromYoung = fromYoung;
    }

    public ShareManager getShareManager() {
        return shareManager;
    }

    public String getOriginalArticleId() {
        return originalArticleId;
    }


    /**
     * Sends the BOSS element event for the current item and does nothing when the item or its id
     * is missing. With needReportArea true and a report pending, the item's reference element is
     * filled from its own wrapper if it is absent. It is sent together with the item's reference
     * area, and then the flag is cleared. As a result only the first entry report after show
     * carries reference data, and exit reports never do.
     */
    private void reportElement(boolean needReportArea) {
        if (item != null && !StringUtils.isEmpty((CharSequence) item.getId())) {

            ElementInfoWrapper wrapper = ElementInfoFactory.itemElementInfo(item);
            BossGoodEventBuilder bossGoodEventBuilder = BossGoodEventBuilder.create()
                    .setReportArea(needReportArea)
                    .setElement("1", item.getId())
                    .addParam("owner_info", wrapper.element_info)
                    .setExtraInfo(item.boss_extra_info);
            if (needReportArea && pendingBossReport) {
                if (null == item.boss_ref_element) {
                    item.boss_ref_element = wrapper;
                }
                bossGoodEventBuilder.setRefElement(item.boss_ref_element);
                bossGoodEventBuilder.setRefArea(item.boss_ref_area);
                pendingBossReport = false;
            }
            bossGoodEventBuilder.report();
        }
    }

    @Override
    public String getBossPageId() {
        // Fixed page id returned for reports while this view is the current BOSS page.
        return "6";
    }
}
