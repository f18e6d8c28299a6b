/*
 * Stand-in for the Tangram ad SDK's video options (an ad SDK: outside code, not served by any
 * registry, not rebuilt): what the app sets for the ad's video page.
 */
package com.qq.e.tg.cfg;

public class VideoOption {

    public final long currentPlayTime;
    public final boolean detailPageMuted;
    public final boolean enableDetailPage;
    public final int videoWidth;
    public final int videoHeight;

    private VideoOption(Builder builder) {
        currentPlayTime = builder.currentPlayTime;
        detailPageMuted = builder.detailPageMuted;
        enableDetailPage = builder.enableDetailPage;
        videoWidth = builder.videoWidth;
        videoHeight = builder.videoHeight;
    }

    public static class Builder {
        private long currentPlayTime;
        private boolean detailPageMuted;
        private boolean enableDetailPage;
        private int videoWidth;
        private int videoHeight;

        public Builder setCurrentPlayTime(long currentPlayTime) {
            this.currentPlayTime = currentPlayTime;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            this.detailPageMuted = muted;
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            this.enableDetailPage = enable;
            return this;
        }

        public Builder setVideoWidth(int width) {
            this.videoWidth = width;
            return this;
        }

        public Builder setVideoHeight(int height) {
            this.videoHeight = height;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
