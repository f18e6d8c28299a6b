/*
 * Dark variant of the ad game view that only recolours its container after the parent's setup. All
 * three constructors pass straight to the superclass. The null check lets the override run even
 * when the parent did not create a container.
 */
package com.tencent.reading.darkmode.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tencent.reading.module.rad.ui.VideoAdGameView;

public class VideoAdGameViewDark extends VideoAdGameView {
    public VideoAdGameViewDark(Context context) {
        super(context);
    }

    public VideoAdGameViewDark(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoAdGameViewDark(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Runs after super.init so that container already exists. The colour is white at
        // about 15% alpha.
        if (container != null) {
            container.setBackgroundColor(Color.parseColor("#26ffffff"));
        }
    }
}
