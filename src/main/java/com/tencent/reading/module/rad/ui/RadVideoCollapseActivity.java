/*
 * Video detail screen with a web page shown over the video area, whose transparent top margin
 * keeps the video visible. Once the video wrapper has a positive height it is stored in
 * mTopVideoWrapperHeight, and after the page loads a script gives the page a top margin of that
 * height so content starts below the video. Web scrolling drives the fade and slide of a second
 * title bar, and pauses the video past half the wrapper height, resuming it when scrolled back.
 * Touches on the web view are forwarded to the video wrapper, and fullscreen hides the web view
 * and the second title bar.
 */
package com.tencent.reading.module.rad.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;

public class RadVideoCollapseActivity extends RadVideoActivity {

    /**
     * True once the margin script has run for the current page; onWebLoaded clears it so each new
     * page gets the margin.
     */
    private boolean placeholderInjected;
    protected RadVideoDetailScrollView.ScrollStateProvider scrollStateProvider;
    protected TitleBar titleBar2;
    protected View titleBarShadow;
    /**
     * Measured video wrapper height in px; -1 until a layout pass gives a positive height.
     */
    public int mTopVideoWrapperHeight = -1;

    /**
     * Lets the layout listener inject the margin if it measures after the page has loaded.
     */
    public boolean mWebLoaded;

    /**
     * Builds a javascript: URL that sets the page root's background image and a top margin of
     * topHeight converted with pxToDp, written with a px unit.
     */
    private String buildTopPlaceholderScript(int topHeight) {
        return "javascript:(function(){" +
                "document.documentElement.style.backgroundImage= 'url(**injection-image**/images/transparent.png)';" +
                "document.documentElement.style.marginTop='" + DeviceUtils2.pxToDp(topHeight) +
                "px';})()";
    }

