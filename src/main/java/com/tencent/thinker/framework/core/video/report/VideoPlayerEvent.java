/*
 * Event carrying a player action code, the video URL, and looping and muted flags; VideoReporter
 * builds it and posts it on the event bus.
 */
package com.tencent.thinker.framework.core.video.report;

import com.tencent.thinker.framework.base.event.BaseEvent2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoPlayerEvent extends BaseEvent2 {

    public  int action;
    public  String url;
    public  boolean looping;
    boolean muted;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }




    VideoPlayerEvent(@Action int action, String url, boolean looping, boolean muted) {
        this.action = action;
        this.url = url;
        this.looping = looping;
        this.muted = muted;
    }
}
