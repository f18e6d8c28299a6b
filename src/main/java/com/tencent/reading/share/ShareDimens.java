package com.tencent.reading.share;

import android.content.res.Resources;

/**
 * Sizes shared by the share cards and the image views that show them.
 */
public class ShareDimens {

    /** Corner radius, in pixels, of the share cards' rounded images (4dp). */
    public static final float cornerRadius = 4 * Resources.getSystem().getDisplayMetrics().density;
}
