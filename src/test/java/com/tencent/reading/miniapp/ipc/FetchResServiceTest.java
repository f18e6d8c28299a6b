/*
 * Tests the client side of the schema filter query in two cases. In the first, the real service is
 * created and its binder registered with the shadow application under the service's component
 * name, so the client's bind receives that binder and the answer comes back as success with result
 * false. In the second, the client singleton is cleared and the component declared unbindable, so
 * the client must report failure code -1. Callbacks are recorded as strings and checked after the
 * main looper is idled.
 */
package com.tencent.reading.miniapp.ipc;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.tencent.thinker.bootloader.init.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FetchResServiceTest {

    // The mini-app side's client binds the main process's FetchResService and asks it whether a
    // schema is filtered; the service answers from the feeds service (the filter list is off here).
    @Test
    public void theClientGetsTheFilterAnswerThroughTheServicesBinder() {
        ComponentName component = new ComponentName("com.tencent.reading", "com.tencent.reading.miniapp.ipc.FetchResService");
        // onBind on the created service yields the binder that a real bind would hand to the
        // client.
        IBinder binder = Robolectric.buildService(FetchResService.class, new Intent().setComponent(component))
                .create().get().onBind(new Intent());
        // Any bind to this component now connects straight to that binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, binder);

        final List<String> answers = new ArrayList<>();
        FetchResClient.getInstance().checkFilterSchema("qnreading://detail", new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(int resultCode, Boolean result) {
                answers.add("success " + resultCode + " " + result);
            }

            @Override
            public void onFailure(int resultCode, Boolean result) {
                answers.add("failure " + resultCode);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[success 0 false]", answers.toString());
    }

    // In a process where the service can't be bound, the query is answered with a failure rather than left waiting.
    @Test
    public void aServiceThatCannotBeBoundAnswersWithAFailure() throws Exception {
        // The client is a singleton. Clearing its static instance makes getInstance build a new
        // client that meets the unbindable component, instead of one left over from an earlier
        // test.
        Field instance = FetchResClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName("com.tencent.reading", "com.tencent.reading.miniapp.ipc.FetchResService"));

        final List<String> answers = new ArrayList<>();
        FetchResClient.getInstance().checkFilterSchema("qnreading://detail", new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(int resultCode, Boolean result) {
                answers.add("success " + resultCode + " " + result);
            }

            @Override
            public void onFailure(int resultCode, Boolean result) {
                answers.add("failure " + resultCode);
            }
        });
        // Runs queued main-thread work so the callback has fired before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[failure -1]", answers.toString());
    }
}