    /**
     * Waits for a layout pass where the wrapper height is positive, records it, removes itself so
     * it runs once, and injects the margin if the page has already loaded; otherwise onWebLoaded
     * does.
     */
    private void syncCookies() {
        inputMethodEventView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int h = videoWrapper.getHeight();
                if (h > 0) {
                    inputMethodEventView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mTopVideoWrapperHeight = h;
                    if (mWebLoaded) {
                        initWebViewTopPlaceHolder();
                    }
                }
            }
        });
    }

    /**
     * Pauses once the page scrolls past half the wrapper height and resumes a paused player when
     * back at or below it; with a 600 px wrapper, scrollY 301 pauses and 300 resumes. Before
     * measurement the threshold is 0, so any positive scroll pauses.
     */
    private void prefetchCoverIfNeeded() {
        if (mWebView instanceof BaseWebView) {
            ((BaseWebView) mWebView).addScrollListener(new BaseWebView.ScrollListener() {
                @Override
                public void onScrolled(BaseWebView webView, int scrollX, int scrollY, int oldX, int oldY) {
                    if (scrollY > getScrollStateProvider().getMaxScrollOffset() / 2) {
                        if (playerController.isPlaying()) {
                            playerController.pauseVideo();
                        }
                    } else {
                        if (playerController.isPaused()) {
                            playerController.resumeVideo();
                        }
                    }
                }
            });
        }
    }

    /**
     * Finds the second title bar and its shadow, pads the bar for immersive mode, and drives
     * animateTitleBar from web scrolling.
     */
    private void prefetchCoverImage() {
        titleBar2 = findViewById(R.id.title_bar_custom_layout);
        titleBarShadow = findViewById(R.id.shadow_emoji_btn);
        ImmersiveHelper.applyImmersivePadding(titleBar2, this, 0);

        if (mWebView instanceof BaseWebView) {
            ((BaseWebView) mWebView).addScrollListener(new BaseWebView.ScrollListener() {
                @Override
                public void onScrolled(BaseWebView webView, int scrollX, int scrollY, int oldX, int oldY) {
                    animateTitleBar(scrollY);
                }
            });
        }
    }

    /**
     * Each web view touch is dispatched to the video wrapper; when the wrapper consumes it, the
     * web view's own handling is skipped.
     */
    private void configureWebSettings() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (videoWrapper != null) {
                    return videoWrapper.dispatchTouchEvent(event);
                }
                return false;
            }
        });
    }

    /**
     * Fades and slides the second title bar in over destHeight, the wrapper height minus the bar
     * height. With wrapper 600, bar 100 and scrollY 250, f is 250/500 = 0.5: the bar sits 50 px up
     * at half opacity, and the status bar stays not light since that needs f above 0.5. At scrollY
     * 0 the bar moves far off screen and the shadow hides.
     */
    public void animateTitleBar(int scrollY) {
        int titleHeight = titleBar2.getHeight();
        int destHeight = getScrollStateProvider().getMaxScrollOffset() - titleHeight;
        if (scrollY > 0) {
            float f = Math.min(scrollY, destHeight) * 1f / destHeight;
            titleBar2.setTranslationY(-(int) (titleHeight * (1 - f)));
            titleBar2.setAlpha(f);
            titleBarShadow.setAlpha(f);
            titleBarShadow.setVisibility(View.VISIBLE);
            setStatusBarLightMode(f > 0.5f);
        } else {
            setStatusBarLightMode(false);
            titleBar2.setTranslationY(DeviceUtils2.dipToPx(-500));
            titleBarShadow.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        // The parent dispatch also stores the event for getLastEvent.
        boolean res = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, res, false);
        return res;
    }

    /**
     * Created once; it reads live values, so the max offset follows mTopVideoWrapperHeight and is
     * 0 while that is still -1.
     */
    public RadVideoDetailScrollView.ScrollStateProvider getScrollStateProvider() {
        if (scrollStateProvider == null) {
            scrollStateProvider = new RadVideoDetailScrollView.ScrollStateProvider() {
                @Override
                public int getWebScrollY() {
                    return mWebView.getScrollY();
                }

                @Override
                public View getAnchorView() {
                    return null;
                }

                @Override
                public int getMaxScrollOffset() {
                    return Math.max(mTopVideoWrapperHeight, 0);
                }
            };
        }
        return scrollStateProvider;
    }

    /**
     * Runs only after the wrapper is measured and at most once per page load. Called from
     * initViews, from the layout listener when the page has loaded, and from onWebLoaded.
     */
    public void initWebViewTopPlaceHolder() {
        if (mTopVideoWrapperHeight > 0 && !placeholderInjected) {
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.loadUrl(buildTopPlaceholderScript(mTopVideoWrapperHeight));
            placeholderInjected = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWebLoaded() {
        super.onWebLoaded();
        mWebLoaded = true;
        // Clearing the flag lets the margin be injected into the newly loaded page; the
        // transparent background keeps what lies under the page visible.
        placeholderInjected = false;
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        initWebViewTopPlaceHolder();
        showWebView();
    }

    @Override
    public boolean shouldShowOnPageStart() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rad_video_collapsed;
    }

    @Override
    protected void onFullscreenChanged(boolean isFull) {
        super.onFullscreenChanged(isFull);
        // Hides the web view and second title bar in fullscreen; the parent has already handled
        // the first title bar.
        mWebView.setVisibility(isFull ? View.GONE : View.VISIBLE);
        titleBar2.setVisibility(isFull ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean isWebBackAllowed() {
        return false;
    }

    @Override
    protected void initViews() {
        // Parent setup runs first so videoWrapper, playerController and the title bars exist
        // before the listeners below use them.
        super.initViews();
        setStatusBarLightMode(false);

        initWebViewTopPlaceHolder();

        syncCookies();

        configureWebSettings();

        prefetchCoverImage();

        prefetchCoverIfNeeded();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        titleBar2.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManifest.getInstance().queryService(IApplicationProxy.class)
                        .hideSoftInputFromWindow(titleBar.getWindowToken());
                if (mWebView != null) {
                    // canGoBackInWebView returns false in the parent, so unless overridden this
                    // button quits.
                    if (canGoBackInWebView() && !"file:///android_asset/error.html".equals(mWebView.getUrl())) {
                        mWebView.goBack();
                    } else {
                        quitActivity();
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        titleBar2.setOnTitleClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolling to the top also hides the bar again through animateTitleBar.
                mWebView.scrollTo(0, 0);
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        titleBar2.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items whose id starts with KBAD_ get one share code, all others the other.
                int shareFor = mItem != null && mItem.getId().startsWith("KBAD_") ? 143 : 118;
                getShareManager().showShareList(RadVideoCollapseActivity.this, shareFor);
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        titleBar2.setOnSecondLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

}
