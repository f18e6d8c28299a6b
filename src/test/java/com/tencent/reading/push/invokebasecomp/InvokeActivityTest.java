package com.tencent.reading.push.invokebasecomp;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvokeActivityTest {

    // Woken by another app, the wake screen never shows: its window is shrunk to nothing and takes no touch,
    // and the screen closes once it has logged the launch. (Its subclass CommercialActivity's test covers the
    // feedback the active-push handler then sends.)
    @Test
    public void wakeScreenHidesItsWindowAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvokeActivity.class)
                .putExtra("AssistFromAPPPackage", "com.example.other");

        InvokeActivity screen = Robolectric.buildActivity(InvokeActivity.class, intent).setup().get();

        WindowManager.LayoutParams attributes = screen.getWindow().getAttributes();
        assertEquals(0, attributes.width);
        assertEquals(0, attributes.height);
        int hidden = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        assertEquals(hidden, attributes.flags & hidden);
        assertTrue(screen.isFinishing());
    }
}
