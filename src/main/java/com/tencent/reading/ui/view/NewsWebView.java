/*
 * Hosts article pages in a WebView that is configured at construction, then tracks content height
 * and scroll position and reports them to listeners and to the scroll-coordinating parent through
 * the ScrollChild and INewsWebView methods. Each invalidate runs a height check that marks the
 * content ready and notifies HeightChangeListeners when the rendered height changes.
 * onScrollChanged records the current and furthest-read bottom edges, then fans out scroll,
 * bottom-reached and bottom-visible callbacks. Height getters prefer values pushed in from outside
 * (fixed, JS-measured, bottom-trimmed) and otherwise fall back to getContentHeight() times
 * getScale(); content queries go to an optional ContentPresenter, with empty defaults when none is
 * set.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebSettings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.IMainService;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.OpenApp;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.webdetails.pagecontent.ArticleContentRenderer;
import com.tencent.reading.module.webdetails.pagecontent.ContentPresenter;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.webview.jsbridge.INewsWebView;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingConfig;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsWebView extends BaseWebView implements NewsDetailView.ScrollChild, INewsWebView {

    private ContentPresenter processor;

    private boolean canScroll = true;
    /**
     * Compares the rendered content height with the last accepted one and notifies height
     * listeners on a change; a zero height is ignored, and the inherited destroyed flag stops work
     * after teardown. Below SDK 19, until contentReady is set, a scaled height shorter than the
     * view is treated as not rendered yet and skipped; once accepted, contentReady stays true.
     * Listeners run before the contentHeight field is updated, so during the callback it still
     * holds the old value.
     */
    private Runnable heightCheckTask = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            int contentHeight = getContentHeight();
            if (contentHeight > 0) {
                if (DeviceUtils2.getSdkVersion() < 19
                        && !contentReady
                        && contentHeight * getScale() < getHeight()) {
                    return;
                }
                contentReady = true;
                if (NewsWebView.this.contentHeight != contentHeight) {
                    notifyHeightChanged();
                    NewsWebView.this.contentHeight = contentHeight;
                }
            }
        }
    };
    /**
     * Duplicates are kept out by setOnSizeChanged; notifyHeightChanged iterates it directly.
     */
    private List<HeightChangeListener> heightChangeListeners = new ArrayList<>();

    public NewsWebView(Context context) {
        super(context);
        init(context);
    }

    public NewsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Multiplies the skin's base dimension by the body text scale, e.g. a base of 16 with scale
     * 1.25 gives 20.
     */
    public static float getFontSize() {
        float baseTextSize = SkinManager.getInstance().getDimension(2131166566);
        float textSizeScale = FontSizeSetting.getInstance().getBodyTextScale();
        return baseTextSize * textSizeScale;
    }

    public static String getUserAgentString() {
        return userAgent;
    }

    /**
     * Write-once: only the first non-empty value is stored, so later views calling this from init
     * cannot change it.
     */
    public static void setUserAgentString(String us) {
        if (TextUtils.isEmpty(userAgent) && !TextUtils.isEmpty(us)) {
            userAgent = us;
        }
    }

    private static String userAgent;

    /**
     * Last height accepted by heightCheckTask, in unscaled content units as returned by
     * getContentHeight().
     */
    public int contentHeight;
    ActionModeListener actionModeListener;
    /**
     * Copy-on-write, so the loop in onScrollChanged walks a snapshot and a listener may add
     * another without disturbing it; addIfAbsent keeps entries unique.
     */
    private CopyOnWriteArrayList<ScrollChangedListener> scrollChangedListeners;
    private List<BottomVisibleListener> bottomVisibleListeners; // 底部可见监听器

    /**
     * Y of the last ACTION_DOWN; onTouchEvent pins later events to it when only horizontal
     * scrolling is allowed.
     */
    private float lastTouchY;
    // 是否允许水平滑动
    private boolean onlyHorizontalScroll;
    /**
     * onScrollChanged reports the bottom as reached only when more than 1000 ms have passed since
     * this time.
     */
    private long lastScrollTime;
    public BottomReachedListener bottomReachedListener;
    // 距底部小于等于这个阈值，算达到网页底部
    private int bottomThreshold;
    //底部过滤后内容高度
    private int bottomTrimmedHeight;

    /**
     * Zero means no height has been reported from script; getContentHeightFromJs then falls back
     * to getContentHeightExt.
     */
    private int contentHeightFromJs;

    /**
     * Zero or negative means unset, and getContentHeightExt uses the WebView's own height instead.
     */
    private int fixedContentHeight;

    // 最大的被滚动到的底部
    private int maxReadBottom;
    // 当前停留的Y坐标的底部
    private int currentBottom;

    private ScrollStopCallback scrollStopCallback;

    private Context context;
    private ScaleGestureDetector scaleDetector;
    private ScaleGestureDetector.OnScaleGestureListener scaleListener;

    /**
     * Set by heightCheckTask on the first accepted height and not cleared in this class.
     */
    public boolean contentReady;
    // 是否内容已经就绪

    public boolean enableAdjustWebViewHeight = true;

    public boolean canInterceptEvent = true;

    public static interface HeightChangeListener {
        void onHeightChangeed();
    }


    public void setOnlyHorizontalScroll(boolean onlyHorizontalScroll) {
        this.onlyHorizontalScroll = onlyHorizontalScroll;
    }

    /**
     * 底部监听器
     */
    public static interface BottomVisibleListener {
        void onBottomVisible();
    }
    /**
     * 底部监听器
     */
    public static interface BottomReachedListener {
        void onBottomStateChanged(Boolean isBottomReached);
    }

    public static interface ScrollChangedListener {
        void onWebScrolled(NewsWebView webView, int l, int t, int oldl, int oldt);
    }


    public static interface ScrollStopCallback {
    }

    public static interface ActionModeListener {
        public void onActionModeStart();
    }

    /**
     * Called from onScrollChanged with scaled pixel values. Nothing runs for zero content height
     * or no listeners; otherwise the visible bottom must reach half the content, e.g. with content
     * 2000 a bottom at 900 (0.45) returns early while 1000 (0.5) notifies every non-null listener.
     */
    private void notifyBottomVisibleListeners(int contentHeight, int visibleContentBottom) {
        if (contentHeight != 0 && bottomVisibleListeners != null && bottomVisibleListeners.size() > 0) {
            // 这里做了一个处理，如果内容底部可见部分<当前内容的1/2，不进行回调。
            if ((float) visibleContentBottom / contentHeight < 1 / 2f) {
                return;
            }
            for (BottomVisibleListener l : bottomVisibleListeners) {
                if (l != null) {
                    l.onBottomVisible();
                }
            }
        }
    }

    /**
     * All constructors funnel here. The settings block is wrapped in a try, so an exception from
     * any setting skips every later setting in it, including the user-agent step. Network images
     * start blocked. The user agent gets the app suffix appended, and its lowercased form is
     * offered to the write-once static copy.
     */
    private void init(Context context){
        this.context = context;
        this.scrollChangedListeners = new CopyOnWriteArrayList<ScrollChangedListener>();

        setBackgroundColor(Color.parseColor("#ffffff"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.setDefaultFocusHighlightEnabled(false);
        }
        try {
            WebSettings webSettings = this.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            getSettings().setSupportZoom(true);

            getSettings().supportMultipleWindows();

            try {
                getSettings().setJavaScriptEnabled(true); // 支持javascript
            } catch (Exception e) {
            }
            getSettings().setDomStorageEnabled(true);
            getSettings().setDatabaseEnabled(true);
            getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Cache is bypassed only when the debug helper asks for it; otherwise the default
            // cache mode applies.
            if (DebugHelperService.PROXY.get().disableWebviewCache()) {
                getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            } else {
                getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }
            getSettings().setBlockNetworkImage(true);

            // UA设置
            getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + AppConfig.userAgentSuffix);
            setUserAgentString(getSettings().getUserAgentString().toLowerCase());
        } catch (Exception e) {
        }
        clearFocus();
        clearView();

        // Clears only the in-memory cache; passing false leaves disk files in place.
        if (AppManifest.getInstance().queryService(IMainService.class).needClearWebViewMemCache()) {
            this.clearCache(false);
        }
        this.setHorizontalScrollBarEnabled(false);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The scale detector exists only in debuggable builds, and onTouchEvent checks the same
        // condition before using it.
        if (DeviceUtils2.isDebuggable()) {
            initScaleListener();
            scaleDetector = new ScaleGestureDetector(this.context, scaleListener);
        }
    }

    /**
     * Maps a pinch to a text size category between 0 and 2: a factor above 1.2 steps up, below 0.8
     * steps down, clamped at the ends. For example size 1 with factor 1.5 becomes 2 and notifies;
     * at size 2 the same pinch changes nothing and sends no notification.
     */
    private void initScaleListener() {
        scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                SettingInfo settingInfo = FontSizeSetting.getInstance().getSettingInfo();
                int textSize = settingInfo.getTextSize();
                int category = textSize;
                float factor = detector.getScaleFactor();
                if (factor > 1.2f) {
                    if (category < 2) {
                        category += 1;
                    }
                } else if (factor < 0.8f) {
                    if (category > 0) {
                        category -= 1;
                    }
                }
                if (textSize != category) {
                    FontSizeSetting.setTextSize(category, true);
                    FontSizeSetting.getInstance().updateData(settingInfo);
                    notifyTextSizeChanged();
                }
            }
        };
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public void destroy() {
        // The current page is replaced by a blank one before the WebView is torn down by the
        // superclass.
        this.loadUrl("about:blank");
        super.destroy();
    }

    public int getContentHeightExt() {
        if (fixedContentHeight <= 0) {
            return getContentHeight();
        }
        return fixedContentHeight;
    }


    /**
     * 获取Js那边检测到的内容高度
     */
    public int getContentHeightFromJs() {
        if (contentHeightFromJs == 0) {
            return getContentHeightExt();
        }
        return contentHeightFromJs;
    }

    /**
     * Returns pixels: the trimmed height is scaled when it is set, and the fallback scales
     * getContentHeight() here.
     */
    @Override
    public int getContentHeightWithoutBottom() {
        if (bottomTrimmedHeight > 0) {
            return bottomTrimmedHeight;
        } else {
            return (int) (getContentHeight() * getScale());
        }
    }


    public List<String> getCountParams() {
        if (processor != null) {
            return processor.getRelatedIds();
        }

        return new ArrayList<String>();
    }

    @Override
    public int getCurrentHeight() {
        // Before any scroll currentBottom is 0, so the view height is used instead; the result is
        // always capped by the content height, e.g. a 1800 px view over 1200 px of content gives
        // 1200.
        int result = currentBottom <= 0 ? Math.min(getHeight(), getContentHeightWithoutBottom()) : currentBottom;
        return Math.min(result, getContentHeightWithoutBottom());
    }

    @Override
    public int getDynamicContentHeight() {
        return (int) (getContentHeightFromJs() * getScale());
    }

    @Override
    public int getMaxReadHeight() {
        // Same rule as getCurrentHeight but based on the furthest bottom ever scrolled to, which
        // onScrollChanged only increases.
        int result = maxReadBottom <= 0 ? Math.min(getHeight(), getContentHeightWithoutBottom()) : maxReadBottom;
        return Math.min(result, getContentHeightWithoutBottom());
    }

    public ArticleContentRenderer getPageGenerator() {
        return processor != null ? processor.renderer : null;
    }

    public String getPlayMode() {
        if (processor != null) {
            return processor.getTemplateName();
        }
        return "";
    }

    public String getPlayUrl() {
        if (processor != null) {
            return processor.getLoadedUrl();
        }
        return "";
    }

    public String getProgId() {
        if (processor != null) {
            return processor.getCurrentUrl();
        }
        return "";
    }

    @Override
    public int getScrollContentHeight() {
        return (int) (getContentHeightExt() * getScale());
    }

    @Override
    public int getScrollContentTop() {
        return getScrollY();
    }

    public ContentPresenter getmProcessor() {
        return processor;
    }


    /**
     * On SDK 23 and above the height check is posted to the message queue to run later; below that
     * it runs synchronously inside invalidate.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (DeviceUtils2.getSdkVersion() >= 23) {
            post(heightCheckTask);
        } else {
            heightCheckTask.run();
        }
    }

    /**
     * Sends both a local broadcast with this action and an EventBus signal tagged with this class,
     * so receivers of either path learn the text size changed.
     */
    public void notifyTextSizeChanged() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent().setAction("com.tencent.reading.textsizechange"));
        EventBus.getInstance().post(new RssSignalEvent(getClass()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Scrolls by up to y and adds the absolute distance actually scrolled to consumed[1], so it
     * grows for both directions. Downward, minY holds the largest allowed top: with scaled content
     * 3000, view 1000, top 1900 and y 300, minY is 2000, newTop 2200 exceeds it, so y becomes 100
     * and consumed grows by 100. Upward past the top, y is cut to -top, e.g. top 50 and y -80
     * scroll by -50 and consumed grows by 50.
     */
    @Override
    public void consumeScroll(int x, int y, int[] consumed) {
        final int originalTop = getScrollContentTop();
        final int newTop = Math.max(0, originalTop + y);
        final int minY = Math.max(0, getScrollContentHeight() - getHeight());
        if (y > 0) {
            if (newTop > minY) {
                y = minY - getScrollContentTop();
                consumed[1] += y;
                scrollBy(x, y);
                return;
            }
            consumed[1] += y;
        } else if (getScrollContentTop() + y >= 0) {
            consumed[1] -= y;
        } else {
            y = -getScrollContentTop();
            consumed[1] -= y;
        }
        scrollBy(x, y);
    }

    /**
     * 滚动变化监听
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // After destroy, no position tracking or callbacks happen.
        if (destroyed) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        int currentBottom = t + getHeight();
        if (currentBottom > this.maxReadBottom) {
            this.maxReadBottom = currentBottom;
        }
        this.currentBottom = currentBottom;
        if (scrollChangedListeners != null) {
            for (ScrollChangedListener l1 : scrollChangedListeners) {
                l1.onWebScrolled(this, l, t, oldl, oldt);
            }
        }
        int contentHeight = (int) Math.floor(getContentHeight() * getScale());
        if (bottomReachedListener != null) {
            // Reached means the distance left below the view is within the threshold plus 1 dp and
            // the last scroll time is over 1000 ms old, e.g. content 5000, view 1800, t 3150 and
            // threshold 40 leave 50 px, which is reached only if 1 dp is at least 10 px.
            bottomReachedListener.onBottomStateChanged(contentHeight - (getHeight() + t) <= (this.bottomThreshold + DeviceUtils2.dipToPx(1)) && (System.currentTimeMillis() - lastScrollTime > 1000));
        }
        notifyBottomVisibleListeners(contentHeight, getHeight() + t);
    }

    /**
     * With onlyHorizontalScroll every event keeps the ACTION_DOWN Y, so the WebView sees no
     * vertical movement. When scrolling is disabled the event is returned unhandled before the
     * WebView sees it, and any exception from the WebView is also treated as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (DeviceUtils2.isDebuggable() && SlidingConfig.isScaleChangeFontSize()) {
            scaleDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
        }
        if (onlyHorizontalScroll) {
            event.setLocation(event.getX(), lastTouchY);
        }
        if (!canScroll) {
            return false;
        }
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean performLongClick() {
        return true;
    }

    @Override
    public void setCanInterceptEvent(boolean canInterceptEvent) {
        this.canInterceptEvent = canInterceptEvent;
    }

    @Override
    public void setContentHeightFromJs(int contentHeightFromJs) {
        this.contentHeightFromJs = contentHeightFromJs;
    }


    @Override
    public void setContentHeightWithoutBottom(int contentHeight) {
        // Stores a pixel value using the scale at call time; a later zoom does not update it.
        this.bottomTrimmedHeight = (int) (contentHeight * getScale());
    }

    public void setEnableAdjustWebViewHeight(boolean enableAdjustWebViewHeight) {
        this.enableAdjustWebViewHeight = enableAdjustWebViewHeight;
    }

    public void setFixedContentHeight(int fixedContentHeight) {
        this.fixedContentHeight = fixedContentHeight;
    }

    /**
     * Puts the page text back to 100%, whatever zoom the system font size or a pinch applied.
     */
    public void resetTextZoom() {
        if (getSettings() != null) {
            getSettings().setTextZoom(100);
        }
    }

    public void setOffline() {

        try {
            // 清除硬件加速的内容。
            if (DeviceUtils2.getSdkVersion() > 10) {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Error error) {
        }
    }

    /**
     * 设置底部监听器
     *
     * @param l
     */
    public void setOnBottomReachedListener(BottomReachedListener bottomReachedListener, int threshold) {
        // The threshold is in pixels, compared against the scaled distance left below the view.
        this.bottomReachedListener = bottomReachedListener;
        this.bottomThreshold = threshold;
    }

    public void setOnScrollStopCallback(ScrollStopCallback callback) {
        this.scrollStopCallback = callback;
    }

    public void setOnSizeChanged(HeightChangeListener heightChangeListener) {
        if (!heightChangeListeners.contains(heightChangeListener)) {
            heightChangeListeners.add(heightChangeListener);
        }
    }

    public void setProcessor(ContentPresenter processor) {
        this.processor = processor;
    }

    public void setmCanScroll(boolean mCanScroll) {
        this.canScroll = mCanScroll;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        if (actionModeListener != null) {
            actionModeListener.onActionModeStart();
        }
        return null;
    }

    public OpenApp getOpenApp(int i) {
        if (processor != null) {
            return processor.getOpenApp(i);
        }
        // Without a presenter this returns a new empty OpenApp, while getVideoInfo returns null,
        // so callers must handle both forms.
        return new OpenApp();
    }

    public VideoInfo getVideoInfo(String id) {
        if (processor != null) {
            return processor.getVideoInfo(id);
        } else {
            return null;
        }
    }

    public void addScrollChangedListener(ScrollChangedListener listener) {
        scrollChangedListeners.addIfAbsent(listener);
    }

    public boolean isAtBottom() {
        // True when less than 1 pixel of scaled content remains below the visible area.
        return getContentHeight() * getScale() - (getHeight() + getScrollY()) < 1;
    }

    public boolean isProcessorReady() {
        return processor.isFolded();
    }

    public void notifyHeightChanged() {
        if (heightChangeListeners.size() > 0) {
            for (HeightChangeListener heightChangeListener : heightChangeListeners) {
                heightChangeListener.onHeightChangeed();
            }
        }
    }
}
