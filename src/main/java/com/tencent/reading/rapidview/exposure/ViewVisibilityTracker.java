/*
 * Measures how much of an ad container view is on screen inside a scrolling ListView or
 * RecyclerView and turns that into exposure callbacks. An ExposureBinder feeds scroll events into
 * this tracker. Each event recomputes the visible state in updateVisibility and tells the
 * ExposureTarget about changes. Once the visible fraction reaches the threshold, it posts a
 * delayed ExposureCheckTask that reports onThresholdReached only if the fraction still meets the
 * threshold when the task runs. Attaching the target view to a window re-subscribes to the binder,
 * and detaching stops tracking. All checks and posts go through the target view, so nothing runs
 * while it is null.
 */
package com.tencent.reading.rapidview.exposure;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.tencent.reading.rapidview.util.ViewUtils;
import com.tencent.reading.support.v7.widget.RecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 广告View的可见性监听器
 */
public class ViewVisibilityTracker implements View.OnAttachStateChangeListener, ScrollListener {
    /**
     * Scroll states passed to the target; ListView and RecyclerView states are mapped onto these,
     * and STATE_UNKNOWN means no scroll-state event since construction or the last bind.
     */
    public static int STATE_UNKNOWN = -1;
    public static int STATE_IDLE = 0;
    public static int STATE_DRAGGING = 1;
    public static int STATE_SETTLING = 2;
    /**
     * 曝光对象，即广告容器
     */
    private final ExposureTarget target;
    /**
     * 曝光的参数
     */
    private final VisibleThreshold threshold;
    /**
     * 存放最近3次的百分比
     */
    private volatile Deque<Float> recentPercents = new LinkedList<>();
    /**
     * 当前的可见状态
     */
    private volatile VisibleState currentState;
    /**
     * 曝光监听的容器
     */
    private ExposureBinder binder;
    /**
     * 防抖任务
     */
    private volatile ExposureCheckTask idleCheckTask;
    /**
     * 滚动的状态
     */
    private volatile int scrollState = STATE_UNKNOWN;
    /**
     * 是否已经上报过
     */
    private boolean hasReported = false;
    /**
     * Live subscription to binder; null means none, which lets resubscribe create one.
     */
    private Disposable subscription;
    /**
     * Runnable from the latest scheduleCheck, kept so reset and stopTracking can remove it from
     * the target view's queue.
     */
    private Runnable pendingPost;

    /**
     * A null threshold falls back to DefaultVisibleThreshold. The attach listener is registered
     * only here, so if the target has no view at construction time, attach and detach are never
     * tracked.
     */
    public ViewVisibilityTracker(ExposureTarget target, VisibleThreshold threshold) {
        this.target = target;
        this.threshold = threshold == null ? new DefaultVisibleThreshold() : threshold;
        this.currentState = new VisibleState();
        attachListener();
    }

    private void attachListener() {
        final View view = resolveView();
        if (view == null) {
            return;
        }

        view.addOnAttachStateChangeListener(this);
    }

    /**
     * 绑定监听器
     *
     * @param binder 曝光监听的容器
     */
    public void bind(ExposureBinder binder) {
        // Rebinding always resets state first, which also notifies the target with an IGNORED,
        // zero-fraction state. Binding the same binder again keeps its subscription; a different
        // binder or null disposes the old one, and null leaves the tracker unsubscribed.
        reset();
        boolean viewChanged = this.binder != binder;
        this.binder = binder;
        resubscribe(viewChanged);
    }

    private void resubscribe(boolean viewChanged) {
        if (viewChanged) {
            disposeSubscription();
        }

        // Subscribes only when no subscription is live, so repeated attach events don't stack
        // subscriptions.
        if (subscription == null && binder != null) {
            subscription = binder.subscribe(this);
        }
    }

