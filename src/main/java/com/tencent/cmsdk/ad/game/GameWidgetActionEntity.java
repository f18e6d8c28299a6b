/*
 * Widget placements paired with fixed int codes; getValue returns the code, so PLAYING gives 15.
 */
package com.tencent.cmsdk.ad.game;

public enum GameWidgetActionEntity {
    NORMAL(0), // 常态
    SMALL_VIDEO_FEEDS(13), //  小视频feed流
    PLAYING(15), //播放中
    END(16),
    LANDSPACE(17); //横屏流广告

    private int value;

    GameWidgetActionEntity(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
