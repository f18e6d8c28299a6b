/*
 * Registers a stub listener on the push engine's binder and checks that dispatchRawPush and
 * dispatchRawPushList report delivery only when a listener is registered and its isReady returns
 * true. The listener records each RawPushData it gets and the type of each list, so the count and
 * order show what got through.
 */
package com.tencent.mtt.browser.push.service;

import android.os.IBinder;

import com.tencent.mtt.browser.push.RawPushData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushEngineTest {

    @Test
    public void messagesReachTheRegisteredListenerOnlyWhileItIsReady() throws Exception {
        final List<Object> received = new ArrayList<>();
        // A one-element array lets the anonymous listener read a flag that the test flips later.
        final boolean[] ready = {false};
        PushMessageListener listener = new PushMessageListener() {
            public boolean onPush(RawPushData pushData) { received.add(pushData); return true; }
            public boolean onPushList(int type, List<RawPushData> list) { received.add(type); return true; }
            public int getState() { return 0; }
            public boolean isReady() { return ready[0]; }
            public IBinder asBinder() { return null; }
        };
        PushEngine engine = PushEngine.getInstance();
        RawPushData data = new RawPushData();
        // With no listener registered, dispatch returns false.
        assertFalse(engine.dispatchRawPush(data));

        engine.binder.registerListener(listener);
        // A listener that is registered but not ready still leaves the push undelivered.
        assertFalse(engine.dispatchRawPush(data));
        ready[0] = true;
        assertTrue(engine.dispatchRawPush(data));
        assertTrue(engine.dispatchRawPushList(3, Collections.singletonList(data)));
        // Two entries: the RawPushData from onPush, then the type 3 from onPushList; the two
        // refused dispatches added nothing.
        assertEquals(2, received.size());
        // The 3 is boxed to an Integer, which matches the recorded type.
        assertEquals(3, received.get(1));
    }
}
