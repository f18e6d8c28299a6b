/*
 * Measures a HorizontalTiledViewGroup that wraps its children into rows within an AT_MOST width,
 * and checks the wrapped width and height it reports.
 */
package com.tencent.reading.ui.view;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorizontalTiledViewGroupTest {

    @Test
    public void wrappedWidthKeepsTheWidestRowWhenLaterRowsAreNarrower() {
        Application app = RuntimeEnvironment.getApplication();
        HorizontalTiledViewGroup group = new HorizontalTiledViewGroup(app);
        // Rows in 300 px: [280], [100 100], [150].
        for (int width : new int[]{280, 100, 100, 150}) {
            group.addView(new View(app), new ViewGroup.MarginLayoutParams(width, 20));
        }

        // AT_MOST 300 lets the group shrink to fit its content, and UNSPECIFIED height lets it
        // grow to hold every row.
        group.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The width is that of the widest row, 280, even though the later rows are 200 and 150;
        // the height is three rows of 20.
        assertEquals(280, group.getMeasuredWidth());
        assertEquals(60, group.getMeasuredHeight());
    }
}
