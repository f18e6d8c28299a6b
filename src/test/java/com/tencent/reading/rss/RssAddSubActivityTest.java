package com.tencent.reading.rss;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.tencent.reading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssAddSubActivityTest {

    // Opened for the subscribed channels (index -1), the screen is titled for editing them; the back
    // key closes it with RESULT_OK.
    @Test
    public void theSubscribedChannelsScreenIsTitledForThemAndClosesWithItsResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssAddSubActivity.class).putExtra("index", -1);
        RssAddSubActivity screen = Robolectric.buildActivity(RssAddSubActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.add_rss_channel), screen.titleBar.getTitleText());

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
