package com.tencent.reading.support.v7.widget;

import android.content.Context;

/**
 * AndroidX's LinearSmoothScroller in the app's package.
 */
public class LinearSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

    public LinearSmoothScroller(Context context) {
        super(context);
    }
}
