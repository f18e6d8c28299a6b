/*
 * Checks that subscribing to a column from its detail page first sends a signed-out user to phone
 * sign-in, then shows the button as subscribed, and that the same column's page opened again shows
 * it subscribed. One content server per class is started with BixinSubServedTest.FOLLOW_JOBS and
 * published through the "content.server" property. openColumn routes a column card to the page,
 * waits for the page's data and returns its subscribe button. label reads that button's current
 * status text. Sign-in reuses UserCenterFollowServedTest.signInByPhone, and the login screen is
 * opened with ShareServedTest.open.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.kdcolumn.detail.KdColumnDetailActivity;
import com.tencent.reading.kdcolumn.detail.subscribe.KdColumnSubscribeView;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KdColumnSubscribeServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, BixinSubServedTest.FOLLOW_JOBS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A column's page (its topic the data folder's media 5101): the subscribe button on its title bar asks a new user to
    // sign in, then subscribes (followKdTopic) and shows "已订阅"; the column's page opened again shows it subscribed,
    // from getKdTopicDetail.
    @Test
    public void aColumnSubscribedToShowsAsSubscribed() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        KdColumnSubscribeView button = openColumn(splash);
        // The starting label is "订阅", so the later "已订阅" can only come from the subscription.
        assertEquals("订阅", label(button).getText().toString());
        // With no user signed in, this click starts the login screen instead of subscribing at
        // once.
        button.performClick();

        // The button's context is the column page, so this opens the screen that page started.
        Activity login = ShareServedTest.open((Activity) button.getContext());
        assertTrue(login instanceof LoginActivity);
        UserCenterFollowServedTest.signInByPhone((LoginActivity) login);
        // Both checks are needed: the label must read "已订阅" and also be visible on screen.
        assertTrue(ServedStart.idleUntil(() -> "已订阅".equals(label(button).getText().toString()) && label(button).isShown()));

        // A second page is built from a new route, so its label comes from the column's detail
        // answer and not from the first button.
        KdColumnSubscribeView again = openColumn(splash);
        assertTrue(ServedStart.idleUntil(() -> "已订阅".equals(label(again).getText().toString())));
        // After the wait, this makes sure the unsubscribed label is not what is shown.
        assertFalse("订阅".equals(label(again).getText().toString()));
    }

    /** A column card (article type 207) opens the column's page, as KdColumnPageServedTest does; its subscribe button. */
    private static KdColumnSubscribeView openColumn(SplashActivity splash) throws Exception {
        KdTopicInfo topic = new KdTopicInfo();
        topic.topicid = "5101";
        Item card = new Item();
        card.setId("k1");
        card.setArticletype("207");
        card.topic_info = topic;
        Router.route(splash, ItemConverter.fromOldItem(card)).go();
        ServedStart.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(KdColumnDetailActivity.class.getName(), started.getComponent().getClassName());
        View page = Robolectric.buildActivity(KdColumnDetailActivity.class, started).setup().get().getWindow().getDecorView();
        // Waiting for the column's name means the detail answer has been handled before the button
        // is returned.
        assertTrue(ServedStart.idleUntil(() -> ServedStart.texts(page).contains("Lighthouse Log")));
        return page.findViewById(R.id.kd_column_title_subscribe_button);
    }

    private static TextView label(KdColumnSubscribeView button) {
        // The lookup runs inside the given button, so each call reads that button's label as it is
        // now.
        return button.findViewById(R.id.status_text);
    }
}
