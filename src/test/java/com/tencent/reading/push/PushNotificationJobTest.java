package com.tencent.reading.push;

import MTT.PushData;
import MTT.TipsMsg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taf.JceUtil;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.browser.push.RawPushData;
import com.alibaba.fastjson.JSON;
import com.tencent.reading.AgreedStart;
import com.tencent.thinker.bizmodule.redirect.activity.RouterWithBgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobTest {

    // An article pushed on the push connection is shown as a notification with its title; opening the notification
    // opens the article.
    @Test
    public void aPushedArticleIsNotifiedAndOpeningItOpensTheArticle() throws Exception {
        AgreedStart.run();
        Context app = RuntimeEnvironment.getApplication();

        TipsMsg tips = new TipsMsg();
        tips.sTitle = "Evening brief";
        tips.sContent = "Five things from today";
        tips.sKbNewsId = "20261216A0P1";
        tips.iKbTipsType = 0;
        PushData data = new PushData();
        data.iAppId = 301;
        data.iMsgId = 7101;
        data.cMsgType = 1;
        data.vbData = JceUtil.encode(tips);
        // The push connection's handler hands each message it decodes to the push process's listeners.
        EventEmiter.getDefault().emit(new EventMessage("PushEngine.handleMessageInPushProcess",
                new Object[]{new RawPushData(data), Boolean.FALSE}));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Evening brief", shadowOf(notification).getContentTitle().toString());

        // The user opens the notification: the router opens on the push's article and shows its loading page while it
        // fetches the article (the content server's getFullNews answer opens the article itself).
        PendingIntent open = notification.contentIntent;
        assertNotNull(open);
        Intent opened = shadowOf(open).getSavedIntent();
        assertEquals(RouterWithBgActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("20261216A0P1", JSON.parseObject(opened.getStringExtra("SELFPUSH")).getString("i"));
        RouterWithBgActivity router = Robolectric.buildActivity(RouterWithBgActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(router.isFinishing());
        assertNotNull(router.getSupportFragmentManager().findFragmentByTag("/loading"));
        AgreedStart.drainIdlePool();
    }
}
