/*
 * Stand-in for the reporting SDK's video player info (an analytics SDK, outside code that no
 * registry serves): it holds what the app fills in through its Builder.
 */
package com.tencent.qqlive.module.videoreport.dtreport.video.data;

import java.util.HashMap;
import java.util.Map;

public class VideoEntity {
    public final String contentId;
    public final Object page;
    public final int contentType;
    public final int videoDuration;
    public final Map<String, Object> customParams;

    VideoEntity(Builder builder) {
        contentId = builder.contentId;
        page = builder.page;
        contentType = builder.contentType;
        videoDuration = builder.videoDuration;
        customParams = builder.customParams;
    }

    public static class Builder {
        private String contentId;
        private Object page;
        private int contentType;
        private int videoDuration;
        private final Map<String, Object> customParams = new HashMap<>();

        public Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder setPage(Object page) {
            this.page = page;
            return this;
        }

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
            return this;
        }

        public Builder addCustomParams(Map<String, ?> params) {
            if (params != null) {
                customParams.putAll(params);
            }
            return this;
        }

        public VideoEntity build() {
            return new VideoEntity(this);
        }
    }
}
