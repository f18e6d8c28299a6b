/*
 * Starts the warm service, then calls the stop action of the mini-app service found through the
 * app manifest. It checks that the next service stop Robolectric recorded targets that same
 * component.
 */
package com.tencent.reading.miniapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.miniapp.facade.IMiniAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiniAppWarmServiceTest {

    // On the app's exit the registered mini-program service stops the warm service, as ApplicationProxy asks it to.
    @Test
    public void theAppsExitStopsTheWarmService() {
        Context app = RuntimeEnvironment.getApplication();
        // Started first so that the stop call has a running service to end.
        app.startService(new Intent(app, MiniAppWarmService.class));

        AppManifest.getInstance().queryService(IMiniAppService.class).stopActionWarm(app);

        // getNextStoppedService returns the oldest stop request not yet read, so this is the one
        // made by the call above.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(new ComponentName(app, MiniAppWarmService.class), stopped.getComponent());
    }
}
