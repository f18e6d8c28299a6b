/*
 * Connects BarrageManager's shared polling to one view Listener by buffering queued comments and
 * releasing one per second. start registers the presenter, restarts the shared poll and schedules
 * a drain task. stop undoes both, using a class-wide count so the shared poll stops once the count
 * of presenters with a drain task reaches zero. Enabled state that arrives before a Listener is
 * set is remembered and replayed in setManager.
 */
package com.tencent.reading.live.barrage;

import com.tencent.reading.live.model.Comment;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.ui.view.player.PlayerViewControl;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 弹幕信息的Presenter。该类只是负责将弹幕数据流传递给各个弹幕View。
 * 所有弹幕View其实只需要完成弹幕的展示即可，披上Presenter的概念只是为了方便统一管理。
 */
public abstract class BarragePresenter implements BarrageCallback {
    public interface Listener {
        void onComment(Comment comment);

        void onEnabledChanged(boolean enabled);
    }

    protected Listener manager;
    protected final LinkedList<Comment> pendingComments = new LinkedList<Comment>();
    private boolean commentEnabled = false;
    private boolean stateReceived = false;

    protected String pollTaskKey;

    /**
     * Counts presenters whose drain task is scheduled. It is guarded by the class lock because
     * presenters start and stop independently.
     */
    private static int activePresenters = 0;

    public void start() {
        BarrageManager.getInstance().addListener(this);
        // Each start resets the shared cursor to "0" and restarts the manager's schedule, even if
        // another presenter is already polling.
        BarrageManager.getInstance().startPolling();

        // 弹幕的本质就是将弹幕数据按照一定的时间间隔添加到View的展示逻辑中。
        // 这个间隔是弹幕效果的重要参数，这里将该参数定义为1s。
        if (pollTaskKey == null) {
            synchronized (BarragePresenter.class) {
                activePresenters++;
            }
            pollTaskKey = TaskScheduler.getInstance().scheduleRepeating(new Runnable() {
                @Override
                public void run() {
                    // One comment per tick: the head is taken and removed. With no manager set, it
                    // is still removed and so is dropped.
                    synchronized (pendingComments) {
                        Comment comment = pendingComments.peek();
                        pendingComments.poll();
                        if (comment != null && manager != null) {
                            manager.onComment(comment);
                        }
                    }
                }
            }, 0, 1000);
        }
    }

    public void stop() {
        BarrageManager.getInstance().removeListener(this);
        // Polling is shared, so it is stopped only when the last started presenter stops.
        boolean lastPresenter;
        synchronized (BarragePresenter.class) {
            // Only a presenter that scheduled a drain task decrements the count, so a repeated
            // stop does not undercount. If the count is already 0, stop still ends the shared
            // polling.
            if (pollTaskKey != null) {
                activePresenters--;
            }
            lastPresenter = activePresenters <= 0;
        }
        if (lastPresenter) {
            BarrageManager.getInstance().stopPolling();
        }

        TaskScheduler.getInstance().cancel(pollTaskKey);
        pollTaskKey = null;

        synchronized (pendingComments) {
            pendingComments.clear();
        }
    }

    public BarragePresenter() {
    }

    public BarragePresenter(PlayerViewControl playerControl) {
        // Registers this presenter as the player's live listener.
        playerControl.setLiveListener(this);
    }

    public void setManager(Listener manager) {
        this.manager = manager;

        // Replays the last state from setBarrageEnabled if it arrived before a manager was
        // attached.
        if (stateReceived) {
            manager.onEnabledChanged(commentEnabled);
        }
    }

    @Override
    public void receiveComment(final Comment comment) {
        // Bypasses the one-per-second queue. BarrageManager uses this path for the default
        // barrage.
        if (manager != null) {
            manager.onComment(comment);
        }
    }

    @Override
    public void enqueueComments(ArrayList<Comment> comments) {
        synchronized (this.pendingComments) {
            for (Comment comment : comments) {
                // Comments already waiting are skipped using contains (equals), so a repeated
                // batch does not queue duplicates. Comments that have already been shown are not
                // tracked.
                if (!this.pendingComments.contains(comment)) {
                    this.pendingComments.offer(comment);
                }
            }
        }
    }

    @Override
    public void setBarrageEnabled(boolean enabled) {
        commentEnabled = enabled;
        stateReceived = true;
        if (manager != null) {
            manager.onEnabledChanged(enabled);
        }
    }
}
