/*
 * Shows a media account's profile page: a cover header with a subscribe button and a ViewPager of
 * tab fragments whose tabs come from MediaTabManager. On creation, onPrepareData reads the intent,
 * and a posted main-thread task then prepares mRssCatListItem, builds the RelatedMediaLoader and
 * starts renderView. On success, notifyMediaCenterShowList1 builds the tabs, binds the cover and
 * calls renderListView, which attaches the pager adapter. The page runs either as its own activity
 * or wrapped by a BasePersonCenterFragment; in the wrapped case many Activity calls are forwarded
 * to that fragment or its activity. Listeners and callbacks share mRssCatListItem, pageIndex and
 * titleBarOpaque, and the event-bus subscriptions live only between onResume and onPause.
 */
package com.tencent.reading.mediacenter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.feeds.facade.video.IKBVideoPlayerListener;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mediacenter.bixin.MediaPageInfo;
import com.tencent.reading.mediacenter.bixin.MediaPagerAdapter;
import com.tencent.reading.mediacenter.bixin.MediaTab;
import com.tencent.reading.mediacenter.bixin.MediaTabManager;
import com.tencent.reading.mediacenter.event.HeartInfoEvent;
import com.tencent.reading.mediacenter.event.MediaGuideShowEvent;
import com.tencent.reading.mediacenter.fanslist.MediaFanStickCard;
import com.tencent.reading.mediacenter.callback.MediaListCallback;
import com.tencent.reading.mediacenter.manager.MeidaHeadView;
import com.tencent.reading.mediacenter.manager.info.RelatedMediaLoader;
import com.tencent.reading.mediacenter.manager.view.BasePersonCenterCoverView;
import com.tencent.reading.model.pojo.ExtraInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssSubItem;
import com.tencent.reading.mrcard.recommend.MediaCardRequest;
import com.tencent.reading.mrcard.recommend.MediaRecommendPresenter;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.special.view.ScrollableLinearLayout;
import com.tencent.reading.subscription.data.MediaSyncManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;
import com.tencent.reading.ui.view.DefaultGuideView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.ui.view.subscribe.SubscribeIconFontView;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.Pair2;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.videotab.listener.VideoTabListener;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the feed video player's listener, receives subscription changes from
 * IRssMediaDataManagerService, and takes video tab callbacks.
 */
