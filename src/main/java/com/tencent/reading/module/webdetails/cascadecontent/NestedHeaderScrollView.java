/*
 * Scrolls a list whose first row is a placeholder for a separate web content view, so the two move
 * as one page. bindScrollHost wires the host into the list, into the NestedScrollLayoutManager and
 * into a newly inflated placeholder header. Most methods read scrollHost without a null check, so
 * they need bindScrollHost first and must not run after release clears it. The layout manager
 * keeps the web view's translationY on the placeholder row, and several methods post
 * resetWebTranslation so that alignment is redone after a jump or a data change. Scrollbar extent,
 * offset and range add the host's values to the list's own, giving one bar for both parts, while
 * ScrollStateTracker records positions that restorePosition later replays.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import androidx.recyclerview.widget.RecyclerViewAccess;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.tencent.reading.module.comment.viewpool.ViewDetachHelper;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.ExRecyclerView;
import com.tencent.reading.ui.recyclerview.RecyclerHeaderFooterWrapper;
import com.tencent.reading.utils.DeviceUtils2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class NestedHeaderScrollView extends CascadeScrollListView implements NestedScrollDelegate {
    /**
     * Holds the last value passed to requestDisallowInterceptTouchEvent; it is cleared on every
     * ACTION_DOWN and on release.
     */
    private boolean disallowIntercept;
    /**
     * Set to this in bindScrollHost; while it is null the scrollbar sums hold only the host's
     * part.
     */
    private NestedScrollDelegate nestedDelegate;
    public NestedScrollHost scrollHost;
    private ScrollStateTracker scrollStateTracker = new ScrollStateTracker();
    private WebViewPlaceHolder webViewPlaceHolder;
    /**
     * When true, every touch is both intercepted and consumed, whatever interceptionEnabled says.
     */
    private boolean interceptAll = false;
    /**
     * Off by default and after release, so the list intercepts nothing until
     * setEnableInterception(true); getSavedPosition also returns -1 while it is off.
     */
    public boolean interceptionEnabled = false;
    /**
     * Handed to the DetailListView in bindScrollHost; it reaches this view only through a weak
     * reference.
     */
    private AdapterObserver adapterObserver = new AdapterObserver(this);
    /**
     * isWebPartlyVisible counts the web as showing until its upward shift comes within this margin
     * of the placeholder's full height.
     */
    final int placeholderMargin = DeviceUtils2.dipToPx(49);

    /**
     * Records list positions when scrolling goes idle and the web content's scroll top while the
     * web is on screen, so restorePosition can return there.
     */
    private class ScrollStateTracker {
        public int savedScrollTop;
        private int firstPosition;
        private int lastPosition;
        public PositionStateProvider positionProvider;
        /**
         * Set only when the provider reports state 2 for the first visible position, and zeroed
         * again on state 1.
         */
        private int savedPosition;

        private ScrollStateTracker() {
        }

        /**
         * Has a side effect: before returning, it scrolls the web content to its maximum scroll.
         */
        public int getSavedPosition() {
            if (NestedHeaderScrollView.this.interceptionEnabled) {
                NestedHeaderScrollView.this.scrollContent(false);
                return this.savedPosition;
            }
            return -1;
        }

        public void reset() {
            this.savedScrollTop = 0;
            this.firstPosition = 0;
            this.savedPosition = 0;
            this.lastPosition = 0;
            this.positionProvider = null;
        }

        public void trackScrollState(ExRecyclerView view, int i) {
            // State 0 is the idle state; nothing is recorded while a scroll is running or when no
            // provider is set.
            if (i == 0) {
                i = view.getFirstVisiblePosition();
                if (this.positionProvider != null) {
                    switch (this.positionProvider.getPositionState(i)) {
                        case 1:
                            this.firstPosition = i;
                            this.lastPosition = view.getLastVisiblePosition();
                            this.savedPosition = 0;
                            return;
                        // State 2 records only the saved position and leaves the recorded visible
                        // range as it was.
                        case 2:
                            this.savedPosition = i;
                            return;
                        default:
                            this.firstPosition = i;
                            this.lastPosition = view.getLastVisiblePosition();
                            return;
                    }
                }
            }
        }

        public void trackScroll(ExRecyclerView view, int i, int i2, int i3) {
            // Only updated while the placeholder still shows part of the web, so the value from
            // just before the web left the screen is kept.
            if (NestedHeaderScrollView.this.isWebPartlyVisible()) {
                this.savedScrollTop = NestedHeaderScrollView.this.scrollHost.getScrollContentTop();
            }
        }

        public void restorePosition(boolean z, int i) {
            // Nothing recorded yet means a full restore to the top, the same as passing z true.
            if (this.firstPosition == 0 && this.lastPosition == 0) {
                z = true;
            }
            // A full restore also happens when the last recorded visible position is at or past i;
            // otherwise the list only smooth-scrolls to the recorded first position.
            if (z || z || this.lastPosition >= i) {
                i = this.savedScrollTop;
                NestedHeaderScrollView.this.smoothScrollToPosition(0);
                // The web content is reset to its top first, so the scroll below moves it by
                // exactly savedScrollTop.
                NestedHeaderScrollView.this.scrollContent(true);
                // The saved scroll is replayed only if it leaves more than 20px of content below
                // the view. Example: view 800, content 2000, saved 1100 gives 1900 < 1980, so it
                // scrolls; saved 1190 gives 1990, so the web stays at its top.
                if (NestedHeaderScrollView.this.scrollHost.getViewHeight() + i < NestedHeaderScrollView.this.scrollHost.getContentHeight() - 20) {
                    NestedHeaderScrollView.this.scrollHost.scrollWebBy(0, i, new int[2]);
                }
                // If the scrollbars were not woken, an invalidate is posted for the next animation
                // frame so the new state is drawn.
                if (!NestedHeaderScrollView.this.awakenScrollBars()) {
                    ViewCompat.postInvalidateOnAnimation(NestedHeaderScrollView.this);
                    return;
                }
                return;
            }
            NestedHeaderScrollView view = NestedHeaderScrollView.this;
            // A recorded first position of 0 becomes 1 here.
            int position = this.firstPosition != 0 ? this.firstPosition : 1;
            view.smoothScrollToPosition(position);
        }
    }

    /**
     * Holds the view weakly, so the DetailListView keeping this observer does not keep the view
     * alive.
     */
    public static class AdapterObserver extends RecyclerView.AdapterDataObserver {
        private WeakReference<NestedHeaderScrollView> hostRef;

        public AdapterObserver(NestedHeaderScrollView nestedHeaderScrollView) {
            this.hostRef = new WeakReference<>(nestedHeaderScrollView);
        }

        private NestedHeaderScrollView getHost() {
            return this.hostRef != null ? (NestedHeaderScrollView) this.hostRef.get() : null;
        }

        @Override
        public void onChanged() {
            // After any data change, a web translation realignment is posted.
            if (getHost() != null) {
                getHost().clearAllViews();
            }
        }

        public void notifyHostRefresh() {
            if (getHost() != null) {
                // Posts ensureSeeMoreView on the host when it is still alive.
                getHost().clearErrorEmptyClicks();
            }
        }
    }

    /**
     * Every caller casts the host to View for its translation and height, so an implementation
     * must also be a View.
     */
    public interface NestedScrollHost extends WebScrollCallback {
        int clampHeaderHeight(int screenHeight, boolean lockHeader, int fakeOffset);

        Boolean dispatchJsEvent(String functionName, MotionEvent motionEvent);

        int getContentHeight();

        int getContentHeightFromJs();

        int getLayoutHeight();

        int getMaxScroll();

        int getScrollContentTop();

        int getViewHeight();

        boolean scrollWebBy(int dx, int dy, int[] consumed);

        void setNestedScrollLayoutManager(NestedScrollLayoutManager nestedScrollLayoutManager);

        void setScrollBarVisibility(boolean enable);
    }

    /**
     * trackScrollState gives states 1 and 2 their own handling; every other value only records the
     * visible range.
     */
    public interface PositionStateProvider {
        int getPositionState(int position);
    }

    private int getContainerHeight() {
        // Uses the JS-reported content height when it is positive and otherwise the list's own
        // height.
        return this.scrollHost.getContentHeightFromJs() <= 0 ? getHeight() : this.scrollHost.getContentHeightFromJs();
    }

    public NestedHeaderScrollView(Context context) {
        this(context, null);
    }

    public NestedHeaderScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NestedHeaderScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public int computeVerticalScrollExtent() {
        int i = 0;
        int scrollExtent = this.scrollHost == null ? 0 : this.scrollHost.getScrollExtent();
        if (this.nestedDelegate != null) {
            i = this.nestedDelegate.getScrollExtent();
        }
        return scrollExtent + i;
    }

    @Override
    public int getScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        int i = 0;
        int scrollOffset = this.scrollHost == null ? 0 : this.scrollHost.getScrollOffset();
        if (this.nestedDelegate != null) {
            i = this.nestedDelegate.getScrollOffset();
        }
        return scrollOffset + i;
    }

    @Override
    public int getScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        int i = 0;
        int scrollRange = this.scrollHost == null ? 0 : this.scrollHost.getScrollRange();
        if (this.nestedDelegate != null) {
            i = this.nestedDelegate.getScrollRange();
        }
        return i + scrollRange;
    }

    @Override
    public int getScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public void applyHeaderHeight(int height, boolean relayout, View view) {
        // Only the row that hosts the web placeholder is resized
        if (view == null || view.findViewById(2131362534) == null) {
            view = null;
        }
        if (view != null && view.getLayoutParams() != null && view.getLayoutParams().height != height) {
            ViewGroup.LayoutParams layoutParams;
            // A wrapped row is resized through its RecyclerHeaderFooterWrapper's layout params.
            if (view.getParent() instanceof RecyclerHeaderFooterWrapper) {
                layoutParams = ((RecyclerHeaderFooterWrapper) view.getParent()).getLayoutParams();
            } else {
                layoutParams = view.getLayoutParams();
            }
            layoutParams.height = height;
            // With relayout false, the new height waits for the next layout pass.
            if (relayout) {
                view.requestLayout();
            }
        }
    }

    @Override
    public void updateHeaderHeight(boolean relayout, View view) {
        // The header is capped at the list's own height. Example: layout height 2400 and list
        // height 1800 give 1800.
        applyHeaderHeight(Math.min(this.scrollHost.getLayoutHeight(), getHeight()), relayout, view);
    }

    public int getNestedScrollWebHeight() {
        return this.scrollHost.getViewHeight();
    }

    /**
     * Must run before any method that dereferences scrollHost, and again after release.
     */
    public void bindScrollHost(NestedScrollHost nestedScrollHost, final DetailListView detailListView) {
        this.scrollHost = nestedScrollHost;
        this.nestedDelegate = this;
        if (getLayoutManager() instanceof NestedScrollLayoutManager) {
            ((NestedScrollLayoutManager) getLayoutManager()).setScrollHost(this.scrollHost);
        }
        ((View) getParent()).setBackgroundColor(getResources().getColor(2131099701));
        detailListView.headerScrollListener = this.adapterObserver;
        // The host's own scrollbar is hidden because the list draws one bar for both parts.
        this.scrollHost.setScrollBarVisibility(false);
        this.webViewPlaceHolder = (WebViewPlaceHolder) LayoutInflater.from(getContext()).inflate(2131558602, null, false);
        // -1 is MATCH_PARENT for both width and height.
        this.webViewPlaceHolder.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        this.webViewPlaceHolder.setNestedScrollWeb(this.scrollHost);
        addHeaderView(this.webViewPlaceHolder);
    }

    public void setEnableInterception(boolean enabled) {
        this.interceptionEnabled = enabled;
    }

    @Override
    public void release() {
        super.release();
        if (this.webViewPlaceHolder != null) {
            removeHeaderView(this.webViewPlaceHolder);
            ViewDetachHelper.dispatchDetachFromWindow(this.webViewPlaceHolder);
            ViewDetachHelper.resetView(this.webViewPlaceHolder);
            ViewDetachHelper.removeViewFromParent(this.webViewPlaceHolder);
            this.webViewPlaceHolder = null;
        }
        if (getLayoutManager() instanceof NestedScrollLayoutManager) {
            ((NestedScrollLayoutManager) getLayoutManager()).setScrollHost(null);
        }
        this.disallowIntercept = false;
        this.interceptionEnabled = false;
        this.scrollHost = null;
        this.scrollStateTracker.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.interceptAll) {
            // Consumes the event outright and skips the list's own touch handling.
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * DOWN clears a disallow request left over from the last gesture. interceptAll overrides
     * everything. Otherwise nothing is intercepted until interception is enabled, and MOVE is
     * let through while a child has asked not to be intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean intercept = true;
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Runs before the interceptAll check, so a stale request never carries into a new
            // gesture.
            this.disallowIntercept = false;
        }
        if (this.interceptAll) {
            return true;
        }
        if (!this.interceptionEnabled) {
            return false;
        }
        if (this.disallowIntercept && motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            intercept = false;
        } else {
            intercept = super.onInterceptTouchEvent(motionEvent);
        }
        return intercept;
    }

    public int getPreviousListPosition() {
        // Goes through getSavedPosition, so it also scrolls the web content to its end when
        // interception is on.
        return this.scrollStateTracker.getSavedPosition();
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded so that onInterceptTouchEvent lets MOVE events pass; the request still goes on
        // up through super.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void setFootViewAddMore(boolean z, boolean z2, boolean z3) {
        super.setFootViewAddMore(z, z2, z3);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        NestedScrollLayoutManager nestedScrollLayoutManager = new NestedScrollLayoutManager(getContext());
        nestedScrollLayoutManager.setScrollHost(this.scrollHost);
        super.setLayoutManager(nestedScrollLayoutManager);
    }

    @Override
    public void setListSelectionFromTop(int position, int offset) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, offset);
        } else {
            super.scrollToPosition(position);
        }
        // Any position past the placeholder row also scrolls the web content to its end; position
        // 0 leaves the web scroll as it is.
        if (position > 0) {
            scrollContent(false);
        }
        // Posts a translation reset so the web view is realigned after the jump has been laid out.
        clearAllViews();
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        // The web view's translation is realigned once the scroll has been posted.
        clearAllViews();
    }

    @Override
    public void scrollToPosition(int position) {
        // Routed through setListSelectionFromTop so that a plain jump also gets the web
        // adjustments, with offset 0.
        setListSelectionFromTop(position, 0);
    }

    @Override
    public void dispatchScrollStateChanged(ExRecyclerView exRecyclerView, int i) {
        super.dispatchScrollStateChanged(exRecyclerView, i);
        // The superclass runs first, then the tracker records the state.
        this.scrollStateTracker.trackScrollState(exRecyclerView, i);
    }

    @Override
    public void checkLoadMore(ExRecyclerView exRecyclerView, int i, int i2, int i3) {
        // The load-more check is skipped only when i is 0 and i2 is 1; the tracker is updated in
        // every case.
        if (i != 0 || i2 != 1) {
            super.checkLoadMore(exRecyclerView, i, i2, i3);
        }
        this.scrollStateTracker.trackScroll(exRecyclerView, i, i2, i3);
    }

    @Override
    protected boolean isAtBottom(View view, int i) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // True only when the last completely visible item is the last of i items; the view
        // argument is not used.
        return (layoutManager instanceof LinearLayoutManager) && ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == i - 1;
    }

    public void setPositionProvider(Callable<PositionStateProvider> callable) {
        // The first provider that loads wins, until release resets the tracker. If the callable
        // throws, the stack trace is printed and the provider stays null, so a later call can try
        // again.
        if (this.scrollStateTracker.positionProvider == null) {
            try {
                this.scrollStateTracker.positionProvider = (PositionStateProvider) callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideHeaderView(boolean z) {
        if (this.scrollHost != null) {
            // The host clamps the height from the container height with header locking on, and the
            // result is capped at the measured height.
            int clampHeaderHeight = this.scrollHost.clampHeaderHeight(getContainerHeight(), true, getMeasuredHeight());
            this.nestedDelegate.applyHeaderHeight(Math.min(clampHeaderHeight, getMeasuredHeight()), true, getPlaceholderHeader());
            if (z && (getLayoutManager() instanceof LinearLayoutManager)) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                View firstVisibleChild = RecyclerViewAccess.findOneVisibleChild(linearLayoutManager, 0, linearLayoutManager.getChildCount(), false, true);
                View lastVisibleChild = RecyclerViewAccess.findOneVisibleChild(linearLayoutManager, linearLayoutManager.getChildCount() - 1, -1, false, true);
                View placeholderHeader = getPlaceholderHeader();
                // With z true: if the placeholder is not the first visible child, the web content
                // goes to its end; if it is first but not also last, the list jumps to the top.
                if (firstVisibleChild != placeholderHeader) {
                    scrollContent(false);
                } else if (lastVisibleChild != placeholderHeader) {
                    setListSelectionFromTop(0, 0);
                }
            }
            int webViewTranslationY = getWebViewTranslationY();
            // A positive value means the web view is shifted up; this branch runs only with z
            // false.
            if (webViewTranslationY > 0 && !z) {
                if (isWebPartlyVisible()) {
                    ((View) this.scrollHost).setTranslationY(0.0f);
                    setListSelectionFromTop(0, 0);
                    this.scrollHost.scrollWebBy(0, webViewTranslationY, new int[2]);
                    return;
                }
                // Once the web is out of view, its content goes to its end and the view is parked
                // at the placeholder top.
                scrollContent(false);
                resetWebTranslation();
            }
        }
    }

    public void restoreScrollPosition(boolean z, int i) {
        this.scrollStateTracker.restorePosition(z, i);
    }

    public View getPlaceholderHeader() {
        // Null when the layout manager is not a NestedScrollLayoutManager, or when no placeholder
        // row is laid out at position 0.
        return getLayoutManager() instanceof NestedScrollLayoutManager ? ((NestedScrollLayoutManager) getLayoutManager()).getPlaceholderView() : null;
    }

    /**
     * toTop true scrolls the web content back to its top. toTop false scrolls it to its max scroll, never
     * by a negative amount.
     */
    public void scrollContent(boolean toTop) {
        if (toTop) {
            // Scrolling by minus the current content top brings the content back to 0.
            this.scrollHost.scrollWebBy(0, -this.scrollHost.getScrollContentTop(), new int[2]);
            return;
        }
        int maxScroll = this.scrollHost.getMaxScroll();
        // Example: max 5000 and top 4800 scroll by 200, while top 5100 scrolls by 0.
        this.scrollHost.scrollWebBy(0, Math.max(0, maxScroll - this.scrollHost.getScrollContentTop()), new int[2]);
    }

    public boolean isWebPartlyVisible() {
        View placeholderHeader = getPlaceholderHeader();
        View view = (View) this.scrollHost;
        // Example: with a placeholder 1000px high and a margin of 150px, the web counts as visible
        // while the absolute translation is below 850.
        if (placeholderHeader == null || Math.abs(view.getTranslationY()) >= ((float) (placeholderHeader.getHeight() - this.placeholderMargin))) {
            return false;
        }
        return true;
    }

    public int getWebViewTranslationY() {
        // Negated so that an upward shift reads as positive. Example: translationY -250 returns
        // 250.
        return -((int) ((View) this.scrollHost).getTranslationY());
    }

    public boolean resetWebTranslation() {
        // Moves the web view to the placeholder top, or to minus its own height when there is no
        // placeholder, and returns true only if the translation changed.
        boolean moved = false;
        View view = (View) this.scrollHost;
        if (view != null) {
            float listPlaceholderTop = (float) getListPlaceholderTop();
            if (view.getTranslationY() != listPlaceholderTop) {
                view.setTranslationY(listPlaceholderTop);
                moved = true;
            }
        }
        return moved;
    }

    public void ensureFooterView() {
        // Runs the header clamp with z false, so there is no list jump, only translation handling.
        hideHeaderView(false);
    }

    public void ensureSeeMoreView() {
        View view = (View) this.scrollHost;
        if (view != null) {
            int translationY = (int) view.getTranslationY();
            // The translation is truncated to int before both checks.
            if (translationY != 0) {
                if (translationY != getListPlaceholderTop()) {
                    resetWebTranslation();
                }
            } else {
                // An unshifted web view means the list is sent back to its top.
                setListSelectionFromTop(0, 0);
            }
        }
    }

    public void clearErrorEmptyClicks() {
        // Deferred with post so that it runs after the current layout work.
        post(new Runnable() {
            @Override
            public void run() {
                NestedHeaderScrollView.this.ensureSeeMoreView();
            }
        });
    }

    public void clearAllViews() {
        // Posted rather than run at once so the placeholder's top is read after the pending
        // layout.
        post(new Runnable() {
            @Override
            public void run() {
                NestedHeaderScrollView.this.resetWebTranslation();
            }
        });
    }

    public int getListPlaceholderTop() {
        // Defaults to minus the web view height, which parks it just above the list. Example:
        // height 1200 gives -1200 when there is no placeholder.
        int top = -this.scrollHost.getViewHeight();
        if (getLayoutManager() instanceof NestedScrollLayoutManager) {
            return ((NestedScrollLayoutManager) getLayoutManager()).getPlaceholderTop(top);
        }
        return top;
    }

    public void scrollToTopNow() {
        // Both parts go to the top: the web content first, then the list.
        scrollContent(true);
        setListSelectionFromTop(0, 0);
        if (!awakenScrollBars()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void scrollListToTop() {
        setListSelectionFromTop(0, 0);
    }
}
