package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.minetab.view.MineActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineActivityServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The home search box's head icon opens the profile page on a screen of its own (the started app's main service
    // names it); a new user is signed out, so the page shows its phone login form.
    @Test
    public void theProfileScreenShowsTheLoginForm() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        Intent intent = new Intent();
        intent.putExtra("cFrom", "top_right");
        intent.setClass(splash, AppManifest.getInstance().queryService(IMainService.class).getMineActivity());
        assertEquals(MineActivity.class, AppManifest.getInstance().queryService(IMainService.class).getMineActivity());
        Activity mine = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText phone = mine.findViewById(R.id.account_edit_text);
        assertTrue(phone.isShown() && phone.getWidth() > 0 && phone.getHeight() > 0);
        assertTrue(mine.findViewById(R.id.mine_tab_back_top_toolbar).isShown());
    }
}