    /**
     * 触发检查
     */
    public void scheduleCheck() {
        // Runs a forced check later on the UI thread through the target view's queue. It only has
        // an effect when the binder is itself a View, because that view is used as the container.
        final View viewContainer = resolveView();
        if (viewContainer == null) {
            return;
        }

        pendingPost = new Runnable() {
            @Override
            public void run() {
                if (binder instanceof View) {
                    checkVisibility((View) binder, true);
                }
            }
        };
        viewContainer.post(pendingPost);
    }

    /**
     * 重置状态
     */
    private void reset() {
        // Unlike stopTracking, this keeps the subscription and clears scrollState. Both cancel the
        // pending check and the debounce task, and neither clears hasReported.
        scrollState = STATE_UNKNOWN;
        currentState.reset();
        cancelPendingPost();
        cancelIdleCheck();
    }

    private void stopTracking() {
        // Called on detach. It disposes the subscription but keeps binder, so a later attach can
        // subscribe again.
        disposeSubscription();
        currentState.reset();
        cancelPendingPost();
        cancelIdleCheck();
    }

    private void cancelPendingPost() {
        removeCallback(pendingPost);
        pendingPost = null;
    }

    private void cancelIdleCheck() {
        removeCallback(idleCheckTask);
        idleCheckTask = null;
    }

    /**
     * The runnables were posted to the target view, so removal goes through the same view; a null
     * view or runnable does nothing.
     */
    private void removeCallback(Runnable runnable) {
        final View contentView = resolveView();
        if (contentView == null || runnable == null) {
            return;
        }

        contentView.removeCallbacks(runnable);
    }

    private void disposeSubscription() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    public void onScrollStateChanged(View view, int newState) {
        // Only ListView and the app's support RecyclerView are handled; events from any other view
        // type, including androidx RecyclerView, are ignored.
        if (view instanceof ListView) {
            handleListScrollState((ListView) view, newState);
        } else if (view instanceof RecyclerView) {
            handleRecyclerScrollState((RecyclerView) view, newState);
        }
    }

