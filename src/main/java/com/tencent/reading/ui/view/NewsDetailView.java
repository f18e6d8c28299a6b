/*
 * Hosts an article's web content and the modules stacked with it as one vertically scrolling unit
 * inside a nested-scroll host. A FrameLayout wrapper holds the loading-state view and the web
 * view. The web view is also registered as a ScrollChild, and other modules join the ordered
 * scrollChildren list through addScrollChild. scrollWebBy checks each scroll delta from the host
 * against a maximum built from the children's JS-reported heights, hands it to the children in
 * list order (reversed when moving up) and reports any overflow back. clampHeaderHeight sizes the
 * view from the children's heights, and touch results are recorded so the JS side can ask how a
 * MotionEvent was handled.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.module.webdetails.cascadecontent.NestedHeaderScrollView;
import com.tencent.reading.module.webdetails.cascadecontent.NestedScrollLayoutManager;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.SdkVersion;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 重新梳理后的NewsDetailView，整体模块为一个weblayout，包含若干子layout。
 */

public class NewsDetailView extends LinearLayout implements NestedHeaderScrollView.NestedScrollHost {

    /**
     * Stays null when construction fails and handleWebViewError returns without rethrowing, so
     * every caller below checks it first.
     */
    public NewsWebView webView;
    /**
     * Parent of both the loading view and the web view; the web view is inserted at index 0 so it
     * is drawn beneath the loading view.
     */
    private FrameLayout contentWrapper;

    public interface ScrollListener {
        /**
         * 滚动偏移量变化回调
         * @param offset 当前滚动偏移量
         */
        void onScrollOffsetChanged(int offset);
    }

    /**
     * 参与嵌套滚动的子模块。
     */
    public interface ScrollChild {
        /**
         * 获取当前子模块的当前滚动高度
         * @return 子模块滚动高度
         */
        int getScrollContentHeight();

        /**
         * 获取当前子模块的当前滚动高度，如果js中可以获取到该值，使用js中的值。
         * @return 子模块滚动高度
         */
        int getDynamicContentHeight();

        /**
         * View距离顶部的距离
         */
        int getScrollContentTop();

        /**
         * 处理滚动逻辑,当滚动超出当前子模块范围，应将多余的滚动传递给下一个子模块
         *
         * @param rawX         手指滑动的X轴位移
         * @param rawY         手指滑动的Y轴位移
         * @param consumedXY   由父类统一维护，消耗了的X和Y，可用于传递给下一个ExtHeight进行滚动计算
         */
        void consumeScroll(int rawX, int rawY, int[] consumedXY);

    }

    /**
     * Marks a detail module that takes part in the detail page's layout.
     */
    public interface DetailLayoutListener {
    }

    private NestedScrollLayoutManager layoutManager;
    /**
     * Order matters: scrollWebBy feeds children first-to-last when scrolling down and
     * last-to-first when scrolling up, and getTopExtraHeight treats the last entry specially.
     */
    private List<ScrollChild> scrollChildren;
    public StatefulLoadingView statefulLoadingView;
    private ScrollListener scrollListener;

