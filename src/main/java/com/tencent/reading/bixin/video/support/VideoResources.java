/*
 * Loads the video guide's margin, texts, colours and y offset from the application's resources
 * once, when the class is initialised, so the application must already exist at first access.
 * guideShown is a mutable static flag shared across the process.
 */
package com.tencent.reading.bixin.video.support;

import com.tencent.reading.R;
import com.tencent.reading.lottie.LottieResourceUrls;
import com.tencent.reading.lottie.LottieUrlKey;
import com.tencent.reading.utils.AppGlobals;

public class VideoResources {
    public static boolean guideShown = false;

    public static final float guideMargin = AppGlobals.getApplication().getResources().getDimension(R.dimen.video_guidance_view_margin);
    public static final String guideTitle = AppGlobals.getApplication().getResources().getString(R.string.video_guidance_title);
    public static final String guideText = AppGlobals.getApplication().getResources().getString(R.string.video_guidance_desc);
    public static final int guideTitleColor = AppGlobals.getApplication().getResources().getColor(R.color.video_guidance_title);
    public static final int guideTextColor = AppGlobals.getApplication().getResources().getColor(R.color.video_guidance_desc);
    public static final int guideOffset = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.video_guidance_y_offset);

    /**
     * The animation key is built from a relative asset path resolved through LottieResourceUrls.
     */
    public static final LottieUrlKey doubleClickAnimation = new LottieUrlKey(LottieResourceUrls.INSTANCE.resolve("lottie/video/doubleclick_guide.json"));
}
