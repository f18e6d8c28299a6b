package com.tencent.reading.push;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class PushMainServiceTest {

    // The main push service is reachable while it runs, hands every bound client the same messenger,
    // and is forgotten once destroyed.
    @Test
    public void theRunningServiceSharesOneMessengerAndIsForgottenOnDestroy() {
        ServiceController<PushMainService> controller = Robolectric.buildService(PushMainService.class).create();
        assertSame(controller.get(), PushMainService.instance);

        IBinder first = controller.get().onBind(new Intent());
        assertNotNull(first);
        assertSame(first, controller.get().onBind(new Intent()));

        controller.destroy();
        assertNull(PushMainService.instance);
    }
}
