/*
 * Frame layout that lets an OverlayDrawer paint around the normal drawing of its children. The
 * drawer is called with the canvas and current size before the children are drawn, and again
 * afterwards. Every constructor creates the drawer, so it exists from construction on.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.reading.overlay.OverlayDrawer;

public class CustomMainLayout extends FrameLayout {
    private OverlayDrawer overlayDrawer = null;

    public CustomMainLayout(Context context) {
        super(context);
        initOverlay();
    }

    public CustomMainLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initOverlay();
    }

    public CustomMainLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initOverlay();
    }

    private void initOverlay() {
        this.overlayDrawer = new OverlayDrawer(this, 2);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Whatever beforeDispatchDraw paints lies under the children and whatever
        // afterDispatchDraw paints lies over them, because super.dispatchDraw draws the children
        // in between.
        OverlayDrawer overlayDrawer = this.overlayDrawer;
        if (overlayDrawer != null) {
            overlayDrawer.beforeDispatchDraw(canvas, getWidth(), getHeight());
        }
        super.dispatchDraw(canvas);
        OverlayDrawer overlayDrawer2 = this.overlayDrawer;
        if (overlayDrawer2 != null) {
            overlayDrawer2.afterDispatchDraw(canvas);
        }
    }
}
