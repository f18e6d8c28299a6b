/*
 * A dismissable popup that puts its content view horizontally centred over an anchor view, or at
 * given screen coordinates when gravity is 1.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.reading.utils.DeviceUtils2;

public class AnchoredPopup extends PopupWindow {
    private View anchor;
    private Context context;

    public AnchoredPopup(Context context, View contentView) {
        this(context, contentView, -2, -2);
    }

    /**
     * Width and height go straight to PopupWindow, where -2 means wrap content; focusable plus
     * outside-touchable lets a tap outside close the popup.
     */
    public AnchoredPopup(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        this.context = context;
        this.anchor = contentView;
        setBackgroundDrawable(new BitmapDrawable(this.context.getResources()));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    public void showAt(View anchor, View content, float x, float y) {
        showAt(anchor, content, x, y, 0);
    }

    public void showAt(View anchor, View content, float x, float y, int gravity) {
        this.anchor = content;
        setContentView(this.anchor);
        this.anchor.measure(-2, -2);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centre x is the anchor's screen x plus half its width, minus half the content's measured
        // width: an anchor at 100 that is 200 wide with 80-wide content gives 160. The y is the
        // passed y raised by 40dp, and x is used only when gravity is 1.
        int xPos = location[0] + (anchor.getWidth() / 2);
        int xPos2 = xPos - (this.anchor.getMeasuredWidth() / 2);
        int xPos3 = xPos2;
        int yPos2 = (int) (y - DeviceUtils2.dipToPx(40));
        if (gravity == 1) {
            xPos3 = Math.round(x);
            yPos2 = Math.round(y);
        }
        showAtLocation(anchor, 0, xPos3, yPos2);
    }
}
