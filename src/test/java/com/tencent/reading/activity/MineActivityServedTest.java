package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.minetab.view.MineActivity;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineActivityServedTest {

    /** A data folder whose tab list (tabs.json) has no profile tab. */
    static final File NO_PROFILE_TAB = new File("src/test/resources/notabprofile");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, NO_PROFILE_TAB).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // With a served tab list that has no profile tab, the app's profile link opens the profile on a screen of its own;
    // a new user is signed out, so that screen shows its phone login form.
    @Test
    public void theProfileLinkOpensTheProfileScreen() throws Exception {
        ActivityController<SplashActivity> start = ServedStart.start();
        SplashActivity splash = start.get();
        NavigationBar bar = splash.getContentManager().navigationBar;
        assertTrue(ServedStart.idleUntil(() -> bar.findTabById("video") != null && bar.findTabById("profile") == null));

        start.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("qnreading://tab_profile")));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), started.getComponent().getClassName());
        Activity mine = Robolectric.buildActivity(MineActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText phone = mine.findViewById(R.id.account_edit_text);
        assertTrue(phone.isShown() && phone.getWidth() > 0 && phone.getHeight() > 0);
        assertTrue(mine.findViewById(R.id.mine_tab_back_top_toolbar).isShown());
    }
}
