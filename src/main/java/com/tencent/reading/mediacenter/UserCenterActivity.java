/*
 * Runs a person's profile page: a cover header above a ViewPager of content tabs (comments, Q&A,
 * weibo), for either the signed-in user or another user. onPrepareData reads the coral uid and uin
 * and display flags from the launching intent, then creates the GuestInfoLoader and
 * MediaPageManager. initViews binds the cover view and calls renderView, which needs that loader,
 * so onPrepareData must run first. When loading completes, handleBigVipView styles the header and
 * notifyMediaCenterShowList1 builds the tabs once from the loaded flags. Follow and unfollow go
 * through toggleSubscribe against IRssMediaDataManagerService, and the follow state is re-read on
 * resume refresh and on media change events.
 */
package com.tencent.reading.mediacenter;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.broadcast.CommentDeletionReceiver;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.feeds.facade.MarkViewInterface;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.manager.MediaPageManager;
import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.mediacenter.manager.info.GuestInfoLoader;
import com.tencent.reading.mediacenter.manager.view.BasePersonCenterCoverView;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.recommend.MediaRecommendPresenter;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.search.util.SearchErrorHandler;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.user.adapter.RecordListAdapter;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements RssMediaChangeListener so that follow changes made elsewhere re-read the follow state
 * through onRssMediaChange.
 */
public class UserCenterActivity extends BasePersonCenterActivity implements MarkViewInterface, RssMediaChangeListener {

    /**
     * Comes from the intent extra "only_show_comment". When true, the page builds only the comment
     * tab, hides the cover content and reports page id "82" instead of "21".
     */
    public boolean onlyShowComment;
    /**
     * Set in onPrepareData from GuestUserHelper.isNotGuest for the intent's uid and uin. When
     * false, applySelfMode puts the cover in self mode and the empty-content view gets its jump
     * button.
     */
    public boolean isGuest;
    /**
     * Last selected pager position, written by onPageSelected and passed to the cover view on
     * scroll-state changes.
     */
    public int pageIndex;
    /**
     * Set to true only by applySelfMode. Once set, handleBigVipView keeps the subscribe view
     * hidden.
     */
    public boolean isHeaderCollapsed;
    /**
     * One-shot guard. notifyMediaCenterShowList1 sets it the first time it builds the tabs, so
     * later load completions, such as a retry, do not rebuild them.
     */
    public boolean hasPendingAnimation;
    /**
     * Starts as a placeholder holding only the uid and uin from onPrepareData. updateGuestInfo
     * replaces it when renderView's loader emits a value.
     */
    public GuestInfo mGuestInfo;
    public GuestInfoLoader mPersonInfoManager;
    private static HashMap<String, Integer> stringIntegerMap = new HashMap<>();
    private Bundle bossBundle;
    private CommentDeletionReceiver commentDeletionReceiver;
    private boolean fromSchema;
    private MediaRecommendPresenter<GuestUserInfo> guestUserInfoTask;
    private boolean isVip;
    /**
     * Holds the pager adapter's page count once the tabs are built.
     */
    private int lastTabIndex;
    /**
     * Both ids default to empty, and onPrepareData maps null intent extras to empty as well.
     */
    private float lastPosition = -1.0f;
    private String coralUid = "";
    private String coralUin = "";

    @Override
    protected View createHeaderView() {
        // Inflated without a parent. Its text comes from getNoContentTips, so it reads differently
        // for the user's own page and for someone else's.
        View notifyView = getLayoutInflater().inflate(R.layout.no_comment_layout, null);
        ((TextView) notifyView.findViewById(R.id.notify_tv)).setText(getNoContentTips());
        // Only the own-profile case wires and shows the button that jumps to the channel tab.
        if (!this.isGuest) {
            allowDrawDuringWindowAnimation(notifyView);
        }
        return notifyView;
    }

    @Override
    protected void onFocusChangedHook(int tab, boolean isFirstFocusUpdate) {
    }

    private void applySelfMode() {
        // Own-profile mode: marks the cover as self, collapses the header and hides the follow
        // button.
        if (!this.isGuest) {
            this.coverView.setIsSelf();
            this.isHeaderCollapsed = true;
            this.subscribeView.setVisibility(View.GONE);
        }
    }

    private void registerCommentReceiver() {
        // Registered in onCreate and released in onDestroy. The field is cleared after
        // unregistering so a second unregister call does nothing.
        this.commentDeletionReceiver = new CommentDeletionReceiver(this);
        CommentDeletionReceiver.register(this, this.commentDeletionReceiver);
    }

