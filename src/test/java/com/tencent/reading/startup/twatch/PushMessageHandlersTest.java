/*
 * Drives the app's push handlers through EventEmiter events and checks their effects. A tapped
 * vendor notification starts the redirect service's router activity with the push packed as JSON.
 * A tips message from the push connection reaches PushNotifier's listener as a Msg, and a first
 * boot copies the main service's push app id into PushChannelManager. Around each test, the saved
 * AppGlobals application is swapped through reflection, and the push bridges are registered and
 * later cleared.
 */
package com.tencent.reading.startup.twatch;

import MTT.PushData;
import MTT.TipsMsg;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.taf.JceUtil;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.RawPushData;
import com.tencent.mtt.browser.push.pushchannel.PushChannelManager;
import com.tencent.mtt.browser.push.service.PushEventReciever;
import com.tencent.reading.IMainService;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.push.bridge.BridgeInitializer;
import com.tencent.reading.push.bridge.api.AppBridgeHolder;
import com.tencent.reading.push.bridge.api.SystemBridgeHolder;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.common.PushRouting;
import com.tencent.reading.push.core.notify.PushNotifier;
import com.tencent.reading.utils.AppGlobals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageHandlersTest {

    /**
     * This is a reflective handle on AppGlobals' private static application field, shared by setUp
     * and tearDown.
     */
    private Field application;
    /**
     * The application stored before this test, restored in tearDown.
     */
    private Object earlierApplication;

    @Before
    public void setUp() throws Exception {
        // Each test is a new process: AppGlobals keeps the first application it saw.
        application = AppGlobals.class.getDeclaredField("sApplication");
        application.setAccessible(true);
        earlierApplication = application.get(null);
        // The field is cleared to null so this test's application can be taken up instead of one
        // kept from an earlier test.
        application.set(null, null);
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        // The push module's start sets its bridges and the router activity.
        BridgeInitializer.registerProviders();
    }

    @After
    public void tearDown() throws Exception {
        // tearDown resets the statics set in setUp or by a test: the application, both bridges,
        // the routing activity and the notifier listener.
        application.set(null, earlierApplication);
        AppBridgeHolder.bridge = null;
        SystemBridgeHolder.bridge = null;
        PushRouting.ROUTING_ACTIVITY = null;
        PushNotifier.listenerRef = null;
    }

    // A tapped Meizu notification: MiPushDispatchActivity emits its extras with the channel's sdk_type
    // (4, Meizu); the main-process handler routes the push to the router activity.
    @Test
    public void openedVendorNotificationIsRoutedToTheRouterActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The bundle carries the fields of a vendor tap, where ext_msg is a JSON string with the
        // news id, tips type 0 and article type 1.
        Bundle tap = new Bundle();
        tap.putString("app_id", "217");
        tap.putString("msg_id", "42");
        tap.putString("url", "qnreading://detail?id=20261216A01");
        tap.putString("ext_msg", "{\"sKbNewsId\":\"20261216A01\",\"iKbTipsType\":0,\"iArticleType\":1}");
        // sdk_type "4" is the Meizu channel, which is why the routed intent's push JSON is read
        // from the "MEIZU" extra.
        tap.putString("sdk_type", "4");

        EventEmiter.getDefault().emit(new EventMessage("PushEngine.onManiMsgInPushProcess", tap));

        // The started activity is read right after emit, so the test expects the handler to start
        // it within that call.
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertNotNull(routed);
        assertEquals(AppManifest.getInstance().queryService(IRedirectService.class).getRouterWithBgActivityClass().getName(),
                routed.getComponent().getClassName());
        assertEquals("push", routed.getStringExtra("from"));
        // In the packed JSON, i is the news id from ext_msg, pid is the msg_id, scheme is the url
        // and ty is "article".
        JSONObject push = new JSONObject(routed.getStringExtra("MEIZU"));
        assertEquals("20261216A01", push.getString("i"));
        assertEquals("42", push.getString("pid"));
        assertEquals("qnreading://detail?id=20261216A01", push.getString("scheme"));
        assertEquals("article", push.getString("ty"));
    }

    // A tips message of the push connection, emitted as the push process's PushMessageHandler emits every
    // message, reaches the push-process handler, which hands the Kuaibao message on to be shown.
    @Test
    public void tipsFromThePushConnectionAreShownAsANotification() {
        final List<Msg> shown = new ArrayList<>();
        // Only onShowNotification records anything, since the test checks just the shown messages.
        PushNotifier.PushEventListener listener = new PushNotifier.PushEventListener() {
            public void onShowNotification(Msg msg, String seq, String type) {
                shown.add(msg);
            }

            public void onIgnoreDuplicate(Msg msg, String seq, String type) {
            }

            public void onShowSocketNotification(String seq, String type) {
            }

            public void onMessage(Msg msg, String seq, String type) {
            }

            public void onSocketMessage(String seq, String type) {
            }

            public void onSocketMessageAck(String tag, String msg, boolean isAccess) {
            }
        };
        // The notifier holds the listener only weakly, and the local variable keeps it reachable
        // until the asserts.
        PushNotifier.listenerRef = new WeakReference<>(listener);

        // The tips payload is Jce-encoded into PushData.vbData below. App id 301, message id 7001
        // and message type 1 fill the envelope around it.
        TipsMsg tips = new TipsMsg();
        tips.sTitle = "Morning brief";
        tips.sContent = "Three things to know";
        tips.sKbNewsId = "20261216A02";
        tips.iKbTipsType = 0;
        PushData data = new PushData();
        data.iAppId = 301;
        data.iMsgId = 7001;
        data.cMsgType = 1;
        data.vbData = JceUtil.encode(tips);

        // The event carries an Object array holding the wrapped raw push data and Boolean.FALSE as
        // the second element.
        EventEmiter.getDefault().emit(new EventMessage("PushEngine.handleMessageInPushProcess",
                new Object[]{new RawPushData(data), Boolean.FALSE}));

        // Exactly one notification must be shown, carrying the TipsMsg title and news id with push
        // type "article".
        assertEquals(1, shown.size());
        assertEquals("Morning brief", shown.get(0).getTitle());
        assertEquals("20261216A02", shown.get(0).getNewsId());
        assertEquals("article", shown.get(0).getPushType());
    }

    // The push's first boot asks the listeners to fill its init message, which the vendor channels then get.
    @Test
    public void firstBootFillsThePushInitMessageWithTheAppsPushIds() {
        // handleFirstBoot is called directly, so the first-boot listeners run without a real push
        // process start.
        new PushEventReciever().handleFirstBoot();

        // The expected id comes from the main service rather than a literal, so the check holds
        // for whatever non-null id that service reports.
        String appId = AppManifest.getInstance().queryService(IMainService.class).getTwPushInfo().pushAppId;
        assertNotNull(appId);
        assertEquals(appId, PushChannelManager.getInstance().facadeService.pushAppId);
    }
}
