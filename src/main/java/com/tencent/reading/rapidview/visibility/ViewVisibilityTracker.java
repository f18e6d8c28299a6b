/*
 * Measures how much of a target view shows inside a scrolling ListView or RecyclerView and reports
 * it to a VisibilityTarget. When the target view attaches to a window, the tracker subscribes
 * itself to its VisibilityScheduler, which sends scroll callbacks into checkView. Each check
 * updates visibleState, keeps a short history of percents and notifies onVisibilityChanged. At or
 * above the threshold, a check also posts a delayed recheck that calls onThresholdReached. No
 * subscription is made until a scheduler is set through setScheduler or the public field, and
 * detaching disposes the subscription and cancels posted work.
 */
package com.tencent.reading.rapidview.visibility;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.tencent.reading.rapidview.view.ViewUtils;
import com.tencent.reading.support.v7.widget.RecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

public class ViewVisibilityTracker implements View.OnAttachStateChangeListener, ScrollListener {
    /**
     * These use the same numbering as the 0, 1 and 2 values that handleScrollState receives;
     * UNKNOWN marks that no scroll state has been seen since construction or reset.
     */
    public static int STATE_DRAGGING = 1;
    public static int STATE_IDLE = 0;
    public static int STATE_SETTLING = 2;
    public static int STATE_UNKNOWN = -1;
    /**
     * Set after the one-time nudge scroll or once half the view has shown; no method here clears
     * it, so the nudge happens at most once per tracker.
     */
    private boolean autoScrolled;
    private final Config config;
    /**
     * Non-null from the moment a threshold check is posted; run() does not clear it, so no further
     * check is posted until reset or release cancels it.
     */
    private volatile CheckVisibleRunnable pendingCheck;
    /**
     * Holds up to three recent percents, oldest first, with no two neighbours equal;
     * findLastDifferentPercent reads it to tell whether the view is scrolling in.
     */
    private volatile Deque<Float> recentPercents;
    public VisibilityScheduler scheduler;
    private volatile int scrollState;
    public final VisibilityTarget target;
    private Disposable subscription;
    public volatile VisibleState visibleState;

    /**
     * Runs getDelay() ms after the percent met the threshold and reads the state current at that
     * moment, so a view scrolled away during the delay does not report.
     */
    class CheckVisibleRunnable implements Runnable {
        @Override
        public void run() {
            int state = ViewVisibilityTracker.this.visibleState.state;
            float percent = ViewVisibilityTracker.this.visibleState.percent;
            if (state != 0 && percent >= ViewVisibilityTracker.this.getVisibleThreshold() && ViewVisibilityTracker.this.target != null) {
                ViewVisibilityTracker.this.target.onThresholdReached();
            }
        }
    }

    /**
     * The state values are 0 not visible, 1 top shown with bottom clipped, 2 bottom shown with top
     * clipped, 3 clipped at both ends, and 4 fully shown; percent is the visible share of the
     * height, from 0 to 1.
     */
    class VisibleState {
        volatile float percent;
        volatile int state;

        VisibleState() {
        }

        @Override
        public String toString() {
            return "ViewVisibleState[state = " + this.state + ", percent = " + this.percent + "]";
        }

        /**
         * Always notifies the target with idle, state 0 and 0 percent, even when the values were
         * already zero.
         */
        void reset() {
            this.state = 0;
            this.percent = 0.0f;
            if (ViewVisibilityTracker.this.target != null) {
                ViewVisibilityTracker.this.target.onVisibilityChanged(ViewVisibilityTracker.STATE_IDLE, 0, 0.0f);
            }
        }
    }

    /**
     * The last runnable posted by postVisibilityCheck, kept so that reset and release can remove
     * it.
     */
    private Runnable delayedRunnable;

    /**
     * delay is the number of milliseconds before the threshold recheck; visibleThreshold is
     * compared with a percent in the 0 to 1 range.
     */
    public static class Config {
        public int delay;
        public double visibleThreshold;

        public Config(int delay, double threshold) {
            this.delay = delay;
            this.visibleThreshold = threshold;
        }
    }

    /**
     * The attach listener is registered only if the target's view exists at construction; a null
     * config falls back to the RadConfig values.
     */
    public ViewVisibilityTracker(VisibilityTarget target, Config config) {
        this.recentPercents = new LinkedList<>();
        this.scrollState = STATE_UNKNOWN;
        this.autoScrolled = false;
        this.target = target;
        this.config = config == null ? new DefaultTrackerConfig() : config;
        this.visibleState = new VisibleState();
        attachListener();
    }

    /**
     * Walks from newest to oldest and returns the first value unlike v, or v itself if every entry
     * matches. It is called before recordPercent, so with history [0.1, 0.3], v = 0.3 returns 0.1
     * while v = 0.4 returns 0.3.
     */
    private float findLastDifferentPercent(float v) {
        Iterator<Float> iter = this.recentPercents.descendingIterator();
        while (iter.hasNext()) {
            Float old = iter.next();
            if (old.floatValue() != v) {
                v = old.floatValue();
                return v;
            }
        }
        return v;
    }

