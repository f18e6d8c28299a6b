package com.tencent.superplayer.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video SDK's list player under its short name: it queues the sources it is
 * handed, in order. It decodes nothing.
 */
public class b_2 {
    private final int sceneId;
    private final int videoType;
    private final List<k> queue = new ArrayList<>();

    b_2(int sceneId, int videoType) {
        this.sceneId = sceneId;
        this.videoType = videoType;
    }

    public void ʻ(Activity activity, k video) {
        if (video != null) {
            queue.add(video);
        }
    }
}
