/*
 * Computes static layout sizes for a four-column grid from the screen's short side, once at class
 * load and again in refreshItemSize, and keeps a RoundingParams whose radius follows the item
 * width.
 */
package com.tencent.reading.ui.view;

import com.tencent.reading.R;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.RoundingParams;

public class GridDimens {
    public static int column;
    public static int contentWidth;
    public static int gap;
    public static int imageHeight;
    public static RoundingParams imageLoader;
    private static int paddingInner = DeviceUtils2.dipToPx(15);
    private static int paddingOuter = DeviceUtils2.dipToPx(20);
    public static int spacing = DeviceUtils2.dipToPx(15);
    public static int itemWidth;
    public static int itemTextSize;

    static {
        gap = paddingInner;
        imageHeight = (int) AppGlobals.getApplication().getResources().getDimension(R.dimen.zhibo_info_img_height);
        itemTextSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.view_share_list_item_text_size);
        column = 4;
        // For a 1080px short side at density 3: (1080 - 45 - 4 * 45) * 2 = 1710, then /9 = 190,
        // and the item width is 190 / 5 = 38.
        contentWidth = ((DeviceUtils2.getScreenShortSide() - paddingInner) - (column * spacing)) * 2;
        contentWidth /= 9;
        itemWidth = contentWidth / 5;
        imageLoader = RoundingParams.of(itemWidth);
    }

    /**
     * Repeats the static formula with the fixed 4 that column holds, and updates the existing
     * RoundingParams rather than replacing it, so code holding imageLoader keeps the same object.
     */
    public static void refreshItemSize() {
        contentWidth = ((DeviceUtils2.getScreenShortSide() - paddingInner) - (spacing * 4)) * 2;
        contentWidth /= 9;
        itemWidth = contentWidth / 5;
        imageLoader.setRadius(itemWidth);
    }
}
