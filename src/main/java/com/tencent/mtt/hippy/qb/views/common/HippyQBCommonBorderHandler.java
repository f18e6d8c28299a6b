package com.tencent.mtt.hippy.qb.views.common;

import com.tencent.mtt.hippy.common.HippyArray;

/**
 * The skin-aware colors of a Hippy view's background and borders: each takes the script's color
 * array, which HippyQBSkinHandler resolves for the current skin.
 */
public class HippyQBCommonBorderHandler {

    public interface HippyQBCommonBorder {
        void setBackgroundColors(HippyArray colors);

        void setBorderColors(HippyArray colors);

        void setBorderTopColors(HippyArray colors);

        void setBorderRightColors(HippyArray colors);

        void setBorderBottomColors(HippyArray colors);

        void setBorderLeftColors(HippyArray colors);
    }
}
