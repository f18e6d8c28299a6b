/*
 * Hosts a news detail page inside a fragment, acting as the DetailActivityContract that the detail
 * presenter calls back into. In onCreate the argument parser is created before super.onCreate, and
 * initDraggable fills detailConfig and argsValid from the argument bundle when that parser exists.
 * onCreateView then builds the views and header presenter and installs the draw, drawer and layout
 * listeners. The presenter (detailPresenter) is created in setupContentInner, either right away or
 * on a dispatch-draw callback. Until then it stays null, so lifecycle, key and contract callbacks
 * forward to detailPresenter, toolBarManager and dataManager only after a null check. Subclasses
 * supply the presenter, the page manager and targetActivity.
 */
package com.tencent.reading.module.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.bugly.BuglyCrashCallback;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.module.webdetails.DetailActivityContract;
import com.tencent.reading.module.webdetails.DetailFlagHolder;
import com.tencent.reading.module.webdetails.DetailHeaderPresenter;
import com.tencent.reading.module.webdetails.DetailIntentParser;
import com.tencent.reading.module.webdetails.DetailRootView;
import com.tencent.reading.module.webdetails.base.AbsDetailLoader;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.base.DetailRequest;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.share.ShareFavStateListener;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.DebugUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizmodule.redirect.report.ReportTimeouts;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

