/*
 * Subscribe button whose show methods only hide the loading animation, leaving icon visibility and
 * image to updateIcon, which applyState calls next. It also keeps a font size for subclasses, and
 * it can resize the icon and animation views together.
 */
package com.tencent.reading.ui.view.subscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizmodule.base.R;

/**
 * 自定义订阅按钮。
 */
public class SubscribeImageView extends BaseAbsSubscribeView {

    /**
     * Only stored here and updated by setFontSize; SubscribeIconFontView applies it to its glyph.
     */
    protected int fontSize = (int) AppGlobals.getApplication().getResources().getDimension(R.dimen.topic_video_sub_text_size);

    public SubscribeImageView(Context context) {
        this(context, null);
    }

    public SubscribeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SubscribeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets both loading backgrounds to white; a subclass constructor may replace them
        // afterwards.
        setLoadingConfig(R.color.white, R.color.white);
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Like setSubBtnImgBgHeight but leaves subBtnHeight unchanged; setLayoutParams makes both
     * children relayout.
     */
    public void setWidthAndHeight(int width, int height) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        iconView.setLayoutParams(layoutParams);
        layoutParams = (LayoutParams) lottieView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        lottieView.setLayoutParams(layoutParams);
    }

    @Override
    protected void showSubscribed() {
        // Unlike the base version, the icon is not made visible here; updateIcon does that right
        // after in applyState.
        hideLottie();
    }

    @Override
    protected void showNormal() {
        hideLottie();
    }

    @Override
    protected void showPending() {
        hideLottie();
    }
}
