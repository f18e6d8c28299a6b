/*
 * Walks the attached activity's decor view tree to gather views implementing CloneVideoTarget,
 * asks each to stop its clone video, and later asks the same views to resume before forgetting
 * them. The walk does not descend below a target or a TextureView, and meeting a TextureView
 * clears cloneVideoEnabled. attachActivity must come before resumeCloneVideos, because the resume
 * pass uses the list that attach filled and then empties it.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import android.app.Activity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CloneVideoController {

    /**
     * Held weakly so the controller does not keep the activity alive; once it is collected,
     * findDecorView returns null and nothing is gathered.
     */
    private WeakReference<Activity> activityRef;

    private List<CloneVideoTarget> cloneTargets = new ArrayList<>();

    // 遇到TextureView时置为false
    private boolean cloneVideoEnabled = true;

    /**
     * Returns true if at least one target's stopCloneVideo returned true. The list is not cleared
     * first, so a second attach before resume adds the same views again.
     */
    public boolean attachActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        cloneVideoEnabled = true;
        collectCloneTargets(findDecorView());
        boolean hasChildVideo = false;
        for (CloneVideoTarget target : cloneTargets) {
            if (dispatchCloneVideo(target, false)) {
                hasChildVideo = true;
            }
        }
        return hasChildVideo;
    }

    public void resumeCloneVideos() {
        for (CloneVideoTarget target : cloneTargets) {
            dispatchCloneVideo(target, true);
        }
        cloneTargets.clear();
    }

    private View findDecorView() {
        if (activityRef == null || activityRef.get() == null) {
            return null;
        }
        return activityRef.get().getWindow().getDecorView();
    }

    /**
     * Depth-first walk; a null view (for example no decor view) simply ends that branch.
     */
    private void collectCloneTargets(View view) {
        if (view == null) {
            return;
        }

        if (view instanceof CloneVideoTarget) {
            cloneTargets.add((CloneVideoTarget) view);
            return;
        }

        if (view instanceof TextureView) {
            cloneVideoEnabled = false;
            return;
        }

        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                collectCloneTargets(((ViewGroup) view).getChildAt(index));
            }
        }
    }

    /**
     * Only the stop path reports a result; resuming always yields false.
     */
    private boolean dispatchCloneVideo(CloneVideoTarget target, boolean resume) {
        if (target == null) {
            return false;
        }
        if (!resume) {
            return target.stopCloneVideo(this);
        } else {
            target.resumeCloneVideo(this);
        }
        return false;
    }

    /**
     * True from an attach that found targets until the next resumeCloneVideos.
     */
    public boolean hasCloneTargets() {
        return cloneTargets != null && cloneTargets.size() > 0;
    }

    public interface CloneVideoTarget {
        boolean stopCloneVideo(CloneVideoController controller);

        void resumeCloneVideo(CloneVideoController controller);
    }
}
