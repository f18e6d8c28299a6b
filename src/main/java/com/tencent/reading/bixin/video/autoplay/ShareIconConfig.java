/*
 * Loads share-icon resources once, when the class is first initialized, so the application object
 * must exist before first use. The resources are an icon width, two icon strings with their
 * colors, and a padding; enabled is the one mutable field and starts false.
 */
package com.tencent.reading.bixin.video.autoplay;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.utils.AppGlobals;

public class ShareIconConfig {
    public static final String qqIcon;
    public static final int qqColor;
    public static final int iconPadding;

    public static boolean enabled;

    public static final float iconWidth;
    public static final int wechatColor;
    public static final String wechatIcon;

    static {
        // iconWidth keeps the float from getDimension, while iconPadding uses
        // getDimensionPixelOffset, an int truncated to whole pixels.
        iconWidth = AppGlobals.getApplication().getResources().getDimension(R.dimen.dp133);
        wechatIcon = AppGlobals.getApplication().getResources().getString(R.string.icon_wechat81);
        qqIcon = AppGlobals.getApplication().getResources().getString(R.string.icon_qq);
        wechatColor = AppGlobals.getApplication().getResources().getColor(R.color.share_icon_wechat);
        qqColor = AppGlobals.getApplication().getResources().getColor(R.color.share_icon_qq);
        iconPadding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp20);
    }
}
