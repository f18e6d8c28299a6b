/*
 * Base detail screen that checks the launch intent, builds the page, and forwards lifecycle, key,
 * saved-state and configuration callbacks to a content manager and a toolbar manager. onCreate
 * parses the intent into detailParams before calling super; if the data is invalid it shows a
 * toast and quits before anything else is built. Otherwise it takes a page manager, either
 * preloaded or newly made with its data request run on a background executor, then builds the
 * views and toolbar. Content setup normally waits for the first draw of the root view, unless the
 * config asks for direct setup. Subclasses supply the intent parsing, the page manager and the
 * content manager.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.tencent.reading.R;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.module.webdetails.ContentManager;
import com.tencent.reading.module.webdetails.DetailConfig;
import com.tencent.reading.module.webdetails.DetailParams;
import com.tencent.reading.module.webdetails.DetailRootView;
import com.tencent.reading.module.webdetails.DetailView;
import com.tencent.reading.module.webdetails.ToolBarManager;
import com.tencent.reading.module.webdetails.pagemanage.PageManager;
import com.tencent.reading.module.webdetails.pagemanage.PageState;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.share.ShareHelper;
import com.tencent.reading.startup.boot.BootHelper;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.task.HttpRequestManager;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.track.ReadTracker;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.lang.reflect.Method;

public abstract class AbsNewsActivity extends AbsDetailActivity implements DetailView, ShareHelper.ShareCallback {
    /**
     * Set to this activity in onInput.
     */
    public Activity mContext;
    /**
     * Created in initFirst on the looper of the thread running onCreate; setupContent posts to it
     * when it is called off the main thread.
     */
    public Handler mHandler;

    /**
     * Only stored here and returned by getCommentCount; setCommentCount also asks the content
     * manager to refresh its comments.
     */
    private int commentCount;

    protected DetailRootView rootView;

    protected ContentManager contentManager;

    protected DetailParams detailParams;

    protected ToolBarManager toolBarManager;

    protected PageManager pageManager;

    protected PageState pageState;

    protected CustomDrawerLayout drawerLayout;

    /**
     * Captured once in onInput from whether the app had no visible activity when this screen was
     * created.
     */
    private boolean fromBackground;

    /**
     * Set before content is built so that the draw callback, which can run many times, creates the
     * content manager at most once.
     */
    private boolean contentSetup;

    /**
     * Set first in onDestroy, so isActivityDestroyed already reports true while the managers tear
     * down.
     */
    private boolean activityDestroyed = false;

    /**
     * Result of getIntentData. It is cleared again if content setup throws, which stops the draw
     * callback from trying a second time.
     */
    protected boolean intentDataValid = false;

    /**
     * Pairs each key up with a key down seen by this activity; cleared at the end of every handled
     * key up.
     */
    private boolean keyDownReceived = false;

    /**
     * Guards the one-time start of online time tracking in onContentReady.
     */
    protected boolean contentReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // StrictMode logging is enabled only in debug mode and only on devices that are not test
        // devices.
        debug();
        // Runs before super.onCreate, so detailParams, pageState and the item fields already exist
        // while the base class creates itself.
        onInput();
        super.onCreate(savedInstanceState);
        // On invalid data the method returns before initFirst, so mHandler, the views and both
        // managers stay null; the forwarding methods below null-check the managers.
        if (!this.intentDataValid) {
            ToastHelper.getInstance().showShort("参数缺失，页面打开失败");
            quitActivity();
            return;
        }
        // The order matters: the handler first, then the page manager that content setup passes to
        // init, then the root view that setupContentForward attaches its draw listener to.
        initFirst();
        startDataRequestIfNeed();
        setupFirstFight();
        setupContentForward();
        addGlobalLayoutChangeListener();
    }

    private void addGlobalLayoutChangeListener() {
        // Watches the window's content view. A change of its bottom edge between two non-zero
        // layouts, for example from 1920 to 1800, is forwarded to onNavigationBarChanged; a first
        // layout, where oldBottom is 0, is ignored.
        findViewById(android.R.id.content).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The content bottom moved, e.g. the navigation bar was shown or hidden
                if (oldBottom > 0 && bottom > 0 && bottom != oldBottom) {
                    AbsNewsActivity.this.onNavigationBarChanged();
                }
            }
        });
    }

    private void debug() {
        if (DisplayUtils.isDebugMode() && !DeviceInfo.isTestDevice()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build());
        }
    }

    private void onInput() {
        this.mContext = this;
        // Read before this activity becomes visible, so it reflects the state of the app at
        // launch.
        this.fromBackground = Application.getInstance().isActivityNotVisible();
        this.detailParams = new DetailParams();
        // getIntentData fills detailParams. pageState and the base-class item, channel and scheme
        // fields are read only when it succeeds.
        this.intentDataValid = getIntentData(getIntent());
        if (this.intentDataValid) {
            this.pageState = this.detailParams.getPageState();
            this.mSchemeFrom = this.pageState.getSchemeFrom();
            this.mChlid = this.pageState.getChannelId();
            this.mItem = this.pageState.getItem();
            ReadTracker.recordVisit(this.pageState.getStatisticsId());
        }
    }

    @Override
    protected void onCreateEventBus() {
        // When the page manager already exists, its event bus is shared so that the activity and
        // the page manager use one bus; otherwise a new ActionReporter is made.
        DetailParams detailParams = this.detailParams;
        if (detailParams != null && detailParams.getPageManager() != null) {
            this.mEventBus = this.detailParams.getPageManager().getEventBus();
        } else {
            this.mEventBus = new ActionReporter();
        }
    }

    private void setupFirstFight() {
        // The tracker brackets only the view and toolbar build.
        this.pageState.getTracker().startLoad();
        initView();
        initToolBarManager();
        // Pads the title bar for the immersive status bar once the toolbar manager exists.
        ImmersiveHelper.applyImmersivePadding(this.toolBarManager.getTitleBar(), this, 0);
        this.pageState.getTracker().endLoad();
    }

    protected void initToolBarManager() {
        this.toolBarManager = new ToolBarManager(this.detailParams, this);
    }

    private void setupContentForward() {
        // With direct setup the content is built here; otherwise the draw callback below builds it
        // on the first draw.
        if (DetailConfig.isDirectSetup()) {
            setupContent();
        }
        // The tracker and the online-time tracker are notified on each callback, while
        // contentSetup limits content creation to one time.
        this.rootView.setOnDispatchDrawListener(new DispatchDrawCallback() {
            @Override
            public void onDispatchDraw() {
                AbsNewsActivity.this.pageState.getTracker().onFirstDraw();
                if (AbsNewsActivity.this.mOnlineTimeTracker != null) {
                    AbsNewsActivity.this.mOnlineTimeTracker.onPageShown();
                }
                if (!AbsNewsActivity.this.intentDataValid) {
                    return;
                }
                if (!AbsNewsActivity.this.contentSetup) {
                    AbsNewsActivity.this.setupContent();
                }
            }
        });
        if (this.drawerLayout != null) {
            // Sliding is disabled while the drawer is open and enabled again when it closes;
            // onResume repeats the same check for when the activity returns.
            this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerOpened(View view) {
                    AbsNewsActivity.this.disableSlide(true);
                }

                @Override
                public void onDrawerClosed(View view) {
                    AbsNewsActivity.this.disableSlide(false);
                }

                @Override
                public void onDrawerStateChanged(int state) {
                }

                @Override
                public void onDrawerSlide(View view, float slideOffset) {
                }
            });
        }
    }

    private void setupContent() {
        // The flag is set before any post, so a second call while the post is still pending does
        // not queue another setup.
        this.contentSetup = true;
        if (DisplayUtils.isMainThread()) {
            setupContentInner();
        } else {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AbsNewsActivity.this.setupContentInner();
                }
            });
        }
    }

    /**
     * Any exception while creating or initialising the content manager marks the data invalid,
     * shows a warning toast, finishes the activity and logs the error.
     */
    private void setupContentInner() {
        try {
            this.pageState.getTracker().beginContentSetup();
            this.contentManager = createContentManager();
            this.contentManager.init(this.detailParams, this, this.pageManager);
            this.pageState.getTracker().endContentSetup();
        } catch (Exception e) {
            this.intentDataValid = false;
            ToastHelper.getInstance().showWarning("系统Webview加载错误，请重新安装");
            finish();
            AppLogger.e("AbsNewsActivity", e.getMessage(), e);
        }
    }

    private void startDataRequestIfNeed() {
        // A preloaded page reuses the page manager from detailParams and starts no request.
        // Otherwise the subclass makes one, and its data request runs through HttpRequestManager
        // instead of on the UI thread.
        if (this.detailParams.isPreloaded()) {
            this.pageManager = this.detailParams.getPageManager();
        } else {
            this.pageManager = initPageMgr();
            HttpRequestManager.execute(new NamedRunnable("startDataRequestIfNeed") {
                @Override
                public void run() {
                    AbsNewsActivity.this.pageManager.startDataRequest();
                }
            }, 1);
        }
    }

    @Override
    public void onBaseDataReady() {
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            // Refreshes the base-class item from the content manager once the base data has
            // arrived.
            this.mItem = contentManager.getmItem();
        }
    }

    @Override
    public Channel getRecommChannel() {
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            return contentManager.getChannel();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomDrawerLayout customDrawerLayout = this.drawerLayout;
        // Gravity 5 is Gravity.RIGHT, so this checks the drawer on the right edge.
        if (customDrawerLayout != null && customDrawerLayout.isDrawerOpen(5)) {
            disableSlide(true);
        } else {
            disableSlide(false);
        }
        ToolBarManager toolBarManager = this.toolBarManager;
        if (toolBarManager != null) {
            toolBarManager.onResume();
        }
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Sliding is disabled before super.onPause while the activity is paused; onResume decides
        // again from the drawer state.
        disableSlide(true);
        super.onPause();
        ToolBarManager toolBarManager = this.toolBarManager;
        if (toolBarManager != null) {
            toolBarManager.onPause();
        }
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToolBarManager toolBarManager = this.toolBarManager;
        if (toolBarManager != null) {
            toolBarManager.onStop();
        }
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onStop();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ToolBarManager toolBarManager = this.toolBarManager;
        if (toolBarManager != null) {
            toolBarManager.onStart();
        }
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onStart();
        }
    }

    @Override
    public boolean isActivityDestroyed() {
        return this.activityDestroyed;
    }

    @Override
    protected void onDestroy() {
        // The flag is set before preDestroy and the managers' teardown; super.onDestroy runs last.
        this.activityDestroyed = true;
        preDestroy();
        ToolBarManager toolBarManager = this.toolBarManager;
        if (toolBarManager != null) {
            toolBarManager.onDestroy();
        }
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onDestroy();
        }
        super.onDestroy();
    }

    protected void initView() {
        initRoot();
    }

    protected void initRoot() {
        setContentView(R.layout.detail_layout);
        this.drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        this.rootView = (DetailRootView) findViewById(R.id.news_detail_root_layout);
    }

    private void initFirst() {
        // Bound to the looper of the thread running onCreate, normally the main thread.
        this.mHandler = new Handler(Looper.myLooper());
    }

    public void initTitleBarContentDes() {
        ToolBarManager toolBarManager = this.toolBarManager;
        if (toolBarManager != null) {
            toolBarManager.updateTitleBarContentDes();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setDrawDuringWindowsAnimating(this.rootView);
    }

    // Lets the window draw while its open animation runs; the hidden method is reached by reflection
    private void setDrawDuringWindowsAnimating(View view) {
        // Only applies from API 18 to 23. Any failure to find or call the method is printed and
        // ignored.
        if (Build.VERSION.SDK_INT <= 23 && Build.VERSION.SDK_INT >= 18) {
            try {
                ViewParent rootParent = view.getRootView().getParent();
                Method method = rootParent.getClass().getDeclaredMethod("setDrawDuringWindowsAnimating", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(rootParent, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateBottomBarFavState() {
        ToolBarManager toolBarManager = this.toolBarManager;
        if (toolBarManager != null) {
            toolBarManager.updateBottomBarFavState();
        }
    }

    public void changeToComment() {
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.showComment();
        }
    }

    public String getClickPosition() {
        return this.detailParams.getPageState().getClickPosition();
    }

    public void onChannelGuideBarClick() {
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onChannelGuideBarClick();
        }
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // A slide-to-finish reports back mode 1 to the list.
        reportBackModeToList(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The content manager sees the result before the base class.
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyDownReceived = true;
        ContentManager contentManager = this.contentManager;
        // The content manager gets the first chance at the key; the base class handles it only if
        // the manager is absent or declines.
        return (contentManager != null && contentManager.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key up without a key down seen by this activity is swallowed
        if (!this.keyDownReceived) {
            return true;
        }
        // If the right drawer is open, any key up closes it with animation and the content manager
        // is not asked. Otherwise the content manager decides.
        boolean handled = false;
        CustomDrawerLayout customDrawerLayout = this.drawerLayout;
        if (customDrawerLayout != null && customDrawerLayout.isDrawerOpen(5)) {
            this.drawerLayout.closeDrawer(5, true);
            handled = true;
        } else {
            ContentManager contentManager = this.contentManager;
            if (contentManager != null && contentManager.onKeyUp(keyCode, event)) {
                handled = true;
            }
        }
        this.keyDownReceived = false;
        // When handled is true, super.onKeyUp is skipped by short-circuit; the flag is already
        // cleared either way.
        if (handled || super.onKeyUp(keyCode, event)) {
            return true;
        }
        return false;
    }

    @Override
    public void quitActivity() {
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onQuit();
        }
        super.quitActivity();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.restoreState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onConfigurationChanged(newConfig);
        }
        // The page layout is updated on configuration change only in landscape;
        // onSmallestScreenSizeChanged updates it in any orientation.
        if (ScreenUtils.isLandscape(this) && this.pageManager != null) {
            this.pageManager.updateLayout(this);
        }
    }

    @Override
    protected void onSmallestScreenSizeChanged(int oldSize, int newSize) {
        super.onSmallestScreenSizeChanged(oldSize, newSize);
        this.pageManager.updateLayout(this);
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onScreenSizeChanged();
        }
    }

    /**
     * Stores the count and asks the content manager for a comment refresh, passing true.
     */
    public void setCommentCount(int count) {
        this.commentCount = count;
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.refreshComments(true);
        }
    }

    @Override
    public int getCommentCount() {
        return this.commentCount;
    }

    @Override
    public NewsWebView getWebView() {
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            return contentManager.getWebView();
        }
        return null;
    }

    @Override
    public boolean hasFinishedHotComment() {
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            return contentManager.isHotCommentFinished();
        }
        return false;
    }

    @Override
    protected void onCallBack(String result, boolean success) {
        super.onCallBack(result, success);
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onCallBack(result, success);
        }
    }

    @Override
    public void onContentReady() {
        // The first content ready on a first setup runs the pending boot tasks, and clears the
        // flag so they run only once.
        if (isFirstSetup()) {
            setIsFirstSetup(false);
            BootHelper.runTasks(BootHelper.getPendingTasks());
        }
        // Later calls find contentReady true, so online-time tracking is marked ready and started
        // one time only.
        if (!this.contentReady) {
            this.contentReady = true;
            if (this.mOnlineTimeTracker != null) {
                this.mOnlineTimeTracker.markContentReady();
                this.mOnlineTimeTracker.startTracking();
            }
        }
    }

    @Override
    public DetailRootView getRoot() {
        return this.rootView;
    }

    @Override
    public CustomDrawerLayout getDrawerLayout() {
        return this.drawerLayout;
    }

    @Override
    public ActionReporter getRxBus() {
        return this.mEventBus;
    }

    @Override
    public Handler getHandler() {
        return this.mHandler;
    }

    public boolean isFromBackground() {
        return this.fromBackground;
    }

    @Override
    public ToolBarManager getToolBarManager() {
        return this.toolBarManager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any exception during key dispatch is printed and the event reported as consumed.
        try {
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void resetPreActivity(SlidingBaseActivity preActivity, Intent intent) {
        ToolBarManager toolBarManager = this.toolBarManager;
        // With a full-screen title bar, this activity becomes its own previous activity with a
        // null intent instead of the base-class reset.
        if (toolBarManager != null && toolBarManager.getTitleBar() != null && this.toolBarManager.getTitleBar().isFullScreen()) {
            setPreActivity(this, null);
            return;
        }
        super.resetPreActivity(preActivity, intent);
    }

    protected void onNavigationBarChanged() {
        ContentManager contentManager = this.contentManager;
        if (contentManager != null) {
            contentManager.onNavigationBarChanged();
        }
    }

    /**
     * Called from setupContentInner on the main thread; an exception from it ends the activity.
     */
    protected abstract ContentManager createContentManager();

    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * Called from onInput before super.onCreate, when only detailParams exists; it must fill
     * detailParams and return whether the needed data was present.
     */
    protected abstract boolean getIntentData(Intent intent);

    @Override
    public LifecycleProvider<ActivityEvent> getLifecycleProvider() {
        return this;
    }

    /**
     * Used only when the page was not preloaded; startDataRequest is then called on the returned
     * manager from a background task.
     */
    protected abstract PageManager initPageMgr();

    /**
     * Empty hook for subclasses.
     */
    protected void onFirstSightReady() {
    }

    @Override
    public abstract void targetActivity();
}
