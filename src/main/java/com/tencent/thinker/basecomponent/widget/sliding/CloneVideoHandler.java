/*
 * Pauses, and later resumes, the CloneVideo views found in another activity's window.
 * bindActivityAndPause keeps a weak reference to that activity and walks its decor view tree to
 * gather every CloneVideo. It then asks each one to stop. resumeAllCloneVideos asks the gathered
 * views to resume and empties the list, so the two calls are meant to run in that order. A
 * TextureView met during the walk clears cloneSupported, and each bind sets it back to true.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import android.app.Activity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 控制上一页面中视频的暂停和恢复
 */
public class CloneVideoHandler {

    /**
     * Held weakly so the paused activity can still be collected. Once it is gone,
     * getActivityDecorView returns null and nothing is gathered.
     */
    private WeakReference<Activity> activityRef;

    private List<CloneVideo> cloneVideos = new ArrayList<>();

    /**
     * 默认支持，遇到TextureView时置为false
     */
    public boolean cloneSupported = true;

    /**
     * Implemented by views that can be paused from here. stopCloneVideo's result is what
     * bindActivityAndPause reports, and both calls receive this handler.
     */
    public interface CloneVideo {
        boolean stopCloneVideo(CloneVideoHandler handler);

        void resumeCloneVideo(CloneVideoHandler handler);
    }

    private View getActivityDecorView() {
        if (null != activityRef && null != activityRef.get()) {
            return activityRef.get().getWindow().getDecorView();
        }
        return null;
    }

    /**
     * 递归收集CloneVideo，遇到TextureView则标记为不支持
     */
    private void collectCloneViews(View view) {
        if (null == view) {
            return;
        }
        // A CloneVideo is taken whole, and its own children are not searched. A TextureView
        // subtree below is also skipped.
        if (view instanceof CloneVideo) {
            cloneVideos.add((CloneVideo) view);
            return;
        }
        if (view instanceof TextureView) {
            cloneSupported = false;
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectCloneViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * 控制视频暂停或恢复
     *
     * @return 暂停是否成功，恢复时总是false
     */
    private boolean toggleCloneVideo(CloneVideo baseVideoView, boolean resume) {
        boolean pauseSuccess = false;
        if (baseVideoView != null) {
            if (!resume) {
                pauseSuccess = baseVideoView.stopCloneVideo(this);
            } else {
                baseVideoView.resumeCloneVideo(this);
            }
        }
        return pauseSuccess;
    }

    public void resumeAllCloneVideos() {
        for (CloneVideo obj : cloneVideos) {
            toggleCloneVideo(obj, true);
        }
        // Clearing after resuming makes a second call do nothing until the next bind gathers views
        // again.
        cloneVideos.clear();
    }

    public boolean hasCloneVideos() {
        return cloneVideos != null && cloneVideos.size() > 0;
    }


    public boolean pauseCloneVideos(Activity activity) {
        return bindActivityAndPause(activity, false);
    }

    public boolean bindActivityAndPause(Activity activity, Boolean skipPause) {
        activityRef = new WeakReference<>(activity);
        cloneSupported = true;

        boolean hasPause = false;
        // With skipPause true, the reference is stored and cloneSupported is reset, but no views
        // are gathered or stopped, so the result is false.
        if (skipPause) {
            return false;
        }
        View decorView = getActivityDecorView();
        collectCloneViews(decorView);
        // The loop does not stop at the first success, so every gathered view gets its stop call.
        for (CloneVideo video : cloneVideos) {
            // 有一个暂停成功则结果为true
            if (toggleCloneVideo(video, false)) {
                hasPause = true;
            }
        }
        return hasPause;
    }
}
