/*
 * Creates the push assist service and checks that creation records it both as the service's own
 * instance and in the foreground helper's reference, then that a plain start command leaves it
 * running instead of stopping itself.
 */
package com.tencent.reading.push;

import android.content.Intent;

import com.tencent.reading.push.alive.foreground.ForegroundServiceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushAssistServiceTest {

    // Created, the assist service becomes the one the foreground helper reaches (as ForegroundEmptyActivity
    // does); a plain start keeps it running.
    @Test
    public void theAssistServiceRegistersForForegroundActionsAndAPlainStartKeepsItUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushAssistService.class);
        // Only create runs here, so both references checked next must be set during onCreate.
        ServiceController<PushAssistService> controller = Robolectric.buildService(PushAssistService.class, intent).create();

        assertSame(controller.get(), PushAssistService.instance);
        assertSame(controller.get(), ForegroundServiceHelper.foregroundService.get());

        // Flags 0 and start id 1 stand for a first, plain start, with no redelivery or retry.
        controller.startCommand(0, 1);
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
    }
}
