package com.tencent.viola.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the viola SDK's render container: the view a page instance draws into (the viola
 * SDK is not served). A plain frame layout.
 */
public class ViolaRenderContainer extends FrameLayout {
    public ViolaRenderContainer(Context context) {
        super(context);
    }
}
