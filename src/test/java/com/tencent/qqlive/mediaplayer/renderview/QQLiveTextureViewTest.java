/*
 * Measures a QQLiveTextureView given a 1600 × 900 video and a 4:3 ratio inside a 1000 × 1000 exact
 * box. It measures twice and checks that the second pass gives the same size as the first.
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
public class QQLiveTextureViewTest {

    @Test
    public void aspectRatioGivesTheSameSizeOnEveryMeasurePass() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        QQLiveTextureView view = new QQLiveTextureView(app);
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The video size and the ratio are both set before any measure, so the first pass already
        // sees both.
        view.setVideoWidthAndHeight(1600, 900);
        view.setRadio(4, 3);
        int box = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);

        view.measure(box, box);
        // A second identical pass must not compound the ratio on the size left by the first one.
        view.measure(box, box);

        // 1600 at 4:3 is 2133 wide, so 900 high fits 1000 wide at 421.
        assertEquals(1000, view.getMeasuredWidth());
        assertEquals(421, view.getMeasuredHeight());
    }
}
