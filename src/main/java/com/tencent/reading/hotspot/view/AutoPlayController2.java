package com.tencent.reading.hotspot.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cycles a host view through a list of items on a timer, binding each one through bindItem;
 * indices wrap by the item count.
 */
public abstract class AutoPlayController2<V extends View, T> {

    protected final V host;
    protected final List<T> items;

    /**
     * the step added to the index at each play
     */
    public int interval;

    /**
     * the child views' position index; this will increase one by one:
     * result = index % [total size of children]
     * <p>
     * this will be added by <code>interval</code> at each time
     */
    public int currentIndex;

    public TransitionSet transitionSet;

    protected ViewGroup container;

    protected CopyOnWriteArrayList<PageChangeListener> listeners;

    /**
     * this will be true after {@link #destroy()} performed.
     */
    public boolean stopped;

    /**
     * runnable that autoPlay in background; it is removed when the host is detached from window.
     */
    public Runnable autoPlayRunnable;

    public AutoPlayController2(@NonNull V host, @NonNull List<T> items) {
        listeners = new CopyOnWriteArrayList<>();
        currentIndex = 0;
        stopped = false;
        interval = 1;

        this.host = host;
        // The list is copied, so later changes to the caller's list do not reach the controller,
        // and destroy() clears only this copy.
        this.items = new ArrayList<>(items);

        // a common transition that can be override
        transitionSet = createTransitionSet();
        transitionSet.addTarget(host);

        registerAttachListener();
    }

    public AutoPlayController2(@NonNull V host, @NonNull List<T> items,
                               TransitionSet trans, int interval) {
        listeners = new CopyOnWriteArrayList<>();
        currentIndex = 0;
        stopped = false;

        this.host = host;
        this.items = new ArrayList<>(items);
        transitionSet = trans;
        transitionSet.addTarget(host);
        this.interval = interval;

        registerAttachListener();
    }

    /**
     * 当View从Window上脱离，停止自动播放。
     */
    private void registerAttachListener() {
        host.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Only the pending step is dropped; playback does not resume on reattach until a
                // start method is called again.
                host.removeCallbacks(autoPlayRunnable);
            }
        });
    }

    protected TransitionSet createTransitionSet() {
        TransitionSet set = new TransitionSet();
        // Default transition lasts 350 ms; the four-argument constructor skips this and uses the
        // given set.
        set.addTransition(new com.tencent.reading.hotspot.a.RotationXTransition())
                .setDuration(350);
        return set;
    }

    /**
     * stop and release some resources.
     */
    public void destroy() {
        // A second destroy() call does nothing.
        if (stopped) {
            return;
        }

        host.removeCallbacks(this.autoPlayRunnable);

        if (container != null) {
            TransitionManager.endTransitions(container);
        }

        this.listeners.clear();
        // Once items are empty, scheduleNext and any still-pending runnable return without showing
        // anything.
        this.items.clear();
        this.transitionSet = null;
        this.stopped = true;
    }

    /**
     * only show them on screen, but not auto play it.
     *
     * @param index index of children
     */
    public void setCurrentItem(int index) {
        // Out-of-range indices fall back to the first item instead of throwing.
        if (items.isEmpty()) return;
        if (index < 0 || index >= items.size()) {
            index = 0;
        }
        this.showItem(host, index, false);
    }

    /**
     * start autoPlayer when interval time arrived
     *
     * @param duration interval time; milliseconds
     */
    public void startAutoPlay(long duration) {
        // Starts one interval past the current item; the index may pass the end, and the runnable
        // wraps it.
        startAutoPlayAt(duration, currentIndex + interval);
    }

    public void startAutoPlayAt(long duration, int start) {
        startAutoPlayInGroup(duration, start, (ViewGroup) host.getParent());
    }

    public void startAutoPlayInGroup(long duration, int start, ViewGroup group) {
        scheduleNext(duration, start, group);
    }

    protected void showItem(V view, int index, boolean immediate) {
        // Listeners get the new index before the item is bound and before currentIndex is updated.
        for (PageChangeListener listener : listeners) {
            listener.onPageChanged(index);
        }
        bindItem(view, items.get(index), index, immediate);
        currentIndex = index;
    }

    /**
     * use item to produce view at less than index
     *
     * @param view      host
     * @param index     index
     * @param immediate when animation is provided, defines whether it should be played
     */
    protected abstract void bindItem(V view, T item, int index, boolean immediate);

    /**
     * the host view is showing.
     * when a view is provided, check the host to ensure whether the host is showing then decides whether to continue the while loop
     *
     * @return whether the host is showing
     */
    protected boolean isViewShowing() {
        boolean attachedInWindow = host != null
                && host.getVisibility() == View.VISIBLE
                && host.isAttachedToWindow()
                && host.getWindowVisibility() == View.VISIBLE;
        return attachedInWindow;
    }

    /**
     * common use
     */
    public void start() {
        // Default delay of 5000 ms between steps.
        startAutoPlayAt(5 * 1000, currentIndex + interval);
    }

    protected void scheduleNext(long duration, int index, ViewGroup group) {
        if (items.isEmpty()) return;
        if (group == null) {
            group = (ViewGroup) host.getParent();
        }
        // With no group given and no parent, nothing is scheduled.
        if ((this.container = group) == null) {
            return;
        }

        if (autoPlayRunnable != null) {
            container.removeCallbacks(autoPlayRunnable);
        }

        autoPlayRunnable = new Runnable() {
            @Override
            public void run() {
                if (ListUtils.isEmpty(items)) {
                    return;
                }

                final int size = items.size();
                int nextIndex = index;
                // While the host is hidden the index is not advanced, so the same item is retried
                // after each delay and playback pauses instead of skipping.
                if (isViewShowing()) {
                    nextIndex += interval;

                    TransitionManager.beginDelayedTransition(container, transitionSet);

                    showItem(host, index % items.size(), true);
                }

                // Each run posts the next one, so playback continues until detach or destroy.
                // Example: size 3, index 2, interval 1 shows item 2 and schedules index 0.
                scheduleNext(duration, nextIndex % size, container);
            }
        };

        host.postDelayed(autoPlayRunnable, duration);
    }

    /**
     * can be used for callback when performed {@link #setCurrentItem(int)}
     */
    public interface PageChangeListener {

        void onPageChanged(int childAt);
    }
}
