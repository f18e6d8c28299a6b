/*
 * A Robolectric test that starts the app, waits for the home feed, and taps the title bar's view
 * right after the channel bar. It builds the channel screen from the intent started for a result,
 * draws it, and waits for its mInited flag. After advancing the clock 1.5 s, it taps the "more
 * channels" button. It checks that the next intent names the channel explorer, then builds and
 * draws that screen and finds its title string among the shown texts.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.rss.channels.activity.ChannelExploreActivity;
import com.tencent.reading.rss.channels.custom.MenuSettingActivity;
import com.tencent.reading.rss.titlebar.ChannelBarRss;
import com.tencent.reading.rss.titlebar.TitleBarMain;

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
public class ChannelExploreServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // From the home tab's "+", the channel screen's "more channels" button opens the channel explorer, drawn with
    // its title.
    @Test
    public void theChannelScreensMoreButtonOpensTheExplorer() throws Exception {
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        ChannelBarRss bar = ChannelManageServedTest.find(screen, ChannelBarRss.class);
        ViewGroup titleBar = ChannelManageServedTest.find(screen, TitleBarMain.class);
        // The "+" is taken as the title bar's next child after the channel bar, at the channel
        // bar's index plus 1.
        titleBar.getChildAt(titleBar.indexOfChild(bar) + 1).performClick();
        // The channel screen is started for a result, so its intent is read with
        // getNextStartedActivityForResult.
        MenuSettingActivity menu = Robolectric.buildActivity(MenuSettingActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ChannelManageServedTest.draw(menu.getWindow().getDecorView());
        assertTrue(ServedStart.idleUntil(() -> menu.mInited));
        // The screen is drawn again so that views built once it is inited are laid out before the
        // tap.
        ChannelManageServedTest.draw(menu.getWindow().getDecorView());

        // The button takes no tap within 1.5 s of the clock's zero; a device's clock counts from its boot, long before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        menu.addChannelMoreBottom.performClick();
        Intent explore = shadowOf(menu).getNextStartedActivityForResult().intent;
        // Only the class named by the intent is checked here, and the explorer is then built from
        // that same intent.
        assertEquals(ChannelExploreActivity.class.getName(), explore.getComponent().getClassName());
        View exploreScreen = Robolectric.buildActivity(ChannelExploreActivity.class, explore).setup().get().getWindow().getDecorView();
        ChannelManageServedTest.draw(exploreScreen);
        // The title is matched against the texts of the drawn explorer screen, taken from the
        // app's string resources.
        assertTrue(ServedStart.texts(exploreScreen).contains(menu.getString(com.tencent.reading.R.string.channel_explore_title)));
    }
}
