/*
 * Sizes a video view inside a container for a given scale mode, comparing aspect ratios by
 * cross-multiplying instead of dividing. toXYaxis turns a view code into the mode number that
 * computeLayout takes.
 */
package com.tencent.thinker.libs.video.player.renderview;

public class ScaleUtil {

    public static class LayoutSize {
        int width;
        int height;
        /**
         * Stays 1 except in mode 6 with a narrower video.
         */
        float ratio = 1;
    }

    public static LayoutSize computeLayout(int videoWidth,
                                           int videoHeigth,
                                           int selfWidth,
                                           int selfHeight,
                                           int xyaxis) {
        LayoutSize layoutSize = new LayoutSize();
        int tempWidth = selfWidth;
        int tempHeight = selfHeight;
        // 交叉相乘比较视频与容器的宽高比
        int videoProduct, selfProduct;
        switch (xyaxis) {
            case 1:
                // 保持容器大小
                break;
            // Fill: the side that would fall short grows past the container. For example, a
            // 1920x1080 video in a 1000x1000 container gives 1920000 > 1080000, so width =
            // 1920000/1080 = 1777 and the result is 1777x1000.
            case 2:
                videoProduct = videoWidth * selfHeight;
                selfProduct = selfWidth * videoHeigth;
                if (videoProduct > selfProduct) {
                    tempWidth = videoProduct / videoHeigth;
                } else if (videoProduct < selfProduct) {
                    tempHeight = selfProduct / videoWidth;
                }
                break;
            // Only a wider video shrinks the height. The same example gives 1080000/1920 = 562, so
            // 1000x562, while a narrower video keeps the container size.
            case 3:
                selfProduct = videoHeigth * selfWidth;
                if (videoWidth * selfHeight > selfProduct) {
                    tempHeight = selfProduct / videoWidth;
                }
                break;
            // Mirror of mode 3: only a narrower video shrinks the width.
            case 4:
                videoProduct = videoWidth * selfHeight;
                if (videoProduct < selfWidth * videoHeigth) {
                    tempWidth = videoProduct / videoHeigth;
                }
                break;
            // Fits like the default, but a narrower video also sets ratio to
            // videoHeight/videoWidth, since the height terms cancel. For example, 720x1280 in
            // 1000x1000 gives width 562 and ratio about 1.78.
            case 6:
                videoProduct = videoWidth * selfHeight;
                selfProduct = selfWidth * videoHeigth;
                if (videoProduct > selfProduct) {
                    tempHeight = selfProduct / videoWidth;
                } else if (videoProduct < selfProduct) {
                    tempWidth = videoProduct / videoHeigth;
                    float height = tempHeight;
                    layoutSize.ratio = height / ((float) videoWidth / videoHeigth * height);
                }
                break;
            // Any other mode, 0 included, fits the whole video inside the container by shrinking
            // one side. Equal aspect ratios keep the container size.
            default:
                videoProduct = videoWidth * selfHeight;
                selfProduct = selfWidth * videoHeigth;
                if (videoProduct > selfProduct) {
                    tempHeight = selfProduct / videoWidth;
                } else if (videoProduct < selfProduct) {
                    tempWidth = videoProduct / videoHeigth;
                }
                break;
        }

        layoutSize.width = tempWidth;
        layoutSize.height = tempHeight;
        return layoutSize;
    }

    /**
     * Code 6 maps to mode 3, not 6, and unknown codes map to 0, the default fit.
     */
    public static int toXYaxis(int view) {
        switch (view) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 6:
                return 3;
            default:
                return 0;
        }
    }
}
