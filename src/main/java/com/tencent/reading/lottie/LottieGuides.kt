/*
 * Holds URL keys for three guide animations; each path is resolved against the resource base URL
 * once, when the object is first used.
 */
package com.tencent.reading.lottie

object LottieGuides {

    val doubleClickGuide = LottieUrlKey(LottieResourceUrls.resolve("lottie/video/doubleclick_guide.json"))

    val channelClickSeekGuide = LottieUrlKey(LottieResourceUrls.resolve("lottie/video_channel_click_seek_guide.zip"))

    val clickSeekGuide = LottieUrlKey(LottieResourceUrls.resolve("lottie/video_click_seek_guide.zip"))
}
