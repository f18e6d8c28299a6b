/*
 * Gets the IMiPushMessageService registered in AppManifest and passes it two clicked
 * MiPushMessages, then inspects the activity intents the application recorded. With a proxy bridge
 * and a routing activity installed, the first message is routed to that activity with a MIPUSH
 * JSON built from its content and extras. The second message, carrying appid and msgid, starts
 * nothing.
 */
package com.tencent.reading.push.mipush;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.browser.facade.IMiPushMessageService;
import com.tencent.reading.push.bridge.api.AppBridgeHolder;
import com.tencent.reading.push.common.PushRouting;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiPushMessageReceiverTest {

    /**
     * Both statics outlive a test, so they are cleared after each test to keep the bridge and
     * routing target from leaking into others.
     */
    @After
    public void tearDown() {
        AppBridgeHolder.bridge = null;
        PushRouting.ROUTING_ACTIVITY = null;
    }

    @Test
    public void registeredReceiverRoutesAClickedPushWithItsChannelAndNewsIds() {
        // The app has started: its bridge is in place and the router activity is known.
        AppBridgeHolder.bridge = (AppBridgeHolder.AppBridge) Proxy.newProxyInstance(
                AppBridgeHolder.AppBridge.class.getClassLoader(), new Class[]{AppBridgeHolder.AppBridge.class},
                (proxy, method, args) -> null);
        // A plain Activity is used as the target so that the started intent's class name can be
        // compared directly.
        PushRouting.ROUTING_ACTIVITY = Activity.class;
        Application app = RuntimeEnvironment.getApplication();
        IMiPushMessageService service = AppManifest.getInstance().queryService(IMiPushMessageService.class);

        MiPushMessage message = new MiPushMessage();
        // The content already has s set to old. The assertions show that the channelid extra
        // replaces it in the routed JSON.
        message.setContent("{\"ty\":\"1\",\"s\":\"old\"}");
        message.getExtra().put("channelid", "news_recommend");
        message.getExtra().put("newsid", "20261215A0");
        service.onNotificationMessageClicked(app, message);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("push", started.getStringExtra("from"));
        JSONObject routed = JSON.parseObject(started.getStringExtra("MIPUSH"));
        assertEquals("news_recommend", routed.getString("s"));
        assertEquals("20261215A0", routed.getString("i"));
        // No pid extra is given, yet the routed JSON carries pid as an empty string.
        assertEquals("", routed.getString("pid"));
        assertEquals("1", routed.getString("ty"));

        // A message of the push SDK's own (appid and msgid) is not routed from here.
        MiPushMessage own = new MiPushMessage();
        own.setContent("{\"appid\":\"a\",\"msgid\":\"m\"}");
        service.onNotificationMessageClicked(app, own);
        // getNextStartedActivity consumed the first intent above, so null here means the second
        // click started no activity.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
