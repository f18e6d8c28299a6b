package com.tencent.thinker.bizmodule;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.module.detail.viola.ViolaFragment;
import com.tencent.reading.module.detail.web.WebMusicFragment;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.video.feed.ImmersiveVideoListActivity;
import com.tencent.reading.video.feed.ImmersiveVideoListFragment;
import com.tencent.thinker.bizmodule.base.MultiProcessBaseActivity;
import com.tencent.thinker.bizmodule.news.web.WebMusicActivity;
import com.tencent.thinker.bizmodule.viola.ViolaActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.interceptors.ThrottleInterceptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The hosts are created only: each routed page's own view inflates a layout given as another build's number
// (the music page's title bar, viola's StatefulLoadingView), which this build's table doesn't hold. The web detail
// host is opened from the start in WebDetailServedTest.
@RunWith(RobolectricTestRunner.class)
public class RouteHostActivitiesTest {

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

    // Creates the host as the app's callers start it and returns the page its route placed in its content.
    private static Fragment routedPage(Class<? extends FragmentActivity> host, String path, Intent start) {
        Router.init();
        FragmentActivity activity = Robolectric.buildActivity(host, start).create().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(path);
        assertNotNull(host + " did not place " + path, page);
        assertEquals(android.R.id.content, page.getId());
        return page;
    }

    // The music host, opened from an article's song (JsCallbackMgr adds the song id), shows the music page.
    @Test
    public void webMusicHostShowsTheSongInTheMusicPage() {
        Fragment page = routedPage(WebMusicActivity.class, "/detail/web/music", new Intent().putExtra("songid", "s-42"));
        assertEquals(WebMusicFragment.class, page.getClass());
        assertEquals("s-42", page.getArguments().getString("songid"));
    }

    // The viola host, opened for a script page (BridgeModule sends its bundle url), shows the viola page.
    @Test
    public void violaHostShowsTheBundleInTheViolaPage() {
        Fragment page = routedPage(ViolaActivity.class, "/detail/viola",
                new Intent().putExtra("bundle_url", "https://example.com/page.js"));
        assertEquals(ViolaFragment.class, page.getClass());
        assertEquals("https://example.com/page.js", page.getArguments().getString("bundle_url"));
    }

    // The immersive list host asks for the list page's route, not the single-video page of its parent. The list
    // page stops when it is made (its controller's NormalBottomBar reads the other build's string 0x7f1002b7), so the
    // test asks the route of the host's path (getPagePath) and leaves the page unmade.
    @Test
    public void immersiveListHostRoutesToTheListPage() {
        Router.init();
        ImmersiveVideoListActivity host = Robolectric.buildActivity(ImmersiveVideoListActivity.class).get();
        Fragment page = Router.route(host, "/detail/video/new/immersive/list").withTag("/detail/video/new/immersive/list").getFragment();
        assertEquals(ImmersiveVideoListFragment.class, page.getClass());
    }

    // A page of the app's other processes (the mini-program's base) closed while no page of the app is open
    // goes back to the main screen through the back-to-main route.
    @Test
    public void multiProcessPageClosedAloneGoesBackToTheMainScreen() throws Exception {
        // The router's tap throttle keeps the last route and time in statics; the clock starts again with each
        // test, so a back-to-main route of an earlier test would look like a repeated tap.
        Field lastUri = ThrottleInterceptor.class.getDeclaredField("lastUri");
        lastUri.setAccessible(true);
        lastUri.set(null, null);
        Router.init();
        FragmentActivity page = Robolectric.buildActivity(MultiProcessBaseActivity.class).setup().get();
        shadowOf(page).clearNextStartedActivities();

        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("thinker://ui/action/backtomain", next.getDataString());
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
