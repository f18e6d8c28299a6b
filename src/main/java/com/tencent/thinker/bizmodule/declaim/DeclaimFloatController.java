/*
 * Keeps one floating playback widget for declaim audio and places it on whichever full-screen
 * activity is in front. On creation it registers for activity lifecycle callbacks and subscribes
 * to four event-bus streams. Video full-screen events hide or show the widget, speaker events
 * reattach it and refresh play state, speed events move its progress, and stop events detach it.
 * Attaching happens on each resume and each speaker event, only while the declaim manager reports
 * ready and only onto windows that pass the skip checks. Activities marked hidden through
 * updateActivityVisibility stay excluded until marked visible again.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.event.VideoFullScreenEvent;
import com.tencent.thinker.bizmodule.declaim.events.StopEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.SpeakerEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.SpeedEvent;
import com.tencent.thinker.bizmodule.declaim.report.DeclaimReporter;
import com.tencent.thinker.bizmodule.declaim.ui.DeclaimActivity;
import com.tencent.thinker.bizmodule.declaim.ui.view.DeclaimFloatLayer;
import com.tencent.thinker.bizmodule.declaim.ui.view.DeclaimFloatView;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.WeakHashMap;

public class DeclaimFloatController {
    private DeclaimFloatLayer floatLayer;
    public DeclaimFloatView floatView;

    /**
     * Activities that asked to hide the widget. Weak keys let a destroyed activity drop out
     * without explicit removal, and only key presence is read.
     */
    public WeakHashMap<Activity, Object> activityMarkers = new WeakHashMap<>();

    private DeclaimFloatController() {
        // The lifecycle callbacks registered here cover every activity in the process, so each
        // resume tries to attach the widget.
        Application app = (Application) ContextHolder.getAppContext();
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleWatcher());
        floatLayer = new DeclaimFloatLayer(app);
        floatView = floatLayer.getDeclaimFloatView();
        // 视频全屏时隐藏悬浮窗口
        EventBus.getInstance().toObservable(VideoFullScreenEvent.class)
                .subscribe(new BaseObserver<VideoFullScreenEvent>() {
                    @Override
                    public void onNext(VideoFullScreenEvent videoFullScreenEvent) {
                        super.onNext(videoFullScreenEvent);
                        if (floatView == null) {
                            return;
                        }
                        // Visibility is toggled instead of detaching, so the widget keeps its
                        // parent when full screen ends.
                        floatView.setVisibility(videoFullScreenEvent.fullScreen ? View.GONE : View.VISIBLE);
                    }
                });
        // 播放状态变更时，更新播放状态
        EventBus.getInstance().toObservable(SpeakerEvent.class)
                .subscribe(new BaseObserver<SpeakerEvent>() {

                    @Override
                    public void onNext(SpeakerEvent event) {
                        super.onNext(event);
                        // 重新挂载到当前Activity
                        refreshCurrentActivity();
                        if (floatView == null) {
                            return;
                        }
                        // Duration and progress are pushed only when playback is playing; on a
                        // pause event only the button state changes.
                        floatView.setPlayState(event.playing);
                        if (event.playing) {
                            floatView.setDuration(DeclaimManager.getInstance().getTotalLength());
                            floatView.setProgress(DeclaimManager.getInstance().getPlayProgress());
                        }
                    }
                });
        // 更新悬浮窗播放进度
        EventBus.getInstance().toObservable(SpeedEvent.class)
                .subscribe(new BaseObserver<SpeedEvent>() {
                    @Override
                    public void onNext(SpeedEvent event) {
                        super.onNext(event);
                        if (floatView != null) {
                            floatView.setProgress(event.currentIndex);
                        }
                    }
                });
        // 收到停止事件后，移除悬浮窗
        EventBus.getInstance().toObservable(StopEvent.class)
                .subscribe(new BaseObserver<StopEvent>() {
                    @Override
                    public void onNext(StopEvent event) {
                        super.onNext(event);
                        updateFloatLayer();
                    }
                });
    }

    public static DeclaimFloatController getInstance() {
        return FloatControllerHolder.instance;
    }

    private boolean shouldShowFloat() {
        return DeclaimManager.getInstance().isReady();
    }

    /**
     * Returns true for windows that should not host the widget: floating windows, windows with the
     * full-screen flag, windows not match-parent in both directions, the declaim activity itself,
     * and activities marked hidden.
     */
    private boolean shouldSkipActivity(Activity activity, Window window) {
        if (window.isFloating()) {
            return true;
        }
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return true;
        }
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Example: an activity whose window height is WRAP_CONTENT fails this check and is
        // skipped.
        if (wlp.width != WindowManager.LayoutParams.MATCH_PARENT
                || wlp.height != WindowManager.LayoutParams.MATCH_PARENT) {
            return true;
        }
        if (activity instanceof DeclaimActivity) {
            return true;
        }
        if (activityMarkers.containsKey(activity)) {
            return true;
        }
        return false;
    }

    /**
     * Routes the widget's four buttons by view id to the declaim manager, then forwards every
     * click to the event collector, including clicks on unmatched ids.
     */
    public void bindFloatClicks() {
        floatView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.btn_player_float_play) {
                    DeclaimManager.getInstance().togglePlayPause();
                } else if (i == R.id.btn_player_float_close) {
                    DeclaimManager.getInstance().release();
                    DeclaimReporter.reportAudioAction();
                } else if (i == R.id.frame_declaim_float) {
                    DeclaimManager.getInstance().openDetailPage();
                    DeclaimReporter.reportAudioExpose();
                } else if (i == R.id.btn_player_float_restart) {
                    DeclaimManager.getInstance().loadLatest();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    //设置floatView到所要放置的界面上
    public void attachToActivity(Activity activity) {
        // Nothing is attached until the declaim manager reports ready.
        if (!shouldShowFloat()) {
            return;
        }
        if (activity == null) {
            return;
        }
        //获取当前界面的根节点，将floatView添加在上面
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // Only a FrameLayout decor view can take the overlay as a child, so other decor types are
        // silently skipped.
        if (!(decorView instanceof FrameLayout)) {
            return;
        }
        // 跳过不适合显示悬浮窗的窗口
        if (shouldSkipActivity(activity, window)) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) decorView;
        floatLayer.attachTo(frameLayout);
        // Play state is read from the manager on each attach so the button matches current
        // playback.
        floatView.setPlayState(DeclaimManager.getInstance().isPlaying());
    }

    /**
     * Posted to the main thread because it touches views and the marker map. Hiding marks the
     * activity and detaches the widget. Showing unmarks it and reattaches, which still goes
     * through every check in attachToActivity.
     */
    public void updateActivityVisibility(final boolean visible, final Activity activity) {
        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                if (floatView != null) {
                    if (visible) {
                        activityMarkers.remove(activity);
                        attachToActivity(activity);
                    } else {
                        activityMarkers.put(activity, "");
                        updateFloatLayer();
                    }
                }
            }
        });
    }

    // 将悬浮窗挂载到当前Activity
    public void refreshCurrentActivity() {
        // If the weak reference has been cleared, get() yields null and attachToActivity returns
        // early.
        attachToActivity((Activity) ActivityStackManager.getCurrentActivityRef().get());
    }

    //    移除当前界面的floatView
    public void updateFloatLayer() {
        // Detaches the widget from its current parent; used for stop events and for activities
        // marked hidden.
        floatLayer.removeFromParent();
    }

    private class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume is the only lifecycle hook acted on; pause, stop and destroy leave the widget
            // where it is.
            attachToActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * Holder idiom: the controller, and its lifecycle and event registrations, are created once
     * when getInstance is first called.
     */
    private static class FloatControllerHolder {
        public static DeclaimFloatController instance = new DeclaimFloatController();
    }
}
