/*
 * Keeps one floating playback control layer attached to whichever activity is in front while
 * declaim playback is ready. The singleton registers for activity lifecycle callbacks and attaches
 * the layer to each resumed activity's decor view, subject to a set of skip rules and a
 * per-activity exclusion set. Event-bus subscriptions hide the view during full-screen video,
 * reattach and update it when the playing item changes, move its progress when a paragraph is
 * selected, and detach it on refresh. bindControls must be called separately to route the view's
 * button clicks to DeclaimManager.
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
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.event.VideoFullScreenEvent;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.thinker.bizmodule.declaim.event.DeclaimRefreshEvent;
import com.tencent.thinker.bizmodule.declaim.event.player.ItemChangeEvent;
import com.tencent.thinker.bizmodule.declaim.event.player.ParagraphSelectEvent;
import com.tencent.thinker.bizmodule.declaim.ui.DeclaimActivity;
import com.tencent.thinker.bizmodule.declaim.ui.view.DeclaimFloatLayer;
import com.tencent.thinker.bizmodule.declaim.ui.view.DeclaimFloatView;
import com.tencent.thinker.framework.base.ActivityStack;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.WeakHashMap;

@SuppressWarnings("ConstantConditions")
public class DeclaimFloatManager {

    private DeclaimFloatLayer floatLayer;
    private DeclaimFloatView floatView;
    /**
     * Holds the activities that asked not to show the layer. It is used as a weak-keyed set, so an
     * entry does not keep a finished activity reachable, and its values are ignored.
     */
    private WeakHashMap<Activity, Object> activities = new WeakHashMap<>();

    /**
     * Runs once, on the first getInstance call. It needs the application context to be an
     * Application, because it registers lifecycle callbacks on it.
     */
    private DeclaimFloatManager() {
        Application app = (Application) ContextHolder.getAppContext();
        app.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        floatLayer = new DeclaimFloatLayer(app);
        floatView = floatLayer.getDeclaimFloatView();

        EventBus.getInstance().toObservable(VideoFullScreenEvent.class).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                onFullScreenChanged((VideoFullScreenEvent) o);
            }

            public void onFullScreenChanged(VideoFullScreenEvent event) {
                super.onNext(event);
                if (floatView == null) {
                    return;
                }
                // The view is hidden while video is full screen and shown again afterwards,
                // whether or not the layer is currently attached.
                if (event.fullScreen) {
                    floatView.setVisibility(View.GONE);
                } else {
                    floatView.setVisibility(View.VISIBLE);
                }
            }
        });

        EventBus.getInstance().toObservable(ItemChangeEvent.class).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                onItemChanged((ItemChangeEvent) o);
            }

            public void onItemChanged(ItemChangeEvent event) {
                super.onNext(event);
                // Tries to attach to the current front activity first, so the layer can reappear
                // for the new item if the skip rules allow it.
                applyToCurrentActivity();
                if (floatView != null) {
                    floatView.setPlayState(event.autoPlay);
                    // Duration and progress are read from DeclaimManager only when the new item
                    // plays automatically. Otherwise the view keeps its previous values.
                    if (event.autoPlay) {
                        floatView.setDuration(DeclaimManager.getInstance().getTotalLength());
                        floatView.setProgress(DeclaimManager.getInstance().getPlayProgress());
                    }
                }
            }
        });

        EventBus.getInstance().toObservable(ParagraphSelectEvent.class).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                onParagraphSelected((ParagraphSelectEvent) o);
            }

            public void onParagraphSelected(ParagraphSelectEvent event) {
                super.onNext(event);
                if (floatView != null) {
                    // Progress jumps to the selected paragraph's startIndex.
                    floatView.setProgress(event.startIndex);
                }
            }
        });

        EventBus.getInstance().toObservable(DeclaimRefreshEvent.class).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                onDeclaimRefresh((DeclaimRefreshEvent) o);
            }

            public void onDeclaimRefresh(DeclaimRefreshEvent event) {
                super.onNext(event);
                // A refresh only detaches the layer. It comes back on the next resume or item
                // change that passes attachToActivity.
                refreshFloatLayer();
            }
        });
    }

    public static DeclaimFloatManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Installs a single click listener on the float view and dispatches by view id. Play toggles
     * playback, close releases the player, the icon opens the detail page and next loads the
     * latest item. Any other id is ignored.
     */
    public void bindControls() {
        floatView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == MainBaseResources.Id2.view_declaim_play) {
                    DeclaimManager.getInstance().togglePlayPause();
                } else if (id == MainBaseResources.Id2.view_declaim_close) {
                    DeclaimManager.getInstance().release();
                    com.tencent.thinker.bizmodule.declaim.tracking.DeclaimReporter.reportPlayPause();
                } else if (id == MainBaseResources.Id2.view_play_icon) {
                    DeclaimManager.getInstance().openDetailPage();
                    com.tencent.thinker.bizmodule.declaim.tracking.DeclaimReporter.reportPlayStart();
                } else if (id == MainBaseResources.Id2.view_declaim_next) {
                    DeclaimManager.getInstance().loadLatest();
                }
            }
        });
    }


    /**
     * Posted to the main-thread executor because it touches views. Passing false records the
     * activity in the exclusion set and detaches the layer. Passing true removes it from the set
     * and tries to attach at once. Nothing happens if floatView is null.
     */
    public void updateActivityState(final boolean enable, final Activity activity) {
        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                if (floatView != null) {
                    if (enable) {
                        activities.remove(activity);
                        attachToActivity(activity);
                    } else {
                        activities.put(activity, "");
                        refreshFloatLayer();
                    }
                }
            }
        });
    }

    private void applyToCurrentActivity() {
        // The current-activity reference may yield null; attachToActivity returns early in that
        // case.
        Activity current = ActivityStack.getCurrentActivity().get();
        attachToActivity(current);
    }

    private boolean isFloatEnabled() {
        return DeclaimManager.getInstance().isReady();
    }

    private void refreshFloatLayer() {
        // This only detaches the layer; the same layer and view objects are reused for the next
        // attach.
        floatLayer.removeFromParent();
    }

    /**
     * Checks run in order: playback ready, activity and window present, decor view a FrameLayout,
     * then shouldSkipAttach. After attaching, the play button is synced with
     * DeclaimManager.isPlaying.
     */
    private void attachToActivity(Activity activity) {
        if (!isFloatEnabled()) {
            return;
        }
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View content = window.getDecorView();
        if (!(content instanceof FrameLayout)) {
            return;
        }
        if (shouldSkipAttach(activity, window)) {
            return;
        }
        FrameLayout container = (FrameLayout) content;
        floatLayer.attachTo(container);
        floatView.setPlayState(DeclaimManager.getInstance().isPlaying());
    }

    /**
     * Returns true for floating dialog-style windows, for windows with FLAG_FULLSCREEN, and for
     * windows not sized MATCH_PARENT in both dimensions. It also returns true for the declaim
     * screen itself and for activities in the exclusion set.
     */
    private boolean shouldSkipAttach(Activity activity, Window window) {
        if (window.isFloating()) {
            return true;
        }

        int windowFlags = window.getAttributes().flags;
        if ((windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return true;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams.width != WindowManager.LayoutParams.MATCH_PARENT || layoutParams.height != WindowManager.LayoutParams.MATCH_PARENT) {
            return true;
        }

        if (activity instanceof DeclaimActivity) {
            return true;
        }
        if (activities.containsKey(activity)) {
            return true;
        }
        return false;
    }

    private static class InstanceHolder {
        private static DeclaimFloatManager instance = new DeclaimFloatManager();
    }

    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume is the only lifecycle event this class acts on. Each resumed activity gets
            // the layer if attachToActivity allows it.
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
}
