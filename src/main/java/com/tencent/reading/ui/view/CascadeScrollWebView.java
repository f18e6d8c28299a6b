/*
 * A WebView that reports its content height and its scrolling past the bottom to listeners, so a
 * parent container can take over scrolling. invalidate compares the content height against a
 * baseline that setDetectContentSize sets, and reports changes of 10 or more. handleOverScroll
 * keeps up to ten recent scroll deltas and turns them into a velocity when a scroll reaches the
 * bottom. It then calls super.overScrollBy, whose onOverScrolled callback passes lastDeltaY and
 * scrollRangeY from that same call on to the listener. When the parent is a WebViewScrollHolder,
 * the view stops that holder's fling scroller and pushes content height changes to it.
 */
package com.tencent.reading.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.tencent.reading.module.webdetails.cascadecontent.FlingScroller;
import com.tencent.reading.module.webdetails.cascadecontent.OverScrollListener;
import com.tencent.reading.module.webdetails.cascadecontent.ScrollBarShowListener;
import com.tencent.reading.module.webdetails.cascadecontent.WebViewScrollHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;

@TargetApi(9)
public class CascadeScrollWebView extends NewsWebView {

    /**
     * One scroll step: its vertical delta and the SystemClock.uptimeMillis time at which it was
     * recorded.
     */
    private static class ScrollSample {
        int delta;
        long timestamp;

        public ScrollSample(int delta, long timestamp) {
            this.delta = delta;
            this.timestamp = timestamp;
        }
    }

    /**
     * Receives the unscaled content height and how much it changed since the previous report.
     */
    public interface ContentSizeChangeListener {
        void onContentSizeChanged(int contentHeight, int delta);
    }

    /**
     * Called after every draw, with the content height multiplied by the current zoom scale.
     */
    public interface WebViewDrawListener {
        void onWebViewDraw(int contentHeight);
    }

    /**
     * Holds the last value from computeVerticalScrollRange, which getComputedVerticalScrollRange
     * returns.
     */
    int computedVerticalScrollRange;
    private ContentSizeChangeListener contentSizeChangeListener;
    private boolean detectContentSize;
    /**
     * Written by handleOverScroll and read by onOverScrolled, so the listener sees the delta of
     * the scroll that caused the callback.
     */
    int lastDeltaY;
    /**
     * Baseline for the 10-pixel change check in invalidate. It only moves when a change is
     * reported or detection is switched on.
     */
    private int lastContentHeight;
    OverScrollListener<CascadeScrollWebView> overScrollListener;
    private ScrollBarShowListener scrollBarShowListener;
    int scrollRangeY;
    /**
     * Capped at ten samples, because the oldest is dropped before a new one is added.
     */
    private LinkedList<ScrollSample> scrollHistory = new LinkedList<>();
    private WebViewDrawListener webViewDrawListener;

    public CascadeScrollWebView(Context context) {
        super(context);
    }

    public CascadeScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CascadeScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Replaces the bottom over-scroll glow drawables of the web view provider with transparent ones via reflection
    private void removeEdgeGlow() {
        // A missing method or field, or a null along the chain, throws and is swallowed, and the
        // remaining steps are skipped. If mEdge is missing, mGlow has already been replaced.
        try {
            final Method getProvider = WebView.class.getDeclaredMethod("getWebViewProvider");
            getProvider.setAccessible(true);
            final Object provider = getProvider.invoke(this);

            final Field contentsField = provider.getClass().getDeclaredField("mAwContents");
            contentsField.setAccessible(true);
            final Object contents = contentsField.get(provider);

            final Field glowField = contents.getClass().getDeclaredField("mOverScrollGlow");
            glowField.setAccessible(true);
            final Object glow = glowField.get(contents);

            final Field mEdgeGlowBottomField = glow.getClass().getDeclaredField("mEdgeGlowBottom");
            mEdgeGlowBottomField.setAccessible(true);

            final Object mEdgeGlowBottom = mEdgeGlowBottomField.get(glow);
            Field mGlowField = mEdgeGlowBottom.getClass().getDeclaredField("mGlow");
            mGlowField.setAccessible(true);
            // ColorDrawable(0) is fully transparent, so the glow still runs but draws nothing.
            mGlowField.set(mEdgeGlowBottom, new ColorDrawable(0));

            Field mEdgeField = mEdgeGlowBottom.getClass().getDeclaredField("mEdge");
            mEdgeField.setAccessible(true);
            mEdgeField.set(mEdgeGlowBottom, new ColorDrawable(0));
        } catch (Exception e) {
        }
    }

