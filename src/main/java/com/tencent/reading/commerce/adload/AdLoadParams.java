/*
 * Holds the parameters for one ad load request as an object that cannot be changed once built.
 * Callers fill the nested Builder with chained setters, then call build() to copy every field into
 * a new AdLoadParams that exposes only getters. Nothing is validated on the way, so any field left
 * unset keeps its Java default.
 */
package com.tencent.reading.commerce.adload;

/**
 * 参数Bean
 */

public class AdLoadParams {
    private String cookie;
    private String scene;
    private boolean abzp;
    private long userOnceDuration;
    private int sceneAdNum;
    private String traceId;
    private int lastFeedsPosition;
    private int videoLastAdRelativePos;

    // Getter 方法
    public String getCookie() { return cookie; }
    public String getScene() { return scene; }
    public boolean isAbzp() { return abzp; }
    public long getUserOnceDuration() { return userOnceDuration; }
    public int getSceneAdNum() { return sceneAdNum; }
    public String getTraceId() { return traceId; }
    public int getLastFeedsPosition() { return lastFeedsPosition; }
    public int getVideoLastAdRelativePos() { return videoLastAdRelativePos; }

    // 私有构造函数
    private AdLoadParams(Builder builder) {
        this.cookie = builder.cookie;
        this.scene = builder.scene;
        this.abzp = builder.abzp;
        this.userOnceDuration = builder.userOnceDuration;
        this.sceneAdNum = builder.sceneAdNum;
        this.traceId = builder.traceId;
        this.lastFeedsPosition = builder.lastFeedsPosition;
        this.videoLastAdRelativePos = builder.videoLastAdRelativePos;
    }

    // Builder 静态内部类
    public static final class Builder {
        private String cookie;
        private String scene;
        private boolean abzp;
        private long userOnceDuration;
        private int sceneAdNum;
        private String traceId;
        private int lastFeedsPosition;
        private int videoLastAdRelativePos;

        public Builder() { }

        /**
         * Every setter stores its value and returns this builder so calls can be chained; setting
         * the same field twice keeps the last value.
         */
        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setAbzp(boolean abzp) {
            this.abzp = abzp;
            return this;
        }

        public Builder setUserOnceDuration(long userOnceDuration) {
            this.userOnceDuration = userOnceDuration;
            return this;
        }

        public Builder setSceneAdNum(int sceneAdNum) {
            this.sceneAdNum = sceneAdNum;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setLastFeedsPosition(int lastFeedsPosition) {
            this.lastFeedsPosition = lastFeedsPosition;
            return this;
        }

        public Builder setVideoLastAdRelativePos(int videoLastAdRelativePos) {
            this.videoLastAdRelativePos = videoLastAdRelativePos;
            return this;
        }

        /**
         * Performs no checks and can be called repeatedly, each call giving a separate snapshot;
         * for example, a builder given only setScene yields traceId and cookie null, abzp false
         * and sceneAdNum 0.
         */
        public AdLoadParams build() {
            return new AdLoadParams(this);
        }
    }
}
