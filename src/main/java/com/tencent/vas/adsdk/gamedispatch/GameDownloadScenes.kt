/*
 * Gives each game card scene an integer code, from -1 for the default up to 3.
 */
package com.tencent.vas.adsdk.gamedispatch

//游戏卡片场景
enum class GameDownloadScenes(val value: Int) {
    TYPE_VIDEO_DEFAULT(-1),  // 默认的
    TYPE_VIDEO_FEEDS(0),  // FEED卡片
    TYPE_VIDEO_IMMERSION(1),  // 沉浸式卡片
    TYPE_VIDEO_SMALL(2),  // 小窗卡片
    TYPE_VIDEO_SMALL_MULTI_SAME(3);
}
