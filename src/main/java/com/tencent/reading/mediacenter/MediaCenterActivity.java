/*
 * Shows a media account's center page as a sliding activity with one pager tab per content kind
 * the account has. Intent extras, or the data URI's query parameters plus a header object cached
 * on disk, fill the channel item. Tabs are built from its article, video, QA and weibo counts. The
 * openFrom value picks the first tab, and the pager is set up at once or 200 ms later. Video
 * playback goes through a GlobalVideoPlayMgr. Subscription changes arrive from
 * SubscriptionManager, with the listener added in onCreate and removed in onDestroy.
 */
package com.tencent.reading.mediacenter;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.account.util.AccountUtils;
import com.tencent.reading.common.rx.scheduler.RxSchedulers;
import com.tencent.reading.darkmode.helper.DarkModeHelper;
import com.tencent.reading.darkmode.view.KkDarkModeDetailParent;
import com.tencent.reading.mediacenter.manager.info.MediaCenterInfoManager;
import com.tencent.reading.mediacenter.manager.tab.MediaTab;
import com.tencent.reading.mediacenter.manager.tab.MediaTabFactory;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssSubItem;
import com.tencent.reading.mrcard.core.MrCardAdapter;
import com.tencent.reading.mrcard.core.MrCardHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelRecorder;
import com.tencent.reading.slidingout.SlidingLayout;
import com.tencent.reading.subscription.data.SubscriptionEvent;
import com.tencent.reading.subscription.data.SubscriptionListener;
import com.tencent.reading.subscription.data.SubscriptionManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.GlobalVideoPlayMgr;
import com.tencent.reading.utils.AssetUtil;
import com.tencent.reading.utils.ConfigUtils;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.reading.widget.KitkatTranslucentHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MediaCenterActivity extends BasePersonCenterActivity implements SlidingLayout.SlidingCallback, SubscriptionListener, ListVideoHolderView.ListVideoHolderCallback, GlobalVideoPlayMgr.VideoPlayCallback {
    private static HashMap<String, Integer> channelIndexMap = new HashMap<>();
    private MrCardAdapter<RssSubItem> cardAdapter;
    private MrCardHelper cardHelper;
    MediaCenterInfoManager infoManager;
    /**
     * Set by every onKeyDown and cleared after a handled key up, so onKeyUp can consume key ups
     * whose key down did not reach this activity.
     */
    private boolean keyDownHandled;
    RssCatListItem channelItem;
    private boolean fromSchema = false;
    private boolean fromOffline = false;
    private boolean isLoading = false;
    private int tabCount = 0;
    /**
     * Lazily computed cache of the FROM_NEWS_DETAIL extra: -1 means not read yet, 1 means true, 0
     * means false.
     */
    private int fullScreenState = -1;
    /**
     * True when the intent carried picture locations and the SDK is not 21; the pager is then
     * built after a 200 ms delay and the header is rebound on the first resume.
     */
    private boolean delayedOpen = false;
    private boolean firstLoad = true;
    boolean firstResume = true;
    GlobalVideoPlayMgr globalVideoPlayMgr;

    @Override
    public void setIfFullScreen(boolean ifFullScreen) {
    }

    @Override
    public void onSlideOffset(int offset) {
    }

    @Override
    public int getTopHeaderHeight() {
        return 0;
    }

    @Override
    public boolean shouldControlTranslucent() {
        // Translucency is handed to the sliding layout only for pages opened from a news detail on
        // a screen that is not large.
        return isFromNewsDetail() && !ScreenUtils.isLargeScreen();
    }

    @Override
    public boolean convertFromTranslucentImmediately() {
        return isFromNewsDetail() && !ScreenUtils.isLargeScreen();
    }

    @Override
    public boolean blockingViewMotion() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent window must be set before super.onCreate, and only when not opened from
        // a news detail, where translucency is controlled through shouldControlTranslucent
        // instead.
        if (!isFromNewsDetail()) {
            KitkatTranslucentHelper.setTranslucent(this, null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_center_activity_layout);
        // Views and intent parsing come first, then the video manager, then the subscription
        // listener that onDestroy removes again.
        init();
        initVideoPlayMgr();
        registerSubscription();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // setBackground only exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable; a colour of -1 is opaque white.
        if (Build.VERSION.SDK_INT < 16) {
            this.viewPager.setBackgroundDrawable(new ColorDrawable(-1));
        } else {
            this.viewPager.setBackground(new ColorDrawable(-1));
        }
        this.titleBar.resetBackground();
        this.titleBar.resetShadow();
        if (this.headerView != null && this.headerView.getInfoView() != null) {
            // 150 dp minimum height for the header's info view, converted to pixels for this
            // screen.
            this.headerView.getInfoView().setMinimumHeight(ScreenUtils.dipToPx(150));
        }
        this.actionBar.setVip(this.channelItem.getVipTypeInt() > 0);
        this.countText.setTextColor(-1);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            this.channelItem = (RssCatListItem) intent.getParcelableExtra("RSS_MEDIA_ITEM");
            this.openFrom = intent.getStringExtra("RSS_MEDIA_OPEN_FROM");
            this.fromSchema = intent.getBooleanExtra("RSS_MEDIA_IF_FROM_SCHEMA", false);
            try {
                this.picLocations = (ArrayList) intent.getSerializableExtra("rss_media_pic_loc");
            } catch (Exception e) {
            }
            // A picture location list switches the activity to delayed opening, except on SDK 21.
            if (this.picLocations != null && Build.VERSION.SDK_INT != 21) {
                this.delayedOpen = true;
            }
            this.fromOffline = intent.getBooleanExtra("com.tencent.reading.newsdetail.fromOffline", false);
            // A missing channel item counts as another user's page; otherwise AccountUtils decides
            // from the channel id, coral uid and uin.
            this.notSelf = this.channelItem == null || AccountUtils.isOtherUser(this.channelItem.getChlid(), this.channelItem.getCoral_uid(), this.channelItem.getUin());
        }
        // Schema launches count as external; two specific openFrom values also send an app-start
        // report.
        if (this.fromSchema) {
            this.fromExternal = true;
            if (!StringUtils.isEmpty(this.openFrom)) {
                if ("mobileQQPush".equalsIgnoreCase(this.openFrom)) {
                    BossReporter.report(this, "boss_app_start_from_qq");
                } else if ("weixin".equalsIgnoreCase(this.openFrom)) {
                    BossReporter.report(this, "boss_app_start_from_mm");
                }
            }
        }
        // An IntentParseTask for this activity and intent is fed through the rx chain, using the
        // scheduler named for this activity and the Android main-thread scheduler, and its result
        // goes to an IntentParsedSubscriber.
        rx.m.ʻ(new IntentParseTask(this, intent)).ʼ(RxSchedulers.getScheduler("MediaCenterActivity")).ʻ(AndroidSchedulers.mainThread()).ʻ_7(new IntentParsedSubscriber(this));
    }

    public void subscribeInfoChanges() {
        // Info manager changes, with the main-thread scheduler applied, are handed to an
        // InfoChangeSubscriber bound to this activity.
        this.infoManager.getObservable().ʻ(AndroidSchedulers.mainThread()).ʼ(new InfoChangeSubscriber(this));
    }

    @Override
    protected void setListeners() {
        this.viewPager.setOnPageChangeListener(new MediaPageChangeListener(this));
        this.statusView.getOrInitErrorLayout().setOnClickListener(new ErrorLayoutClickListener(this));
        this.titleBar.setOnRightBtnClickListener(new RightBtnClickListener(this));
        this.headerView.setOnIntroExpandListener(new IntroExpandListener(this));
        // Page, error, title-button and intro listeners are set before the base class's listeners;
        // the title text click listener is set after them.
        super.setListeners();
        this.titleBar.getTitleTextView().setOnClickListener(new TitleClickListener(this));
    }

    /**
     * Records the channel id of the tab at index with ChannelRecorder; indexes past the end of the
     * tab list and null tabs are ignored.
     */
    final void reportTabSelected(int index) {
        MediaTab tab;
        if (this.tabManager != null) {
            List<MediaTab> list = this.tabManager.getTabs();
            if (!ListUtils.isEmpty(list) && index < list.size() && (tab = list.get(index)) != null) {
                ChannelRecorder.getInstance().addChannel(tab.getChannelId());
            }
        }
    }

    private void registerSubscription() {
        SubscriptionManager.getInstance().addListener(this);
    }

    private void unregisterSubscription() {
        SubscriptionManager.getInstance().removeListener(this);
    }

    /**
     * The info manager's answer wins once it exists; before that, the page is the user's own
     * exactly when notSelf is false.
     */
    final void refreshSelfState() {
        if (this.infoManager != null) {
            this.isSelf = this.infoManager.isSelf();
        } else {
            this.isSelf = this.notSelf ? false : true;
        }
        if (this.isSelf) {
            // On the user's own page the follow button is hidden (8 is View.GONE) and the header
            // switches to its self mode.
            this.followButton.setVisibility(8);
            this.headerView.setIsSelf();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void onDataRefreshed() {
    }

    @Override
    public void showError() {
        if (this.statusView != null) {
            // Makes the status view visible (0 is View.VISIBLE) in status 2.
            this.statusView.setStatus(2);
            this.statusView.setVisibility(0);
        }
    }

    @Override
    public void loadTabs() {
        // dataLoaded makes this run once; later calls do nothing.
        if (!this.dataLoaded) {
            this.actionBar.setVip(this.channelItem.getVipTypeInt() > 0);
            this.dataLoaded = true;
            if (this.tabManager != null && this.channelItem != null) {
                // Tabs are added in a fixed order, one per non-zero count. Example: articleCount
                // 5, videoCount 0, qaCount 2, weiboCount 0 gives two tabs, the type 0 tab then the
                // type 3 tab.
                List<MediaTab> tabs = new ArrayList<>();
                if (this.channelItem.articleCount > 0) {
                    tabs.add(MediaTabFactory.createTab(this, 0));
                }
                if (this.channelItem.videoCount > 0) {
                    tabs.add(MediaTabFactory.createTab(this, 1));
                }
                if (this.channelItem.qaCount > 0) {
                    tabs.add(MediaTabFactory.createTab(this, 3));
                }
                if (this.channelItem.weiboCount > 0) {
                    tabs.add(MediaTabFactory.createTab(this, 6));
                }
                this.hasTabs = tabs.size() > 0;
                this.tabManager.setTabs(tabs);
                this.tabManager.setChannelItem(this.channelItem);
            }
            // The initial tab is chosen before initViewPager, which then applies currentTabIndex
            // to the pager once the adapter is set.
            selectInitialTab();
            onTabsPrepared();
            if (this.delayedOpen) {
                // A delayed open defers pager creation by 200 ms through an InitViewPagerRunnable.
                Application.getInstance().postDelayed(new InitViewPagerRunnable(this), 200L);
            } else {
                initViewPager();
            }
        }
    }

    /**
     * Resets any playing video, passes notSelf and a listener to the tab manager, then attaches a
     * fresh adapter and one indicator per page. The status view is hidden once the pages exist.
     */
    public void initViewPager() {
        if (this.globalVideoPlayMgr != null) {
            this.globalVideoPlayMgr.reset();
        }
        if (this.tabManager != null) {
            this.tabManager.setNotSelf(this.notSelf);
        }
        this.tabManager.setListener(new TabManagerListener(this));
        this.pagerAdapter = new MediaPagerAdapter(this.tabManager.getFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // A limit of 4 keeps every page alive for the at most four tabs that loadTabs builds.
        this.viewPager.setOffscreenPageLimit(4);
        this.viewPager.setCurrentItem(this.currentTabIndex);
        if (this.tabManager != null) {
            setHeaderVisible(true);
        }
        onPagerPrepared();
        this.tabCount = this.pagerAdapter.getPageCount();
        for (int i = 0; i < this.tabCount; i++) {
            setTabIndicator(i, this.tabCount);
        }
        this.statusView.setVisibility(8);
        this.pagerAdapter.notifyDataSetChanged();
    }

    final String getOpenId() {
        return this.channelItem != null ? this.channelItem.getOpenid() : "";
    }

    @Override
    protected String getChannelId() {
        return this.channelItem != null ? this.channelItem.getChlid() : "";
    }

    // Fills in the channel item from the intent's data uri and the cached header.
    private void parseIntentData(Intent intent) {
        String chlId = "";
        String chlName = "";
        String uin = "";
        if (this.channelItem == null) {
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    chlId = uri.getQueryParameter("id");
                    chlName = uri.getQueryParameter("name");
                    uin = uri.getQueryParameter("uin");
                    this.openFrom = uri.getQueryParameter("from");
                    this.fromExternal = true;
                }
            }
            this.channelItem = new RssCatListItem();
            this.channelItem.setChlid(chlId);
            this.channelItem.setChlname(chlName);
            this.channelItem.setUin(uin);
            this.channelItem.setEmpty(true);
        }
        mergeChannelItem(readCachedChannelItem());
    }

    /**
     * The cache file name is the channel id, open id and "header" joined. A name containing '/' or
     * the platform separator returns null, so the file stays directly in the cache directory. A
     * missing file or any read error also returns null.
     */
    private RssCatListItem readCachedChannelItem() {
        try {
            String name = this.channelItem.getChlid() + this.channelItem.getOpenid() + "header";
            if (name.indexOf('/') >= 0 || name.indexOf(File.separatorChar) >= 0) {
                return null;
            }
            File f = new File(StoragePaths.cacheDir + name);
            if (f.exists()) {
                return (RssCatListItem) AssetUtil.readObject(f);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies a cached field only where the current item's field is empty, so values from the
     * intent or URI always win over the cache. A null cached item leaves everything unchanged.
     */
    private void mergeChannelItem(RssCatListItem item) {
        if (item != null) {
            if (StringUtils.isEmpty(this.channelItem.getChlname())) {
                this.channelItem.setChlname(item.getChlname());
            }
            if (StringUtils.isEmpty(this.channelItem.getWechat())) {
                this.channelItem.setWechat(item.getWechat());
            }
            if (StringUtils.isEmpty(this.channelItem.getIcon())) {
                this.channelItem.setIcon(item.getIcon());
            }
            if (StringUtils.isEmpty(this.channelItem.getSubCount())) {
                this.channelItem.setSubCount(item.getSubCount());
            }
            if (StringUtils.isEmpty(this.channelItem.getReadCount())) {
                this.channelItem.readCount = item.getReadCount();
            }
            if (StringUtils.isEmpty(this.channelItem.getDesc())) {
                this.channelItem.setDesc(item.getDesc());
            }
            if (StringUtils.isEmpty(this.channelItem.getIntro())) {
                this.channelItem.setIntro(item.getIntro());
            }
            if (StringUtils.isEmpty(this.channelItem.getColCount())) {
                this.channelItem.colCount = item.getColCount();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With delayed opening, the first resume rebinds the header through onDataChanged; later
        // resumes skip this.
        if (this.firstResume && this.delayedOpen) {
            onDataChanged();
            this.firstResume = false;
        }
    }

    @Override
    protected void refreshSubscription() {
        if (this.infoManager != null) {
            // Subscribe state and type are both looked up by the info manager's id; nothing
            // happens before the info manager exists.
            updateSubscription(SubscriptionManager.getInstance().getSubscribeState(this.infoManager.getId()), SubscriptionManager.getInstance().getSubscribeType(this.infoManager.getId()));
        }
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.tabManager != null) {
            this.tabManager.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops subscription callbacks from reaching an activity whose cards
        // are being released.
        unregisterSubscription();
        if (this.cardAdapter != null) {
            this.cardAdapter.clear();
            this.cardAdapter = null;
        }
        if (this.cardHelper != null) {
            this.cardHelper.release();
            this.cardHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        quitActivity();
    }

    public void setChannelItem(RssCatListItem channelItem) {
        this.channelItem = channelItem;
        this.actionBar.setIcon(this.channelItem.getIcon());
        this.actionBar.setTitle(this.channelItem.getChlname());
    }

    /**
     * Position 0 attaches the card to the header's info view and position 1 to the title bar;
     * other positions, or no card helper, attach nothing.
     */
    @Override
    protected void attachCard(int pos) {
        if (this.cardHelper != null) {
            if (pos == 0 && this.headerView != null && this.headerView.getInfoView() != null) {
                this.cardHelper.attach(this.headerView.getInfoView(), 0, 0, this.channelItem, null);
            }
            if (1 == pos && this.titleBar != null) {
                this.cardHelper.attach(this.titleBar, 0, 0, this.channelItem, null);
            }
        }
    }

    @Override
    protected void refreshHeader() {
        bindHeader(this.channelItem);
    }

    /**
     * Parses the subscriber count, adds diff and clamps at zero. Example: "3" with diff -5 gives
     * "0". A count that is not a number throws inside the try and leaves the value unchanged.
     */
    @Override
    protected void updateSubCount(int diff) {
        try {
            Long item = Long.valueOf(Long.parseLong(this.channelItem.getSubCount()));
            Long colCount = Long.valueOf(Math.max(item.longValue() + diff, 0L));
            this.channelItem.setSubCount(colCount.toString());
            if (this.headerView != null) {
                this.headerView.setExtraInfo(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation 1 is portrait: sliding stays enabled there and is disabled in landscape.
        if (newConfig.orientation == 1) {
            disableSlide(false);
        } else {
            disableSlide(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    public boolean isSlidingDisabled() {
        return this.slideDisabled;
    }

    @Override
    public void onSubscriptionChanged(SubscriptionEvent event) {
        // Events of type 2 do not refresh the follow state; any other type does.
        if (event.getType() != 2) {
            refreshSubscription();
        }
    }

    @Override
    protected void onTitleChanged() {
        super.onTitleChanged();
        this.titleBar.invalidate();
    }

    @Override
    protected void onScrollChanged(float offset, float oldOffset) {
    }

    @Override
    protected void selectInitialTab() {
        // Starts at tab 0 and moves only when openFrom names a tab kind whose count is non-zero.
        this.currentTabIndex = 0;
        if (TextUtils.equals(this.openFrom, "my_tab")) {
            reportTabSelected(this.currentTabIndex);
        } else if ((TextUtils.equals(this.openFrom, "from_qa") || TextUtils.equals(this.openFrom, "mine_tab_qa_cell")) && this.channelItem.qaCount > 0) {
            Iterator<MediaTab> it = this.tabManager.getTabs().iterator();
            // Counts tabs until the QA tag is reached. Example: tabs [article, video, QA] stop
            // with index 2.
            while (it.hasNext() && !TextUtils.equals(it.next().tag, "MediaCenterManager_QA")) {
                this.currentTabIndex++;
            }
            this.viewPager.setCurrentItem(this.currentTabIndex);
            reportTabSelected(this.currentTabIndex);
        } else if ((TextUtils.equals(this.openFrom, "from_wblog") || TextUtils.equals(this.openFrom, "mine_tab_weibo_cell")) && this.channelItem.weiboCount > 0) {
            Iterator<MediaTab> it2 = this.tabManager.getTabs().iterator();
            while (it2.hasNext() && !TextUtils.equals(it2.next().tag, "MediaCenterManager_Weblog")) {
                this.currentTabIndex++;
            }
            this.viewPager.setCurrentItem(this.currentTabIndex);
            reportTabSelected(this.currentTabIndex);
        } else if (TextUtils.equals(this.openFrom, "video") && this.channelItem.videoCount > 0) {
            // Articles always come first in loadTabs, so with both kinds present the video tab is
            // index 1; otherwise video is the only early tab and index 0 is used.
            if (this.channelItem.articleCount > 0 && this.channelItem.videoCount > 0) {
                this.currentTabIndex = 1;
                this.viewPager.setCurrentItem(1);
                reportTabSelected(this.currentTabIndex);
                return;
            }
            this.viewPager.setCurrentItem(0);
            reportTabSelected(this.currentTabIndex);
        } else {
            this.viewPager.setCurrentItem(0);
            reportTabSelected(this.currentTabIndex);
        }
    }

    @Override
    public void bindVideoHolder(ScrollVideoHolderView holder) {
        holder.setViewType(1);
        holder.setCurrentShowChannel(this.currentChannel);
        holder.reset();
        holder.setTitleViewFromListShouldVisible(true);
        DarkModeHelper.bind(this.context, holder, null);
        List<Channel> list = new ArrayList<>();
        Channel channel = new Channel();
        // Two synthetic channels are registered with the player manager, "media_center_article_"
        // and "vip_plus_" each followed by this account's channel id.
        channel.setServerId("media_center_article_" + this.channelItem.getChlid());
        list.add(channel);
        Channel channel2 = new Channel();
        channel2.setServerId("vip_plus_" + this.channelItem.getChlid());
        list.add(channel2);
        this.globalVideoPlayMgr.setChannelList(list);
    }

    @Override
    public GlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        return this.globalVideoPlayMgr;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyDownHandled = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isShowing;
        if (!this.keyDownHandled) {
            // A key up with no matching key down in this activity is consumed without further
            // handling.
            return true;
        }
        // Back (key code 4) goes to the current video holder first. If the holder does not take
        // it, a showing dark-mode detail overlay is hidden; otherwise the activity quits.
        if (event.getKeyCode() == 4 && this.globalVideoPlayMgr != null && this.globalVideoPlayMgr.getCurrentHolder() != null && !this.globalVideoPlayMgr.getCurrentHolder().onKeyUp(keyCode, event)) {
            View view = findViewById(R.id.kk_detail_drakmode_view_parent);
            if (view instanceof KkDarkModeDetailParent) {
                isShowing = ((KkDarkModeDetailParent) view).isShowing();
            } else {
                isShowing = false;
            }
            if (isShowing) {
                ((KkDarkModeDetailParent) view).hide(true);
                return true;
            }
            quitActivity();
            this.keyDownHandled = false;
            return true;
        }
        this.keyDownHandled = false;
        return super.onKeyUp(keyCode, event);
    }

    private void initVideoPlayMgr() {
        // The video manager is only created when video is enabled in config, so
        // getGlobalVideoPlayMgr can return null.
        if (ConfigUtils.isVideoEnabled() && this.globalVideoPlayMgr == null) {
            this.globalVideoPlayMgr = new GlobalVideoPlayMgr(this);
            this.globalVideoPlayMgr.setCallback(this);
        }
    }

    @Override
    public void setCreatePendingTransition() {
        if (!isFromNewsDetail()) {
            super.setCreatePendingTransition();
        }
    }

    private boolean isFromNewsDetail() {
        // The extra is read on the first call only; later calls reuse fullScreenState.
        if (this.fullScreenState == -1) {
            if (getIntent() != null && getIntent().getBooleanExtra("FROM_NEWS_DETAIL", false)) {
                this.fullScreenState = 1;
            } else {
                this.fullScreenState = 0;
            }
        }
        return this.fullScreenState == 1;
    }

    @Override
    protected void setFinishPendingTransition() {
        if (isFromNewsDetail()) {
            // Pages opened from a news detail close with the media bottom-in and fade-out
            // animations instead of the base transition.
            overridePendingTransition(R.anim.media_bottom_in, R.anim.media_fade_out);
        } else {
            super.setFinishPendingTransition();
        }
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        this.headerView.bind(this.channelItem);
    }

    @Override
    protected void loadCards() {
        if (this.channelItem != null) {
            super.loadCards();
            // The card helper is created once per activity with the real media id and released in
            // onDestroy. Each call reloads it, and nothing loads while the channel item is null.
            if (this.cardHelper == null) {
                this.cardHelper = new MrCardHelper(this, this.channelItem.getRealMediaId());
            }
            this.cardHelper.load();
        }
    }
}
