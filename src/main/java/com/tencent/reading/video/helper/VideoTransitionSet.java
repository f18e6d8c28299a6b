/*
 * Extends TransitionSet with a fixed two-step structure: a sequential outer set whose second child
 * is a private nested set.
 */
package com.tencent.reading.video.helper;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

/**
 * 视频转场动画：先淡出，再同时执行边界变化与淡入
 *
 */
public class VideoTransitionSet extends TransitionSet {
    public VideoTransitionSet() {
        // Sequential ordering makes the nested set wait until the fade-out has finished.
        setOrdering(ORDERING_SEQUENTIAL);
        addTransition(new Fade(Fade.OUT))
                .addTransition(new BoundsFadeSet());
    }

    private static class BoundsFadeSet extends TransitionSet {
        public BoundsFadeSet() {
            // Together ordering moves views and fades them in at the same time.
            setOrdering(ORDERING_TOGETHER);
            addTransition(new ChangeBounds())
                    .addTransition(new Fade(Fade.IN));
        }
    }
}
