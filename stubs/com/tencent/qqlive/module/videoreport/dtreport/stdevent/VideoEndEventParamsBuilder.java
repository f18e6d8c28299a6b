/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.dtreport.stdevent;

public class VideoEndEventParamsBuilder extends VideoStartEventParamsBuilder {

    public VideoEndEventParamsBuilder(String videoId, long timeoutMillis, String title, long endTime,
                                      long durationMillis, double playbackSpeed) {
        super(videoId, timeoutMillis, title, endTime);
        params.put("duration", durationMillis);
        params.put("speed", playbackSpeed);
    }
}
