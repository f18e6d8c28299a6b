/*
 * Creates the push remote service through Robolectric and checks that creation starts the push
 * engine, makes the service PushRemoteServiceBase's instance and binds to the engine's binder. It
 * then checks that destroying the service clears that instance.
 */
package com.tencent.mtt.browser.push.service;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushRemoteServiceTest {

    // The push process's service starts the engine, serves its binder while it runs, and lets go when it ends.
    @Test
    public void theRunningServiceStartsTheEngineAndServesItsBinder() {
        ServiceController<PushRemoteService> controller = Robolectric.buildService(PushRemoteService.class,
                new Intent(RuntimeEnvironment.getApplication(), PushRemoteService.class)).create();
        PushRemoteService service = controller.get();

        assertTrue(PushEngine.isInstanceCreated());
        assertSame(service, PushRemoteServiceBase.getInstance());
        // An empty intent is enough to get back the engine's own binder, the same object and not a
        // wrapper.
        assertSame(PushEngine.getInstance().binder, service.onBind(new Intent()));

        // Destroy runs the service's onDestroy, after which the static instance has to be null.
        controller.destroy();
        assertNull(PushRemoteServiceBase.getInstance());
    }
}
