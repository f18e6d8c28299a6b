/*
 * Clears AppGlobals' static application through reflection and calls
 * CustomShareHandler.onShareToWx with a URL and a title but no image. It then drains every
 * activity the application started and checks that the class from WxEntryFinder is among them. The
 * previous value of the field is put back in finally, so the cleared state does not outlive the
 * test.
 */
package com.tencent.reading.live.now;

import android.app.Application;
import android.content.Intent;

import com.tencent.intervideo.nowproxy.BaseCustomziedShare;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.share.WxEntryFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomShareHandlerTest {

    // A live room without a cover image still shares to WeChat.
    @Test
    public void liveRoomWithoutAnImageSharesToWechat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each test is a new process: AppGlobals keeps the first application it saw.
        Field application = AppGlobals.class.getDeclaredField("sApplication");
        application.setAccessible(true);
        // The old value is saved so that finally can restore exactly what was there, null
        // included.
        Object earlierApplication = application.get(null);
        application.set(null, null);
        try {
            // No image is set on the share data; that is the case under test.
            BaseCustomziedShare.ShareData data = new BaseCustomziedShare.ShareData();
            data.targetUrl = "https://live.example/room?id=1";
            data.title = "live";

            new CustomShareHandler().onShareToWx(data);

            List<String> started = new ArrayList<>();
            // Intents are popped until the queue returns null, so every activity started during
            // the share is seen, in any order.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(intent.getComponent().getClassName());
            }
            // The failure message lists all started class names, so a failure shows what was
            // opened instead.
            assertTrue(started.toString(), started.contains(WxEntryFinder.getWxEntryClass().getName()));
        } finally {
            // This runs even when the assertion fails, which keeps the cleared field from leaking
            // into other tests.
            application.set(null, earlierApplication);
        }
    }
}
