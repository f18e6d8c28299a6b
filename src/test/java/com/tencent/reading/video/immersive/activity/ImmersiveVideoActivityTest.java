package com.tencent.reading.video.immersive.activity;

import android.content.Intent;
import android.os.Looper;

import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.thinker.framework.base.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImmersiveVideoActivityTest {

    // Opened from the home feed, the page dismisses the home guide and sends the user back home
    // when it closes.
    @Test
    public void openedFromTheHomeFeedItDismissesTheGuideAndGoesBackHomeOnClose() {
        List<String> events = new ArrayList<>();
        Disposable guide = EventBus.getInstance().observe(HomeChannelController.GuideAutoDismissEvent.class)
                .subscribe(e -> events.add("guide"));
        Disposable home = EventBus.getInstance().observe(HomeChannelController.BackToHomeEvent.class)
                .subscribe(e -> events.add("home"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmersiveVideoActivity.class)
                .putExtra("activity_open_from", "HomeContentMgr");

        ActivityController<ImmersiveVideoActivity> page = Robolectric.buildActivity(ImmersiveVideoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[guide]", events.toString());
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[guide, home]", events.toString());
        guide.dispose();
        home.dispose();
    }
}
