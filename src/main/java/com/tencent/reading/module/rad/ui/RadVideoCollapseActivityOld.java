/*
 * Hosts a video ad page whose video sits above a vertical scroll view that collapses the video
 * under a title bar as the user scrolls. The activity is the scroll view's change callback and
 * passes each change on to registered listeners. Those listeners resize the content view, fade and
 * slide the title bar, and pause or resume the player past half the collapse distance. One lazily
 * built ScrollStateProvider supplies the collapse distance, the overlay anchor and the web page
 * scroll to the scroll view, the content view and these listeners. When scrolling goes idle, the
 * scroll view reports state 0 and the page snaps fully open or fully collapsed.
 */
package com.tencent.reading.module.rad.ui;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.UriQueryUtils;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

import java.util.concurrent.CopyOnWriteArrayList;

public class RadVideoCollapseActivityOld extends RadVideoActivity implements NestedScrollView.OnScrollChangeListener {
    /**
     * Listeners run in registration order on every scroll change. The copy-on-write list lets a
     * listener be added while a dispatch is iterating without disturbing that dispatch.
     */
    private CopyOnWriteArrayList<NestedScrollView.OnScrollChangeListener> scrollListeners = new CopyOnWriteArrayList<>();
    protected RadVideoDetailContentView contentView;
    protected View touchOverlay;
    protected View titleBarBackground;
    protected TitleBar titleBar3;
    protected View bottomBar;
    protected RadVideoDetailScrollView scrollView;
    protected RadVideoDetailScrollView.ScrollStateProvider scrollStateProvider;
    /**
     * Holds the oldScrollY of the most recent scroll change. Comparing it with the final scroll
     * position tells whether the last step moved down or up.
     */
    public int mLastOldScrollY = 0;

