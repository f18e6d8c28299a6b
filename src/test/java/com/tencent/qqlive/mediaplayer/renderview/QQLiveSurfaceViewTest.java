/*
 * Measures a QQLiveSurfaceView in scale mode 6 inside a 1000 × 1000 exact box. It first measures a
 * tall video, then a wide one, and checks that the second pass fits the wide video without
 * carrying over scaling from the first.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QQLiveSurfaceViewTest {

    @Test
    public void typeSixMeasuresAWideVideoUnscaledAfterATallOne() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        QQLiveSurfaceView view = new QQLiveSurfaceView(app);
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        view.setXYaxis(6);
        int box = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);

        // The tall pass comes first, so any state it leaves behind would show up in the wide pass.
        view.setVideoWidthAndHeight(1080, 1920);
        view.measure(box, box);
        view.setVideoWidthAndHeight(1920, 1080);
        view.measure(box, box);

        assertEquals(1000, view.getMeasuredWidth());
        // The wide video fits the width: 1000 × 1080 / 1920 = 562.5, which is cut to 562.
        assertEquals(562, view.getMeasuredHeight());
    }
}