    private void unregisterCommentReceiver() {
        if (this.commentDeletionReceiver != null) {
            CommentDeletionReceiver.unregister(this, this.commentDeletionReceiver);
            this.commentDeletionReceiver = null;
        }
    }

    /**
     * Called from renderView's onComplete, after guest info has loaded.
     */
    public void handleBigVipView() {
        boolean z;
        // A VIP is any vip type greater than 0; for example, vip type 2 makes isVip true, and 0
        // makes it false.
        if (this.mGuestInfo.getVipType() > 0) {
            z = true;
        } else {
            z = false;
        }
        this.isVip = z;
        // VIP pages switch the cover to its VIP style, refresh it and set up listeners and the
        // center view again.
        if (this.isVip) {
            this.coverView.setIsVipMainPage();
            this.coverView.refresh();
            initListeners();
            initCenterView();
        }
        // The follow button survives only when the user is a VIP, the guest can be followed and
        // the header is not collapsed. The own page has a collapsed header, so it never shows the
        // button.
        if (!this.isVip || !this.mGuestInfo.haveFollowAbility() || this.isHeaderCollapsed) {
            this.subscribeView.setVisibility(View.GONE);
        }
        if (this.isVip) {
            // -1 is opaque white as an ARGB int. Non-VIP pages get a dark title and themed
            // title-bar icons instead.
            this.titleView.setTextColor(-1);
        } else {
            this.titleView.setTextColor(Color.parseColor("#ff1a1b1c"));
            this.titleBar.setLeftIconColor(R.color.mdedia_title_icon);
            this.titleBar.setRightIconColor(R.color.mdedia_title_right_icon);
        }
        // The head icon radius comes from the vip type. The cache key is the ellipsized display
        // name, which is mb_nick_name when present and nick otherwise.
        this.mediaHeadView.setHeadIconInfo(ImageRequestBuilder.create(this.mGuestInfo.getHead_url()).setPlaceholderUrl(this.mGuestInfo.getFlex_icon()).setRadius(this.mGuestInfo.getVipType()).setCacheKey(this.mediaHeadView.ellipsizeTitle(StringUtils2.nullToEmpty(StringUtils2.isEmpty((CharSequence) this.mGuestInfo.getMb_nick_name()) ? this.mGuestInfo.getNick() : this.mGuestInfo.getMb_nick_name()))).build());
        if (this.isVip) {
            this.coverView.setIsVipMainPage();
        }
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    public String getBossPageId() {
        return this.onlyShowComment ? "82" : "21";
    }

    @Override
    public String getDTPageId() {
        return this.onlyShowComment ? "82" : "21";
    }

    @Override
    public Map<String, Object> getDtPageParams(Map<String, Object> pageParams) {
        if (!this.onlyShowComment) {
            return pageParams;
        }
        Map<String, Object> dtParams = new HashMap<>(pageParams);
        dtParams.put("status", Integer.valueOf(UserInfoManager.isLoggedIn() ? 1 : 0));
        return dtParams;
    }

    public String getNoContentTips() {
        if (this.isGuest) {
            return "TA还没发过内容哦";
        }
        return "你的评论、回答会出现在这里";
    }

    /**
     * Sets the exposure reporter's current channel to the channel name of the controller at
     * tabIndex. A missing manager, an empty list or an index at or past the list size leaves the
     * reporter untouched.
     */
    public void exposureCells(int tabIndex) {
        if (this.mediaManager != null) {
            List<MediaCenterController> items = this.mediaManager.items;
            if (!ListUtils.isEmpty(items) && tabIndex < items.size()) {
                MediaCenterController controller = items.get(tabIndex);
                if (controller != null) {
                    ChannelExposureReporter.getInstance().setCurrentChannel(controller.getChannelName());
                }
            }
        }
    }

    @Override
    protected void updateSubscribeState(boolean fromUser, int followType) {
        super.updateSubscribeState(fromUser, followType);
        this.mGuestInfo.setFollowState(followType);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        this.loadingView.getErrorStatus().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry only when a loader exists: switch to loading status 3, then run renderView
                // again.
                if (UserCenterActivity.this.mPersonInfoManager != null) {
                    UserCenterActivity.this.loadingView.setStatus(3);
                    UserCenterActivity.this.renderView();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.coverView.setOnIntroExpandListener(new BasePersonCenterCoverView.OnIntroExpandListener() {
            @Override
            public void onExpand() {
                // The header layout flag is the inverse of onlyShowComment. When no tabs exist yet
                // but sliding is enabled, a header view is added instead.
                if (UserCenterActivity.this.onlyShowComment) {
                    UserCenterActivity.this.updateHeaderLayout(false);
                } else {
                    UserCenterActivity.this.updateHeaderLayout(true);
                }
                if (UserCenterActivity.this.mediaManager.items.size() < 1 && UserCenterActivity.this.isSlideEnabled) {
                    UserCenterActivity.this.addHeaderView(!UserCenterActivity.this.onlyShowComment);
                }
            }

            @Override
            public void onExpandStateChanged(boolean isExpand) {
            }
        });
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                UserCenterActivity.this.coverView.onPageScrollStateChanged(state, UserCenterActivity.this.pageIndex);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                UserCenterActivity.this.coverView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Sliding is allowed only on the first page. Each selection also reports the tab
                // visit with "vip" or "common" and "guest" or "my".
                UserCenterActivity.this.pageIndex = position;
                UserCenterActivity.this.disableSlide(position != 0);
                UserCenterActivity.this.coverView.currentPage = position;
                if (UserCenterActivity.this.mGuestInfo != null && UserCenterActivity.this.mediaManager != null) {
                    String itemType = UserCenterActivity.this.mediaManager.getItemType(position);
                    UserCenterActivity.this.exposureCells(position);
                    BossReporter2.reportUserCenterTabVisit(UserCenterActivity.this, UserCenterActivity.this.mGuestInfo.getVipType() > 0 ? "vip" : "common", itemType, UserCenterActivity.this.mGuestInfo.getUin(), UserCenterActivity.this.isGuest ? "guest" : "my");
                }
            }
        });
    }

    @Override
    protected void onResumeRefresh() {
        if (this.mPersonInfoManager != null && this.mPersonInfoManager.guestInfo != null) {
            RssCatListItem rssCatListItem = new RssCatListItem();
            rssCatListItem.setFollowState(this.mPersonInfoManager.guestInfo.getFollowState());
            rssCatListItem.cardType = 1;
            rssCatListItem.coral_uid = this.mPersonInfoManager.guestInfo.getCoral_uid();
            rssCatListItem.coral_uin = this.mPersonInfoManager.guestInfo.getUin();
            updateSubscribeState(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem), this.mPersonInfoManager.guestInfo.getFollowState());
        }
    }

    @Override
    protected void onPrepareData() {
        Intent intent = getIntent();
        if (intent != null) {
            this.bossBundle = intent.getBundleExtra("boss_bundle");
            this.coralUid = StringUtils2.nullToEmpty(intent.getStringExtra("coralUid"));
            this.coralUin = StringUtils2.nullToEmpty(intent.getStringExtra("coralUin"));
            // Defaults when the extras are missing: comment-only false, schema launch false,
            // located tab -1.
            this.onlyShowComment = intent.getBooleanExtra("only_show_comment", false);
            this.isGuest = GuestUserHelper.isNotGuest("", this.coralUid, this.coralUin);
            this.fromSchema = intent.getBooleanExtra("RSS_MEDIA_IF_FROM_SCHEMA", false);
            this.mFrom = intent.getStringExtra("RSS_MEDIA_OPEN_FROM");
            this.mLocatedTab = intent.getIntExtra("rss_media_located_tab", -1);
            BossReporter2.reportUserCenterEnter(this, this.coralUin, this.isVip);
        }
        detectSourceFrom();
        // Schema launches force a reload. The sources "mobileQQPush" and "weixin", compared
        // case-insensitively, each log their own start event.
        if (this.fromSchema) {
            this.shouldReload = true;
            if (!StringUtils2.isEmpty((CharSequence) this.mFrom)) {
                if ("mobileQQPush".equalsIgnoreCase(this.mFrom)) {
                    BossReporter.trackEvent(this, "boss_app_start_from_qq");
                } else if ("weixin".equalsIgnoreCase(this.mFrom)) {
                    BossReporter.trackEvent(this, "boss_app_start_from_mm");
                }
            }
        }
        // Keeps a guest info that already exists and builds a placeholder only when none exists.
        if (this.mGuestInfo == null) {
            this.mGuestInfo = new GuestInfo();
            this.mGuestInfo.coral_uid = this.coralUid;
            this.mGuestInfo.uin = this.coralUin;
        }
        // The loader created here is used by renderView, the retry button and onResumeRefresh.
        this.mPersonInfoManager = new GuestInfoLoader(this, this.coralUid, this.coralUin, "");
        this.mediaManager = new MediaPageManager(this, this.coverView);
    }

    @Override
    protected void initViews() {
        // The cover view is looked up and shown before the base view setup, and self mode is
        // applied afterwards.
        this.coverView = (BasePersonCenterCoverView) findViewById(R.id.cover_view);
        this.coverView.onShow();
        super.initViews();
        this.titleBar.applyStyle();
        this.titleBar.getRightBtn().setVisibility(View.INVISIBLE);
        this.titleBar.setBackgroundColor(getResources().getColor(R.color.bg_transparent));
        applySelfMode();
        if (this.coverView.getCanShowButton()) {
            // When the cover can show its button, the title width is capped at seven times the
            // text size; for example, 16 px text gives 112 px.
            this.titleBar.getTitleTextView().getLayoutParams().width = ((int) this.titleBar.getTitleTextView().getTextSize()) * 7;
        }
        renderView();
    }

    @Override
    public boolean isStatusBarLightMode() {
        return true;
    }

    /**
     * Loads guest info through an Rx stream. onNext stores any non-empty value. onError disables
     * sliding, warns only when offline and shows error status 2. onComplete styles the header,
     * enables sliding, builds the tabs and gives the cover the current mGuestInfo.
     */
    public void renderView() {
        this.mPersonInfoManager.loadGuestInfo().subscribe(new BaseObserver() {
            public void handleGuestInfo(Optional<GuestInfo> guestInfoOptional) {
                GuestInfo guestInfo = guestInfoOptional.orElse(null);
                if (guestInfo != null) {
                    UserCenterActivity.this.updateGuestInfo(guestInfo);
                }
            }

            @Override
            public void onNext(Object guestInfoOptional) {
                handleGuestInfo((Optional) guestInfoOptional);
            }

            @Override
            public void onError(Throwable myError) {
                UserCenterActivity.this.isSlideEnabled = false;
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showWarning(UserCenterActivity.this.getString(R.string.no_network_tip));
                }
                UserCenterActivity.this.notifyMediaCenterFail();
            }

            @Override
            public void onComplete() {
                UserCenterActivity.this.handleBigVipView();
                UserCenterActivity.this.isSlideEnabled = true;
                UserCenterActivity.this.notifyMediaCenterShowList1();
                UserCenterActivity.this.coverView.setData(UserCenterActivity.this.mGuestInfo);
            }
        });
    }

    public void updateGuestInfo(GuestInfo guestInfo) {
        this.mGuestInfo = guestInfo;
    }

    @Override
    public void notifyMediaCenterFail() {
        if (this.loadingView != null) {
            this.loadingView.setStatus(2);
        }
    }

    public void notifyMediaCenterShowList() {
    }

    @Override
    public void notifyMediaCenterShowList1() {
        if (!isFinishing()) {
            if (!this.hasPendingAnimation && this.mediaManager != null) {
                // Refreshes the follow state before the tabs are created.
                onResumeRefresh();
                this.hasPendingAnimation = true;
                List<MediaCenterController> controllerList = new ArrayList<>();
                // Controller types: comment-only pages get only type 4. VIP pages get 3 if qaFlag
                // is above 0 and 6 if weiboFlag is above 0. Other pages add 4, 3 and 6 by
                // commentFlag, qaFlag and weiboFlag. For example, a non-VIP with commentFlag 1,
                // qaFlag 0 and weiboFlag 1 gets tabs [4, 6].
                if (this.onlyShowComment) {
                    controllerList.add(MediaCenterManager.createController(this, 4, this.mGuestInfo));
                    this.isInitialized = false;
                } else if (this.isVip) {
                    if (this.mGuestInfo.getQaFlag() > 0) {
                        controllerList.add(MediaCenterManager.createController(this, 3, this.mGuestInfo));
                    }
                    if (this.mGuestInfo.getWeiboFlag() > 0) {
                        controllerList.add(MediaCenterManager.createController(this, 6, this.mGuestInfo));
                    }
                } else {
                    if (this.mGuestInfo.getCommentFlag() > 0) {
                        controllerList.add(MediaCenterManager.createController(this, 4, this.mGuestInfo));
                    }
                    if (this.mGuestInfo.getQaFlag() > 0) {
                        controllerList.add(MediaCenterManager.createController(this, 3, this.mGuestInfo));
                    }
                    if (this.mGuestInfo.getWeiboFlag() > 0) {
                        controllerList.add(MediaCenterManager.createController(this, 6, this.mGuestInfo));
                    }
                }
                this.mediaManager.setItems(controllerList);
                this.mediaManager.applyCoverState(this.isGuest);
                this.pageAdapter = new ContentPagerAdapter(this.mediaManager.getCommentContentViews());
                this.viewPager.setAdapter(this.pageAdapter);
                // This step creates at most three controllers, so with a limit of 4 every page
                // stays attached while the user swipes.
                this.viewPager.setOffscreenPageLimit(4);
                // Runs after the adapter is set, so selectFirstTab's setCurrentItem has pages to
                // move to.
                selectFirstTab();
                if (this.onlyShowComment) {
                    this.coverView.setContentHidden(true);
                    updateHeaderLayout(false);
                } else {
                    this.coverView.setContentHidden(false);
                    bindCoverView();
                    updateHeaderLayout(true);
                }
                this.lastTabIndex = this.pageAdapter.count;
                // Hides the loading view 500 ms later on the main thread rather than at once.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserCenterActivity.this.loadingView.setVisibility(View.GONE);
                    }
                }, 500);
                this.pageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void bossPageVisit(boolean onStart) {
        ElementInfoWrapper extras = null;
        HashMap<String, String> params = null;
        String source = "";
        if (this.bossBundle != null && onStart) {
            source = this.bossBundle.getString("boss_ref_area", "");
            extras = (ElementInfoWrapper) this.bossBundle.getParcelable("boss_ref_element");
            params = (HashMap) this.bossBundle.getSerializable("boss_extras");
            this.bossBundle = null;
        }
        PageVisitReporter.create().setActionStatus(onStart).setOwner("6", this.mGuestInfo != null ? this.mGuestInfo.getUin() : "").setArea(source).setElementInfo(extras).addParams(params).send();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told about each event before dispatch and again after it with the
        // result. The media manager sees every event before normal dispatch.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        if (this.mediaManager != null) {
            this.mediaManager.dispatchTouchEvent(ev);
        }
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    protected void toggleSubscribe(final RssCatListItem item) {
        if (item != null) {
            setFocusEnabled(false);
            reportSubscribeState(item);
            String reportState = "unsub";
            if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item)) {
                AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaWithCallback(item, 2).observeOn(AndroidSchedulers.mainThread()).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        UserCenterActivity.this.setFocusEnabled(true);
                        UserCenterActivity.this.onResumeRefresh();
                    }
                }).subscribe(new BaseObserver<SyncResult<RssMediaChangeEvent>>() {

                    boolean hasResult;

                    public void handleSyncResult(SyncResult<RssMediaChangeEvent> result) {
                        // Only resultCode 1 applies the unfollow: follow state 0, extra info -1
                        // and a success message. Any emitted result marks hasResult.
                        if (result.resultCode == 1) {
                            UserCenterActivity.this.setFocusEnabled(true);
                            UserCenterActivity.this.updateSubscribeState(false, 0);
                            UserCenterActivity.this.resetExtraInfo(-1);
                            SearchErrorHandler.showUnsubscribeSuccess();
                        }
                        this.hasResult = true;
                    }

                    @Override
                    public void onNext(SyncResult<RssMediaChangeEvent> repConsumer) {
                        handleSyncResult(repConsumer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the followed state only when a result was already emitted. The
                        // retry toast shows in every case.
                        if (this.hasResult) {
                            UserCenterActivity.this.updateSubscribeState(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(item));
                            UserCenterActivity.this.resetExtraInfo(1);
                        }
                        SearchInputUtils.showRetryToast();
                    }
                });
            } else {
                reportState = "sub";
                AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(item, 2).observeOn(AndroidSchedulers.mainThread()).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        // Unlike the unfollow path, termination here only re-enables focus and
                        // does not call onResumeRefresh.
                        UserCenterActivity.this.setFocusEnabled(true);
                    }
                }).subscribe(new BaseObserver<SyncResult<RssMediaChangeEvent>>() {

                    boolean hasResult;

                    public void handleSyncResult(SyncResult<RssMediaChangeEvent> result) {
                        if (result.resultCode == 1) {
                            UserCenterActivity.this.setFocusEnabled(true);
                            UserCenterActivity.this.updateSubscribeState(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(item));
                            UserCenterActivity.this.resetExtraInfo(1);
                            SearchErrorHandler.showSubscribeSuccess(UserCenterActivity.this);
                        }
                        this.hasResult = true;
                    }

                    @Override
                    public void onNext(SyncResult<RssMediaChangeEvent> repConsumer) {
                        handleSyncResult(repConsumer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed follow resets the state to unfollowed, with extra info -1.
                        UserCenterActivity.this.updateSubscribeState(false, 0);
                        UserCenterActivity.this.resetExtraInfo(-1);
                        SearchInputUtils.showLoadFailed();
                    }
                });
            }
            BossReporter2.reportMediaSubscribeFrom(this, item, reportState, "user_center");
        }
    }

    @Override
    public void onRssMediaChange(RssMediaChangeEvent rme) {
        // Events whose source is 19 are ignored; any other change re-reads the follow state.
        if (rme.source != 19) {
            onResumeRefresh();
        }
    }

    public void jumpToChannelTab() {
        Router.route(this, "qnreading://tab_reading?tab=kuaibao&chlid=daily_timeline").start();
    }

    protected void allowDrawDuringWindowAnimation(View view) {
        // Sets up the empty-content jump button when the layout has one: sets its text, routes
        // clicks to jumpToChannelTab and makes it visible.
        TextView button = (TextView) view.findViewById(R.id.user_center_liulan_jump_btn);
        if (button != null) {
            button.setText("快去转转");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserCenterActivity.this.jumpToChannelTab();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            button.setVisibility(View.VISIBLE);
        }
    }

    public RecordListAdapter getRecordListAdapter(int pos) {
        // Only position 0 has a record list adapter, taken from the media manager's comment data.
        // Any other position, or a missing manager, returns null.
        if (this.mediaManager == null || pos != 0) {
            return null;
        }
        return this.mediaManager.getCommentData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so sliding is allowed only in
        // portrait.
        if (newConfig.orientation == 1) {
            disableSlide(false);
        } else {
            disableSlide(true);
        }
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init so that view lookups can find their views. The
        // comment receiver is registered last.
        setContentView(R.layout.person_center_layout);
        init();
        registerCommentReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void selectFirstTab() {
        // Defaults to tab 0. When the located tab is 104 and weiboFlag is above 0, it counts
        // controllers up to the one tagged "MediaCenterManager_Weblog". For example, tabs
        // [comment, qa, weblog] give tabIndex 2. With no match, tabIndex ends equal to the tab
        // count and exposureCells then does nothing.
        this.tabIndex = 0;
        if (this.mLocatedTab == 104 && this.mGuestInfo != null && this.mGuestInfo.weiboFlag > 0) {
            Iterator<MediaCenterController> it = this.mediaManager.items.iterator();
            while (it.hasNext() && !TextUtils.equals(it.next().logTag, "MediaCenterManager_Weblog")) {
                this.tabIndex++;
            }
            this.viewPager.setCurrentItem(this.tabIndex);
        }
        exposureCells(this.tabIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy pairs with the registration in onCreate. The
        // recommend presenter's card view is cleared if one is set.
        unregisterCommentReceiver();
        if (this.guestUserInfoTask != null) {
            this.guestUserInfoTask.clearCardView();
            this.guestUserInfoTask = null;
        }
    }

    @Override
    protected void onSubscribeRequested() {
        // Follows or unfollows using an item built from the current mGuestInfo.
        toggleSubscribe(createRssCatItem());
    }

    /**
     * The channel name is the nickname only when mb_nick_name is empty; otherwise it is
     * mb_nick_name.
     */
    private RssCatListItem createRssCatItem() {
        RssCatListItem rssCatListItem = new RssCatListItem();
        rssCatListItem.setFollowState(this.mGuestInfo.getFollowState());
        // Uses card type 1 and the same uid, uin and follow-state fields as onResumeRefresh, so
        // the service's subscription check sees matching items.
        rssCatListItem.cardType = 1;
        rssCatListItem.coral_uid = this.mGuestInfo.getCoral_uid();
        rssCatListItem.coral_uin = this.mGuestInfo.getUin();
        rssCatListItem.chlname = StringUtils2.nullToEmpty(StringUtils2.isEmpty((CharSequence) this.mGuestInfo.getMb_nick_name()) ? this.mGuestInfo.getNick() : this.mGuestInfo.getMb_nick_name());
        return rssCatListItem;
    }

    @Override
    public void onBackPressed() {
        quitActivity();
    }
}