public abstract class AbsNewsFragment extends AbsDetailFragment implements DetailActivityContract, ShareFavStateListener {
    /**
     * Host activity captured in initBaseState from getActivity(), before super.onCreate runs.
     */
    public Activity mContext;
    public Handler mHandler;
    /**
     * Result of parsing the argument bundle in initDraggable; onCreate finishes the page when this
     * is still false after super.onCreate.
     */
    protected boolean argsValid;
    /**
     * One-shot guard so onContentReady reports boot timing to bootManager only on its first call.
     */
    protected boolean contentReadyNotified;
    /**
     * Either the preloaded detailData from the parser or a fresh manager from getReportParams,
     * chosen in initDataRequest; it stays null when the arguments are invalid.
     */
    protected AbsPageManager dataManager;
    protected DetailRequest detailConfig;
    /**
     * Null until setupContentInner succeeds, which is why every forwarding method checks it first.
     */
    protected AbsNewsActivity detailPresenter;
    protected DetailIntentParser detailIntentParser;
    protected CustomDrawerLayout drawerLayout;
    protected DetailRootView rootView;
    protected DetailHeaderPresenter toolBarManager;
    private int commentCount;
    /**
     * Set by registerDetailContainerInterface; when absent getContentContainerOffset falls back to
     * a zeroed pair.
     */
    private ContentOffsetProvider containerOffsetProvider;
    /**
     * Wall-clock time taken at the very start of onCreate and returned by activityOnCreateAt.
     */
    private long createTimeMillis;
    private boolean activityDestroyed;
    /**
     * Snapshot taken once at creation of whether the app's activity was not visible, returned by
     * isFromBackground.
     */
    private boolean activityNotVisible;
    /**
     * Set in onKeyDown and cleared in onKeyUp, so onKeyUp only acts on keys whose down event
     * passed through this fragment.
     */
    private boolean keyPressed;
    // Reacts only when the content height actually changes after the first layout
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // A zero old bottom means the first layout pass, which is ignored; for example 0 to
            // 1920 does nothing, while 1920 to 1800 calls onContentSizeChanged.
            if (oldBottom > 0 && bottom > 0 && bottom != oldBottom) {
                AbsNewsFragment.this.onContentSizeChanged();
            }
        }
    };

    /**
     * Lets a container report where the detail content sits; getContentContainerOffset returns its
     * int pair.
     */
    public interface ContentOffsetProvider {
        int[] getContentContainerOffset();
    }

    @Override
    protected void initDraggable(Bundle inState, Bundle outState) {
        super.initDraggable(inState, outState);
        if (this.detailIntentParser != null) {
            this.argsValid = this.detailIntentParser.parseIntent(new Intent().putExtras(inState));
            if (this.argsValid) {
                this.detailConfig = this.detailIntentParser.detailItem;
                if (this.detailConfig != null) {
                    this.mSchemeFrom = this.detailConfig.title;
                    this.mChlid = this.detailConfig.channel;
                    this.mItem = this.detailConfig.item;
                    BuglyCrashCallback.setNewsId(this.detailConfig.sourceId);
                }
            }
        }
    }

    private void initHandler() {
        // Binds to the looper of the calling thread; called from onCreate, so it is the main
        // thread's looper.
        this.mHandler = new Handler(Looper.myLooper());
    }

    private void initDataRequest() {
        // Preloaded detail data is reused as is; otherwise a new manager is created and a named
        // task calling pause() on it is scheduled through the thread pool with argument 1.
        if (this.detailIntentParser.hasDetail) {
            this.dataManager = this.detailIntentParser.detailData;
        } else {
            this.dataManager = getReportParams();
            ThreadPoolHelper.schedule(new NamedTask("startDataRequestIfNeed") {
                @Override
                public void run() {
                    AbsNewsFragment.this.dataManager.pause();
                }
            }, 1);
        }
    }

    private void addLayoutListener() {
        // Watches the activity's content view; removeLayoutListener undoes this in onDestroyView
        // so the listener does not outlive the view.
        findViewById(android.R.id.content).addOnLayoutChangeListener(this.layoutChangeListener);
    }

    private void removeLayoutListener() {
        findViewById(android.R.id.content).removeOnLayoutChangeListener(this.layoutChangeListener);
    }

    private void enableStrictMode() {
        // Only debuggable builds that are not RDM versions get StrictMode, and its violations are
        // only logged.
        if (DebugUtils.isDebuggable() && !DeviceIdentities.isRdmVersion()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build());
        }
    }

    private void initBaseState() {
        this.mContext = getActivity();
        this.activityNotVisible = AppManifest.getInstance().queryService(IApplicationProxy.class).isActivityNotVisible();
        this.detailIntentParser = new DetailIntentParser();
    }

    protected void loadLocalSlidingConfig() {
        // Subclasses that override this must still assign toolBarManager, because setupDetailViews
        // reads toolBarManager.titleBar right after calling it.
        this.toolBarManager = new DetailHeaderPresenter(this.detailIntentParser, this);
    }

    private void setupDetailViews() {
        if (this.detailConfig != null) {
            // markFirstPageInitStart and markFirstPageInitEnd bracket view binding and header
            // creation for timing.
            this.detailConfig.request.markFirstPageInitStart();
        }
        initViews();
        loadLocalSlidingConfig();
        // Casts the host activity to ImmersiveHost, so a host that does not implement it throws
        // ClassCastException here.
        ImmersiveHelper.applyImmersivePadding(this.toolBarManager.titleBar, (ImmersiveHelper.ImmersiveHost) getActivity(), 0);
        if (this.detailConfig != null) {
            this.detailConfig.request.markFirstPageInitEnd();
        }
    }

    protected void initViews() {
        bindViews();
    }

    protected void bindViews() {
        this.drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        this.rootView = (DetailRootView) findViewById(R.id.news_detail_fragment);
    }

    private void setupListeners() {
        // With the flag on, the presenter is built synchronously during onCreateView; with it off,
        // creation is deferred to the dispatch-draw callback below.
        final boolean disableFlagEnabled = DetailFlagHolder.isEnabled();
        if (disableFlagEnabled) {
            setupContentInner();
        }
        // rootView must already be bound by bindViews, since it is dereferenced without a null
        // check.
        this.rootView.setOnDispatchDrawListener(new DispatchDrawCallback() {
            @Override
            public void onDispatchDraw() {
                if (AbsNewsFragment.this.detailConfig != null) {
                    AbsNewsFragment.this.detailConfig.request.markFirstSight();
                }
                if (AbsNewsFragment.this.bootManager != null) {
                    AbsNewsFragment.this.bootManager.onFirstSight();
                }
                if (!disableFlagEnabled) {
                    AbsNewsFragment.this.setupContentInner();
                }
            }
        });
        if (this.drawerLayout != null) {
            // Sliding is turned off while the drawer is open and back on once it closes; the slide
            // and state callbacks are left empty.
            this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerClosed(View arg0) {
                    AbsNewsFragment.this.disableSlide(false);
                }

                @Override
                public void onDrawerOpened(View arg0) {
                    AbsNewsFragment.this.disableSlide(true);
                }

                @Override
                public void onDrawerSlide(View arg0, float arg1) {
                }

                @Override
                public void onDrawerStateChanged(int arg0) {
                }
            });
        }
    }

    public boolean isFromBackground() {
        return this.activityNotVisible;
    }

    public void registerDetailContainerInterface(ContentOffsetProvider provider) {
        this.containerOffsetProvider = provider;
    }

    @Override
    public int[] getContentContainerOffset() {
        // Without a provider this returns a new zeroed array, i.e. offset (0, 0).
        return this.containerOffsetProvider == null ? new int[2] : this.containerOffsetProvider.getContentContainerOffset();
    }

    protected void onContentSizeChanged() {
        if (this.detailPresenter != null) {
            // Triggered by the layout listener when the content height changes, so the presenter
            // can re-fit its header.
            this.detailPresenter.adjustHeaderIfNeeded();
        }
    }

    // Reuses the bus of already loaded detail data, otherwise creates a new one
    @Override
    protected void initEventBus() {
        boolean hasDetailData;
        if (this.detailIntentParser != null && this.detailIntentParser.detailData != null) {
            hasDetailData = true;
        } else {
            hasDetailData = false;
        }
        this.eventBus = hasDetailData ? this.detailIntentParser.detailData.eventBus : new EventBus();
    }

    @Override
    public void init(Uri uri) {
    }

    @Override
    protected int releaseAll() {
        // Supplies the news_detail_root_view layout id to the base class.
        return R.layout.news_detail_root_view;
    }

    @Override
    protected void showTip(String key, boolean align) {
        // The base tip is shown first, then the same key and alignment go to the presenter's web
        // content.
        super.showTip(key, align);
        if (this.detailPresenter != null) {
            this.detailPresenter.updateWebContent(key, align);
        }
    }

    @Override
    public void showError(int errorTitleRes, String errorMsg) {
        // Finishes the pending load as an error (first argument true) with the message and no
        // detail, clears the loading flag, then turns off autoLoad.
        if (this.dataManager != null) {
            AbsDetailLoader presenter = this.dataManager.pageLoader;
            if (presenter != null) {
                presenter.onLoadFinished(true, errorMsg, null);
                presenter.loading = false;
            }
        }
        if (this.detailConfig != null) {
            this.detailConfig.autoLoad = false;
        }
    }

    @Override
    public void showLoading() {
        if (this.dataManager != null) {
            this.dataManager.onPageStart();
        }
    }

    @Override
    public void changeToComment() {
        if (this.detailPresenter != null) {
            this.detailPresenter.onRenderComplete();
        }
    }

    @Override
    public void bindData(FullNewsDetail detail) {
        if (this.dataManager != null) {
            AbsDetailLoader presenter = this.dataManager.pageLoader;
            LogUploader.logDebug("AbsNewsActivity", "bindData: " + detail + " : " + presenter);
            // The detail is delivered only when the loader, the detail and its item exist and the
            // loader either has no item yet or one with the same id; for loader id "a" and detail
            // id "b" it is dropped, though autoLoad is still cleared below.
            if (!(presenter == null || detail == null || detail.getmItem() == null || (presenter.newsItem != null && !presenter.newsItem.getId().equals(detail.getmItem().getId())))) {
                presenter.onLoadFinished(false, null, detail);
                presenter.loading = false;
            }
        }
        if (this.detailConfig != null) {
            this.detailConfig.autoLoad = false;
        }
    }

    @Override
    public void onBaseDataReady() {
        if (this.detailPresenter != null) {
            // Refreshes the base-class item from the presenter once its base data is ready.
            this.mItem = this.detailPresenter.getmItem();
        }
    }

    @Override
    public void setCommentCount(int count) {
        // Stores the count for getCommentCount and sets the presenter's extraFlag when a presenter
        // exists.
        this.commentCount = count;
        if (this.detailPresenter != null) {
            this.detailPresenter.extraFlag = true;
        }
    }

    @Override
    public Handler getHandler() {
        return this.mHandler;
    }

    @Override
    public void onContentReady() {
        // The first-setup flag is global to the base class, so delayed tasks are rescheduled only
        // on the first content-ready call; contentReadyNotified then limits boot reporting to once
        // per fragment.
        if (isFirstSetup()) {
            setIsFirstSetup(false);
            AppManifest.getInstance().queryService(IMainService.class).onReScheduleDelayTask();
        }
        if (!this.contentReadyNotified) {
            this.contentReadyNotified = true;
            if (this.bootManager != null) {
                this.bootManager.onPageListFinished();
                this.bootManager.reportAppStartTime();
            }
        }
    }

    @Override
    public LifecycleProvider<ActivityEvent> getLifecycleProvider() {
        // Assumes the host is a LifeCycleBaseFragmentActivity; any other host fails the cast.
        return ((LifeCycleBaseFragmentActivity) getActivity()).lifecycleProvider;
    }

    @Override
    public long activityOnCreateAt() {
        return this.createTimeMillis;
    }

    @Override
    public boolean isActivityDestroyed() {
        return this.activityDestroyed;
    }

    @Override
    public void onChannelGuideBarClick() {
        if (this.detailPresenter != null) {
            this.detailPresenter.onChannelGuideBarClick();
        }
    }

    @Override
    public DetailHeaderPresenter getToolBarManager() {
        return this.toolBarManager;
    }

    @Override
    public Activity getContext() {
        return getActivity();
    }

    @Override
    public Channel getRecommChannel() {
        if (this.detailPresenter != null) {
            return this.detailPresenter.getRecommendChannel();
        }
        return null;
    }

    @Override
    public String getClickPosition() {
        // Reads refer straight from the parsed detail item, with no null check.
        return this.detailIntentParser.detailItem.refer;
    }

    @Override
    public EventBus getRxBus() {
        return this.eventBus;
    }

    @Override
    public void initTitleBarContentDes() {
        if (this.toolBarManager != null) {
            this.toolBarManager.updateTitleDescription();
        }
    }

    @Override
    public boolean hasFinishedHotComment() {
        if (this.detailPresenter != null) {
            return this.detailPresenter.isPageShowing();
        }
        return false;
    }

    @Override
    public NewsWebView getWebView() {
        if (this.detailPresenter != null) {
            return this.detailPresenter.getWebView();
        }
        return null;
    }

    @Override
    public int getCommentCount() {
        return this.commentCount;
    }

    @Override
    public CustomDrawerLayout getDrawerLayout() {
        return this.drawerLayout;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    @Deprecated
    public abstract void targetActivity(int errorTitleRes);

    @Override
    @Deprecated
    public void quitActivity() {
        // Delegates to the base class's no-argument performFinish.
        performFinish();
    }

    @Override
    public DetailRootView getRoot() {
        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On start the header gets onHidden and the presenter reloads.
        if (this.toolBarManager != null) {
            this.toolBarManager.onHidden();
        }
        if (this.detailPresenter != null) {
            this.detailPresenter.reload();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.toolBarManager != null) {
            this.toolBarManager.refreshTitleBarState();
        }
        if (this.detailPresenter != null) {
            this.detailPresenter.onPauseWebView();
        }
    }

    @Override
    public void onHide(boolean shownOnly) {
        // Sliding is disabled before the base hide logic runs; the favourite status is then reset
        // and the presenter reloads.
        disableSlide(true);
        super.onHide(shownOnly);
        if (this.toolBarManager != null) {
            this.toolBarManager.resetFavorStatus();
        }
        if (this.detailPresenter != null) {
            this.detailPresenter.reload();
        }
    }

    @Override
    public void onDestroyView() {
        removeLayoutListener();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup are timed between eventStart and eventEnd; views must be bound
        // before setupListeners, which dereferences rootView, and the layout listener is added
        // last.
        eventStart("inflate", ReportTimeouts.backupTimeout);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupDetailViews();
        setupListeners();
        addLayoutListener();
        eventEnd("inflate");
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Presenter state is written into the bundle before the base class saves its own.
        if (this.detailPresenter != null) {
            this.detailPresenter.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Restores presenter state only when both a presenter and a saved bundle exist.
        if (!(this.detailPresenter == null || savedInstanceState == null)) {
            this.detailPresenter.restoreState(savedInstanceState);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initBaseState must run before super.onCreate, because initDraggable parses arguments
        // only when detailIntentParser is non-null.
        this.createTimeMillis = System.currentTimeMillis();
        enableStrictMode();
        initBaseState();
        super.onCreate(savedInstanceState);
        // With valid arguments the handler and data request are set up; otherwise a toast is shown
        // and the page finishes, leaving mHandler and dataManager null.
        if (this.argsValid) {
            initHandler();
            initDataRequest();
            return;
        }
        ToastHelper.getInstance().showSuccess("参数缺失，页面打开失败");
        performFinish();
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // Passes 1 to reportBackModeToList when the page finishes by sliding.
        reportBackModeToList(1);
    }

    @Override
    public boolean performFinish(boolean atFront, boolean fromApp, int finishScene) {
        if (this.detailPresenter != null) {
            // The presenter is told loading is complete before the base finish logic runs.
            this.detailPresenter.onLoadComplete();
        }
        return super.performFinish(atFront, fromApp, finishScene);
    }

    @Override
    public void onDestroy() {
        // Set first so isActivityDestroyed already returns true while the header and presenter are
        // torn down.
        this.activityDestroyed = true;
        onFragmentDestroyed2();
        if (this.toolBarManager != null) {
            this.toolBarManager.onDestroy();
        }
        if (this.detailPresenter != null) {
            this.detailPresenter.releaseAll();
        }
        getItem();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyPressed = true;
        boolean handled = false;
        if (this.detailPresenter != null) {
            handled = this.detailPresenter.onKeyDown(keyCode, event);
        }
        // The presenter gets the key first; the base class is consulted only when the presenter
        // did not handle it.
        if (handled || super.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    @Override
    public void onShow() {
        boolean drawerOpen = false;
        super.onShow();
        // Sliding is re-enabled on show only when the right drawer is closed.
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerOpen = true;
        }
        disableSlide(drawerOpen);
        if (this.toolBarManager != null) {
            this.toolBarManager.onPageShown();
        }
        if (this.detailPresenter != null) {
            this.detailPresenter.onResumeData();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (this.detailPresenter != null) {
            this.detailPresenter.onConfigurationChanged(config);
        }
        if (ActivityInitHelper.isCompatMode(getContext())) {
            // Only in compat mode is the page manager reloaded with the context; dataManager is
            // used without a null check.
            this.dataManager.loadWithContext(getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.detailPresenter != null) {
            // The presenter sees the result before the base class.
            this.detailPresenter.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Key-up events without a preceding key-down in this fragment are consumed
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.keyPressed) {
            boolean handled = false;
            // Gravity 5 equals Gravity.RIGHT, the drawer checked in onShow; any key-up first
            // closes that drawer with animation and counts as handled.
            if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(5)) {
                this.drawerLayout.closeDrawer(5, true);
                handled = true;
            } else if (this.detailPresenter != null) {
                handled = this.detailPresenter.onKeyUp(keyCode, event);
            }
            this.keyPressed = false;
            // Returns false only when neither the drawer, the presenter nor the base class handled
            // the key.
            if (!(handled || super.onKeyUp(keyCode, event))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Any exception during dispatch is printed and the event is reported as handled.
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void onSmallestScreenSizeChanged(int old, int news) {
        super.onSmallestScreenSizeChanged(old, news);
        // The page manager is reloaded with the current context and the presenter rebinds its
        // content; dataManager is used without a null check.
        this.dataManager.loadWithContext(getContext());
        if (this.detailPresenter != null) {
            this.detailPresenter.bindContent();
        }
    }

    /**
     * Called by setupContentInner to create the presenter that most callbacks forward to.
     */
    protected abstract AbsNewsActivity createPresenter();

    /**
     * Supplies the page manager used when the parser brought no preloaded detail data.
     */
    protected abstract AbsPageManager getReportParams();

    @Override
    public void updateBottomBarFavState() {
        if (this.toolBarManager != null) {
            this.toolBarManager.updateBottomBarFavState();
        }
    }

    public void setupContentInner() {
        try {
            if (this.detailConfig != null) {
                // markSecondPageInitStart and markSecondPageInitEnd bracket presenter creation;
                // the tracker passed is the host activity when it implements EventTracker,
                // otherwise this fragment.
                this.detailConfig.request.markSecondPageInitStart();
            }
            this.detailPresenter = createPresenter();
            this.detailPresenter.onCreateInit(this.detailIntentParser, this, this.dataManager, getContext() instanceof EventTracker ? (EventTracker) getContext() : this);
            if (this.detailConfig != null) {
                this.detailConfig.request.markSecondPageInitEnd();
            }
        } catch (Exception e) {
            // On any exception during creation a toast is shown, the page finishes, and the error
            // is logged under the "AbsNewsActivity" tag.
            this.argsValid = true;
            ToastHelper.getInstance().showDefault("系统Webview加载错误，请重新安装");
            finish();
            String tag = "AbsNewsActivity";
            LogUploader.logError(tag, e.getMessage(), e);
        }
    }
}
