/*
 * Value holder for one ad request, filled through the fluent Builder and read field by field by
 * AdLoadRequest when it builds the extended user info.
 */
package com.tencent.reading.commerce.adload;

public class AdLoadRequestParams {
    public String adType;
    public boolean abzpFlag;
    public String cookie;
    public long onceDuration;
    public int adNum;
    public String sceneTraceId;
    public int lastFeedsPosition;
    public int videoLastAdRelativePos;

    /**
     * Copies the builder's fields; the builder's maxVisiblePosition is stored as
     * lastFeedsPosition, the name under which the request sends it.
     */
    private AdLoadRequestParams(Builder builder) {
        this.cookie = builder.cookie;
        this.adType = builder.adType;
        this.abzpFlag = builder.abzpFlag;
        this.onceDuration = builder.onceDuration;
        this.adNum = builder.adNum;
        this.sceneTraceId = builder.sceneTraceId;
        this.lastFeedsPosition = builder.maxVisiblePosition;
        this.videoLastAdRelativePos = builder.videoLastAdRelativePos;
    }

    /**
     * Each setter returns the same builder for chaining. Fields never set keep Java defaults
     * (null, false, 0), and build performs no validation, so adType must be set before
     * AdLoadRequest reads it.
     */
    public static final class Builder {
        public String adType;
        public boolean abzpFlag;
        public int maxVisiblePosition;
        public int videoLastAdRelativePos;
        public String cookie;
        public String sceneTraceId;
        public long onceDuration;
        public int adNum;

        public Builder setAdType(String adType2) {
            this.adType = adType2;
            return this;
        }

        public Builder setVideoLastAdRelativePos(int videoLastAdRelativePos2) {
            this.videoLastAdRelativePos = videoLastAdRelativePos2;
            return this;
        }

        public Builder setAdNum(int adNum2) {
            this.adNum = adNum2;
            return this;
        }

        public Builder setAbzpFlag(boolean abzpFlag2) {
            this.abzpFlag = abzpFlag2;
            return this;
        }

        public Builder setCookie(String cookie2) {
            this.cookie = cookie2;
            return this;
        }

        public Builder setMaxVisiblePosition(int lastFeedsPosition) {
            this.maxVisiblePosition = lastFeedsPosition;
            return this;
        }

        public Builder setSceneTraceId(String sceneTraceId2) {
            this.sceneTraceId = sceneTraceId2;
            return this;
        }

        public Builder setOnceDuration(long onceDuration2) {
            this.onceDuration = onceDuration2;
            return this;
        }

        /**
         * Each call creates a new params object from the builder's current values, so one builder
         * can produce several requests.
         */
        public AdLoadRequestParams build() {
            return new AdLoadRequestParams(this);
        }
    }
}
