/*
 * Title bar for dark-mode pages that adds a way to change the left button's icon.
 */
package com.tencent.reading.darkmode.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.reading.widget.TitleBar;

public class KkDarkModeTitleBar extends TitleBar {

    public KkDarkModeTitleBar(Context context) {
        super(context);
    }

    public KkDarkModeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KkDarkModeTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Puts the drawable on the left side of leftBtn at its intrinsic size and clears any drawables
     * on the other three sides; passing null removes the left icon.
     */
    public void setLeftBtnDrawable(Drawable drawable) {
        //不调用setBounds，不改变背景图的大小
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
