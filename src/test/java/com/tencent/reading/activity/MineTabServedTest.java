package com.tencent.reading.activity;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.minetab.view.MineTabBetterFragment;
import com.tencent.reading.module.home.core.FragmentSwitcher;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // From the started app, a tap on the profile tab shows the profile page, drawn; a new user is not logged in, so the
    // page shows its phone login form in place of its list. Half a second after showing, the page reads its game entry
    // through the registered game service.
    @Test
    public void theProfileTabOpensOnATap() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        NavigationBar bar = splash.getContentManager().navigationBar;
        FragmentSwitcher pages = splash.getContentManager().contentController;

        assertTrue(bar.findTabById("profile").performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("profile", pages.currentPageId);
        Fragment page = (Fragment) pages.getFragment("profile");
        assertTrue(page instanceof MineTabBetterFragment);
        assertTrue(page.isVisible());
        assertTrue(page.getView().getWidth() > 0 && page.getView().getHeight() > 0);
        EditText phone = page.getView().findViewById(R.id.account_edit_text);
        assertTrue(phone.isShown() && phone.getWidth() > 0 && phone.getHeight() > 0);
        assertTrue(phone.hasFocus());
        assertFalse(page.getView().findViewById(R.id.pull_zoom_recycler_view).isShown());
    }
}