public class MediaHeartCenterActivity extends BasePersonCenterActivity implements IKBVideoPlayerListener, RssMediaChangeListener, VideoTabListener {
    /**
     * Both margins are read from the application's resources once, when the class is initialised;
     * createMediaHeadView applies the right margin to the title bar's second container.
     */
    public static final int TITLE_SECONDCONTAINER_MARGIN_LEFT = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165892);
    public static final int TITLE_SECONDCONTAINER_MARGIN_RIGHT = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165900);
    /**
     * Set from the RSS_MEDIA_IF_FROM_SCHEMA extra; when true, onPrepareData forces a reload and
     * the loader receives mScheme as its uri.
     */
    public boolean bFromSchema;
    /**
     * Holds the result of MediaFanStickCard.bindInfo for the last HeartInfoEvent; the stick card
     * can only become visible while this is true.
     */
    public boolean hasBindStickData;
    /**
     * Becomes true once the empty header has been added; isAtTop then returns false, so the outer
     * layout no longer takes scroll gestures as a top position.
     */
    public boolean isEmptyList;
    /**
     * Current pager position, written in onPageSelected and read by refreshFansStickCard,
     * onAddPlayer and the video holder's channel selection.
     */
    public int pageIndex;
    /**
     * Holds handleMyselfMediaCase's self-media result; when true, the subscribe button is hidden
     * and the cover is switched to its self mode.
     */
    public boolean isHeaderCollapsed;
    /**
     * Once true, later calls of notifyMediaCenterShowList1 do nothing; this class never resets it,
     * so tabs are built and the list rendered only once per instance.
     */
    public boolean hasPendingAnimation;
    /**
     * Value returned by isFling.
     */
    public boolean isFlinging;
    /**
     * Created by initVideoPlayer, only on Ice Cream Sandwich or later; renderListView and
     * onAddPlayer use it without a null check.
     */
    public FeedVideoPlayManager mGlobalVideoPlayerMgr;
    /**
     * Null until the posted preparation task has run; the retry click, the share click and
     * onResumeRefresh all do nothing while it is null.
     */
    public RelatedMediaLoader mMediaInfoManager;
    public MediaFanStickCard mMediaStickCard;
    public RssCatListItem mRssCatListItem;
    /**
     * URI from the scheme_param extra, passed to the loader only when bFromSchema is true.
     */
    public Uri mScheme;
    /**
     * Wall-clock start of the visible period in milliseconds; zero means no duration is waiting to
     * be reported.
     */
    private long pageStartTime;
    /**
     * Referral data from the boss_bundle extra; bossPageVisit consumes it on the first resumed
     * visit and then sets it to null.
     */
    private Bundle bossBundle;
    private MediaPagerAdapter mediaPagerAdapter;
    private MediaRecommendPresenter<RssSubItem> subItemCardManager;
    private MediaCardRequest mediaCardLoader;
    private DefaultGuideView heartGuideView;
    private Disposable guideShowDisposable;
    private Disposable mediaStickDisposable;
    /**
     * Set on key-down and cleared on key-up, so onKeyUp handles only keys whose down event reached
     * this activity.
     */
    private boolean keyDownPending;
    /**
     * True when the intent carried photo positions and the device is not on API 21; it delays list
     * rendering and enables the open animation in onResume.
     */
    private boolean hasPicLocation;
    /**
     * True when the RSS_MEDIA_IF_SYNC extra is "1"; startSyncIfNeeded then refreshes
     * MediaSyncManager.
     */
    private boolean ifSync;
    /**
     * True once the header has scrolled past collapseDistance; showHeartGuide uses it to choose
     * the title bar or the head icon as the guide's anchor.
     */
    private boolean titleBarOpaque;
    /**
     * Mirrors the value last given to setFocusEnabled; the guide is shown for MediaGuideShowEvent
     * only while it is true.
     */
    public boolean enableQuestClick = true;
    /**
     * Caches the FROM_NEWS_DETAIL extra: -1 not read yet, 0 absent or false, 1 true.
     */
    private int fromNewsDetailState = -1;
    /**
     * Makes prepareOpenAnimation run at most once, on the first resume that has a picture
     * location.
     */
    boolean openAnimationPending = true;
    /**
     * Non-null only when built through the fragment constructor; most overrides below check it to
     * decide between host forwarding and normal activity behaviour.
     */
    protected BasePersonCenterFragment hostFragment;

    public MediaHeartCenterActivity() {
    }

    // Used when the page is hosted inside a fragment instead of running as its own activity.
    public MediaHeartCenterActivity(BasePersonCenterFragment basePersonCenterFragment) {
        // The fragment is kept even when it has no activity yet, but the base context is attached
        // only when an activity exists at construction time.
        this.hostFragment = basePersonCenterFragment;
        if (basePersonCenterFragment.getActivity() != null) {
            // Attaching the host activity's base context lets this instance resolve resources and
            // services although it was not launched as an activity.
            attachBaseContext(this.hostFragment.getActivity().getBaseContext());
        }
    }

    /**
     * Reads the header object cached under rssMediaDir by chlid, openid and the "header" suffix;
     * for example, chlid "a" and openid "b" give the name "abheader". Any exception, including one
     * from a null mRssCatListItem, is printed and yields null.
     */
    private RssCatListItem readCachedRssCatListItem() {
        RssCatListItem rssCatListItem = null;
        try {
            File file = new File(AppPaths.rssMediaDir + this.mRssCatListItem.getChlid() + this.mRssCatListItem.getOpenid() + "header");
            // The cache directory is taken as the parent of a file directly under rssMediaDir, so
            // the check that follows accepts only files whose canonical parent is that directory.
            File cacheDir = new File(AppPaths.rssMediaDir + "header").getAbsoluteFile().getParentFile();
            // Comparing canonical parents stops an id containing path segments such as "../" from
            // reading a file outside the cache directory.
            if (file.exists() && cacheDir != null && cacheDir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
                rssCatListItem = (RssCatListItem) FileUtil2.readObject(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rssCatListItem;
    }

    /**
     * Places the guide arrow for either title bar state and returns the guide's x and y offsets as
     * a pair. The x offset is always the 18dp side inset, because getHeartGuideView makes the
     * content that much narrower on each side; the arrow's left margin is therefore measured from
     * that inset.
     */
    private DefaultGuideView.PositionAdjuster createGuideLayoutCallback(final boolean titleBarOpaque, final View view) {
        return new DefaultGuideView.PositionAdjuster() {
            @Override
            public Pair2<Integer, Integer> computeOffset(Rect rect, int screenWidth, int contentHeight) {
                // Transparent title bar: centre the arrow under the head icon rect. Example with
                // an 80px wide rect at left 100, a 20px arrow and a 54px inset: (80 - 20) / 2 +
                // 100 - 54 = 76px.
                if (!titleBarOpaque) {
                    View anchorView = view.findViewById(R.id.heart_anchor);
                    int width = anchorView.getWidth();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) anchorView.getLayoutParams();
                    // A view without LinearLayout params gets fresh wrap-content params so that
                    // the margin can still be set.
                    if (layoutParams == null) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    int sideInset = DeviceUtils2.dipToPx(18);
                    // The guide starts 2dp below the rect's bottom. For example, top 200 + height
                    // 80 + 6px = 286, then minus a 72px status bar when immersive mode is off,
                    // which gives 214.
                    int anchorY = rect.top + rect.height() + DeviceUtils2.dipToPx(2);
                    int offsetY = MediaHeartCenterActivity.this.isImmersiveEnabled() ? anchorY : anchorY - DeviceUtils2.getStatusBarHeight(MediaHeartCenterActivity.this);
                    layoutParams.setMargins((((rect.width() - width) / 2) + rect.left) - sideInset, 0, 0, 0);
                    anchorView.setLayoutParams(layoutParams);
                    return new Pair2<>(Integer.valueOf(sideInset), Integer.valueOf(offsetY));
                }
                // Opaque title bar: the arrow is centred across the screen's short side instead of
                // under the icon, and the guide sits at the title bar's bottom.
                View centredAnchorView = view.findViewById(R.id.heart_anchor);
                int centredAnchorWidth = centredAnchorView.getWidth();
                LinearLayout.LayoutParams centredLayoutParams = (LinearLayout.LayoutParams) centredAnchorView.getLayoutParams();
                if (centredLayoutParams == null) {
                    centredLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                int centredSideInset = DeviceUtils2.dipToPx(18);
                centredLayoutParams.setMargins(((DeviceUtils2.getScreenShortSide() - centredAnchorWidth) / 2) - centredSideInset, 0, 0, 0);
                centredAnchorView.setLayoutParams(centredLayoutParams);
                int bottom = rect.bottom;
                // Global rects include the status bar, so the status bar height is subtracted when
                // the content does not draw under it.
                if (!MediaHeartCenterActivity.this.isImmersiveEnabled()) {
                    bottom -= DeviceUtils2.getStatusBarHeight(MediaHeartCenterActivity.this);
                }
                return new Pair2<>(Integer.valueOf(centredSideInset), Integer.valueOf(bottom));
            }
        };
    }

    /**
     * Lazily creates the single guide view and reuses it for every later showHeartGuide call;
     * onDestroy dismisses it and drops the reference.
     */
    private DefaultGuideView getHeartGuideView() {
        if (this.heartGuideView == null) {
            this.heartGuideView = new DefaultGuideView(this, 2131558959);
            // Content width is the screen's short side minus 18dp on each side, which matches the
            // side inset that createGuideLayoutCallback returns.
            this.heartGuideView.getContentView().getLayoutParams().width = DeviceUtils2.getScreenShortSide() - (DeviceUtils2.dipToPx(18) * 2);
            this.heartGuideView.setBackgroundTransparent(false);
            this.heartGuideView.setBlockCovered(true);
        }
        return this.heartGuideView;
    }

    private void bindErrorStatusClick() {
        // A retry does nothing until the loader exists, because the loader is only built after the
        // channel item has been prepared in a posted main-thread task.
        this.loadingView.getErrorStatus().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MediaHeartCenterActivity.this.mMediaInfoManager != null) {
                    // Resets the loading view's status before renderView starts a new load with
                    // the existing loader.
                    MediaHeartCenterActivity.this.loadingView.setStatus(3);
                    MediaHeartCenterActivity.this.renderView();
                }
                // The click is reported to EventCollector on every tap, including taps made before
                // the loader exists.
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * Reads the extra at most once and then serves the cached state; if reading throws, the state
     * stays -1, the result is false and the next call tries again.
     */
    private boolean isFromNewsDetail() {
        boolean fromNewsDetail = false;
        try {
            if (this.fromNewsDetailState == -1) {
                if (getIntent() != null && getIntent().getBooleanExtra("FROM_NEWS_DETAIL", false)) {
                    this.fromNewsDetailState = 1;
                } else {
                    this.fromNewsDetailState = 0;
                }
            }
        } catch (Exception e) {
        }
        if (this.fromNewsDetailState == 1) {
            fromNewsDetail = true;
        }
        return fromNewsDetail;
    }

    private void registerRssMediaListener() {
        ((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).addRssMediaChangeListener(this);
    }

    private void unregisterRssMediaListener() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaChangeListener(this);
    }

    // Fills in fields that are still empty from the cached copy.
    private void mergeChannelInfo(RssCatListItem rssCatListItem) {
        // Both items must exist; with no cached copy, nothing changes.
        if (rssCatListItem == null || this.mRssCatListItem == null) {
            return;
        }
        // A field is copied only when StringUtils2.isEmpty holds for the current value, so values
        // from the intent or the URI are never overwritten by the cache.
        if (StringUtils2.isEmpty(this.mRssCatListItem.getChlname())) {
            this.mRssCatListItem.setChlname(rssCatListItem.getChlname());
        }
        if (StringUtils2.isEmpty(this.mRssCatListItem.getWechat())) {
            this.mRssCatListItem.setWechat(rssCatListItem.getWechat());
        }
        if (StringUtils2.isEmpty(this.mRssCatListItem.getIcon())) {
            this.mRssCatListItem.setIcon(rssCatListItem.getIcon());
        }
        if (StringUtils2.isEmpty(this.mRssCatListItem.getSubCount())) {
            this.mRssCatListItem.setSubCount(rssCatListItem.getSubCount());
        }
        if (StringUtils2.isEmpty(this.mRssCatListItem.getReadCount())) {
            this.mRssCatListItem.readCount = rssCatListItem.getReadCount();
        }
        if (StringUtils2.isEmpty(this.mRssCatListItem.getDesc())) {
            this.mRssCatListItem.setDesc(rssCatListItem.getDesc());
        }
        if (StringUtils2.isEmpty(this.mRssCatListItem.getIntro())) {
            this.mRssCatListItem.setIntro(rssCatListItem.getIntro());
        }
        if (StringUtils2.isEmpty(this.mRssCatListItem.getColCount())) {
            this.mRssCatListItem.colCount = rssCatListItem.getColCount();
        }
    }

    /**
     * Scroll events go to the cover view so that it can follow the pager; selection updates shared
     * state before anything reads it.
     */
    private void setupPageChangeListener() {
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The cover view also receives the page index from before the change, because
                // pageIndex is updated only in onPageSelected.
                MediaHeartCenterActivity.this.coverView.onPageScrollStateChanged(state, MediaHeartCenterActivity.this.pageIndex);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MediaHeartCenterActivity.this.coverView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                MediaHeartCenterActivity.this.pageIndex = position;
                // The video holder is told which page is showing so that its channel matches the
                // visible tab.
                if (MediaHeartCenterActivity.this.mGlobalVideoPlayerMgr != null && MediaHeartCenterActivity.this.mGlobalVideoPlayerMgr.getScrollVideoHolderView() != null) {
                    MediaHeartCenterActivity.this.mGlobalVideoPlayerMgr.getScrollVideoHolderView().setCurrentShowChannel(MediaHeartCenterActivity.this.pageIndex);
                }
                // disableSlide is called with true on every page except the first.
                MediaHeartCenterActivity.this.disableSlide(position != 0);
                MediaHeartCenterActivity.this.coverView.currentPage = position;
                // Must run after pageIndex is updated, because refreshFansStickCard looks up the
                // page at pageIndex to decide whether the stick bar is shown.
                MediaHeartCenterActivity.this.refreshFansStickCard();
                MediaHeartCenterActivity.this.bossSubPage(position);
            }
        });
    }

    /**
     * Only the adapter's current fragment is told; other pages kept offscreen keep their previous
     * hint.
     */
    private void setFragmentVisibleHint(boolean isVisibleToUser) {
        Fragment fragment;
        if (this.mediaPagerAdapter != null && (fragment = this.mediaPagerAdapter.currentFragment) != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Called on every resume and paired with disposeSubscriptions in onPause, so both event
     * streams are active only while the page is in the foreground.
     */
    private void subscribeEvents() {
        this.guideShowDisposable = EventBus.getInstance().toObservable(MediaGuideShowEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MediaGuideShowEvent>() {
            @Override
            public void accept(MediaGuideShowEvent mediaGuideShowEvent) throws Exception {
                // Guide events are ignored while focus is disabled.
                if (MediaHeartCenterActivity.this.enableQuestClick) {
                    MediaHeartCenterActivity.this.showHeartGuide(mediaGuideShowEvent.mEventType);
                }
            }
        });
        this.mediaStickDisposable = EventBus.getInstance().toObservable(HeartInfoEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HeartInfoEvent>() {
            @Override
            public void accept(HeartInfoEvent heartInfoEvent) throws Exception {
                if (MediaHeartCenterActivity.this.mMediaStickCard != null) {
                    // Binding happens before the visibility refresh so that refreshFansStickCard
                    // sees the new hasBindStickData.
                    MediaHeartCenterActivity.this.hasBindStickData = MediaHeartCenterActivity.this.mMediaStickCard.bindInfo(heartInfoEvent.heartInfo);
                    MediaHeartCenterActivity.this.refreshFansStickCard();
                }
            }
        });
    }

    private void disposeSubscriptions() {
        // Each disposable is checked for null and for earlier disposal, so a pause without a
        // preceding resume does nothing.
        if (this.guideShowDisposable != null && !this.guideShowDisposable.isDisposed()) {
            this.guideShowDisposable.dispose();
        }
        if (this.mediaStickDisposable != null && !this.mediaStickDisposable.isDisposed()) {
            this.mediaStickDisposable.dispose();
        }
    }

    private void initVideoPlayer() {
        // The manager is created only once and only on Ice Cream Sandwich or later; on older
        // versions mGlobalVideoPlayerMgr stays null.
        if (SdkVersion.isAtLeastIceCreamSandwich()) {
            if (this.mGlobalVideoPlayerMgr == null) {
                this.mGlobalVideoPlayerMgr = new FeedVideoPlayManager(this);
                this.mGlobalVideoPlayerMgr.setPlayerViewListener(this);
            }
        }
    }

    @Override
    public FeedVideoPlayManager getGlobalVideoPlayMgr() {
        return this.mGlobalVideoPlayerMgr;
    }

    /**
     * Returns the adapter's current fragment when it implements MediaListCallback; otherwise, or
     * when there is no adapter or fragment yet, returns null.
     */
    public MediaListCallback getCurrentMediaListPage() {
        Fragment fragment;
        if (this.mediaPagerAdapter != null && (fragment = this.mediaPagerAdapter.currentFragment) != null && (fragment instanceof MediaListCallback)) {
            return (MediaListCallback) fragment;
        }
        return null;
    }

    /**
     * Looks up a position through the adapter's getItem instead of the current fragment, so
     * refreshFansStickCard checks the page at pageIndex.
     */
    public MediaListCallback getCurrentMediaListPage(int i) {
        Fragment item;
        if (this.mediaPagerAdapter != null && (item = this.mediaPagerAdapter.getItem(i)) != null && (item instanceof MediaListCallback)) {
            return (MediaListCallback) item;
        }
        return null;
    }

    @Override
    public void notifyMediaCenterShowList1() {
        // Runs its body only the first time; the flag is set before the tabs are built.
        if (!this.hasPendingAnimation) {
            if (this.mRssCatListItem != null) {
                this.mediaHeadView.setHeadIconInfo(ImageRequestBuilder.create(this.mRssCatListItem.getIcon()).setWidth(2131231002).setPlaceholderUrl(this.mRssCatListItem.getFlex_icon()).setRadius(this.mRssCatListItem.getVipLevel()).setCacheKey(this.mediaHeadView.ellipsizeTitle(this.mRssCatListItem.getChlname())).build());
            }
            this.hasPendingAnimation = true;
            if (this.mRssCatListItem != null) {
                // Tabs are rebuilt from the channel item; isInitialized records whether there is
                // at least one tab, and the pager allows swiping only then.
                MediaTabManager.getInstance().refresh(MediaPageInfo.newBuilder().setCard(this.mRssCatListItem).build());
                this.isInitialized = MediaTabManager.getInstance().hasTabs();
                if (this.viewPager != null) {
                    this.viewPager.setScrollable(this.isInitialized);
                }
            }
            // The tab choice must come before bindCoverView and renderListView, which both read
            // tabIndex.
            selectFirstTab();
            bindCoverView();
            // With a picture location, list rendering waits 200 ms on the main thread; without
            // one, it happens right away.
            if (this.hasPicLocation) {
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MediaHeartCenterActivity.this.renderListView();
                    }
                }, 200L);
            } else {
                renderListView();
            }
        }
    }

    /**
     * Does nothing once the page is finishing, including when the host fragment is removed or
     * detached.
     */
    public void renderListView() {
        if (!isFinishing()) {
            this.mGlobalVideoPlayerMgr.initGlobalVideoPlayer();
            BasePersonCenterFragment basePersonCenterFragment = this.hostFragment;
            // When hosted, the child fragment manager of the host fragment owns the tab fragments;
            // otherwise the activity's manager does.
            FragmentManager fragmentManager = basePersonCenterFragment != null ? basePersonCenterFragment.getChildFragmentManager() : getSupportFragmentManager();
            this.mediaPagerAdapter = new MediaPagerAdapter(fragmentManager);
            this.viewPager.setAdapter(this.mediaPagerAdapter);
            // Up to four pages on each side of the current one stay alive when the user switches
            // tabs.
            this.viewPager.setOffscreenPageLimit(4);
            this.viewPager.setCurrentItem(this.tabIndex);
            // The header is measured with the extra height only when tabs exist, then the loading
            // view is hidden and the adapter refreshed.
            updateHeaderLayout(this.isInitialized);
            this.loadingView.setVisibility(View.GONE);
            this.mediaPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Subscribes to the related-media stream until the page is destroyed and handles results on
     * the main thread. It requires mMediaInfoManager, so it is called only after the preparation
     * task or a retry has built the loader.
     */
    public void renderView() {
        this.mMediaInfoManager.loadRelatedMedia().compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RssSubItem>() {
            @Override
            public void onComplete() {
                // A successful load enables sliding, which setupIntroExpandListener also requires
                // before it adds the empty header.
                MediaHeartCenterActivity.this.isSlideEnabled = true;
                MediaHeartCenterActivity.this.notifyMediaCenterShowList1();
                // The cover receives the item last set by onNext, or the prepared item when no
                // channel info arrived.
                MediaHeartCenterActivity.this.coverView.setData((Object) MediaHeartCenterActivity.this.mRssCatListItem);
            }

            @Override
            public void onError(Throwable th) {
                // A failure leaves sliding disabled and shows the error status; the warning toast
                // appears only when the network is disconnected.
                MediaHeartCenterActivity.this.isSlideEnabled = false;
                MediaHeartCenterActivity.this.notifyMediaCenterFail();
                MediaHeartCenterActivity.this.coverView.setData((Object) MediaHeartCenterActivity.this.mRssCatListItem);
                if (!NetStatusReceiver.isNetworkConnected()) {
                    ToastHelper.getInstance().showWarning(MediaHeartCenterActivity.this.getString(2131756235));
                }
            }

            @Override
            public void onNext(RssSubItem rssSubItem) {
                // Each emitted item updates the cover with its cluster info, and a non-null
                // channel info replaces mRssCatListItem.
                MediaHeartCenterActivity.this.coverView.setData(rssSubItem.getClusterInfo());
                if (rssSubItem.getChannelInfo() != null) {
                    MediaHeartCenterActivity.this.updateRssCatListItem(rssSubItem.getChannelInfo());
                }
            }
        });
    }

    /**
     * Reports a tab visit only when both the item and a tab at that position exist; the page type
     * is "media_vip" for a VIP type above zero, and the last argument is "guest" when isPageActive
     * is true and "my" otherwise.
     */
    public void bossSubPage(int i) {
        MediaTab tab;
        if (this.mRssCatListItem != null && (tab = MediaTabManager.getInstance().getTab(i)) != null) {
            String key = tab.getKey();
            BossReporter2.reportUserCenterTabVisit(this, this.mRssCatListItem.getVipTypeInt() > 0 ? "media_vip" : "media", key, this.mRssCatListItem.getRealMediaId(), this.isPageActive ? "guest" : "my");
        }
    }

    @Override
    public void notifyMediaCenterFail() {
        if (this.loadingView != null) {
            // Shows the loading view in status 2 and keeps it visible; the retry click listener is
            // attached to this view's error status.
            this.loadingView.setStatus(2);
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The card is VISIBLE only when stick data was bound and the page at pageIndex exists and asks
     * for the stick bar; in any other case it is GONE.
     */
    public void refreshFansStickCard() {
        if (this.mMediaStickCard != null) {
            MediaListCallback currentMediaListPage = getCurrentMediaListPage(this.pageIndex);
            this.mMediaStickCard.setVisibility((!this.hasBindStickData || currentMediaListPage == null || !currentMediaListPage.showStickBar()) ? 8 : 0);
        }
    }

    private void setupRightButtonClick() {
        // The share button's exposure parameters are set once here, while listeners are being
        // attached.
        reportShareExposure();
        this.titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MediaHeartCenterActivity.this.mMediaInfoManager != null) {
                    String[] strArr = new String[1];
                    // The share content comes from the loader's catItem, while chlidType is taken
                    // from mRssCatListItem.
                    RssCatListItem rssCatListItem = MediaHeartCenterActivity.this.mMediaInfoManager.catItem;
                    if (rssCatListItem != null) {
                        String icon = rssCatListItem.getIcon();
                        if (icon != null) {
                            // The image array always has one entry; it stays null when the item
                            // has no icon.
                            strArr[0] = icon;
                        }
                        String nullToEmpty = StringUtils2.nullToEmpty(rssCatListItem.getChlname());
                        String nullToEmpty2 = StringUtils2.nullToEmpty(rssCatListItem.getDesc());
                        String nullToEmpty3 = StringUtils2.nullToEmpty(rssCatListItem.getChlid());
                        // The share title is a resource format string filled with the channel
                        // name; missing name, description or id become empty strings.
                        String format = String.format(MediaHeartCenterActivity.this.getResources().getString(2131755823), nullToEmpty);
                        Item item = new Item();
                        // The share link carries the channel id and chlidType as query parameters.
                        item.url = "https://reader.example/s/MEDIANEWSLIST?refer=kb_media&chlid=" + nullToEmpty3 + "&chlidType=" + MediaHeartCenterActivity.this.mRssCatListItem.chlidType;
                        item.bstract = nullToEmpty2;
                        item.title = format + "";
                        item.chlid = nullToEmpty3;
                        item.chlname = nullToEmpty;
                        // Reporting from the share panel is enabled only when disableReport is 0.
                        MediaHeartCenterActivity.this.getShareManager().setReportMedia(rssCatListItem.disableReport == 0);
                        MediaHeartCenterActivity.this.getShareManager().setNewsItem(item);
                        MediaHeartCenterActivity.this.getShareManager().setImageWeiXinQQUrls(strArr);
                        MediaHeartCenterActivity.this.getShareManager().setImageWeiBoQZoneUrls(strArr);
                        MediaHeartCenterActivity.this.getShareManager().setBossParams("media_portrait", ElementInfoFactory.buttonElement("3dot", ""));
                        MediaHeartCenterActivity.this.getShareManager().showShareList(MediaHeartCenterActivity.this, 124);
                        BossReporter2.reportMediaCenterShareClick(MediaHeartCenterActivity.this, rssCatListItem.getRealMediaId());
                        UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("3dot", "")).addParam("media_id", rssCatListItem.getRealMediaId()).send();
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * Tags the title bar's right button with the share element id and click parameters; puin is
     * added only when an item came from the intent, because this runs before the posted
     * preparation task.
     */
    private void reportShareExposure() {
        HashMap hashMap = new HashMap();
        hashMap.put("actionid", "click_share");
        hashMap.put("click_type", "single");
        hashMap.put("eid", "share_button");
        if (this.mRssCatListItem != null) {
            hashMap.put("puin", this.mRssCatListItem.getRealMediaId());
        }
        VideoReporter.setElementId(this.titleBar.getRightBtn(), "share_button");
        VideoReporter.setElementParams(this.titleBar.getRightBtn(), (Map<String, Object>) hashMap);
    }

    private void setupIntroExpandListener() {
        // Expanding or collapsing the intro changes the cover's height, so the header layout is
        // measured again with the extra height.
        this.coverView.setOnIntroExpandListener(new BasePersonCenterCoverView.OnIntroExpandListener() {
            @Override
            public void onExpand() {
                if (!MediaHeartCenterActivity.this.isFinishing()) {
                    onExpandStateChanged(true);
                }
            }

            @Override
            public void onExpandStateChanged(boolean expandState) {
                if (!MediaHeartCenterActivity.this.isFinishing()) {
                    MediaHeartCenterActivity.this.updateHeaderLayout(true);
                    boolean wasEmpty = MediaHeartCenterActivity.this.isEmptyList;
                    // When expanded, the empty header is added if there are no tabs; when
                    // collapsed, only if the list was already empty. In both cases the load must
                    // have succeeded. For example, expanding with zero tabs after a successful
                    // load adds the header and sets isEmptyList.
                    if ((expandState ? !MediaTabManager.getInstance().hasTabs() : wasEmpty) && MediaHeartCenterActivity.this.isSlideEnabled) {
                        MediaHeartCenterActivity.this.addHeaderView(true);
                        MediaHeartCenterActivity.this.isEmptyList = true;
                    }
                }
            }
        });
    }

    public void handleMyselfMediaCase() {
        // With a loader, the result comes from isSelfMedia; without one, it is the negation of
        // isPageActive.
        this.isHeaderCollapsed = this.mMediaInfoManager != null ? this.mMediaInfoManager.isSelfMedia() : !this.isPageActive;
        if (this.isHeaderCollapsed) {
            this.subscribeView.setVisibility(View.GONE);
            this.coverView.setIsSelf();
        }
    }

    private void setupTitleClick() {
        this.titleBar.getTitleTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the title scrolls the outer layout back to the top.
                if (MediaHeartCenterActivity.this.scrollLayout != null) {
                    MediaHeartCenterActivity.this.scrollLayout.scrollToTop();
                }
                // The click is reported only while the second container is visible, which
                // onHeaderScrolled arranges once the header has collapsed.
                if (MediaHeartCenterActivity.this.titleBar.getSecondContainer().getVisibility() == View.VISIBLE) {
                    MediaReportEvent.newBuilder(MediaHeartCenterActivity.this).setEventName("boss_cppage_cp_click").build().report();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    private void startSyncIfNeeded() {
        if (this.ifSync) {
            MediaSyncManager.getInstance().refresh();
        }
    }

    @Override
    public ComponentName getComponentName() {
        if (this.hostFragment == null || this.hostFragment.getActivity() == null) {
            return super.getComponentName();
        }
        return this.hostFragment.getActivity().getComponentName();
    }

    @Override
    public Object getSystemService(String name) {
        if (this.hostFragment == null || this.hostFragment.getActivity() == null) {
            return super.getSystemService(name);
        }
        return this.hostFragment.getActivity().getSystemService(name);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        if (this.hostFragment == null || this.hostFragment.getActivity() == null) {
            return super.getSupportFragmentManager();
        }
        return this.hostFragment.getActivity().getSupportFragmentManager();
    }

    @Override
    public Window getWindow() {
        if (this.hostFragment == null || this.hostFragment.getActivity() == null) {
            return super.getWindow();
        }
        return this.hostFragment.getActivity().getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        if (this.hostFragment == null || this.hostFragment.getActivity() == null) {
            return super.getWindowManager();
        }
        return this.hostFragment.getActivity().getWindowManager();
    }

    @Override
    public MenuInflater getMenuInflater() {
        if (this.hostFragment == null || this.hostFragment.getActivity() == null) {
            return super.getMenuInflater();
        }
        return this.hostFragment.getActivity().getMenuInflater();
    }

    /**
     * When hosted, the request goes through the fragment, so the result is delivered to that
     * fragment.
     */
    @Override
    public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        if (this.hostFragment != null) {
            this.hostFragment.startActivityForResult(intent, i, bundle);
        } else {
            super.startActivityForResult(intent, i, bundle);
        }
    }

    /**
     * When hosted, a removed or detached fragment, or one without an activity, counts as
     * finishing; otherwise the host activity's own state decides.
     */
    @Override
    public boolean isFinishing() {
        if (this.hostFragment != null) {
            if (this.hostFragment.isRemoving() || this.hostFragment.isDetached() || this.hostFragment.getActivity() == null) {
                return true;
            }
            if (this.hostFragment.getActivity() != null) {
                return this.hostFragment.getActivity().isFinishing();
            }
            return super.isFinishing();
        }
        return super.isFinishing();
    }

    @Override
    public boolean isFling() {
        return this.isFlinging;
    }

    @Override
    public boolean isImmersiveEnabled() {
        // When hosted, the host fragment decides whether content draws under the status bar.
        if (this.hostFragment != null) {
            return this.hostFragment.isImmersiveEnabled();
        }
        return super.isImmersiveEnabled();
    }

    @Override
    public String getLocalClassName() {
        if (this.hostFragment == null || this.hostFragment.getActivity() == null) {
            return super.getLocalClassName();
        }
        return this.hostFragment.getActivity().getLocalClassName();
    }

    /**
     * In the hosted case every finish path, including finishActivity, finishAffinity and
     * quitActivity, becomes the host fragment's quitActivity.
     */
    @Override
    public void finish() {
        if (this.hostFragment != null) {
            this.hostFragment.quitActivity();
        } else {
            super.finish();
        }
    }

    @Override
    public void finishActivity(int i) {
        if (this.hostFragment != null) {
            this.hostFragment.quitActivity();
        } else {
            super.finishActivity(i);
        }
    }

    /**
     * When hosted, views are searched in the fragment's root view, which is where setContentView
     * placed them.
     */
    @Override
    public <T extends View> T findViewById(int resId) {
        if (this.hostFragment == null || this.hostFragment.getView() == null) {
            return (T) super.findViewById(resId);
        }
        return (T) this.hostFragment.getView().findViewById(resId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // EventCollector is called once before dispatch and once after it, the second time with
        // the dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public void finishAffinity() {
        if (this.hostFragment != null) {
            this.hostFragment.quitActivity();
        } else {
            super.finishAffinity();
        }
    }

    @Override
    public void quitActivity() {
        if (this.hostFragment != null) {
            this.hostFragment.quitActivity();
        } else {
            super.quitActivity();
        }
    }

    /**
     * Back is handed to the host fragment when hosted.
     */
    @Override
    public void onBackPressed() {
        if (this.hostFragment != null) {
            this.hostFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (this.hostFragment != null && this.hostFragment.getView() != null && (this.hostFragment.getView() instanceof ViewGroup)) {
            getLayoutInflater().inflate(layoutResID, (ViewGroup) this.hostFragment.getView());
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        // A view given without params is added to the host root with match-parent width and
        // height.
        if (this.hostFragment != null && this.hostFragment.getView() != null && (this.hostFragment.getView() instanceof ViewGroup)) {
            ((ViewGroup) this.hostFragment.getView()).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (this.hostFragment != null && this.hostFragment.getView() != null && (this.hostFragment.getView() instanceof ViewGroup)) {
            ((ViewGroup) this.hostFragment.getView()).addView(view, layoutParams);
        } else {
            super.setContentView(view, layoutParams);
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (this.hostFragment != null && this.hostFragment.getView() != null && (this.hostFragment.getView() instanceof ViewGroup)) {
            ((ViewGroup) this.hostFragment.getView()).addView(view, layoutParams);
        } else {
            super.addContentView(view, layoutParams);
        }
    }

    @Override
    public void setCreatePendingTransition() {
        // Arriving from a news detail page skips the base class's opening transition.
        if (!isFromNewsDetail()) {
            super.setCreatePendingTransition();
        }
    }

    @Override
    protected void setFinishPendingTransition() {
        // Leaving toward a news detail page uses its own pair of animations instead of the base
        // class's ones.
        if (isFromNewsDetail()) {
            overridePendingTransition(2130772032, 2130772033);
        } else {
            super.setFinishPendingTransition();
        }
    }

    /**
     * Type 0 shows the item's heartNote and type 1 its topNote; any other type, or a null item,
     * leaves the text shown last.
     */
    protected void showHeartGuide(int i) {
        String heartNote;
        final DefaultGuideView guideView = getHeartGuideView();
        TextView textView = (TextView) guideView.getContentView().findViewById(R.id.note);
        if (i == 0 && this.mRssCatListItem != null) {
            heartNote = this.mRssCatListItem.heartNote;
            textView.setText(heartNote);
        } else if (i == 1 && this.mRssCatListItem != null) {
            heartNote = this.mRssCatListItem.topNote;
            textView.setText(heartNote);
        }
        Rect rect = new Rect();
        // The guide is anchored to the title bar when it is opaque and to the cover's head icon
        // otherwise, matching the two branches of createGuideLayoutCallback.
        if (this.titleBarOpaque) {
            this.titleBar.getGlobalVisibleRect(rect);
        } else {
            this.coverView.getMediaHeadIcon().getGlobalVisibleRect(rect);
        }
        guideView.getContentView().findViewById(R.id.guide_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideView.dismiss();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        guideView.showWithCallback(this.contentContainer, rect, false, createGuideLayoutCallback(this.titleBarOpaque, guideView), new DefaultGuideView.PreShowCallback() {
            @Override
            public void onPreShow() {
                View contentView = guideView.getContentView();
                View anchor = guideView.findViewById(R.id.heart_anchor);
                contentView.setPivotX(anchor.getX());
                contentView.setPivotY(anchor.getY());
                contentView.setScaleY(0.0f);
                contentView.setScaleX(0.0f);
                contentView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500L).setInterpolator(PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f)).start();
            }
        });
    }

    /**
     * The empty body means the base class's full-screen handling does nothing on this page.
     */
    @Override
    public void setIfFullScreen(boolean isFullScreen) {
    }

    /**
     * Makes the title bar transparent and hides its second container; related cover views get
     * opacity 1 - f, so a rate of 0.25 gives 0.75.
     */
    public void setTitleBarNormal(float f) {
        this.titleBarOpaque = false;
        this.titleBar.getSecondContainer().setVisibility(View.INVISIBLE);
        this.coverView.setRelatedViewsTransparentRate(1.0f - f);
        this.titleBar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void startLoginActivity(int from, int requestCode) {
        Class loginFloatDialogActivityClass = AppManifest.getInstance().queryService(ILoginManager.class).getLoginFloatDialogActivityClass();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, loginFloatDialogActivityClass);
        intent.putExtra("com.tencent.reading.login_from", from);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setFocusEnabled(boolean enabled) {
        // The guide-click gate always follows the focus state.
        super.setFocusEnabled(enabled);
        this.enableQuestClick = enabled;
    }

    public void updateRssCatListItem(RssCatListItem rssCatListItem) {
        this.mRssCatListItem = rssCatListItem;
    }

    /**
     * Runs on the main thread, posted from onPrepareData. Without an item from the intent, it
     * builds a placeholder marked empty from the URI's id, name and uin parameters. Those
     * parameters may be null when they are missing from the URI.
     */
    public void initRssCatListItem(Intent intent) {
        if (this.mRssCatListItem == null) {
            String queryParameter = "";
            String queryParameter2;
            String queryParameter3;
            Uri data;
            if (intent != null && (data = intent.getData()) != null) {
                queryParameter = data.getQueryParameter("id");
                queryParameter2 = data.getQueryParameter("name");
                queryParameter3 = data.getQueryParameter("uin");
                // A URI with data overwrites mFrom with its "from" parameter and requests a
                // reload.
                this.mFrom = data.getQueryParameter("from");
                this.shouldReload = true;
            } else {
                queryParameter2 = "";
                queryParameter3 = "";
            }
            this.mRssCatListItem = new RssCatListItem();
            this.mRssCatListItem.setChlid(queryParameter);
            this.mRssCatListItem.setChlname(queryParameter2);
            this.mRssCatListItem.setUin(queryParameter3);
            this.mRssCatListItem.setEmpty(true);
        }
        // The cached header is merged in both cases, whether the item came from the intent or is
        // the placeholder.
        mergeChannelInfo(readCachedRssCatListItem());
        if (this.mRssCatListItem.mLocalExtraInfo == null) {
            this.mRssCatListItem.mLocalExtraInfo = new ExtraInfo();
        }
        // Extra info records whether the page was opened as a guest view and where it started
        // from.
        this.mRssCatListItem.mLocalExtraInfo.isFromGuest = this.isPageActive;
        this.mRssCatListItem.mLocalExtraInfo.startFrom = this.mFrom;
    }

    @Override
    protected boolean isFinishingBlocked() {
        return this.hostFragment != null;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    protected void createMediaHeadView() {
        // The second container fills the title bar's width (-1 is MATCH_PARENT) up to the right
        // margin; the head view's focus button gets its own backgrounds and colours.
        this.mediaHeadView = new MeidaHeadView(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.titleBar.getSecondContainer().getLayoutParams();
        layoutParams.width = -1;
        layoutParams.rightMargin = TITLE_SECONDCONTAINER_MARGIN_RIGHT;
        this.mediaHeadView.getPersionFocusImageView().setBgRes(2131231961, 2131231576);
        ((SubscribeIconFontView) this.mediaHeadView.getPersionFocusImageView()).setSubBtnColor(getResources().getColor(2131100076), getResources().getColor(2131100563));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // When hosted, super.onCreate and setContentView are skipped; views come from the host
        // fragment through the findViewById override.
        if (!isFinishingBlocked()) {
            super.onCreate(bundle);
            setContentView(2131558960);
        }
        // Views must exist before init, because onPrepareData and the listeners use them.
        initViews();
        init();
    }

    @Override
    public void init() {
        try {
            // Any exception while reading the intent ends the page; listeners, the video player
            // and the media listener are then never set up.
            onPrepareData();
        } catch (Exception e) {
            finish();
            return;
        }
        initListeners();
        initVideoPlayer();
        registerRssMediaListener();
    }

    @Override
    protected void resetExtraInfo(int i) {
        // Adds the change i to the subscriber count and clamps it at zero: "5" with -1 gives "4",
        // and "0" with -1 gives "0". A non-numeric count throws, the exception is printed, and
        // nothing changes.
        if (this.mRssCatListItem != null) {
            try {
                Long l = Math.max(Long.valueOf(i + Long.valueOf(this.mRssCatListItem.getSubCount()).longValue()).longValue(), 0L);
                this.mRssCatListItem.setSubCount(l.toString());
                if (this.coverView != null) {
                    this.coverView.setExtraInfo(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void adjustTitleTextSize() {
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimension(2131165622));
    }

    @Override
    protected void onPrepareData() {
        final Intent intent = getIntent();
        if (intent != null) {
            this.bossBundle = intent.getBundleExtra("boss_bundle");
            this.mRssCatListItem = (RssCatListItem) intent.getParcelableExtra("RSS_MEDIA_ITEM");
            this.mFrom = intent.getStringExtra("RSS_MEDIA_OPEN_FROM");
            // The located tab defaults to -1, which selectFirstTab treats as no preference and so
            // stays on tab 0.
            this.mLocatedTab = intent.getIntExtra("rss_media_located_tab", -1);
            this.bFromSchema = intent.getBooleanExtra("RSS_MEDIA_IF_FROM_SCHEMA", false);
            this.mScheme = (Uri) intent.getParcelableExtra("scheme_param");
            if (this.mRssCatListItem == null) {
                BossReporter.trackEventFrom(this, this.mFrom, "rsscatlistitemisnull");
            }
            try {
                // Photo positions that cannot be read as a list are ignored.
                this.photoPositions = (ArrayList) intent.getSerializableExtra("rss_media_pic_loc");
            } catch (Exception e) {
            }
            // Picture-location mode stays off on API 21 even when positions are present.
            if (this.photoPositions != null && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
                this.hasPicLocation = true;
            }
            if ("1".equals(intent.getStringExtra("RSS_MEDIA_IF_SYNC"))) {
                this.ifSync = true;
            }
            // isPageActive is true when the intent has no item or when GuestUserHelper.isNotGuest
            // accepts the item's ids.
            this.isPageActive = this.mRssCatListItem == null || GuestUserHelper.isNotGuest(this.mRssCatListItem.getChlid(), this.mRssCatListItem.getCoral_uid(), this.mRssCatListItem.getUin());
        }
        if (this.bFromSchema) {
            this.shouldReload = true;
            detectSourceFrom();
            if (!StringUtils2.isEmpty(this.mFrom)) {
                // The source is compared without case; only mobileQQPush and weixin produce a
                // start event.
                if ("mobileQQPush".equalsIgnoreCase(this.mFrom)) {
                    BossReporter.trackEvent(this, "boss_app_start_from_qq");
                } else if ("weixin".equalsIgnoreCase(this.mFrom)) {
                    BossReporter.trackEvent(this, "boss_app_start_from_mm");
                }
            }
        }
        // The item is prepared in a later main-thread task; the loader is built once it is ready.
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                MediaHeartCenterActivity.this.initRssCatListItem(intent);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action() {
            @Override
            public void run() {
                // Runs after initRssCatListItem, so mRssCatListItem is never null here. The loader
                // is built, then the self-media check, the subscribe state and the load follow.
                String openId = MediaHeartCenterActivity.this.getOpenId();
                MediaHeartCenterActivity.this.mMediaInfoManager = new RelatedMediaLoader(MediaHeartCenterActivity.this, MediaHeartCenterActivity.this.mRssCatListItem, openId);
                if (MediaHeartCenterActivity.this.bFromSchema) {
                    MediaHeartCenterActivity.this.mMediaInfoManager.uri = MediaHeartCenterActivity.this.mScheme;
                }
                MediaHeartCenterActivity.this.handleMyselfMediaCase();
                MediaHeartCenterActivity.this.onResumeRefresh();
                MediaHeartCenterActivity.this.renderView();
            }
        });
        // These run before the posted task, so reportPortraitExposure sees only an item from the
        // intent and reports nothing when there was none.
        startSyncIfNeeded();
        reportPortraitExposure();
    }

    @Override
    protected void onResumeRefresh() {
        if (this.mMediaInfoManager != null) {
            // Updates the subscribe button from the service's subscribed flag and state for the
            // loader's item; nothing happens before the loader exists.
            updateSubscribeState(((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).isSubscribedRssMedia(this.mMediaInfoManager.catItem), ((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).getSubscribedRssMediaState(this.mMediaInfoManager.catItem));
        }
    }

    @Override
    protected String getRssChannelId() {
        // An empty string stands for no channel while the item is missing.
        return this.mRssCatListItem != null ? this.mRssCatListItem.getChlid() : "";
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Called from init after onPrepareData, so reportShareExposure already sees an item from
        // the intent.
        setupPageChangeListener();
        bindErrorStatusClick();
        setupRightButtonClick();
        setupIntroExpandListener();
        setupTitleClick();
        initScrollListener();
    }

    @Override
    protected void initScrollListener() {
        if (this.scrollLayout != null) {
            this.scrollLayout.setScrollToTopListener(new ScrollableLinearLayout.ScrollToTopListener() {
                @Override
                public void onScrollToTop() {
                    // Reaching the top resets the title bar with rate 0, which gives the related
                    // views full opacity.
                    MediaHeartCenterActivity.this.setTitleBarNormal(0.0f);
                }
            });
            this.scrollLayout.setOnScrollListener(new ScrollableLinearLayout.OnScrollListener() {
                @Override
                public void onSwipeEnd() {
                }

                @Override
                public void onScrollOffset(int i) {
                    // The rate is the offset over collapseDistance; an offset of 150 with a
                    // distance of 300 gives 0.5.
                    float offset = i;
                    float rate = offset / MediaHeartCenterActivity.this.collapseDistance;
                    MediaHeartCenterActivity.this.onHeaderScrolled(rate, offset);
                }

                @Override
                public boolean isAtTop() {
                    // Scrolling counts as not finished while the outer layout is below its maximum
                    // scroll and the list is not empty.
                    return MediaHeartCenterActivity.this.scrollLayout.getScrollY() < MediaHeartCenterActivity.this.scrollLayout.getMaxScrollDistance() && !MediaHeartCenterActivity.this.isEmptyList;
                }

                @Override
                public boolean isAtBottom() {
                    View childAt;
                    // A layout that has not scrolled is never at the bottom; type -1 is also never
                    // at the bottom.
                    if (MediaHeartCenterActivity.this.scrollLayout.getScrollY() > 0) {
                        int scrollViewType = getScrollViewType();
                        if (scrollViewType == -1) {
                            return false;
                        }
                        if (scrollViewType == 0) {
                            ListView listView = getListView();
                            // List type 0: a missing list, a missing adapter or zero children
                            // count as at the bottom; otherwise the first row must be at position
                            // 0 and touch the top padding.
                            if (listView == null || listView.getAdapter() == null) {
                                return true;
                            }
                            if (listView.getChildCount() == 0) {
                                return true;
                            }
                            childAt = listView.getChildAt(0);
                            return listView.getFirstVisiblePosition() == 0 && childAt.getTop() == listView.getPaddingTop();
                        } else if (scrollViewType != 1) {
                            return true;
                        } else {
                            // List type 1 uses the same rule for a RecyclerView; the first visible
                            // positions of the first two spans must both be 0, which requires a
                            // StaggeredGridLayoutManager. Any other type counts as at the bottom.
                            RecyclerView recyclerView = getRecyclerView();
                            if (recyclerView == null || recyclerView.getAdapter() == null) {
                                return true;
                            }
                            if (recyclerView.getChildCount() == 0) {
                                return true;
                            }
                            childAt = recyclerView.getChildAt(0);
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            int[] positions;
                            boolean z = (layoutManager instanceof StaggeredGridLayoutManager) && (positions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null))[0] == 0 && positions[1] == 0;
                            return z && childAt.getTop() == recyclerView.getPaddingTop();
                        }
                    }
                    return false;
                }

                @Override
                public int getScrollViewType() {
                    MediaListCallback currentMediaListPage = MediaHeartCenterActivity.this.getCurrentMediaListPage();
                    if (currentMediaListPage != null) {
                        return currentMediaListPage.getListType();
                    }
                    // Without a current list page, type 0 is assumed, and the list then counts as
                    // at the bottom.
                    return 0;
                }

                @Override
                public ListView getListView() {
                    MediaListCallback currentMediaListPage = MediaHeartCenterActivity.this.getCurrentMediaListPage();
                    if (currentMediaListPage != null) {
                        return currentMediaListPage.getListView();
                    }
                    return null;
                }

                @Override
                public ViewPager getViewPager() {
                    return MediaHeartCenterActivity.this.viewPager;
                }

                @Override
                public RecyclerView getRecyclerView() {
                    MediaListCallback currentMediaListPage = MediaHeartCenterActivity.this.getCurrentMediaListPage();
                    if (currentMediaListPage != null) {
                        return currentMediaListPage.getRecyclerView();
                    }
                    return null;
                }
            });
        }
    }

    @Override
    protected void updateHeaderLayout(boolean isRefresh) {
        this.headerHeight = getResources().getDimension(2131167151);
        // The collapsed header covers the title height plus the status bar. For example, a 900px
        // cover, a 150px header and a 75px status bar give scrollOffset 225 and collapseDistance
        // 675.
        this.scrollOffset = this.headerHeight + ImmersiveHelper.statusBarHeight;
        this.headerCoverHeight = this.coverView.getHeaderCoverHeight();
        this.collapseDistance = this.headerCoverHeight - ((int) this.scrollOffset);
        // When isRefresh is true, an extra dimension is kept on screen and the outer scroll distance is
        // shortened by that amount.
        this.scrollLayout.setMaxScrollDistance(this.coverView.getMeasuredHeight() - ((int) ((isRefresh ? getResources().getDimension(2131166415) : 0.0f) + this.scrollOffset)));
    }

    @Override
    public int getTopHeaderHeight() {
        // This page has no top header or channel bar, so both heights are 0.
        return 0;
    }

    @Override
    public int getChannelBarHeight() {
        return 0;
    }

    @Override
    protected void onFocusChangedHook(int subClick, boolean isFocused) {
        List<RssCatListItem> cardList;
        // Acts only when the card loader exists, subClick is 0 and the cover has an info view;
        // losing focus detaches the cover, and gaining it shows the loaded card list.
        if (this.mediaCardLoader != null && subClick == 0 && this.coverView != null && this.coverView.getInfoView() != null) {
            if (!isFocused) {
                this.coverView.onDetachView();
            } else if ((cardList = this.mediaCardLoader.getCardList()) != null) {
                this.coverView.setDataList(cardList, true);
            }
        }
    }

    @Override
    protected void onHeaderScrolled(float f, float f2) {
        // Below collapseDistance, the title bar fades with the scroll rate; at or beyond it, the
        // bar becomes opaque with its title container visible.
        if (f2 < this.collapseDistance) {
            setTitleBarNormal(f);
            return;
        }
        this.titleBarOpaque = true;
        this.coverView.setRelatedViewsTransparentRate(0.0f);
        this.titleBar.getSecondContainer().setVisibility(View.VISIBLE);
        this.titleBar.setBackgroundResource(2131231570);
    }

    @Override
    protected void selectFirstTab() {
        this.tabIndex = 0;
        // Codes 101, 102, 104 and 105 select the video, expert or video, weblog and small-video
        // tabs by key, each only when the matching count is above zero; other codes keep tab 0.
        switch (this.mLocatedTab) {
            case 101:
                if (this.mRssCatListItem != null && this.mRssCatListItem.videoCount > 0) {
                    this.tabIndex = MediaTabManager.getInstance().indexOfKey("MediaCenterManager_Video");
                    break;
                }
                break;
            case 102:
                if (this.mRssCatListItem != null) {
                    // For 102, a positive starCount chooses the expert tab; otherwise a positive
                    // videoCount chooses the video tab.
                    if (this.mRssCatListItem.starCount <= 0) {
                        if (this.mRssCatListItem.videoCount > 0) {
                            this.tabIndex = MediaTabManager.getInstance().indexOfKey("MediaCenterManager_Video");
                            break;
                        }
                    } else {
                        this.tabIndex = MediaTabManager.getInstance().indexOfKey("MediaCenterManager_ExpertVideo");
                        break;
                    }
                }
                break;
            case 104:
                if (this.mRssCatListItem != null && this.mRssCatListItem.weiboCount > 0) {
                    this.tabIndex = MediaTabManager.getInstance().indexOfKey("MediaCenterManager_Weblog");
                    break;
                }
                break;
            case 105:
                if (this.mRssCatListItem != null && this.mRssCatListItem.smallVideoCount > 0) {
                    this.tabIndex = MediaTabManager.getInstance().indexOfKey("MediaCenterManager_Small_Video");
                    break;
                }
                break;
        }
        // The pager itself is set to page 0 here; renderListView later moves it to tabIndex.
        this.viewPager.setCurrentItem(0);
    }

    @Override
    protected void bindCoverView() {
        // The cover gets the tab titles and the chosen tab, and then follows the pager.
        this.coverView.setHasPage(MediaTabManager.getInstance().titles);
        this.coverView.currentPage = this.tabIndex;
        this.coverView.setActive(this.tabIndex);
        this.coverView.bindViewPager(this.viewPager);
    }

    @Override
    protected void onSubscribeRequested() {
        toggleSubscribe(this.mRssCatListItem);
    }

    @Override
    protected void onSubscribeNoticeShown() {
        // Runs only with an item and when the cover has no header; the card request is created
        // once and loaded on every call.
        if (this.mRssCatListItem != null && !this.coverView.hasHeader()) {
            super.onSubscribeNoticeShown();
            if (this.mediaCardLoader == null) {
                this.mediaCardLoader = new MediaCardRequest(this, this.mRssCatListItem.getRealMediaId(), "media");
            }
            this.mediaCardLoader.load();
        }
    }

    protected void reportPortraitExposure() {
        if (this.mRssCatListItem == null) {
            return;
        }
        // The exposure is reported only when the media is not already subscribed.
        if (!AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(this.mRssCatListItem)) {
            ElementExposureReporter.create().setArea("media_portrait").setElementInfo(ElementInfoFactory.mediaElement(this.mRssCatListItem.getRealMediaId(), "", "")).addParam("media_id", this.mRssCatListItem.getRealMediaId()).send();
        }
    }

    @Override
    protected void onSubscribeViewState(boolean subscribed, SubscribeImageAndBgView subscribeImageAndBgView) {
        if (subscribeImageAndBgView != null) {
            HashMap hashMap = new HashMap();
            // The action id shows which click this would be: "cancel_follow" when subscribed is true and
            // "click_follow" otherwise.
            hashMap.put("actionid", subscribed ? "cancel_follow" : "click_follow");
            hashMap.put("click_type", "single");
            hashMap.put("eid", "follow_button");
            if (this.mRssCatListItem != null) {
                hashMap.put("puin", this.mRssCatListItem.getRealMediaId());
            }
            VideoReporter.setElementId(subscribeImageAndBgView, "follow_button");
            VideoReporter.setElementParams(subscribeImageAndBgView, (Map<String, Object>) hashMap);
        }
    }

    @Override
    protected View createHeaderView() {
        // The empty header shows a fixed resource text; setupIntroExpandListener adds it through
        // addHeaderView.
        View inflate = getLayoutInflater().inflate(2131559410, (ViewGroup) null);
        ((TextView) inflate.findViewById(R.id.empty_text)).setText(getResources().getString(2131755814));
        return inflate;
    }

    @Override
    public void prepareOpenAnimation() {
        super.prepareOpenAnimation();
        // The cover receives the item after the base class prepares the animation; onResume makes
        // this happen only once.
        this.coverView.setCatItem(this.mRssCatListItem);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.mMediaStickCard = (MediaFanStickCard) findViewById(R.id.fans_stick_card);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // The pager gets an opaque white background (-1), through the older setter before
            // Jelly Bean.
            this.viewPager.setBackgroundDrawable(new ColorDrawable(-1));
        } else {
            this.viewPager.setBackground(new ColorDrawable(-1));
        }
        this.titleBar.applyStyle();
        this.titleBar.refreshLayout();
        this.titleView.setTextColor(-1);
    }

    @Override
    public void onRssMediaChange(RssMediaChangeEvent rssMediaChangeEvent) {
        // Events whose source is 2 are ignored; any other source refreshes the subscribe state.
        if (rssMediaChangeEvent.source != 2) {
            onResumeRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Listeners, card views, the card popup and the guide are released before the base class
        // is destroyed.
        unregisterRssMediaListener();
        if (this.subItemCardManager != null) {
            this.subItemCardManager.clearCardView();
            this.subItemCardManager = null;
        }
        if (this.mediaCardLoader != null) {
            this.mediaCardLoader.releasePopup();
            this.mediaCardLoader = null;
        }
        if (this.heartGuideView != null) {
            this.heartGuideView.dismiss();
            this.heartGuideView = null;
        }
        super.onDestroy();
    }

    public void onAddPlayer(ScrollVideoHolderView scrollVideoHolderView) {
        // The holder is tied to the current page and attached to the content container;
        // mRssCatListItem must be set because both channel ids are built from its chlid.
        scrollVideoHolderView.setViewType(1);
        scrollVideoHolderView.setCurrentShowChannel(this.pageIndex);
        scrollVideoHolderView.validateVideoPlayerPosition();
        scrollVideoHolderView.setTitleViewFromListShouldVisible(true);
        DarkModeUtils.attachPlayerToGroup(this.contentContainer, scrollVideoHolderView, null);
        List<Channel> arrayList = new ArrayList<>();
        Channel channel = new Channel();
        channel.setServerId("media_center_article_" + this.mRssCatListItem.getChlid());
        arrayList.add(channel);
        Channel channel2 = new Channel();
        channel2.setServerId("vip_plus_" + this.mRssCatListItem.getChlid());
        arrayList.add(channel2);
        this.mGlobalVideoPlayerMgr.setChannelListData(arrayList);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        this.keyDownPending = true;
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key-up with no matching key-down is consumed and ignored.
        if (!this.keyDownPending) {
            return true;
        }
        this.keyDownPending = false;
        // For the back key (4), a visible guide is dismissed first; otherwise the page quits,
        // forwarding to the host fragment when hosted.
        if (event.getKeyCode() == 4) {
            if (this.heartGuideView == null || this.heartGuideView.getVisibility() != View.VISIBLE) {
                quitActivity();
                return true;
            }
            this.heartGuideView.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The time is reported before the subscriptions are dropped and the current fragment is
        // marked hidden.
        reportPageDuration();
        disposeSubscriptions();
        setFragmentVisibleHint(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The open animation runs once, on the first resume with a picture location.
        if (this.openAnimationPending && this.hasPicLocation) {
            prepareOpenAnimation();
            this.openAnimationPending = false;
        }
        if (this.coverView != null) {
            this.coverView.onAttachView();
        }
        // Starting the timer here pairs with reportPageDuration in onPause; the event
        // subscriptions and the fragment hint are restored on each resume.
        markPageStart();
        reportPageExposure();
        subscribeEvents();
        setFragmentVisibleHint(true);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Sliding stays enabled only in portrait (orientation 1); any other orientation disables
        // it.
        if (configuration.orientation == 1) {
            disableSlide(false);
        } else {
            disableSlide(true);
        }
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    public String getOpenId() {
        // An empty openid is used while the item is missing.
        if (this.mRssCatListItem != null) {
            return this.mRssCatListItem.getOpenid();
        }
        return "";
    }

    @Override
    public String getBossPageId() {
        // The boss page id and the DT page id are both "18".
        return "18";
    }

    @Override
    public String getDTPageId() {
        return "18";
    }

    @Override
    public Map<String, Object> getDtPageParams(Map<String, Object> map) {
        // Copies the given parameters and adds the session's tab and channel from PageTracker,
        // plus the media id when an item exists.
        HashMap hashMap = new HashMap(map);
        hashMap.put("tab_id", PageTracker.currentSessionValue);
        hashMap.put("channel_id", PageTracker.currentSessionKey);
        if (this.mRssCatListItem != null) {
            hashMap.put("puin", this.mRssCatListItem.getRealMediaId());
        }
        return hashMap;
    }

    @Override
    protected void bossPageVisit(boolean resumed) {
        Map map;
        // No page visit is reported at all in dark mode.
        if (DarkModeHelper.shouldUseDarkMode(this)) {
            return;
        }
        String mediaId = "";
        String refArea = "";
        ElementInfoWrapper elementInfoWrapper = null;
        // The referral data in bossBundle is used on the first visit with resumed true and then cleared,
        // so later visits report an empty area and no element.
        if (this.bossBundle != null && resumed) {
            refArea = this.bossBundle.getString("boss_ref_area", "");
            elementInfoWrapper = (ElementInfoWrapper) this.bossBundle.getParcelable("boss_ref_element");
            try {
                map = (HashMap) this.bossBundle.getSerializable("boss_extras");
            } catch (Exception e) {
                e.printStackTrace();
                map = null;
            }
            this.bossBundle = null;
        } else {
            map = null;
        }
        PageVisitReporter actionStatus = PageVisitReporter.create().setActionStatus(resumed);
        if (this.mRssCatListItem != null) {
            mediaId = this.mRssCatListItem.getRealMediaId();
        }
        // The owner is "4" with the real media id, or an empty id when there is no item.
        actionStatus.setOwner("4", mediaId).setArea(refArea).setElementInfo(elementInfoWrapper).addParams((Map<String, Object>) map).send();
    }

    private void markPageStart() {
        this.pageStartTime = System.currentTimeMillis();
    }

    private void reportPageExposure() {
        MediaReportInfo.newBuilder(this).setStartFrom(this.mFrom).setEventKey("media_center_page_exposure").build().report();
    }

    private void reportPageDuration() {
        if (this.pageStartTime != 0) {
            // The duration is counted in whole seconds: 2500 ms gives 2. A visit under one second
            // reports nothing, but the start time is still cleared.
            long currentTimeMillis = (System.currentTimeMillis() - this.pageStartTime) / 1000;
            this.pageStartTime = 0L;
            if (currentTimeMillis != 0) {
                MediaReportInfo.newBuilder(this).setStartFrom(this.mFrom).setEventKey("media_center_page_duration").setDuration((int) currentTimeMillis).build().report();
            }
        }
    }
}
