/*
 * Stand-in for the reporting SDK's audio player info (an analytics SDK, outside code that no
 * registry serves): it holds what the app fills in through its Builder.
 */
package com.tencent.qqlive.module.videoreport.dtreport.audio.data;

import java.util.HashMap;
import java.util.Map;

public class AudioEntity {
    public final String contentId;
    public final Object page;
    public final int playType;
    public final Map<String, Object> customParams;

    AudioEntity(Builder builder) {
        contentId = builder.contentId;
        page = builder.page;
        playType = builder.playType;
        customParams = builder.customParams;
    }

    public static class Builder {
        private String contentId;
        private Object page;
        private int playType;
        private final Map<String, Object> customParams = new HashMap<>();

        public Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder setPage(Object page) {
            this.page = page;
            return this;
        }

        public Builder setPlayType(int playType) {
            this.playType = playType;
            return this;
        }

        public Builder addCustomParams(Map<String, ?> params) {
            if (params != null) {
                customParams.putAll(params);
            }
            return this;
        }

        public Builder addCustomParam(String key, Object value) {
            customParams.put(key, value);
            return this;
        }

        public AudioEntity build() {
            return new AudioEntity(this);
        }
    }
}
