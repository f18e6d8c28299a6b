/*
 * Variant of SubscribeImageAndBgView that, once the superclass has built its children, stretches
 * both the inherited lottieView and iconView to fill their parent in width and height.
 */
package com.tencent.reading.ui.view.subscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class SubscribeLiveImgView extends SubscribeImageAndBgView {
    public SubscribeLiveImgView(Context context) {
        this(context, null);
    }

    public SubscribeLiveImgView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SubscribeLiveImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup.LayoutParams layoutParam = lottieView.getLayoutParams();
        layoutParam.width = LayoutParams.MATCH_PARENT;
        layoutParam.height = LayoutParams.MATCH_PARENT;
        // The same local is reused for iconView's params, and both edits are made in place inside
        // the constructor, before any layout pass.
        layoutParam = iconView.getLayoutParams();
        layoutParam.width = LayoutParams.MATCH_PARENT;
        layoutParam.height = LayoutParams.MATCH_PARENT;
    }
}