    /**
     * The scroll view calls this listener with state 1 when scrolling starts and 0 when it stops;
     * only 0 is acted on.
     */
    private RadVideoDetailScrollView.ScrollStateListener createScrollStateListener() {
        return new RadVideoDetailScrollView.ScrollStateListener() {
            @Override
            public void onScrollStateChanged(NestedScrollView view, int scrollState) {
                if (scrollState != 0) {
                    return;
                }
                // Once scrolling stops, snap to either the top or the collapsed position
                int maxScrollOffset = RadVideoCollapseActivityOld.this.getScrollStateProvider().getMaxScrollOffset();
                int scrollY = view.getScrollY();
                // When the last step moved down or not at all, the page collapses once it is more
                // than 20% of the way; otherwise it reopens. When the last step moved up, it
                // reopens below 80%. With a max offset of 500, stopping at 150 after a downward
                // step gives 150 > 100, so it collapses; stopping at 350 after an upward step
                // gives 350 < 400, so it reopens.
                if (scrollY >= RadVideoCollapseActivityOld.this.mLastOldScrollY ? !(scrollY > maxScrollOffset * 0.2f) : scrollY < maxScrollOffset * 0.8f) {
                    view.smoothScrollTo(0, 0);
                } else {
                    view.smoothScrollTo(0, maxScrollOffset);
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Reports the event to the collector before dispatch and again afterwards with the
        // dispatch result, which is then returned unchanged.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pm;
    }

    /**
     * Null listeners are ignored, and a listener already in the list is not added twice, so each
     * one runs once per scroll change.
     */
    protected void addScrollListener(NestedScrollView.OnScrollChangeListener onScrollChangeListener) {
        if (onScrollChangeListener == null) {
            return;
        }
        this.scrollListeners.addIfAbsent(onScrollChangeListener);
    }

    @Override
    protected boolean isWebBackAllowed() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarLightMode(false);
        this.scrollView = (RadVideoDetailScrollView) findViewById(R.id.abh);
        this.contentView = (RadVideoDetailContentView) findViewById(R.id.b53);
        this.touchOverlay = findViewById(R.id.af5);
        this.bottomBar = findViewById(R.id.r5);
        // The activity is the scroll view's change listener and forwards to the list. The content
        // view is registered first, so it resizes before the title bar and pause listeners added
        // below run.
        this.scrollView.setOnScrollChangeListener(this);
        addScrollListener(this.contentView);
        this.scrollView.setScrollListener(createScrollStateListener());
        // The scroll view and the content view get the same provider instance, so both read the
        // same collapse distance.
        this.scrollView.setScrollStateProvider(getScrollStateProvider());
        this.contentView.setScrollStateProvider(getScrollStateProvider());
        // Order matters here. touchOverlay and bottomBar, found above, are used by these helpers,
        // and titleBar3 is first assigned in the second helper; the collapse distance and
        // setupListeners both read titleBar3.
        configureWebSettings();
        prefetchCoverImage();
        prefetchCoverIfNeeded();
        syncCookies();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        this.titleBar3.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard, then goes back in the web history unless there is none or
                // the page is the local error page, in which case the activity quits. With no web
                // view, only the click report happens.
                AppManifest.getInstance().queryService(IApplicationProxy.class).hideSoftInputFromWindow(RadVideoCollapseActivityOld.this.titleBar.getWindowToken());
                if (RadVideoCollapseActivityOld.this.mWebView != null) {
                    if (RadVideoCollapseActivityOld.this.canGoBackInWebView() && !"file:///android_asset/error.html".equals(RadVideoCollapseActivityOld.this.mWebView.getUrl())) {
                        RadVideoCollapseActivityOld.this.mWebView.goBack();
                    } else {
                        RadVideoCollapseActivityOld.this.quitActivity();
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar3.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A title tap scrolls the web page back to its top.
                RadVideoCollapseActivityOld.this.mWebView.scrollTo(0, 0);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar3.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share list type depends on whether the item id starts with the KBAD_ prefix;
                // with no item, the non-prefixed type is used.
                int i = (RadVideoCollapseActivityOld.this.mItem == null || !RadVideoCollapseActivityOld.this.mItem.getId().startsWith("KBAD_")) ? 118 : 143;
                RadVideoCollapseActivityOld radVideoCollapseActivityOld = RadVideoCollapseActivityOld.this;
                radVideoCollapseActivityOld.getShareManager().showShareList(radVideoCollapseActivityOld, i);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar3.setOnSecondLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadVideoCollapseActivityOld.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    @Override
    protected void onFullscreenChanged(boolean z) {
        super.onFullscreenChanged(z);
        // 8 and 0 are View.GONE and View.VISIBLE, so in fullscreen the bottom bar, scroll view and
        // title bar are hidden.
        int i = z ? 8 : 0;
        this.bottomBar.setVisibility(i);
        this.scrollView.setVisibility(i);
        this.titleBar3.setVisibility(i);
    }

    /**
     * Created on the first call and reused afterwards. Each getter reads live values, so the
     * collapse distance follows the current video wrapper and title bar heights.
     */
    public RadVideoDetailScrollView.ScrollStateProvider getScrollStateProvider() {
        if (this.scrollStateProvider == null) {
            this.scrollStateProvider = new RadVideoDetailScrollView.ScrollStateProvider() {
                @Override
                public View getAnchorView() {
                    return RadVideoCollapseActivityOld.this.touchOverlay;
                }

                @Override
                public int getMaxScrollOffset() {
                    // The wrapper height less the title bar height, e.g. 720 - 150 = 570 px. It is
                    // 0 or negative until both views have been laid out.
                    return RadVideoCollapseActivityOld.this.videoWrapper.getHeight() - RadVideoCollapseActivityOld.this.titleBar3.getHeight();
                }

                @Override
                public int getWebScrollY() {
                    return RadVideoCollapseActivityOld.this.mWebView.getScrollY();
                }
            };
        }
        return this.scrollStateProvider;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        // Stored before dispatch, so the idle snap later sees where the last step started.
        this.mLastOldScrollY = i4;
        for (NestedScrollView.OnScrollChangeListener listener : this.scrollListeners) {
            listener.onScrollChange(nestedScrollView, i, i2, i3, i4);
        }
    }

    @Override
    protected void onBeforeLoadUrl() {
        super.onBeforeLoadUrl();
        // Download ads get hideDownloadBtn=1 appended, and the URL is logged before and after the
        // change.
        LogUploader.logDebug("rad-video-collapse", "beforeMod: " + this.currentUrl);
        this.currentUrl = appendAdParams(this.currentUrl);
        LogUploader.logDebug("rad-video-collapse", "afterMod: " + this.currentUrl);
    }

    /**
     * Sizes the bottom bar to the status bar height; nothing happens if the bar view is absent.
     */
    private void syncCookies() {
        View view = this.bottomBar;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ImmersiveHelper.statusBarHeight;
            this.bottomBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Registers a listener that pauses a playing video once the scroll passes half the collapse
     * distance and resumes a paused one when the scroll comes back. With a distance of 570,
     * scrollY 286 pauses and 285 resumes.
     */
    private void prefetchCoverIfNeeded() {
        addScrollListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
                if (i2 > RadVideoCollapseActivityOld.this.getScrollStateProvider().getMaxScrollOffset() / 2) {
                    if (RadVideoCollapseActivityOld.this.playerController.isPlaying()) {
                        RadVideoCollapseActivityOld.this.playerController.pauseVideo();
                    }
                } else if (RadVideoCollapseActivityOld.this.playerController.isPaused()) {
                    RadVideoCollapseActivityOld.this.playerController.resumeVideo();
                }
            }
        });
    }

    /**
     * Finds the title bar and its background, pads the bar for the immersive status bar, and
     * registers a listener that drives animateTitleBar from each new scroll position.
     */
    private void prefetchCoverImage() {
        this.titleBar3 = (TitleBar) findViewById(R.id.afh);
        this.titleBarBackground = findViewById(R.id.ag8);
        ImmersiveHelper.applyImmersivePadding(this.titleBar3, this, 0);
        addScrollListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
                RadVideoCollapseActivityOld.this.animateTitleBar(i2);
            }
        });
    }

