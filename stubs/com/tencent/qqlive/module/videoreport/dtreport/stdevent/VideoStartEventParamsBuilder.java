/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.dtreport.stdevent;

import java.util.HashMap;
import java.util.Map;

public class VideoStartEventParamsBuilder {

    protected final Map<String, Object> params = new HashMap<>();

    public VideoStartEventParamsBuilder(String videoId, long timeoutMillis, String title, long startTime) {
        params.put("video_id", videoId);
        params.put("timeout", timeoutMillis);
        params.put("title", title);
        params.put("time", startTime);
    }

    public VideoStartEventParamsBuilder setVideoWidth(int width) {
        params.put("width", width);
        return this;
    }

    public VideoStartEventParamsBuilder setVideoHeight(int height) {
        params.put("height", height);
        return this;
    }

    public VideoStartEventParamsBuilder setPlayType(PlayParamConst.PlayType type) {
        params.put("play_type", type);
        return this;
    }

    public VideoStartEventParamsBuilder setPlayLoopType(PlayParamConst.PlayLoopType type) {
        params.put("play_loop_type", type);
        return this;
    }

    public VideoStartEventParamsBuilder setCustomParams(Map<String, String> custom) {
        if (custom != null) {
            params.putAll(custom);
        }
        return this;
    }

    public Map<String, Object> build() {
        return params;
    }
}
