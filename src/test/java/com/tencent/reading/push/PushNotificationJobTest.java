/*
 * Serves the example articles from a local content server, starts the app, and hands one of those
 * articles to the push process's listeners as a message decoded from the push connection. It then
 * checks that exactly one notification is shown with the push's title, and that its content intent
 * opens the background router with the article's id in the SELFPUSH extra. Finally it waits until
 * the router shows a visible article page for that article, with no fragment left under the
 * loading tag.
 */
package com.tencent.reading.push;

import MTT.PushData;
import MTT.TipsMsg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.taf.JceUtil;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.browser.push.RawPushData;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.AgreedStart;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.news.NewsDetailFragment;
import com.tencent.thinker.bizmodule.redirect.activity.RouterWithBgActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobTest {

    private static final File EXAMPLE = new File("stubs/com/tencent/reading/devserver/example");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Port 0 lets the server take any free port, so its real url is read back and kept in the
        // content.server system property for every test of the class.
        System.setProperty("content.server", ContentServer.start(0, EXAMPLE).getUrl());
    }

    // An article pushed on the push connection is shown as a notification with its title; opening the notification
    // opens the article.
    @Test
    public void aPushedArticleIsNotifiedAndOpeningItOpensTheArticle() throws Exception {
        AgreedStart.run();
        Context app = RuntimeEnvironment.getApplication();

        TipsMsg tips = new TipsMsg();
        tips.sTitle = "Evening brief";
        tips.sContent = "Five things from today";
        // The example's second article.
        JSONObject pushed = JSON.parseArray(new String(Files.readAllBytes(new File(EXAMPLE, "articles.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject(1);
        // The push names the article by its id alone; the notification's title comes from sTitle,
        // as the check below shows.
        tips.sKbNewsId = pushed.getString("id");
        tips.iKbTipsType = 0;
        PushData data = new PushData();
        data.iAppId = 301;
        data.iMsgId = 7101;
        data.cMsgType = 1;
        // The tips are Jce-encoded into the push data's payload, the form a message has when it
        // comes off the push connection.
        data.vbData = JceUtil.encode(tips);
        // The push connection's handler hands each message it decodes to the push process's listeners.
        EventEmiter.getDefault().emit(new EventMessage("PushEngine.handleMessageInPushProcess",
                new Object[]{new RawPushData(data), Boolean.FALSE}));
        // Runs whatever the listeners left queued on the main looper, so the notification has been
        // posted before the manager is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Evening brief", shadowOf(notification).getContentTitle().toString());

        // The user opens the notification: the router opens on the push's article, fetches it from the content server
        // (getFullNews) and shows it in its article page.
        PendingIntent open = notification.contentIntent;
        assertNotNull(open);
        Intent opened = shadowOf(open).getSavedIntent();
        assertEquals(RouterWithBgActivity.class.getName(), opened.getComponent().getClassName());
        // SELFPUSH holds a JSON object whose i field is the pushed article's id.
        assertEquals(pushed.getString("id"), JSON.parseObject(opened.getStringExtra("SELFPUSH")).getString("i"));
        RouterWithBgActivity router = Robolectric.buildActivity(RouterWithBgActivity.class, opened).setup().get();
        NewsDetailFragment detail = null;
        // The article is fetched from the content server in its own time, so each round idles the
        // main looper, looks for a visible article fragment, and sleeps 50 ms when none is found.
        // The loop gives up after 200 rounds, about 10 seconds of sleep, and the assertion below
        // then fails.
        for (int i = 0; i < 200 && detail == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : router.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NewsDetailFragment && fragment.isVisible()) {
                    detail = (NewsDetailFragment) fragment;
                }
            }
            // Once the fragment is found the sleep is 0 ms, and the loop condition ends the loop.
            Thread.sleep(detail == null ? 50 : 0);
        }
        assertNotNull(detail);
        Item article = (Item) detail.getArguments().get("com.tencent.reading.detail");
        assertEquals(pushed.getString("id"), article.getId());
        assertEquals(pushed.getString("title"), article.getTitle());
        assertNull(router.getSupportFragmentManager().findFragmentByTag("/loading"));
        AgreedStart.drainIdlePool();
    }
}