    /**
     * Makes the overlay above the video forward every touch to the video wrapper. The scroll view
     * never intercepts touches inside this anchor, so video gestures reach the video.
     */
    private void configureWebSettings() {
        if (this.touchOverlay != null) {
            this.touchOverlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Forward touches on the overlay to the video area, shifted by the vertical offset between them
                    if (RadVideoCollapseActivityOld.this.videoWrapper != null) {
                        int[] iArr = new int[2];
                        RadVideoCollapseActivityOld.this.videoWrapper.getLocationOnScreen(iArr);
                        int i = iArr[1];
                        RadVideoCollapseActivityOld.this.touchOverlay.getLocationOnScreen(iArr);
                        // For example, an overlay top at screen y 300 and a wrapper top at 100
                        // give an offset of 200, so a touch at y 50 in the overlay reaches the
                        // wrapper at y 250.
                        motionEvent.offsetLocation(0.0f, iArr[1] - i);
                        RadVideoCollapseActivityOld.this.videoWrapper.dispatchTouchEvent(motionEvent);
                    }
                    // Returning true consumes the event even when there is no wrapper to receive
                    // it.
                    return true;
                }
            });
        }
    }

    /**
     * The title bar slides down and fades in over the collapse distance, with p = min(scrollY,
     * offset) / offset, translation -height * (1 - p) and alpha p. With height 150, offset 570 and
     * scrollY 285, p is 0.5 and the bar sits 75 px up at half opacity. Status bar light mode is
     * requested only once p exceeds 0.5.
     */
    public void animateTitleBar(int scrollY) {
        int height = this.titleBar3.getHeight();
        int offset = getScrollStateProvider().getMaxScrollOffset();
        if (scrollY > 0) {
            float animPercent = Math.min(scrollY, offset) * 1.0f / offset;
            this.titleBar3.setTranslationY(-((int) (height * (1.0f - animPercent))));
            this.titleBar3.setAlpha(animPercent);
            this.titleBarBackground.setAlpha(animPercent);
            this.titleBarBackground.setVisibility(View.VISIBLE);
            setStatusBarLightMode(animPercent > 0.5f);
            return;
        }
        // At scrollY 0 or below, the bar is parked 500 dp above its place and its background is
        // removed.
        setStatusBarLightMode(false);
        this.titleBar3.setTranslationY(DeviceUtils2.dipToPx(-500));
        this.titleBarBackground.setVisibility(View.GONE);
    }

    /**
     * Only download ads are changed. If appending the query throws, the error is logged and the
     * original URL is used.
     */
    private String appendAdParams(String url) {
        if (RadAdHelper.isDownloadAd(this.mItem)) {
            try {
                return UriQueryUtils.appendQuery(url, "hideDownloadBtn=1").toString();
            } catch (Exception e) {
                LogUploader.logError("rad-video-collapse", "error when appending hideDownloadBtn", e);
                return url;
            }
        }
        return url;
    }
}