    /**
     * Bounded record of recent touch outcomes, keyed by method name plus event hash; insertion
     * order is kept and the oldest entry is evicted once a seventh is added, so at most six
     * results survive.
     */
    private LinkedHashMap<String, Boolean> touchResults = new LinkedHashMap<String, Boolean>(6) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() > 6;
        }
    };

    // detachWebView时记住的WebView父布局，attachWebView时重新加回
    private ViewGroup webParent;

    /**
     * 将NestedScrollLayoutManager设置到NewsDetailView中，然后使用Manager来控制Root
     * 的requestDisallowInterceptTouchEvent
     */
    @Override
    public void setNestedScrollLayoutManager(NestedScrollLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Besides the normal propagation, the manager relays the request to its own root so outer
     * scrolling parents also stop intercepting.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        if (layoutManager != null) {
            layoutManager.requestParentDisallowIntercept(disallowIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = super.onInterceptTouchEvent(ev);
        // Recorded after the superclass decides, so dispatchJsEvent can later answer for the same
        // MotionEvent instance.
        touchResults.put("onInterceptTouchEvent" + "_" + ev.hashCode(), ret);
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        touchResults.put("onTouchEvent" + "_" + event.hashCode(), ret);
        return ret;
    }

    /**
     * Returns null when the event was never recorded for that method name or has already been
     * evicted from the six-entry map.
     */
    @Override
    public Boolean dispatchJsEvent(String functionName, MotionEvent event) {
        return touchResults.get(functionName + "_" + event.hashCode());
    }

    @Override
    public void setScrollBarVisibility(boolean enable) {
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(enable);
        }
    }


    public NewsDetailView(Context context) {
        this(context, null);
    }

    public NewsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 获取大标题下边子模块的累加高度
     * 计算方法为计算所有已经加入到ScrollChildren中，并划去最后一个的元素之和的高度。
     *
     * @return 子模块父累加高度
     */
    private int getTopExtraHeight() {
        // Sums every child except the last; with children of 200 and 120 followed by the web view,
        // the result is 320.
        int otherHeight = 0;
        if (scrollChildren != null) {
            for (int i = 0; i < scrollChildren.size() - 1; i++) {
                otherHeight += scrollChildren.get(i).getScrollContentHeight();
            }
        }
        return otherHeight;
    }

    /**
     * 计算 WebView 实际可滚动长度
     */
    private int getWebContentHeight() {
        if (webView == null) {
            return getHeight();
        }
        // The content height is in CSS pixels, so multiplying by the current zoom scale gives
        // on-screen pixels.
        return (int) (webView.getContentHeightExt() * webView.getScale());
    }

    private int getWebMaxScroll() {
        if (webView == null) {
            return 0;
        }
        // Clamped at zero so content shorter than the web view never yields a negative scroll
        // range.
        return Math.max(0, getWebContentHeight() - webView.getHeight());
    }

    private void init(Context context) {
        // The Android API requires this call before any WebView is created, which is why it runs
        // before initWebView below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }

        setOrientation(VERTICAL);
        scrollChildren = new ArrayList<>();

        contentWrapper = new FrameLayout(context);
        addView(contentWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        statefulLoadingView = new StatefulLoadingView(context);
        // Added before initWebView, so the web view later inserted at index 0 sits below the
        // loading view.
        contentWrapper.addView(statefulLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initWebView();
    }

    // 处理WebView初始化出错的问题
    private void handleWebViewError(Exception e) {

        // On Pie and later it returns without recreating the view, leaving webView null so
        // initWebView skips registering it.
        if (SdkVersion.isAtLeastPie() && SdkVersion.isAtLeastPieWithPreview()) {
            return;
        }
        if ((e instanceof IllegalArgumentException)
                && "Unsupported ABI: null".equals(e.getMessage())) {
            // 临时为null ABI补上映射后重新创建WebView
            try {
                // Reflection into the runtime's ABI table: a null key mapped to "arm" lets the
                // constructor resolve the null ABI, and the entry is removed right after
                // construction.
                Class clazz = Class.forName("dalvik.system.VMRuntime");
                Field field = clazz.getDeclaredField("ABI_TO_INSTRUCTION_SET_MAP");
                field.setAccessible(true);
                Map<String, String> map = (Map<String, String>) field.get(null);
                map.put(null, "arm");
                webView = new NewsWebView(getContext());
                map.remove(null);
            } catch (Throwable ignore) {
                // Any failure in the reflective path, including a second constructor failure, is
                // rethrown unchecked.
                throw new RuntimeException(ignore);
            }
        } else {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取所有子模块滚动高度之和，没有子模块列表时使用自身高度
     *
     * @return 子模块全路径高度
     */
    @Override
    public int getContentHeight() {
        // Uses each child's measured scroll height; getContentHeightFromJs is the variant that
        // prefers heights reported by JS.
        if (scrollChildren != null) {
            int height = 0;
            for (ScrollChild child : scrollChildren) {
                height += child.getScrollContentHeight();
            }
            return height;
        } else {
            return getHeight();
        }
    }

    @Override
    public int getContentHeightFromJs() {
        if (scrollChildren != null) {
            int height = 0;
            for (ScrollChild child : scrollChildren) {
                height += child.getDynamicContentHeight();
            }
            return height;
        } else {
            return getHeight();
        }
    }

    public FrameLayout getContentWrapper() {
        return contentWrapper;
    }

    public List<String> getCountParams() {
        if (webView != null) {
            return webView.getCountParams();
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * 返回LayoutParams中的高度，没有LayoutParams时为0
     */
    @Override
    public int getLayoutHeight() {
        if (getLayoutParams() == null) {
            return 0;
        }
        return getLayoutParams().height;
    }

    @Override
    public int getMaxScroll() {
        // Scrollable distance is the JS-derived total minus the parent's height, e.g. 3000 - 1800
        // = 1200; it needs a non-null parent, which scrollWebBy checks first.
        return Math.max(0, getContentHeightFromJs() - ((View) getParent()).getHeight());
    }

    /**
     * 获取当前WebView的流程标记
     */
    public String getPageProcessorId() {
        if (webView != null) {
            return webView.getProgId();
        } else {
            return null;
        }
    }

    @Override
    public int getScrollContentTop() {
        // The combined offset is the sum of every child's own scroll offset, so zero means all
        // children are at their top.
        int offset = 0;
        if (scrollChildren != null){
        for (ScrollChild child : scrollChildren) {
            offset += child.getScrollContentTop();
        }
        }
        return offset;
    }

    public StatefulLoadingView getStatefulLoadingView() {
        return statefulLoadingView;
    }


    /**
     * 获取当前模块视图高度，只要不大于0就使用getHeight
     *
     * @return 当前模块视图高度
     */
    @Override
    public int getViewHeight() {
        // A positive explicit height from clampHeaderHeight wins; MATCH_PARENT, WRAP_CONTENT or
        // zero fall back to the measured height.
        return getLayoutHeight() > 0 ? getLayoutHeight() : getHeight();
    }

    public WebView getWebView() {
        return webView;
    }
    public NewsWebView getNewsWebView() {
        return webView;
    }

    // 自身高度为MATCH_PARENT或WRAP_CONTENT时，测量contentWrapper不计已用高度
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec,
                                           int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // A negative layout height is MATCH_PARENT or WRAP_CONTENT, and then the wrapper is
        // measured as if no siblings had used vertical space.
        if (child == contentWrapper) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null && params.height < 0) {
                heightUsed = 0;
            }
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollOffsetChanged(t);
        }
    }

    public void setOnRetryClickListener(OnClickListener retryClickListener) {
        if (statefulLoadingView != null) {
            statefulLoadingView.getErrorStatus().setClickListener(retryClickListener);
        }
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**translationY变化时同样回调scrollListener*/
    @Override
    public void setTranslationY(float translationY) {
        float oldTranslationY = getTranslationY();
        super.setTranslationY(translationY);
        // Reports only a real change, so repeated calls with the same value do not notify the
        // listener.
        if (oldTranslationY != translationY && scrollListener != null) {
            scrollListener.onScrollOffsetChanged((int) translationY);
        }
    }

    @Override
    public int getScrollExtent() {
        if (webView != null) {
            return webView.computeVerticalScrollExtent();
        } else {
            return computeVerticalScrollExtent();
        }
    }

    /**
     * 为NewsDetailView中的标题留一定的高度
     *
     * @param screenHeight 可见高度
     * @return layoutParams.height
     */
    @Override
    public int clampHeaderHeight(int screenHeight, boolean lockHeader, int fakeOffset) {
        // The target header height is the stacked height of the non-last children plus the
        // caller's fake offset.
        int topExtraHeight = getTopExtraHeight();
        int headerAddOnHeight = fakeOffset + topExtraHeight;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            if (headerAddOnHeight > 0)
            {
                // No explicit height yet and content taller than the screen: e.g. screen 1000 and
                // content 1400 gives a height of 1000.
                if (layoutParams.height <= 0 && screenHeight != 0 && screenHeight < headerAddOnHeight) {
                    // 内容总高大于屏幕可见高度时，限制HeaderHeight始终填平屏幕
                    layoutParams.height = screenHeight;
                    setLayoutParams(layoutParams);
                } else if (layoutParams.height <= 0 && screenHeight != 0 && screenHeight > headerAddOnHeight) {
                    // 内容总高小于屏幕可见高度时，使用内容总高
                    layoutParams.height = headerAddOnHeight;
                    setLayoutParams(layoutParams);
                } else if (layoutParams.height > 0 && layoutParams.height <= headerAddOnHeight && screenHeight != layoutParams.height) {
                    // 可见高度变化时，按高度差值调整滚动
                    int oldHeight = layoutParams.height;
                    layoutParams.height = Math.min(screenHeight, headerAddOnHeight);
                    if (getScrollContentTop() > 1) {
                        scrollWebBy(0, layoutParams.height - oldHeight, new int[2]);
                    }
                    setLayoutParams(layoutParams);
                } else if (layoutParams.height > headerAddOnHeight) {
                    // 高度超出内容总高时收缩
                    layoutParams.height = Math.min(screenHeight, headerAddOnHeight);
                    setLayoutParams(layoutParams);
                    if (screenHeight < headerAddOnHeight) {
                        scrollWebBy(0, -getScrollContentTop(), new int[2]);
                    }
                }
            }
        }
        // Without layout params nothing is changed and the screen height is returned as-is.
        return (layoutParams != null) ? layoutParams.height : screenHeight;
    }

    public boolean isWebViewReady() {
        return webView != null && !webView.destroyed;
    }

    @Override
    public boolean scrollWebBy(int tx, int ty, int[] consumedXY) {
        // Not ready or detached counts as handled: returning true without touching consumedXY
        // tells the caller this view is at its edge.
        if (webView != null && getParent() != null) { // Don't scroll if web view has NOT been ready or has been detached.
            int maxScrollY = getMaxScroll();
            int offset = getScrollContentTop();
            // Nothing to scroll: the whole delta is written back as leftover and the edge is
            // reported.
            if (maxScrollY <= 0 && offset == 0) { // non-scrollable content
                consumedXY[0] = ty;
                return true;
            } else {
                int rawY = offset + ty;
                int expectedScroll = Math.max(0, rawY);

                if (ty > 0) {
                    // Fully within range: each child takes what it can and adds its share to
                    // consumedXY2, so the next child only sees the rest. True is returned only
                    // when exactly the bottom is reached.
                    if (expectedScroll <= maxScrollY) {
                        int[] consumedXY2 = {0, 0};
                        if (scrollChildren != null)
                        {
                            for (ScrollChild child : scrollChildren) {
                                child.consumeScroll(tx - consumedXY2[0],
                                        ty - consumedXY2[1],
                                        consumedXY2);
                            }

                        }
                        return expectedScroll == maxScrollY;
                    } else { // 超出最大滚动距离，多余部分返回给调用方
                        // E.g. max 500, offset 450, ty 100: 550 exceeds the max by 50, so children
                        // share ty - 50 = 50 and the 50 overflow goes back in consumedXY[0].
                        int localRawY = expectedScroll - maxScrollY;

                        if (scrollChildren != null)
                        {
                            int[] consumedXY2 = {0, 0};
                            for (ScrollChild child : scrollChildren) {
                                child.consumeScroll(tx - consumedXY2[0],
                                        ty - localRawY - consumedXY2[1],
                                        consumedXY2);
                            }

                        }
                        consumedXY[0] = localRawY;
                        return true;
                    }
                } else {
                    if (scrollChildren != null)
                    {
                        int[] consumedXY2 = {0, 0};
                        // Upward deltas go last-to-first so the bottom-most scrolled child unwinds
                        // first, and children add positive amounts that shrink the remaining
                        // negative delta.
                        if (rawY >= 0) {
                            for (int i = scrollChildren.size() - 1; i > -1; i--) {
                                scrollChildren.get(i).consumeScroll(tx - consumedXY2[0],
                                        ty + consumedXY2[1],
                                        consumedXY2);
                            }
                        } else {
                            // Overshooting the top: e.g. offset 30 and ty -50 gives rawY -20, so
                            // children only receive -30, which brings them exactly to zero.
                            for (int i = scrollChildren.size() - 1; i > -1; i--) {
                                scrollChildren.get(i).consumeScroll(tx - consumedXY2[0],
                                        ty - rawY + consumedXY2[1],
                                        consumedXY2);
                            }
                        }
                    }
                    // True once the top is reached or passed, telling the host it may take over
                    // the upward scroll.
                    return rawY <= 0;
                }
            }
        } else { // 如果尚未初始化则return
            return true;
        }
    }

    @Override
    public int getScrollOffset() {
        if (webView != null) {
            // The total offset is this view's own scroll plus the web view's internal scroll;
            // getScrollRange likewise adds this view's offset to the web range.
            return computeVerticalScrollOffset() + webView.computeVerticalScrollOffset();
        } else {
            return computeVerticalScrollOffset();
        }
    }

    /**
     * 返回当前WebView的滚动范围
     */
    @Override
    public int getScrollRange() {
        if (webView != null) {
            return webView.computeVerticalScrollRange() + computeVerticalScrollOffset();
        } else {
            return computeVerticalScrollRange();
        }
    }

    public void showContent() {
        if (webView != null) {
            webView.setVisibility(VISIBLE);
        }
        if (statefulLoadingView != null) {
            statefulLoadingView.setStatus(0);
        }
    }

    public void showEmptyStatus() {
        if (statefulLoadingView != null) {
            statefulLoadingView.setStatus(7);
        }
    }

    public void showLoadError() {
        // Posted through the main-thread handler, so the status swap and hiding of the web view
        // run later on that thread rather than inline.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (statefulLoadingView != null) {
                    // 替换错误状态的布局
                    ((StatefulLoadingView.BaseStatus) statefulLoadingView.getErrorStatus()).setLayoutId(2131558594);
                    statefulLoadingView.setStatus(2);
                }
                if (webView != null) {
                    webView.setVisibility(GONE);
                }
            }
        });
    }

    public void addScrollChild(ScrollChild child, int index) {
        // Removing first keeps each child listed once; the index then applies to the list after
        // removal, and an index beyond its size throws IndexOutOfBoundsException.
        if (scrollChildren.contains(child)) {
            scrollChildren.remove(child);
        }
        scrollChildren.add(index, child);
    }

    public void initWebView() {
        if (webView == null) {
            try {
                // Construction can fail on some devices; handleWebViewError either recreates the
                // view, rethrows or leaves webView null.
                webView = new NewsWebView(getContext());
            } catch (Exception e) {
                handleWebViewError(e);
            }
            if (webView != null) {
                // The web view is appended as a scroll child at whatever position the list has
                // when this runs; init calls this with an empty list, so it starts first.
                scrollChildren.add(webView);
                contentWrapper.addView(webView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }


    /**
     * 将WebView从父布局移除，并记住该父布局
     */
    public void detachWebView() {
        if (webView != null && webView.getParent() != null) {
            // The parent is remembered so attachWebView can restore it; calling detach twice keeps
            // the first parent, because the second call finds no parent.
            webParent = (ViewGroup) webView.getParent();
            webParent.removeView(webView);
        }
    }

    /**
     * 将WebView重新加回之前记住的父布局
     */
    public void attachWebView() {
        if (webView != null && webView.getParent() == null) {
            if (webParent != null) {
                // addView without an index appends the web view after the parent's existing
                // children, and nothing happens if no parent was remembered.
                webParent.addView(webView);
            }
        }
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void loadUrl(String url, Map<String, String> headers) {
        if (webView != null) {
            webView.loadUrl(url, headers);
        }
    }

    public void postUrl(String url, byte[] postData) {
        if (webView != null) {
            webView.postUrl(url, postData);
        }
    }
}
