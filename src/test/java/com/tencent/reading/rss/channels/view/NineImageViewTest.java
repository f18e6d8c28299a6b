package com.tencent.reading.rss.channels.view;

import android.view.View;
import android.widget.TableRow;

import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;
import com.tencent.reading.utils.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NineImageViewTest {

    private int taps;

    // A grid rebound from nine pictures to three, its listener set again as the gallery row sets it: a tap on the
    // sixth cell opens nothing, and a tap on the first still opens the first picture.
    @Test
    public void aCellPastTheReboundPicturesOpensNothing() throws Exception {
        // Each test is a new process: AppGlobals keeps the first application it saw.
        Field application = AppGlobals.class.getDeclaredField("sApplication");
        application.setAccessible(true);
        Object earlierApplication = application.get(null);
        application.set(null, null);
        try {
            NineImageView grid = new NineImageView(RuntimeEnvironment.getApplication());
            FeedItemBinder.PhotoClickListener listener = (view, positions, index, url) -> taps++;
            String[] nine = new String[9];
            for (int i = 0; i < nine.length; i++) {
                nine[i] = "http://127.0.0.1/picture" + i + ".jpg";
            }
            grid.setUrls(nine);
            grid.setOnPhotoClickListener(listener);
            grid.setUrls(new String[]{nine[0], nine[1], nine[2]});
            grid.setOnPhotoClickListener(listener);

            View sixth = ((TableRow) grid.getChildAt(1)).getChildAt(2);
            sixth.performClick();
            assertEquals(0, taps);
            ((TableRow) grid.getChildAt(0)).getChildAt(0).performClick();
            assertEquals(1, taps);
        } finally {
            application.set(null, earlierApplication);
        }
    }
}
