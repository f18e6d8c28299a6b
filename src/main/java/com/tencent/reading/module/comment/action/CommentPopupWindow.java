/*
 * Creates a focusable, touchable popup that closes on outside touches and opens with the platform
 * dialog animation.
 */
package com.tencent.reading.module.comment.action;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.reading.utils.AppGlobals;

public class CommentPopupWindow extends PopupWindow {
    public CommentPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        // A background is set so that outside touches dismiss the popup on older Android versions.
        setBackgroundDrawable(new BitmapDrawable(AppGlobals.getApplication().getResources()));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }
}
