/*
 * A frame layout that wraps child drawing in a grayscale layer, tells a listener when drawing
 * happens, and keeps configuration changes from throwing. Both shorter constructors chain to the
 * three-argument one, so the gray layer is created whichever constructor is used.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.reading.darkmode.config.ImmerseVideoUtil;
import com.tencent.reading.grayscale.GrayscaleLayer;
import com.tencent.reading.ui.DispatchDrawCallback;

public class SplashRootLayout extends FrameLayout {

    /**
     * Cleared by the first dispatchDraw, whether or not a listener is set at that moment.
     */
    private boolean firstDraw = true;

    private DispatchDrawCallback dispatchDrawListener;

    private GrayscaleLayer drawHelper;

    public SplashRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawHelper = new GrayscaleLayer(this, 2);
    }

    public SplashRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashRootLayout(Context context) {
        this(context, null);
    }

    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        try {
            // An exception from dispatching the configuration to children is reported under the
            // tag splashrootlayout and swallowed, so it does not propagate.
            super.dispatchConfigurationChanged(newConfig);
        } catch (Exception e) {
            ImmerseVideoUtil.reportConfigException(getContext(), "splashrootlayout");
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (drawHelper != null) {
            drawHelper.saveGrayLayer(canvas, getWidth(), getHeight());
        }
        super.dispatchDraw(canvas);
        if (drawHelper != null) {
            drawHelper.restoreLayer(canvas);
        }
        // onDispatchDraw fires exactly once; a listener set after the first draw only ever gets
        // onPostDispatchDraw.
        if (firstDraw) {
            firstDraw = false;
            if (dispatchDrawListener != null) {
                dispatchDrawListener.onDispatchDraw();
            }
        } else if (dispatchDrawListener != null) {
            dispatchDrawListener.onPostDispatchDraw();
        }
    }

    public void setOnDispatchDrawListener(DispatchDrawCallback listener) {
        // Only one listener is kept; a later call replaces the earlier one, and null stops
        // callbacks.
        dispatchDrawListener = listener;
    }
}
