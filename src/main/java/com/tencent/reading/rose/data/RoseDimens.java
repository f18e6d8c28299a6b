/*
 * Holds pixel sizes for the rose list layouts. Fixed dp values are converted to pixels once, when
 * the class loads, and four item insets are read from dimension resources.
 */
package com.tencent.reading.rose.data;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class RoseDimens {

    public static final int MARGIN_XXS = DeviceUtils2.dipToPx(2);
    public static final int MARGIN_XS = DeviceUtils2.dipToPx(4);
    public static final int MARGIN_S = DeviceUtils2.dipToPx(7);


    public static final int MARGIN_M = DeviceUtils2.dipToPx(10);
    public static final int MARGIN_L = DeviceUtils2.dipToPx(18);
    public static final int MARGIN_XL = DeviceUtils2.dipToPx(32);

    public static final int MARGIN_XXL = DeviceUtils2.dipToPx(35);

    public static final int AVATAR_SIZE = DeviceUtils2.dipToPx(45);
    public static final int AVATAR_SIZE_LARGE = DeviceUtils2.dipToPx(47);

    public static final int THUMB_SIZE = DeviceUtils2.dipToPx(70);

    /**
     * These use the same four resources that CommentLayoutHelper subtracts for secondLineWidth.
     * Here getDimensionPixelSize converts them to whole pixels.
     */
    public static final int ITEM_INSET_1 = AppGlobals.getApplication().getResources()
            .getDimensionPixelSize(2131166692);
    public static final int ITEM_INSET_2 = AppGlobals.getApplication().getResources()
            .getDimensionPixelSize(2131166694);
    public static final int ITEM_INSET_3 = AppGlobals.getApplication().getResources()
            .getDimensionPixelSize(2131166699);
    public static final int ITEM_INSET_4 = AppGlobals.getApplication().getResources()
            .getDimensionPixelSize(2131166700);
}
