/*
 * Holds shared pixel sizes for rose cells: fixed dp values converted with MobileUtil.dp2px, and
 * margins and paddings read from dimension resources. Every field is static and final, so each
 * value is computed once when the class first loads and stays fixed for the rest of the process.
 */
package com.tencent.reading.rose.data;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

public class RoseDataDimens {

    public static final int DP_2 = MobileUtil.dp2px(2);

    public static final int DP_4 = MobileUtil.dp2px(4);

    public static final int DP_7 = MobileUtil.dp2px(7);

    public static final int DP_10 = MobileUtil.dp2px(10);

    public static final int DP_18 = MobileUtil.dp2px(18);

    public static final int DP_32 = MobileUtil.dp2px(32);

    public static final int DP_35 = MobileUtil.dp2px(35);

    public static final int DP_45 = MobileUtil.dp2px(45);

    public static final int DP_47 = MobileUtil.dp2px(47);

    public static final int DP_70 = MobileUtil.dp2px(70);

    /**
     * getDimensionPixelSize gives a whole pixel count taken from the dimension resource.
     */
    public static final int DATA_ROOT_MARGIN_LEFT_COMMENT = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_cell_data_root_layout_margin_left_comment);

    public static final int DATA_ROOT_MARGIN_RIGHT_COMMENT = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_cell_data_root_layout_margin_right_comment);

    public static final int HEAD_PADDING_LEFT = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_cell_head_layout_padding_left);

    public static final int HEAD_PADDING_RIGHT = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_cell_head_layout_padding_right);
}
