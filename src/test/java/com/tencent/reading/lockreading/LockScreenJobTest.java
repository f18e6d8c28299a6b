/*
 * Starts a ContentServer over the example folder once per class and publishes its URL in the
 * "content.server" system property. The test then drives lock-screen reading: a settings click
 * turns it on, the keyguard is marked locked and a screen-on broadcast is sent. The test waits for
 * a LockScreenActivity start intent, builds that activity from it and compares the cards, first
 * title and calendar text with articles.json and the page carried in the intent. The articles are
 * fetched off the main thread, so the test polls the started activities instead of idling once.
 */
package com.tencent.reading.lockreading;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.reading.AgreedStart;
import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.lockreading.helper.LockScreenPrefs;
import com.tencent.reading.lockreading.http.LockScreenNewsResponse;
import com.tencent.reading.lockreading.view.LockScreenActivity;
import com.tencent.reading.lockreading.view.LockScreenSettingActivity;
import com.tencent.reading.lockreading.view.LockerLunarView;
import com.tencent.reading.lockreading.view.coverflowui.RecyclerCoverFlow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenJobTest {

    /**
     * One folder both feeds the server and supplies the expected titles, so the assertions follow
     * the data rather than fixed strings.
     */
    private static final File EXAMPLE = new File("stubs/com/tencent/reading/devserver/example");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // The property is set before any test in the class runs, so the app's requests go to this
        // server.
        System.setProperty("content.server", ContentServer.start(0, EXAMPLE).getUrl());
    }

    // The user turns lock-screen reading on; with the phone locked, the screen comes on and the lock screen shows the
    // content server's first page of articles, with the day's calendar card.
    @Test
    public void withTheScreenLockedTheLockScreenShowsArticles() throws Exception {
        // Paired with AgreedStart.drainIdlePool as the test's last step.
        AgreedStart.run();
        Context app = RuntimeEnvironment.getApplication();
        LockScreenSettingActivity settings = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        settings.findViewById(R.id.lock_screen_setting_icon).performClick();
        // The click on the setting icon must flip the stored preference before the screen-on path
        // can act on it.
        assertTrue(LockScreenPrefs.isLockScreenEnabled(app));

        org.robolectric.shadows.ShadowKeyguardManager keyguard = shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE));
        // The locked keyguard is the condition under which the screen-on receiver starts the lock
        // screen.
        keyguard.setKeyguardLocked(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));

        // The screen-on receiver asks the content server for the first page (getLockScreen) and, the phone being
        // locked, starts the lock screen on it.
        Intent show = null;
        // Up to 200 rounds with 50 ms sleeps bound the wait to about 10 s of sleeping. Each round
        // idles the main looper so the fetch's callbacks run, then pops one started activity.
        // Starts of other classes are skipped.
        for (int i = 0; i < 200 && show == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf((android.app.Application) app).getNextStartedActivity();
            if (started != null && LockScreenActivity.class.getName().equals(started.getComponent().getClassName())) {
                show = started;
            } else {
                Thread.sleep(50);
            }
        }
        assertNotNull(show);
        // The fetched page travels in the intent under "locker_page_intent", and its calendar
        // title is used for the date check.
        LockScreenNewsResponse page = (LockScreenNewsResponse) show.getSerializableExtra("locker_page_intent");
        // Building the activity from the same intent gives it the exact page the receiver fetched.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, show).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(lock.isFinishing());
        RecyclerCoverFlow cards = lock.findViewById(R.id.locker_screen_recycler_layout);
        JSONArray articles = JSON.parseArray(new String(Files.readAllBytes(new File(EXAMPLE, "articles.json").toPath()),
                StandardCharsets.UTF_8));
        // The cards are capped at five: eight articles in the file expect five cards, while three
        // articles expect three.
        assertEquals(Math.min(5, articles.size()), cards.getAdapter().getItemCount());
        assertEquals(articles.getJSONObject(0).getString("title"), lock.getNewsListAdapter().getItem(0).getTitle());
        LockerLunarView lunar = lock.findViewById(R.id.locker_lunar_view);
        // contains lets the date text carry more than the calendar title alone.
        assertTrue(((TextView) lunar.findViewById(R.id.locker_ch_date_tv)).getText().toString().contains(page.calendar.title));
        AgreedStart.drainIdlePool();
    }
}
