package com.tencent.reading.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.thinker.bizservice.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsJumpActivityTest {

    // A scheme link opens the jump screen: it hands its intent to the "/router" route, which starts
    // the router activity with the link's data and extras, and closes.
    @Test
    public void jumpScreenHandsItsLinkToTheRouterAndCloses() {
        Router.init();
        Uri link = Uri.parse("qnreading://search_detail?keyword=jump");
        Intent launch = new Intent(Intent.ACTION_VIEW, link).putExtra("jump_from", "qb");
        Activity jump = Robolectric.buildActivity(NewsJumpActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(jump).getNextStartedActivity();
        assertEquals("com.tencent.thinker.bizmodule.redirect.activity.RouterActivity",
                started.getComponent().getClassName());
        assertEquals(link, started.getData());
        assertEquals("qb", started.getStringExtra("jump_from"));
        assertTrue(jump.isFinishing());
    }
}