    private long getDelay() {
        return (long) this.config.delay;
    }

    private View getTargetView() {
        VisibilityTarget visibilityTarget = this.target;
        return visibilityTarget != null ? visibilityTarget.getTargetView() : null;
    }

    /**
     * Skips a value equal to the newest entry and drops the oldest entry when three are held:
     * [0.1, 0.2, 0.3] plus 0.4 gives [0.2, 0.3, 0.4].
     */
    private void recordPercent(float percent) {
        if (this.recentPercents.size() <= 0 || percent != this.recentPercents.peekLast().floatValue()) {
            if (this.recentPercents.size() >= 3) {
                this.recentPercents.pollFirst();
            }
            this.recentPercents.offerLast(Float.valueOf(percent));
        }
    }

    private void checkVisibility(View scrollable, View targetView, boolean force) {
        if (scrollable != null && targetView != null) {
            Rect rect = new Rect();
            scrollable.getHitRect(rect);
            float oldPercent = this.visibleState.percent;
            boolean ancestorVisible = true;
            // A missing target counts as shown; when the target reports itself not shown, the
            // ancestor check is skipped and ancestorVisible stays true.
            boolean isTargetShown = this.target == null || this.target.isTargetShown();
            if (isTargetShown && !ViewUtils.isAncestorVisible(targetView, scrollable)) {
                ancestorVisible = false;
            }
            // getLocalVisibleRect fills rect with the visible part in the view's own coordinates
            // and returns false when no part shows; any failed check drops state and percent to 0.
            if (ViewUtils.isInCurrentActivity(targetView) && ancestorVisible && targetView.getLocalVisibleRect(rect)) {
                int visibleHeight = rect.height();
                int viewHeight = targetView.getHeight();
                // For example, a height of 200 with a visible rect from top 0 to bottom 50 gives
                // state 1 and percent 0.25, while a rect as tall as the view gives state 4 and
                // 1.0.
                if (visibleHeight < viewHeight) {
                    if (rect.top == 0) {
                        this.visibleState.state = 1;
                    } else if (rect.bottom == viewHeight) {
                        this.visibleState.state = 2;
                    } else {
                        this.visibleState.state = 3;
                    }
                    this.visibleState.percent = (((float) visibleHeight) * 1.0f) / ((float) viewHeight);
                } else {
                    this.visibleState.state = 4;
                    this.visibleState.percent = 1.0f;
                }
                // Scroll a barely visible item once so that at least half of it shows
                if (this.target != null && this.target.canReportVisible() && !this.autoScrolled && this.scrollState == STATE_IDLE && this.visibleState.state == 1 && findLastDifferentPercent(this.visibleState.percent) < this.visibleState.percent && this.visibleState.percent < 0.5f) {
                    // The nudge needs canReportVisible, an idle scroll state, the top shown and a
                    // percent that is rising but still below half. For a height of 200 with 50 px
                    // visible, it scrolls 100 - 50 + 1 = 51 px, leaving 101 px shown.
                    ScrollUtil.smoothScrollBy(scrollable, 0, (int) ((((float) viewHeight) * 0.5f) - ((float) visibleHeight) + 1.0f));
                    this.autoScrolled = true;
                }
            } else {
                this.visibleState.state = 0;
                this.visibleState.percent = 0.0f;
            }
            float newPercent = this.visibleState.percent;
            recordPercent(newPercent);
            int state = this.visibleState.state;
            // Unforced checks report only a changed percent, so a new state at the same percent
            // goes unreported until a forced check.
            if (this.target != null && (force || oldPercent != newPercent)) {
                this.target.onVisibilityChanged(this.scrollState, state, newPercent);
            }
            // Reaching half the height by any means also disables the nudge.
            if (newPercent >= 0.5f) {
                this.autoScrolled = true;
            }
        }
    }

    private void handleScrollState(ListView view, int newScrollState) {
        // Maps 0, 1 and 2 to idle, dragging and settling, and keeps the previous state for any
        // other value; scroll-state changes always force a report.
        this.scrollState = newScrollState != 0 ? newScrollState != 1 ? newScrollState != 2 ? this.scrollState : STATE_SETTLING : STATE_DRAGGING : STATE_IDLE;
        if (!isNotVisible(view, getTargetView())) {
            checkView(view, true);
        }
    }

    private boolean isNotVisible(View scrollable, View targetView) {
        // Only the two views' own visibility flags are checked; a null view counts as not visible.
        return targetView == null || scrollable == null || targetView.getVisibility() != View.VISIBLE || scrollable.getVisibility() != View.VISIBLE;
    }

    private void handleScroll(ListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll events run an unforced check, which reports only when the percent changed.
        if (!isNotVisible(view, getTargetView())) {
            checkView(view, false);
        }
    }

