package com.tencent.reading.rss.channels.view;

import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.utils.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ThreeImageViewTest {

    // The three-picture row laid out with a feed style's size, as its binder lays it out: each of the three cells,
    // the right one too, takes that size.
    @Test
    public void everyCellTakesTheStylesSize() throws Exception {
        // Each test is a new process: AppGlobals keeps the first application it saw.
        Field application = AppGlobals.class.getDeclaredField("sApplication");
        application.setAccessible(true);
        Object earlierApplication = application.get(null);
        application.set(null, null);
        try {
            ThreeImageView row = new ThreeImageView(RuntimeEnvironment.getApplication());
            row.layoutImagesAt(ImageOptions.builder().setWidth(123).setHeight(77).build(), 6, 12);

            for (int id : new int[]{R.id.image1, R.id.image2, R.id.image3}) {
                View cell = row.findViewById(id);
                assertEquals(123, cell.getLayoutParams().width);
                assertEquals(77, cell.getLayoutParams().height);
            }
        } finally {
            application.set(null, earlierApplication);
        }
    }
}
