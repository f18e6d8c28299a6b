/*
 * Computes the size a video view should measure to, from the video size, the space offered and a
 * scale type. Type 1 keeps the display size. Type 2 enlarges one side until the display is
 * covered. Type 3 keeps the width and may lower the height. Type 4 keeps the height and may narrow
 * the width. Type 6 fits the video and sets a pixel ratio. Any other type fits the whole video
 * inside. Ratios are compared through int cross products, so videoWidth and videoHeight must be
 * positive; both callers check this first.
 */
package com.tencent.thinker.libs.video.player.renderview;

public class VideoScaler {

    public static class ScaleResult {
        /**
         * Stays 1 except in the narrow case of type 6; callers multiply both sides by it.
         */
        float pixelRatio = 1.0f;
        int width;
        int height;
    }

    public static ScaleResult computeScale(int videoWidth, int videoHeight,
                                           int displayWidth, int displayHeight, int type) {
        ScaleResult result = new ScaleResult();
        // Starts at the display size; each branch changes at most one side.
        int vWidth = displayWidth;
        int vHeight = displayHeight;
        int videoCross;
        int displayCross;
        // Example: video 1920x1080 and display 1000x1000 give 1920000 against 1080000, so the
        // width becomes 1920000/1080 = 1777 and the result is 1777x1000.
        if (type == 2) {
            // fill: enlarge one side until the view is covered
            videoCross = videoWidth * vHeight;
            displayCross = vWidth * videoHeight;
            if (videoCross > displayCross) {
                vWidth = videoCross / videoHeight;
            } else if (videoCross < displayCross) {
                vHeight = displayCross / videoWidth;
            }
        } else if (type != 1) {
            // type 1 keeps the display size
            if (type == 4) {
                // keep the height, narrow the width
                int cross = videoWidth * vHeight;
                // Narrows only when the video is relatively narrower than the display; a wider
                // video keeps the full display size.
                if (cross < vWidth * videoHeight) {
                    vWidth = cross / videoHeight;
                }
            } else if (type == 3) {
                // keep the width, lower the height
                int cross = videoHeight * vWidth;
                // Lowers only when the video is relatively wider than the display.
                if (videoWidth * vHeight > cross) {
                    vHeight = cross / videoWidth;
                }
            } else if (type == 6) {
                int cross = videoWidth * vHeight;
                displayCross = vWidth * videoHeight;
                if (cross <= displayCross) {
                    if (cross < displayCross) {
                        // Example: video 1080x1920 and display 1000x1000 give width 1080000/1920 =
                        // 562, and ratio 1000/(0.5625*1000) ≈ 1.78, so callers measure about
                        // 999x1777.
                        vWidth = cross / videoHeight;
                        float f = vHeight;
                        result.pixelRatio = f / ((float) videoWidth / videoHeight * f);
                    }
                } else {
                    vHeight = displayCross / videoWidth;
                }
            } else {
                // all in
                videoCross = videoWidth * vHeight;
                displayCross = vWidth * videoHeight;
                if (videoCross <= displayCross) {
                    if (videoCross < displayCross) {
                        vWidth = videoCross / videoHeight;
                    }
                } else {
                    vHeight = displayCross / videoWidth;
                }
            }
        }
        result.width = vWidth;
        result.height = vHeight;
        return result;
    }
}