    @Override
    public void onScrolled(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof ListView) {
            handleListScrolled((ListView) view, firstVisibleItem, visibleItemCount, totalItemCount);
        } else if (view instanceof RecyclerView) {
            handleRecyclerScrolled((RecyclerView) view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void handleListScrollState(ListView view, int newState) {
        switch (newState) {
            // AbsListView scroll constants are mapped onto this class's states; any other value
            // leaves scrollState unchanged.
            case ListView.OnScrollListener.SCROLL_STATE_IDLE: {
                scrollState = STATE_IDLE;
                break;
            }

            case ListView.OnScrollListener.SCROLL_STATE_FLING: {
                scrollState = STATE_SETTLING;
                break;
            }

            case ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                scrollState = STATE_DRAGGING;
                break;
            }
        }

        final View contentView = resolveView();
        if (isNotVisible(view, contentView)) {
            return;
        } else {
            // A scroll-state change forces dispatch, so the target learns the new scrollState even
            // when the visible fraction hasn't moved. Plain scroll steps dispatch only on a
            // change.
            checkVisibility(view, true);
        }
    }

    private void handleListScrolled(ListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final View contentView = resolveView();
        if (isNotVisible(view, contentView)) {
            return;
        } else {
            checkVisibility(view, false);
        }
    }

    private void handleRecyclerScrollState(RecyclerView view, int newState) {
        switch (newState) {
            case 0: {
                scrollState = STATE_IDLE;
                break;
            }

            case 1: {
                scrollState = STATE_DRAGGING;
                break;
            }

            case 2: {
                scrollState = STATE_SETTLING;
                break;
            }
        }

        final View contentView = resolveView();
        if (isNotVisible(view, contentView)) {
            return;
        } else {
            checkVisibility(view, true);
        }
    }

    private void handleRecyclerScrolled(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final View contentView = resolveView();
        if (isNotVisible(view, contentView)) {
            return;
        } else {
            checkVisibility(view, false);
        }
    }

    private long getDelay() {
        return threshold.delayMillis;
    }

    private double getThreshold() {
        return threshold.threshold;
    }

    /**
     * Debounce: posts at most one ExposureCheckTask, delayed by the threshold delay, once the
     * fraction reaches the threshold. For threshold 0.5, a fraction of 0.4 returns early and 0.6
     * posts the task. idleCheckTask is not cleared when the task runs, so after it fires no new
     * task is posted until reset or stopTracking cancels it.
     */
    private void scheduleIdleCheck() {
        final View contentView = resolveView();
        if (contentView == null) {
            return;
        }

        if (currentState.percent - getThreshold() < 0) {
            // 没达到阈值则直接return
            return;
        }

        if (idleCheckTask != null) {
            // 已经提交了任务，则直接return
            return;
        }

        idleCheckTask = new ExposureCheckTask();
        // View.postDelayed returns false when the message cannot be queued; clearing the field
        // lets a later check try again.
        if (!contentView.postDelayed(idleCheckTask, getDelay())) {
            // post失败则清理掉此次任务
            idleCheckTask = null;
        }
    }

    private View resolveView() {
        return target != null ? target.getTargetView() : null;
    }

    /**
     * Checks only the two views' own visibility flags; hidden ancestors are handled in
     * updateVisibility.
     */
    private boolean isNotVisible(View container, View targetView) {
        if (targetView == null || container == null || targetView.getVisibility() != View.VISIBLE || container.getVisibility() != View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Recomputes the state, which may notify the target, and then considers the debounce task;
     * subclasses can call it with their own container.
     */
    protected void checkVisibility(View container, boolean dispatchForce) {
        final View contentView = resolveView();
        updateVisibility(container, contentView, dispatchForce);
        scheduleIdleCheck();
    }

    /**
     * Keeps up to three recent fractions, skipping a value equal to the last one. Example: [0.2,
     * 0.3, 0.4] plus 0.5 gives [0.3, 0.4, 0.5], and another 0.5 leaves it unchanged.
     */
    private void recordPercent(float percent) {
        if (recentPercents.size() > 0 && percent == recentPercents.peekLast()) {
            return;
        }

        if (recentPercents.size() >= 3) {
            recentPercents.pollFirst();
        }

        recentPercents.offerLast(percent);
    }

    /**
     * Walks from newest to oldest and returns the first fraction that differs from percent. It
     * returns percent itself when all entries match or the deque is empty. The Float is unboxed,
     * so the values are compared numerically.
     */
    private float findPreviousPercent(float percent) {
        Iterator<Float> it = recentPercents.descendingIterator();
        while (it.hasNext()) {
            Float recentPercent = it.next();
            if (recentPercent != percent) {
                return recentPercent;
            }
        }

        return percent;
    }

    private void updateVisibility(View container, View targetView, boolean dispatchForce) {
        if (container == null || targetView == null) {
            return;
        }

        Rect rect = new Rect();
        container.getHitRect(rect);
        final float oldPercent = currentState.percent;
        // A null target counts as shown, and when the target is not shown the ancestor check below
        // is skipped.
        boolean isVisible = target != null ? target.isTargetShown() : true;
        // 目标未展示时不检查祖先的可见性
        boolean ancestorVisible = !isVisible || ViewUtils.isAncestorVisible(targetView, container);
        // The target is measured only when its activity is on top, ViewUtils reports its ancestors
        // visible and getLocalVisibleRect finds some visible part. Otherwise the state is IGNORED
        // with fraction 0.
        if (ViewUtils.isInTopActivity(targetView) && ancestorVisible && targetView.getLocalVisibleRect(rect)) {
            int visibleHeight = rect.height();
            int height = targetView.getHeight();
            // rect is in the target's own coordinates, so top == 0 means the top edge is on screen
            // and the cut-off part is below. Fractions use height only, so horizontal clipping is
            // ignored. Example: height 400 with rows 0 to 100 visible gives APPEARING and fraction
            // 0.25.
            if (visibleHeight < height) {
                if (rect.top == 0) {
                    currentState.state = VisibleState.APPEARING;
                } else if (rect.bottom == height) {
                    currentState.state = VisibleState.DISAPPEARING;
                } else {
                    currentState.state = VisibleState.PARTLY;
                }
                currentState.percent = visibleHeight * 1.0f / height;
            } else {
                currentState.state = VisibleState.ENTIRELY;
                currentState.percent = 1.0f;
            }

            // 触发TopSnap
            if (target != null && target.canExpose()
                    && !hasReported && scrollState == STATE_IDLE
                    && currentState.state == VisibleState.APPEARING
                    && (findPreviousPercent(currentState.percent) < currentState.percent)
                    && currentState.percent < 0.5f) {
                // Scrolls to just past half visibility: with height 400 and 100 visible, dy = 200
                // - 100 + 1 = 101. The snap needs an exposable target that hasn't reported yet,
                // idle scrolling, the APPEARING state, a fraction under 0.5 and growth over an
                // earlier recorded fraction.
                int dy = (int) ((height * 0.5f) - visibleHeight + 1);
                ScrollUtils.smoothScroll(container, 0, dy);
                hasReported = true;
            }
        } else {
            currentState.state = VisibleState.IGNORED;
            currentState.percent = 0.0f;
        }

        // The fraction is recorded only after the snap test, so findPreviousPercent above compares
        // against earlier calls alone.
        float percent = currentState.percent;
        recordPercent(percent);
        int state = currentState.state;
        // Plain scroll steps notify only when the fraction changed; forced checks always notify.
        if (target != null && (dispatchForce || oldPercent != percent)) {
            target.onVisibilityChanged(scrollState, state, percent);
        }

        // Once the target has been at least half visible the snap is disabled, and nothing in this
        // class clears hasReported again.
        if (percent >= 0.5f) {
            hasReported = true;
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Re-subscribes with the current binder; this only has an effect after a detach disposed
        // the subscription.
        resubscribe(false);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        stopTracking();
    }

    /**
     * Runs after the delay and rereads the current state, so if the target was scrolled away or
     * fell below the threshold during the delay, nothing is reported.
     */
    class ExposureCheckTask implements Runnable {
        @Override
        public void run() {
            final int state = currentState.state;
            final float percent = currentState.percent;
            if (state == VisibleState.IGNORED) {
                // 忽略
            } else {
                if (percent >= getThreshold()) {
                    if (target != null) {
                        target.onThresholdReached();
                    }
                }
            }
        }
    }

    /**
     * Latest measurement: state is one of the constants below, and percent is the visible fraction
     * of the target's height, from 0 to 1.
     */
    class VisibleState {
        /**
         * 状态，fully或disappearring
         */
        volatile int state = IGNORED;
        /**
         * 百分比
         */
        volatile float percent = 0.f;

        static final int IGNORED = 0;
        static final int APPEARING = 1;
        static final int DISAPPEARING = 2;
        static final int PARTLY = 3;
        static final int ENTIRELY = 4;

        @Override
        public String toString() {
            return "ViewVisibleState[state = " + state + ", percent = " + percent + "]";
        }

        /**
         * Inner class so it can reach target; every reset, including those from bind and detach,
         * reports STATE_IDLE, IGNORED and fraction 0.
         */
        void reset() {
            state = IGNORED;
            percent = 0.f;
            if (target != null) {
                target.onVisibilityChanged(STATE_IDLE, IGNORED, 0.f);
            }
        }
    }

    /**
     * Debounce delay in milliseconds, and the minimum visible fraction (compared against percent
     * in the 0 to 1 range) needed before onThresholdReached fires.
     */
    public static class VisibleThreshold {
        private int delayMillis;
        private double threshold;

        public VisibleThreshold(int delayMillis, double threshold) {
            this.delayMillis = delayMillis;
            this.threshold = threshold;
        }
    }
}
