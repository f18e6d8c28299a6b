/*
 * View subclass of AsyncImageView that adds no behavior of its own; each of its three constructors
 * passes its arguments straight to the matching superclass constructor.
 */
package com.tencent.reading.job.image;

import android.content.Context;
import android.util.AttributeSet;

public class AsyncImageScaleView extends AsyncImageView {
    public AsyncImageScaleView(Context context) {
        super(context);
    }

    public AsyncImageScaleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AsyncImageScaleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
