package com.tencent.reading.activity;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.minetab.view.MineTabBetterFragment;
import com.tencent.reading.module.home.core.FragmentSwitcher;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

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

        // Signing in on that form, by phone with the code the server sends, shows the page's list headed by the
        // signed-in user's name and head.
        phone.setText("138 0000 0000");
        page.getView().findViewById(R.id.kkkkid_fc_account_sendcode_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) page.getView().findViewById(R.id.code_text)).setText("1234");
        assertTrue(ServedStart.idleUntil(UserInfoManager::isLoggedIn));
        assertTrue(ServedStart.idleUntil(() -> UserInfoManager.getInstance().getUserInfo().getGuestInfo() != null));
        GuestInfo user = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
        assertTrue(user.getNick().startsWith("reader"));
        assertTrue(ServedStart.idleUntil(() -> page.getView().findViewById(R.id.pull_zoom_recycler_view).isShown()));
        assertFalse(phone.isShown());
        TextView name = page.getView().findViewById(R.id.mine_tab_header_username_text);
        assertTrue(name.isShown() && name.getWidth() > 0);
        assertEquals(user.getNick(), name.getText().toString());
        View head = page.getView().findViewById(R.id.user_head_view);
        assertTrue(head.isShown() && head.getWidth() > 0);
    }
}