    /**
     * Called after lastContentHeight has been updated, so the listener gets the new height. Does
     * nothing when no listener is set.
     */
    private void setOverScrollModeAndComputeVerticalScrollRange(int delta) {
        if (this.contentSizeChangeListener != null) {
            this.contentSizeChangeListener.onContentSizeChanged(this.lastContentHeight, delta);
        }
    }

    public void setOverScrollModeAndComputeVerticalScrollRange() {
        // Mode 0 is View.OVER_SCROLL_ALWAYS. The range is recomputed to refresh the cached field
        // before the glow is removed.
        setOverScrollMode(0);
        computeVerticalScrollRange();
        removeEdgeGlow();
    }

    public void clearScrollHistory() {
        this.scrollHistory.clear();
    }

    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    public int computeVerticalScrollRange() {
        // Caches the range so that getComputedVerticalScrollRange can return it without
        // recomputing.
        this.computedVerticalScrollRange = super.computeVerticalScrollRange();
        return this.computedVerticalScrollRange;
    }

    public void invalidate() {
        super.invalidate();
        // Small changes add up, because the baseline stays put. With a baseline of 1000, a height
        // of 1008 reports nothing; a later 1012 reports 12 and the baseline becomes 1012.
        if (this.detectContentSize && !this.isDestroyed) {
            int h = getContentHeight();
            if (Math.abs(h - this.lastContentHeight) >= 10) {
                int d = h - this.lastContentHeight;
                this.lastContentHeight = h;
                setOverScrollModeAndComputeVerticalScrollRange(d);
            }
        }
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.webViewDrawListener != null) {
            // Runs after super.draw, so the listener sees the frame that was just drawn.
            this.webViewDrawListener.onWebViewDraw(getScaledContentHeight());
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    protected void onDraw(Canvas canvas) {
        // Exceptions from drawing the web content are printed and swallowed, not passed to the
        // view system.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // Only applies when the view got shorter. If it is partly off screen and not at the
        // bottom, it snaps to the bottom. For example, with scaled content of 3000 and h = 800,
        // maxScrollY is 2200, so a scrollY of 2000 jumps to 2200.
        if (oh > h) {
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            int maxScrollY = getScaledContentHeight() - h;
            if (rect.height() < h && getScrollY() < maxScrollY) {
                scrollTo(0, maxScrollY);
            }
        }
    }

    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (this.overScrollListener != null) {
            // lastDeltaY and scrollRangeY come from the handleOverScroll call that led to this
            // callback.
            this.overScrollListener.onOverScrolled(this, scrollY, clampedY, this.lastDeltaY, this.scrollRangeY);
        }
    }

