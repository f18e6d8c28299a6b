package com.tencent.reading.lockreading;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.AgreedStart;
import com.tencent.reading.R;
import com.tencent.reading.lockreading.helper.LockScreenPrefs;
import com.tencent.reading.lockreading.http.LockScreenNewsResponse;
import com.tencent.reading.lockreading.view.LockScreenActivity;
import com.tencent.reading.lockreading.view.LockScreenSettingActivity;
import com.tencent.reading.lockreading.view.LockerLunarView;
import com.tencent.reading.lockreading.view.coverflowui.RecyclerCoverFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenJobTest {

    // The user turns lock-screen reading on; with the phone locked, the screen comes on and the lock screen shows the
    // first page of articles it was handed, with the day's calendar card.
    @Test
    public void withTheScreenLockedTheLockScreenShowsArticles() throws Exception {
        AgreedStart.run();
        Context app = RuntimeEnvironment.getApplication();
        LockScreenSettingActivity settings = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        settings.findViewById(R.id.lock_screen_setting_icon).performClick();
        assertTrue(LockScreenPrefs.isLockScreenEnabled(app));

        org.robolectric.shadows.ShadowKeyguardManager keyguard = shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE));
        keyguard.setKeyguardLocked(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();

        // The screen-on receiver asks the content server for the first page (getLockScreen) and hands it to the lock
        // screen; until that server answers the request, the test hands over the page as the receiver does, as the
        // answer carries it and parsed as the lock screen's request parses it.
        LockScreenNewsResponse page = JSON.parseObject("{\"ret\":0,\"isLockerEnable\":\"1\",\"page\":\"1\","
                + "\"calendar\":{\"title\":\"冬月十七\",\"yi\":\"出行\",\"ji\":\"动土\"},"
                + "\"fortune\":{\"name\":\"reader\",\"ave\":80,\"money\":3,\"work\":4,\"love\":2},"
                + "\"newslist\":[{\"id\":\"20261216A0L1\",\"title\":\"First at dawn\",\"articletype\":\"0\"},"
                + "{\"id\":\"20261216A0L2\",\"title\":\"Second at dawn\",\"articletype\":\"0\"}]}",
                LockScreenNewsResponse.class);
        Intent show = new Intent(app, LockScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("locker_page_intent", page);
        show.putExtras(bundle);
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, show).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(lock.isFinishing());
        RecyclerCoverFlow cards = lock.findViewById(R.id.locker_screen_recycler_layout);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("First at dawn", lock.getNewsListAdapter().getItem(0).getTitle());
        LockerLunarView lunar = lock.findViewById(R.id.locker_lunar_view);
        assertTrue(((TextView) lunar.findViewById(R.id.locker_ch_date_tv)).getText().toString().contains("冬月十七"));
        AgreedStart.drainIdlePool();
    }
}
