/*
 * Rotates one view through a list of items by rebinding it on a timer. Each tick is a Runnable
 * posted on the view. If the view is on screen, the tick starts a transition on the parent group,
 * binds the item through showItem, and posts itself again with the next index. stop() or detaching
 * the view removes the pending tick.
 */
package com.tencent.reading.hotspot.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// 通过控制嵌套的子视图，实现多次赋值以达到切换活动效果
public abstract class CarouselController<V extends View, T> {

    /**
     * Called with the new index before bindItem runs.
     */
    public interface PageChangeListener {
        void onPageSelected(int position);
    }

    protected final V view;
    protected final List<T> items;
    protected CopyOnWriteArrayList<PageChangeListener> listeners = new CopyOnWriteArrayList<>();

    protected TransitionSet transitionSet;

    public CarouselController(V view, List<T> items) {
        this.view = view;
        // The list is copied, so later changes to the caller's list do not shift indices, and
        // stop() clears only this copy.
        this.items = new ArrayList<>(items);
        this.transitionSet = createTransitionSet();
        this.transitionSet.addTarget(this.view);
        registerAttachListener();
    }

    public CarouselController(V view, List<T> items, TransitionSet transitionSet, int step) {
        this.view = view;
        this.items = new ArrayList<>(items);
        this.transitionSet = transitionSet;
        this.transitionSet.addTarget(this.view);
        this.interval = step;
        registerAttachListener();
    }

    private void registerAttachListener() {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // This drops the pending tick so a detached view is not rebound, and only a new
                // start call resumes the carousel.
                view.removeCallbacks(scrollRunnable);
            }
        });
    }

    protected TransitionSet createTransitionSet() {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new com.transitionseverywhere.a_2()).setDuration(350);
        return transitionSet;
    }

    /**
     * This flag makes stop() do its cleanup only once.
     */
    private boolean stopped = false;

    public void stop() {
        if (stopped) {
            return;
        }
        view.removeCallbacks(scrollRunnable);
        if (parentGroup != null) {
            // 结束自定义transistion
            TransitionManager.endTransitions(parentGroup);
        }
        listeners.clear();
        items.clear();
        transitionSet = null;

        stopped = true;
    }

    /**
     * Listeners are told before the item is bound, and currentIndex changes only after binding, so
     * getCurrentIndex still returns the old index inside the callbacks.
     */
    protected void showItem(V view, int i, boolean hasAnim) {
        for (PageChangeListener listener : listeners) {
            listener.onPageSelected(i);
        }
        bindItem(view, items.get(i), i, hasAnim);
        currentIndex = i;
    }

    private int currentIndex = 0;

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * An out-of-range index is replaced with 0, and the item is shown without animation.
     */
    public void switchTo(int item) {
        if (item < 0 || item >= items.size()) {
            item = 0;
        }
        showItem(view, item, false);
    }

    /**
     * The number of positions to move on each tick: 1 by default, or the step given to the
     * four-argument constructor.
     */
    private int interval = 1;

    public void start() {
        // Waits five seconds, then moves interval positions past the current item.
        startDelayedAt(5 * 1000, currentIndex + interval);
    }

    public void startDelayed(long delay) {
        startDelayedAt(delay, currentIndex + interval);
    }

    public void startDelayedAt(long delay, int index) {
        ViewGroup parent = (ViewGroup) view.getParent();
        startDelayedIn(delay, index, parent);
    }

    public void startDelayedIn(long delay, int index, ViewGroup container) {
        scheduleNext(delay, index, container);
    }

    /**
     * The container passed to TransitionManager for each animated switch; stop() ends its
     * transitions.
     */
    protected ViewGroup parentGroup;
    private Runnable scrollRunnable;

    protected void scheduleNext(final long delay, final int index, ViewGroup parent) {
        if (items.isEmpty()) {
            // 无数据，取消切换
            return;
        }
        // A given container is used first, then the view's parent; if neither exists, nothing is
        // scheduled.
        this.parentGroup = parent != null ? parent : (ViewGroup) view.getParent();
        if (this.parentGroup == null) {
            return;
        }
        // 幂等保证
        if (scrollRunnable != null) {
            parentGroup.removeCallbacks(scrollRunnable);
        }
        // Each run posts itself again with the same delay, so the carousel keeps running until its
        // pending post is removed.
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isEmpty(items)) {
                    // 无数据，取消切换
                    return;
                }
                int size = items.size();
                int nextIndex = index;
                // While the view is hidden, nothing is bound and the same index is tried again
                // after the delay.
                if (isViewShowing()) {
                    nextIndex = index + interval;
                    TransitionManager.beginDelayedTransition(CarouselController.this.parentGroup, transitionSet);
                    showItem(view, index % items.size(), true);
                }

                // The modulo wraps the index: with 3 items and interval 1, showing index 2
                // schedules 3 % 3 = 0.
                scheduleNext(delay, nextIndex % size, CarouselController.this.parentGroup);
            }
        };
        view.postDelayed(scrollRunnable, delay);
    }

    // 需要子类重载
    protected abstract void bindItem(V v, T t, int index, boolean hasAnim);

    /**
     * A false result pauses the carousel but keeps its schedule running.
     */
    protected boolean isViewShowing() {
        // Visible, attached, and its window is visible.
        return view != null
                && view.getVisibility() == View.VISIBLE
                && view.isAttachedToWindow()
                && view.getWindowVisibility() == View.VISIBLE;
    }
}
