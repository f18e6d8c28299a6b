package com.tencent.reading.rss;

import android.content.Intent;
import android.os.Looper;

import com.tencent.reading.R;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssGuideActivityTest {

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

    // The subscription guide of a user without subscriptions offers the login ("已有帐号") and keeps
    // "我的订阅" off; the login button opens the login screen, from the subscriptions (5).
    @Test
    public void theGuideOffersTheLoginAndKeepsMySubscriptionsOffWithoutSubscriptions() {
        ActivityController<RssGuideActivity> controller = Robolectric.buildActivity(RssGuideActivity.class).setup();
        RssGuideActivity guide = controller.get();
        TitleBar titleBar = guide.findViewById(R.id.rss_guide_title_bar);
        assertEquals("推荐订阅", titleBar.getTitleText());
        assertEquals("我的订阅", titleBar.getRightBtn().getText().toString());
        assertFalse(titleBar.getRightBtn().isEnabled());

        titleBar.getLeftBtn().performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(5, login.getIntExtra("com.tencent.reading.login_from", 0));
        controller.pause().destroy();
    }
}
