package com.tencent.reading.rss;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.tencent.reading.R;
import com.tencent.reading.task.ThreadPoolHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssAddSubActivityTest {

    // Resuming a screen hands work to the pool that runs when the main thread is idle (priority 2); on a device it
    // runs in this process, here it ends before the test does.
    @After
    public void drainIdlePool() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        ThreadPoolExecutor idlePool = ThreadPoolHelper.getThreadPool(2);
        for (int i = 0; i < 200 && (idlePool.getActiveCount() > 0 || !idlePool.getQueue().isEmpty()); i++) {
            Thread.sleep(25);
        }
    }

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