    // Records recent scroll deltas and, when scrolling past the bottom, reports an estimated velocity and the overshoot
    public boolean handleOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, int ev) {
        if (this.scrollBarShowListener != null) {
            this.scrollBarShowListener.onScrollBarShow();
        }
        this.lastDeltaY = deltaY;
        this.scrollRangeY = scrollRangeY;
        // When moving down from an already scrolled position, overscroll is turned off, so super
        // clamps at scrollRangeY.
        if (deltaY > 0 && scrollY > 0) {
            maxOverScrollY = 0;
        }
        if (this.scrollHistory.size() >= 10) {
            this.scrollHistory.removeFirst();
        }
        // How far this step would go past the bottom. For example, scrollY 1900 plus deltaY 150
        // against a range of 2000 gives 50.
        int overScrollBy = (deltaY + scrollY) - scrollRangeY;
        // Not past the bottom, moving up, or at the top: the step is recorded as a sample and the
        // scroll proceeds normally.
        if (overScrollBy < 0 || deltaY <= 0 || scrollY <= 0) {
            this.scrollHistory.add(new ScrollSample(deltaY, SystemClock.uptimeMillis()));
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        // ev is passed to the listener unchanged. The parent's fling is stopped and the history is
        // dropped, so stale samples are not used later.
        if (ev != 0 || overScrollBy != 0) {
            FlingScroller flingScroller;
            if (getParent() instanceof WebViewScrollHolder) {
                flingScroller = ((WebViewScrollHolder) getParent()).getScroller();
            } else {
                flingScroller = null;
            }
            if (flingScroller != null) {
                flingScroller.forceFinished(true);
            }
            clearScrollHistory();
            if (this.overScrollListener != null) {
                this.overScrollListener.onOverScrollFling(ev, overScrollBy);
            }
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        } else if (this.scrollHistory.isEmpty() || this.overScrollListener == null) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        } else {
            int totalDy = 0;
            for (ScrollSample sample : this.scrollHistory) {
                totalDy = sample.delta + totalDy;
            }
            // Time in milliseconds from the oldest to the newest sample. It is 0 when there is a
            // single sample.
            int totalDuration = (int) (this.scrollHistory.getLast().timestamp - this.scrollHistory.getFirst().timestamp);
            clearScrollHistory();
            // When no velocity can be derived, 1000 is reported as the default.
            if (totalDuration <= 0 || totalDy == 0) {
                this.overScrollListener.onOverScrollFling(1000, overScrollBy);
                return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
            // Velocity in pixels per second. 120 px over 80 ms gives 1500, which is reported as
            // is. 40 px over 80 ms gives 500, which becomes 1500. A negative value such as -200
            // becomes 800.
            int fling = totalDy * 1000 / totalDuration;
            if (fling < 1000) {
                this.overScrollListener.onOverScrollFling(fling + 1000, overScrollBy);
                return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
            this.overScrollListener.onOverScrollFling(fling, overScrollBy);
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }

    public void setContentSizeChangeListener(ContentSizeChangeListener contentSizeChangeListener) {
        this.contentSizeChangeListener = contentSizeChangeListener;
    }

    public void setDetectContentSize(boolean b) {
        // The baseline is taken only when detection is switched on, so setting the same value
        // again keeps the old baseline.
        if (this.detectContentSize != b) {
            this.detectContentSize = b;
            if (this.detectContentSize) {
                this.lastContentHeight = getContentHeight();
            }
        }
    }

    public void setOnOverScrolledListener(OverScrollListener<CascadeScrollWebView> onOverScrolledListener) {
        this.overScrollListener = onOverScrolledListener;
    }

    public void setOnScrollBarShowListener(ScrollBarShowListener scrollBarShowListener) {
        this.scrollBarShowListener = scrollBarShowListener;
    }

    public void setWebViewDrawListener(WebViewDrawListener webViewDrawListener) {
        this.webViewDrawListener = webViewDrawListener;
    }

    public int getComputedVerticalScrollRange() {
        return this.computedVerticalScrollRange;
    }

    public int getScaledContentHeight() {
        // Truncates toward zero. If the scale can't be read, the unscaled height is used.
        return (int) (getWebViewScale(this) * getContentHeight());
    }

    public void scrollToBottom() {
        // Scroll position where the bottom of the scaled content meets the bottom of the view.
        scrollTo(0, getScaledContentHeight() - getHeight());
    }

    public static float getWebViewScale(WebView webView) {
        // Defaults to 1.0 when webView is null or getScale throws.
        float f = 1.0f;
        try {
            if (webView != null) {
                f = webView.getScale();
            }
        } catch (Exception e) {
        }
        return f;
    }

    public void setmContentHeight(int height) {
        super.setmContentHeight(height);
        // When the holder has scrolling disallowed, it is given the new height after the
        // superclass has stored it.
        if ((getParent() instanceof WebViewScrollHolder) && ((WebViewScrollHolder) getParent()).isScrollDisallowed()) {
            ((WebViewScrollHolder) getParent()).setWebViewHeight(super.getContentHeightExt());
        }
    }
}
