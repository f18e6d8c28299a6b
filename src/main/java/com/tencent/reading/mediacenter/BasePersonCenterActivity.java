/*
 * Base screen for a media or person page: a collapsible cover header sits above a view pager of
 * pull-refresh lists, and pages are handled by the MediaPageManager held in mediaManager. Callers
 * run init, which calls the onPrepareData hook and then initViews and initListeners; onPrepareData
 * and several other hooks are empty here. The ScrollableLinearLayout reports each offset to
 * onHeaderScrolled. That method fades the cover and, once the offset reaches collapseDistance
 * (computed in updateHeaderLayout), shows a compact head view in the title bar. Subscribe taps go
 * through doFocusAction to the onSubscribeRequested hook, while toggleSubscribe adds or removes
 * the media through the RSS media service and then refreshes both subscribe buttons. Most
 * lifecycle overrides skip the superclass call when isFinishingBlocked returns true, and two
 * event-bus subscriptions stay active until DESTROY.
 */
package com.tencent.reading.mediacenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.feeds.facade.MarkViewInterface;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mediacenter.manager.MediaPageManager;
import com.tencent.reading.mediacenter.manager.UserCenterMediaHeadView;
import com.tencent.reading.mediacenter.manager.base.AnimationHelper;
import com.tencent.reading.mediacenter.manager.view.BasePersonCenterCoverView;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.event.MrcAnimatorEvent;
import com.tencent.reading.mrcard.recommend.FollowGuideHelper;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.rss.special.view.ScrollableLinearLayout;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasePersonCenterActivity extends BaseActivity implements MarkViewInterface, RssMediaChangeListener {
    public int mLocatedTab = -1;
    /**
     * Source tag passed to subscribe reporting. detectSourceFrom fills it only while it is blank,
     * and it is saved and restored with instance state.
     */
    public String mFrom = "";
    /**
     * When true, dispatchTouchEvent swallows every touch without passing it to the views. An
     * MrcAnimatorEvent of type 0 sets it, and any other type clears it.
     */
    public boolean mCatchAllTouchEvent;
    /**
     * Reflective handle, looked up on the first call and reused on later attaches.
     */
    private Method setDrawDuringWindowsAnimatingReflectMethod;
    protected BasePersonCenterCoverView coverView;
    protected ContentPagerAdapter pageAdapter;
    protected MediaPageManager mediaManager;
    protected UserCenterMediaHeadView mediaHeadView;
    protected ScrollableLinearLayout scrollLayout;
    protected StatefulLoadingView loadingView;
    protected SubscribeImageAndBgView subscribeView;
    protected TitleBar titleBar;
    protected FrameLayout contentContainer;
    protected TextView titleView;
    protected MediaViewPager viewPager;
    protected ArrayList<GalleryPhotoPositon> photoPositions;
    protected boolean shouldReload;
    protected float scrollOffset;
    protected int headerCoverHeight;
    protected float headerHeight;
    /**
     * Scroll offset at which the header counts as collapsed: headerCoverHeight minus scrollOffset,
     * set in updateHeaderLayout and used to normalise offsets in onScrollOffset.
     */
    protected int collapseDistance;
    protected boolean isHeaderLoaded;
    protected int tabCount;
    /**
     * Page shown as active when bindCoverView wires the cover to the pager.
     */
    protected int tabIndex;
    protected boolean isDataReady;
    /**
     * One list per pager page, read by the index of the current pager item in getListView;
     * updateHeaderLayout refills it from mediaManager.
     */
    protected ArrayList<PullRefreshListView> listViews = new ArrayList<>();
    /**
     * Exposed through isFling; volatile so a read on another thread sees the latest write.
     */
    protected volatile boolean flinging;
    protected boolean isInitialized = false;
    /**
     * Set by doFocusAction. It makes quitActivity return a refresh result and makes onDestroy send
     * a local broadcast.
     */
    private boolean subscriptionChanged;
    protected boolean isPageActive = true;
    protected boolean isSlideEnabled = true;
    /**
     * 0 when the cover's button was tapped, 1 when the title-bar button was tapped. It picks the
     * subscription source tag and is passed on to onFocusChangedHook.
     */
    public int mSubClickFrom = 0;
    /**
     * Once false, allowDrawDuringWindowAnimation returns at once on every later attach.
     */
    private boolean isWindowDrawAllowed = true;
    private View extraHeaderView;
    public TextView animPlus;
    private Animation plusAnimation;
    /**
     * Static, so every instance in the process shares the same counts.
     */
    private static HashMap<String, Integer> colCountMap = new HashMap<>();

    /**
     * Returns the stored count for id, or 0 when id is null, absent, or maps to a negative value;
     * for example, a stored -3 returns 0 and a stored 4 returns 4.
     */
    public static int getColCountByMap(String id) {
        int value = 0;
        if (id != null) {
            HashMap<String, Integer> hashMap = colCountMap;
            if (hashMap != null && hashMap.containsKey(id)) {
                value = colCountMap.get(id).intValue();
            }
        }
        if (value >= 0) {
            return value;
        }
        return 0;
    }

    // Lets the window keep drawing during its animations on API 18-23.
    private void allowDrawDuringWindowAnimation(View view) {
        if (this.isWindowDrawAllowed) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // On API 21 the flag stays true, so the reflective call repeats on every attach.
                // On the other versions in range it runs only once.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
                    this.isWindowDrawAllowed = false;
                }
                try {
                    // The root view's parent is the window's view root, whose class is searched by
                    // name for the hidden setter.
                    ViewParent rootViewParent = view.getRootView().getParent();
                    if (this.setDrawDuringWindowsAnimatingReflectMethod == null) {
                        this.setDrawDuringWindowsAnimatingReflectMethod = rootViewParent.getClass().getDeclaredMethod("setDrawDuringWindowsAnimating", Boolean.TYPE);
                        this.setDrawDuringWindowsAnimatingReflectMethod.setAccessible(true);
                        this.setDrawDuringWindowsAnimatingReflectMethod.invoke(rootViewParent, true);
                    } else {
                        this.setDrawDuringWindowsAnimatingReflectMethod.invoke(rootViewParent, true);
                    }
                } catch (Exception e) {
                    // Any reflection failure is printed and ignored, so the screen works without
                    // the setting. Because the flag was already cleared, no retry follows on those
                    // versions.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void ShowAdditionAnimation(int verticalMargin, int horizontalMargin) {
        if (this.animPlus == null) {
            this.animPlus = new TextView(this);
            this.animPlus.setText("+1");
            this.animPlus.setTextColor(Color.parseColor("#ff0000"));
            this.animPlus.setTextSize(18.0f);
            // The label stays hidden until a call positions and shows it.
            this.animPlus.setVisibility(View.GONE);
            this.contentContainer.addView(this.animPlus);
            this.plusAnimation = AnimationUtils.loadAnimation(this, R.anim.mark_plus);
            this.plusAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the label again when the animation ends, so it is only visible while
                    // it plays.
                    BasePersonCenterActivity.this.animPlus.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // verticalMargin becomes the left margin, and horizontalMargin minus the status bar height
        // becomes the top margin; for example, 300 with a 60px status bar gives a top margin of
        // 240.
        params.setMargins(verticalMargin, horizontalMargin - DeviceUtils2.getStatusBarHeight((Context) this), 0, 0);
        this.animPlus.setLayoutParams(params);
        this.animPlus.setVisibility(View.VISIBLE);
        this.animPlus.startAnimation(this.plusAnimation);
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    public void finish() {
        if (!isFinishingBlocked()) {
            super.finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told about the event before dispatch and again afterwards with the
        // result. While all touches are caught, the result is true and the views never receive the
        // event.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = true;
        if (!this.mCatchAllTouchEvent) {
            result = super.dispatchTouchEvent(ev);
        }
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    public boolean isFling() {
        return this.flinging;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    protected String getRssChannelId() {
        // Empty here; onDestroy sends this value as the "rssChlid" broadcast extra.
        return "";
    }

    @Override
    public void onAttachedToWindow() {
        if (!isFinishingBlocked()) {
            super.onAttachedToWindow();
        }
        // Runs whether or not the superclass call was skipped.
        allowDrawDuringWindowAnimation(this.contentContainer);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        if (!isFinishingBlocked()) {
            super.onCreate(bundle);
        }
        // Each RssSignalEvent clears mediaManager's caches on the main thread. The subscription is
        // disposed when the activity reaches DESTROY.
        EventBus.getInstance().toObservable(RssSignalEvent.class).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RssSignalEvent>() {
            @Override
            public void accept(RssSignalEvent event) {
                onRssChangeEvent(event);
            }

            public void onRssChangeEvent(RssSignalEvent event) {
                if (BasePersonCenterActivity.this.mediaManager != null) {
                    BasePersonCenterActivity.this.mediaManager.clearCaches();
                }
            }
        });
        // Subscribes to the touch-blocking animator events; see subscribeAnimatorEvents.
        subscribeAnimatorEvents();
    }

    protected void onResumeRefresh() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so slide is disabled in every other
        // orientation. Unlike most overrides here, this one always calls the superclass.
        if (newConfig.orientation == 1) {
            disableSlide(false);
        } else {
            disableSlide(true);
        }
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (!isFinishingBlocked()) {
            super.onNewIntent(intent);
        }
        MediaPageManager mediaPageManager = this.mediaManager;
        if (mediaPageManager != null) {
            // All pages are refreshed, then shouldReload is cleared and onPrepareData runs again.
            mediaPageManager.refreshAll(true);
        }
        this.shouldReload = false;
        onPrepareData();
    }

    @Override
    protected void onStop() {
        if (!isFinishingBlocked()) {
            super.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isFinishingBlocked()) {
            quitActivity();
        }
    }

    @Override
    protected void onResume() {
        if (!isFinishingBlocked()) {
            super.onResume();
        }
        // The subclass hook runs before the pages resume.
        onResumeRefresh();
        MediaPageManager mediaPageManager = this.mediaManager;
        if (mediaPageManager != null) {
            mediaPageManager.resumeAll();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!isFinishingBlocked()) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onDestroy() {
        MediaPageManager mediaPageManager = this.mediaManager;
        if (mediaPageManager != null) {
            // Pages are refreshed before the optional broadcast. Both steps happen before the
            // superclass call and even when that call is skipped.
            mediaPageManager.refreshAll(true);
        }
        if (this.subscriptionChanged) {
            Intent intent = new Intent();
            // Broadcast only if a subscribe action was requested during this visit, carrying the
            // channel id from getRssChannelId.
            intent.setAction("update_subscrib_status");
            intent.putExtra("rssChlid", getRssChannelId());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        if (!isFinishingBlocked()) {
            super.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        if (!isFinishingBlocked()) {
            super.onPause();
        }
        MediaPageManager mediaPageManager = this.mediaManager;
        if (mediaPageManager != null) {
            // Pages pause after the superclass call.
            mediaPageManager.pauseAll();
        }
    }

    @Override
    protected void onRestart() {
        if (!isFinishingBlocked()) {
            super.onRestart();
        }
    }

    @Override
    protected void onStart() {
        if (!isFinishingBlocked()) {
            super.onStart();
        }
    }

    protected void onPrepareData() {
    }

    public void notifyMediaCenterShowList1() {
    }

    public void notifyMediaCenterFail() {
    }

    /**
     * If onPrepareData throws, the activity finishes and no views or listeners are set up.
     */
    public void init() {
        try {
            onPrepareData();
        } catch (Exception e) {
            finish();
            return;
        }
        initViews();
        initListeners();
    }

    protected void initViews() {
        this.scrollLayout = (ScrollableLinearLayout) findViewById(R.id.scroll_view);
        // Zero keeps the header from scrolling until updateHeaderLayout sets the real distance.
        this.scrollLayout.setMaxScrollDistance(0);
        this.contentContainer = (FrameLayout) findViewById(R.id.root_layout);
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.viewPager = (MediaViewPager) findViewById(R.id.viewpager);
        this.coverView = (BasePersonCenterCoverView) findViewById(R.id.cover_view);
        // Needs coverView, so it must follow the lookup above.
        initCenterView();
        this.loadingView = (StatefulLoadingView) findViewById(R.id.statful_loading);
        this.loadingView.setNeedLoadingDelay(false);
        this.loadingView.setStatus(3);
        this.titleBar.showTitle();
        this.titleBar.getTitleTextView().setTextColor(getResources().getColor(R.color.black_text_selected));
        this.titleBar.setLeftIconColor(R.color.text_color_first_level);
        this.titleBar.setRightIconColor(R.color.tab_text_color_p);
        this.titleBar.getTitleTextView().setBackgroundColor(Color.TRANSPARENT);
        // Must run before subscribeView and titleView are read from the head view. A subclass can
        // override it to supply a different head view.
        createMediaHeadView();
        // Title-bar subscribe button: it comes from the head view, not from the layout.
        this.subscribeView = this.mediaHeadView.getPersionFocusImageView();
        this.subscribeView.setVisibility(View.VISIBLE);
        // onHeaderScrolled shows the container once the header scrolls past
        // collapseDistance.
        this.titleBar.getSecondContainer().setVisibility(View.INVISIBLE);
        this.titleView = this.mediaHeadView.getTitleView();
        adjustTitleTextSize();
        // The compact head view lives in the title bar's second container, which starts hidden.
        this.titleBar.getSecondContainer().addView(this.mediaHeadView);
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    protected void createMediaHeadView() {
        // Default head view; subclasses may return another by overriding this.
        this.mediaHeadView = new UserCenterMediaHeadView(this);
    }

    public void initCenterView() {
        this.coverView.showContent();
        this.coverView.showBottomView();
        this.coverView.applyImmersivePadding();
    }

    public int getListViewOrRecyleViewType() {
        return 0;
    }

    /**
     * Reports the state before the tap, "2" when already subscribed and "1" otherwise, because
     * toggleSubscribe calls it before sending the add or remove request.
     */
    protected void reportSubscribeState(RssCatListItem item) {
        if (item == null) {
            return;
        }
        boolean subscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item);
        UserActionReporter.create().setArea("media_portrait").setRef(ParamsFactory.createParams100801(subscribed ? "2" : "1")).setElementInfo(ElementInfoFactory.mediaElement(item.getRealMediaId(), "", "")).addParam("media_id", item.getRealMediaId()).send();
    }

    /**
     * Removes the media when it is subscribed and adds it otherwise. Results arrive on the main
     * thread and are dropped after DESTROY. A null item does nothing.
     */
    protected void toggleSubscribe(final RssCatListItem rssMedia) {
        if (rssMedia == null) {
            return;
        }
        if (this.mSubClickFrom == 0) {
            // Tags the item with the button that started the request; other values of
            // mSubClickFrom leave the tag unchanged.
            SubscriptionFromSetter.setFrom(rssMedia, "personHeader");
        } else if (this.mSubClickFrom == 1) {
            SubscriptionFromSetter.setFrom(rssMedia, "personNavigation");
        }
        // Both subscribe buttons stay disabled until the request terminates, so repeated taps
        // cannot send overlapping requests.
        setFocusEnabled(false);
        reportSubscribeState(rssMedia);
        String element_action = null;
        if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssMedia)) {
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaWithCallback(rssMedia, 2).observeOn(AndroidSchedulers.mainThread()).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).doOnTerminate(new Action() {
                @Override
                public void run() {
                    // Re-enables the buttons and lets the subclass refresh after the removal
                    // finishes, whether it succeeded or failed.
                    BasePersonCenterActivity.this.setFocusEnabled(true);
                    BasePersonCenterActivity.this.onResumeRefresh();
                }
            }).subscribe(new BaseObserver() {
                boolean handled;

                @Override
                public void onError(Throwable e) {
                    // On failure the buttons go back to the subscribed look, using the service's
                    // current state.
                    BasePersonCenterActivity.this.updateSubscribeState(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(rssMedia));
                    BasePersonCenterActivity.this.resetExtraInfo(1);
                    SearchInputUtils.showRetryToast();
                }

                @Override
                public void onNext(Object data) {
                    handleSyncResult((SyncResult) data);
                }

                public void handleSyncResult(SyncResult<RssMediaChangeEvent> result) {
                    // Only result code 1 updates the buttons and calls the hook; any other code
                    // just marks the result as handled.
                    if (result.resultCode == 1) {
                        BasePersonCenterActivity.this.setFocusEnabled(true);
                        BasePersonCenterActivity.this.updateSubscribeState(false, 0);
                        BasePersonCenterActivity.this.resetExtraInfo(-1);
                        BasePersonCenterActivity basePersonCenterActivity = BasePersonCenterActivity.this;
                        basePersonCenterActivity.onFocusChangedHook(basePersonCenterActivity.mSubClickFrom, false);
                    }
                    this.handled = true;
                }
            });
            element_action = "unsub";
        } else {
            // The hook runs only when the follow guide check for 5 passes and the tap did not come
            // from the title-bar button.
            if (FollowGuideHelper.isFollowGuideEnabled(5) && this.mSubClickFrom != 1) {
                onSubscribeNoticeShown();
            }
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(rssMedia, 2).observeOn(AndroidSchedulers.mainThread()).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).doOnTerminate(new Action() {
                @Override
                public void run() {
                    BasePersonCenterActivity.this.setFocusEnabled(true);
                }
            }).subscribe(new BaseObserver() {
                boolean handled;

                @Override
                public void onError(Throwable e) {
                    // If the request fails after a result has been seen, the extra info is also
                    // reset. Either way the buttons revert to unsubscribed.
                    if (this.handled) {
                        BasePersonCenterActivity.this.resetExtraInfo(-1);
                    }
                    BasePersonCenterActivity.this.updateSubscribeState(false, 0);
                    SearchInputUtils.showLoadFailed();
                }

                @Override
                public void onNext(Object data) {
                    handleSyncResult((SyncResult) data);
                }

                public void handleSyncResult(SyncResult<RssMediaChangeEvent> result) {
                    if (result.resultCode == 1) {
                        BasePersonCenterActivity.this.setFocusEnabled(true);
                        // After a successful add, the shown status comes from the service, so it
                        // can be 1 or 2.
                        BasePersonCenterActivity.this.updateSubscribeState(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(rssMedia));
                        BasePersonCenterActivity.this.resetExtraInfo(1);
                        BasePersonCenterActivity basePersonCenterActivity = BasePersonCenterActivity.this;
                        basePersonCenterActivity.onFocusChangedHook(basePersonCenterActivity.mSubClickFrom, true);
                    }
                    this.handled = true;
                }
            });
            element_action = "sub";
        }
        // Sent as soon as the request is issued, before its outcome is known.
        BossReporter2.reportMediaSubscribeAction(this, rssMedia, element_action, "media_center", this.mFrom);
    }

    /**
     * Clears the cover's extra info; any exception is printed and swallowed.
     */
    protected void resetExtraInfo(int focusStatus) {
        try {
            if (this.coverView != null) {
                this.coverView.setExtraInfo(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps to the button status: not subscribed gives 0, subscribed with extraInfo 2 gives 2, and
     * any other subscribed case gives 1. Nothing is updated while coverView is null, and
     * subscribeView must be set.
     */
    protected void updateSubscribeState(boolean b, int extraInfo) {
        int iStatus = 0;
        if (!b) {
            iStatus = 0;
        } else if (2 == extraInfo) {
            iStatus = 2;
        } else {
            iStatus = 1;
        }
        if (this.coverView != null) {
            updatePersonFocusState(iStatus);
            this.subscribeView.setSubscribedState(b, iStatus);
            onSubscribeViewState(b, this.subscribeView);
            onSubscribeViewState(b, this.coverView.getPersonFocusView());
        }
    }

    protected void onSubscribeViewState(boolean b, SubscribeImageAndBgView ll) {
    }

    protected View createHeaderView() {
        return null;
    }

    /**
     * Below collapseDistance, the compact head stays hidden, the cover's related views fade with
     * the scale and the title bar is transparent. For example, with collapseDistance 400 and
     * offset 100, the scale is 0.25 and the rate is 0.75. At or past the distance, the related
     * views are fully transparent and the compact head is shown.
     */
    protected void onHeaderScrolled(float scrollScale, float heightOffset) {
        if (heightOffset < this.collapseDistance) {
            this.titleBar.getSecondContainer().setVisibility(View.INVISIBLE);
            this.coverView.setRelatedViewsTransparentRate(1.0f - scrollScale);
            this.titleBar.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        this.coverView.setRelatedViewsTransparentRate(0.0f);
        this.titleBar.getSecondContainer().setVisibility(View.VISIBLE);
    }

    protected void updatePersonFocusState(int status) {
        // Any nonzero status counts as subscribed.
        this.coverView.getPersonFocusView().setSubscribedState(status != 0, status);
    }

    protected void onFocusChangedHook(int subClick, boolean isFocused) {
    }

    protected void adjustTitleTextSize() {
        // getDimension returns pixels, so the size is set in px units to avoid scaling it twice.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimension(R.dimen.news_item_text_size_small));
    }

    protected void setFocusEnabled(boolean enabled) {
        this.coverView.getPersonFocusView().setEnabled(enabled);
        this.subscribeView.setEnabled(enabled);
    }

    protected void detectSourceFrom() {
        // Only runs while mFrom is blank. It inspects the second entry of the recent-task list,
        // resolves the activity for that task's base intent and maps two specific package names to
        // source tags. Any other package leaves mFrom unchanged.
        if (this.mFrom == null || this.mFrom.trim().length() <= 0) {
            PackageManager pm = getPackageManager();
            List<ActivityManager.RecentTaskInfo> recentTasks = ((ActivityManager) getSystemService("activity")).getRecentTasks(2, 1);
            if (recentTasks != null && recentTasks.size() >= 2) {
                ResolveInfo resolveInfo = pm.resolveActivity(recentTasks.get(1).baseIntent, 0);
                if (resolveInfo != null) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    if (packageName != null && packageName.trim().length() > 0) {
                        if ("com.tencent.mm".equals(packageName)) {
                            this.mFrom = "weixin";
                        } else if ("com.tencent.mobileqq".equals(packageName)) {
                            this.mFrom = "mobileQQPush";
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRssMediaChange(RssMediaChangeEvent event) {
    }

    public void doFocusAction() {
        // Without a network, only a toast appears and subscriptionChanged stays false.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(R.string.toast_answer_best_check_network_tips));
            return;
        }
        onSubscribeRequested();
        // Marked as changed as soon as the request hook runs, whatever its outcome.
        this.subscriptionChanged = true;
    }

    /**
     * Example: header distance 50px and status bar 60px give scrollOffset 110. A cover height of
     * 500 gives collapseDistance 390. A measured cover of 600 gives a max scroll of 490, and when
     * isRefresh is true the second distance is subtracted as well. Nothing happens while
     * mediaManager is null.
     */
    protected void updateHeaderLayout(boolean isRefresh) {
        if (this.mediaManager != null) {
            this.listViews.clear();
            this.listViews.addAll(this.mediaManager.getCommentListViews());
            this.headerHeight = getResources().getDimension(R.dimen.media_center_header_collapse_distance);
            float alternativeTag = 0.0f;
            if (isRefresh) {
                alternativeTag = getResources().getDimension(R.dimen.media_center_header_second_distance);
            }
            this.scrollOffset = this.headerHeight + ImmersiveHelper.statusBarHeight;
            this.headerCoverHeight = this.coverView.getHeaderCoverHeight();
            this.collapseDistance = this.headerCoverHeight - ((int) this.scrollOffset);
            this.scrollLayout.setMaxScrollDistance(this.coverView.getMeasuredHeight() - ((int) (this.scrollOffset + alternativeTag)));
        }
    }

    protected void initListeners() {
        initScrollListener();
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through quitActivity, so a refresh result is set when
                // subscriptions changed.
                BasePersonCenterActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.getTitleTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BasePersonCenterActivity.this.scrollLayout != null) {
                    // Tapping the title scrolls the header back to the top.
                    BasePersonCenterActivity.this.scrollLayout.scrollToTop();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.coverView.getPersonFocusView().setSubscribeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cover button: source 0, so the "personHeader" tag is used.
                BasePersonCenterActivity.this.mSubClickFrom = 0;
                BasePersonCenterActivity.this.doFocusAction();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        if (this.subscribeView != null) {
            this.subscribeView.setSubscribeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePersonCenterActivity.this.coverView.getFocusContainer().performClick();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            // Title-bar button: clicks are throttled and marked as source 1, so toggleSubscribe
            // uses the "personNavigation" tag and skips the follow guide hook.
            this.subscribeView.setSubscribeClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View view) {
                    BasePersonCenterActivity.this.mSubClickFrom = 1;
                    BasePersonCenterActivity.this.doFocusAction();
                }
            });
        }
    }

    protected void onSubscribeRequested() {
    }

    protected void onSubscribeNoticeShown() {
    }

    protected void initScrollListener() {
        this.scrollLayout.setOnScrollListener(new ScrollableLinearLayout.OnScrollListener() {
            @Override
            public int getScrollViewType() {
                return BasePersonCenterActivity.this.getListViewOrRecyleViewType();
            }

            @Override
            public ListView getListView() {
                if (!ListUtils.isEmpty(BasePersonCenterActivity.this.listViews)) {
                    // Assumes listViews is indexed in the same order as the pager's pages.
                    return BasePersonCenterActivity.this.listViews.get(BasePersonCenterActivity.this.viewPager.getCurrentItem());
                }
                return null;
            }

            @Override
            public ViewPager getViewPager() {
                return BasePersonCenterActivity.this.viewPager;
            }

            @Override
            public RecyclerView getRecyclerView() {
                return null;
            }

            @Override
            public void onSwipeEnd() {
            }

            @Override
            public void onScrollOffset(int offset) {
                // Example: offset 195 with collapseDistance 390 passes a scale of 0.5 along with
                // the raw offset.
                BasePersonCenterActivity.this.onHeaderScrolled((float) offset / BasePersonCenterActivity.this.collapseDistance, offset);
            }

            @Override
            public boolean isAtTop() {
                // True while the layout has not yet scrolled its full maximum distance.
                return BasePersonCenterActivity.this.scrollLayout.getScrollY() < BasePersonCenterActivity.this.scrollLayout.getMaxScrollDistance();
            }

            @Override
            public boolean isAtBottom() {
                // True only when the layout has scrolled and the current page is at its start.
                // Type -1 never qualifies, and a missing list, missing adapter or empty list
                // counts as at the start. getRecyclerView always returns null here, so type 1
                // always passes.
                boolean isAtBottom = BasePersonCenterActivity.this.scrollLayout.getScrollY() > 0;
                if (isAtBottom) {
                    int type = getScrollViewType();
                    if (type == -1) {
                        return false;
                    }
                    if (type == 0) {
                        ListView listView = getListView();
                        if (listView == null || listView.getAdapter() == null) {
                            return true;
                        }
                        if (listView.getChildCount() == 0) {
                            return true;
                        }
                        // The first item is visible and its top sits exactly at the list's
                        // padding, so the list cannot scroll further up.
                        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == listView.getPaddingTop();
                    } else if (type == 1) {
                        RecyclerView recyclerView = getRecyclerView();
                        if (recyclerView == null || recyclerView.getAdapter() == null) {
                            return true;
                        }
                        if (recyclerView.getChildCount() == 0) {
                            return true;
                        }
                        return recyclerView.getChildAt(0).getTop() == recyclerView.getPaddingTop();
                    } else {
                        return isAtBottom;
                    }
                }
                return isAtBottom;
            }
        });
    }

    protected void selectFirstTab() {
        // Needs viewPager, so it must run after initViews.
        this.viewPager.setCurrentItem(0);
    }

    protected void bindCoverView() {
        // Needs mediaManager to be set. The cover takes the page names and active index before it
        // binds to the pager.
        this.coverView.setHasPage(this.mediaManager.getItemNames());
        this.coverView.currentPage = this.tabIndex;
        this.coverView.setActive(this.tabIndex);
        this.coverView.bindViewPager(this.viewPager);
    }

    public void prepareOpenAnimation() {
        ArrayList<GalleryPhotoPositon> arrayList = this.photoPositions;
        // Runs only when at least one start position was recorded; it hides the spinner and
        // animates the head icon from that position to its place in the cover.
        if (arrayList != null && arrayList.size() >= 1) {
            this.loadingView.setVisibility(View.GONE);
            if (isImmersiveEnabled() && isFullScreenMode()) {
                // Adds the status bar height to the stored position in place, in immersive
                // full-screen mode only.
                this.photoPositions.get(0).posY += ImmersiveHelper.statusBarHeight;
            }
            AnimationHelper.animateBetweenPositions(this.coverView.getMediaHeadIcon(), this.photoPositions.get(0), this.coverView.getIconGalleryPosition());
        }
    }

    @Override
    public void quitActivity() {
        if (this.subscriptionChanged) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("RssMediaActivity_isRefresh", true);
            intent.putExtras(bundle);
            // -1 is Activity.RESULT_OK; the extra tells the caller to refresh.
            setResult(-1, intent);
        }
        if (!isFinishingBlocked()) {
            super.quitActivity();
        }
    }

    /**
     * Replaces the pager area with a header view from createHeaderView, which is created only
     * once. Its top edge sits at the cover height, 36dp higher when subscribed; for example, a
     * 600px cover at density 3 gives 600 - 108 = 492.
     */
    protected void addHeaderView(boolean isSubcribed) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
        if (this.viewPager != null) {
            this.viewPager.setVisibility(View.GONE);
        }
        if (this.extraHeaderView == null) {
            this.extraHeaderView = createHeaderView();
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (this.coverView != null) {
            int bottomMargin = 0;
            if (isSubcribed) {
                bottomMargin = DeviceUtils2.dipToPx(36);
            }
            lp.topMargin = this.coverView.getHeight() - bottomMargin;
        }
        if (this.extraHeaderView != null) {
            this.extraHeaderView.setLayoutParams(lp);
            // The view is removed first so that repeated calls can re-add it without it already
            // having a parent.
            this.contentContainer.removeView(this.extraHeaderView);
            this.contentContainer.addView(this.extraHeaderView, lp);
        }
    }

    protected boolean isFinishingBlocked() {
        // False here. A subclass returning true makes the lifecycle overrides skip their
        // superclass calls.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!isFinishingBlocked()) {
            super.onSaveInstanceState(outState);
        }
        // mFrom is written even when the superclass call is skipped.
        outState.putString("mFrom", this.mFrom);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (!isFinishingBlocked()) {
            super.onRestoreInstanceState(savedInstanceState);
        }
        // Restores the tag saved in onSaveInstanceState.
        this.mFrom = savedInstanceState.getString("mFrom");
    }

    public void startLoginActivity(int from, int requestCode) {
        // The login activity class comes from the login service. The result returns to
        // onActivityResult under requestCode, and from is passed along as the login source.
        Class<?> clazz = AppManifest.getInstance().queryService(ILoginManager.class).getLoginFloatDialogActivityClass();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, clazz);
        intent.putExtra("com.tencent.reading.login_from", from);
        startActivityForResult(intent, requestCode);
    }

    protected void subscribeAnimatorEvents() {
        // Animator events are handled on the main thread until DESTROY.
        EventBus.getInstance().toObservable(MrcAnimatorEvent.class).observeOn(AndroidSchedulers.mainThread()).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<MrcAnimatorEvent>() {
            @Override
            public void accept(MrcAnimatorEvent event) {
                onAnimatorEvent(event);
            }

            public void onAnimatorEvent(MrcAnimatorEvent event) {
                // Type 0 makes dispatchTouchEvent swallow all touches; any other type restores
                // normal dispatch.
                if (event.type == 0) {
                    BasePersonCenterActivity.this.mCatchAllTouchEvent = true;
                } else {
                    BasePersonCenterActivity.this.mCatchAllTouchEvent = false;
                }
            }
        });
    }
}