    private void attachListener() {
        View view = getTargetView();
        if (view != null) {
            view.addOnAttachStateChangeListener(this);
        }
    }

    private void reset() {
        // Unlike release, reset keeps the subscription but forgets the scroll state.
        this.scrollState = STATE_UNKNOWN;
        this.visibleState.reset();
        cancelDelayedRunnable();
        cancelPendingCheck();
    }

    private void release() {
        // Unlike reset, release keeps scrollState but disposes the subscription; it is called when
        // the target view detaches.
        disposeSubscription();
        this.visibleState.reset();
        cancelDelayedRunnable();
        cancelPendingCheck();
    }

    private void removeCallbacks(Runnable runnable) {
        // Both runnables are posted to the target view, so they are removed from it; without a
        // target view nothing is removed, though callers still clear their field.
        View targetView = getTargetView();
        if (targetView != null && runnable != null) {
            targetView.removeCallbacks(runnable);
        }
    }

    private void cancelDelayedRunnable() {
        removeCallbacks(this.delayedRunnable);
        this.delayedRunnable = null;
    }

    private void cancelPendingCheck() {
        removeCallbacks(this.pendingCheck);
        this.pendingCheck = null;
    }

    private void disposeSubscription() {
        if (this.subscription != null) {
            this.subscription.dispose();
            this.subscription = null;
        }
    }

    private void resubscribe(boolean imediately) {
        // With imediately true, the old subscription is disposed first; otherwise an existing
        // subscription is kept, and nothing subscribes while scheduler is null.
        if (imediately) {
            disposeSubscription();
        }
        if (this.subscription == null && this.scheduler != null) {
            this.subscription = this.scheduler.subscribe(this);
        }
    }

    private void scheduleCheck() {
        View view = getTargetView();
        if (view != null) {
            double d = (double) this.visibleState.percent;
            double visibleThreshold = getVisibleThreshold();
            Double.isNaN(d);
            // Posts only when the percent reaches the threshold and no check is pending; if
            // postDelayed returns false, the field is cleared so a later check can try again.
            if (d - visibleThreshold >= 0.0d && this.pendingCheck == null) {
                this.pendingCheck = new CheckVisibleRunnable();
                if (!view.postDelayed(this.pendingCheck, getDelay())) {
                    this.pendingCheck = null;
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Keeps any live subscription and subscribes only if none exists.
        resubscribe(false);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        release();
    }

    public double getVisibleThreshold() {
        return this.config.visibleThreshold;
    }

    /**
     * Posts a forced check to the target view's queue; the check runs only when the scheduler is
     * itself a View, which is then used as the scrolling container.
     */
    public void postVisibilityCheck() {
        View targetView = getTargetView();
        if (targetView != null) {
            this.delayedRunnable = new Runnable() {
                @Override
                public void run() {
                    if (ViewVisibilityTracker.this.scheduler instanceof View) {
                        ViewVisibilityTracker.this.checkView((View) ViewVisibilityTracker.this.scheduler, true);
                    }
                }
            };
            targetView.post(this.delayedRunnable);
        }
    }

    @Override
    public void onScrollStateChanged(View view, int newScrollState) {
        // RecyclerView here is the com.tencent support class; an androidx RecyclerView or any
        // other view is ignored.
        if (view instanceof ListView) {
            handleScrollState((ListView) view, newScrollState);
        } else if (view instanceof RecyclerView) {
            handleScrollState((RecyclerView) view, newScrollState);
        }
    }

    @Override
    public void onScrolled(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof ListView) {
            handleScroll((ListView) view, firstVisibleItem, visibleItemCount, totalItemCount);
        } else if (view instanceof RecyclerView) {
            handleScroll((RecyclerView) view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    protected void checkView(View scrollable, boolean force) {
        // The measurement must come first, because scheduleCheck reads the percent that
        // checkVisibility has just stored.
        checkVisibility(scrollable, getTargetView(), force);
        scheduleCheck();
    }

    public void setScheduler(VisibilityScheduler newScheduler) {
        // reset cancels posted work and notifies the target as idle; the old subscription is
        // disposed only when the scheduler changes, so passing the same scheduler keeps its
        // subscription.
        reset();
        boolean sameScheduler = this.scheduler == newScheduler;
        this.scheduler = newScheduler;
        resubscribe(!sameScheduler);
    }

    private void handleScrollState(RecyclerView view, int newScrollState) {
        // Uses the same mapping and forced check as the ListView overload.
        this.scrollState = newScrollState != 0 ? newScrollState != 1 ? newScrollState != 2 ? this.scrollState : STATE_SETTLING : STATE_DRAGGING : STATE_IDLE;
        if (!isNotVisible(view, getTargetView())) {
            checkView(view, true);
        }
    }

    private void handleScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isNotVisible(view, getTargetView())) {
            checkView(view, false);
        }
    }
}
