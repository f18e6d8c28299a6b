/*
 * Keeps a full-size top layer above every page view added later, and blocks all touch input while
 * a dig is in progress. onDigEvent sets the flag that dispatchTouchEvent reads. addView and
 * bringChildToFront both lift the layer back on top after they change the child order.
 */
package com.tencent.mtt.weapp.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 小程序dig浮层处理
 *
 */
public class OverlayLayout extends FrameLayout {

    private FrameLayout topLayer;

    private boolean digInProgress = false;

    public OverlayLayout(Context context) {
        super(context);
        // The layer is created before any child, so every later addView or bringChildToFront can
        // raise it.
        topLayer = new FrameLayout(context);
        // Index -1 appends the layer. Calling super here skips this class's re-raise step, which
        // is not needed for the first child.
        super.addView(topLayer, -1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only the exact strings "DIG_START" and "DIG_DONE" change the flag; any other event leaves it
     * as it was.
     */
    public void onDigEvent(String event, Object[] args){
        switch (event) {
            case "DIG_START":
                digInProgress = true;
                break;
            case "DIG_DONE":
                digInProgress = false;
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the flag is set, returning false without calling super means no child, the top
        // layer included, receives the event.
        if (!digInProgress) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    //小程序添加页面的时候，保证dig浮层在页面view的上面
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        super.bringChildToFront(topLayer);
    }

    //小程序添加页面的时候，保证dig浮层在页面view的上面
    @Override
    public void bringChildToFront(View child) {
        super.bringChildToFront(child);
        super.bringChildToFront(topLayer);
    }
}
