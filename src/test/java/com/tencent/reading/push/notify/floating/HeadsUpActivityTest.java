package com.tencent.reading.push.notify.floating;

import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.reading.push.notify.data.VisualNotifyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeadsUpActivityTest {

    // Started by the active push with its notification, the heads-up pins its window to the top of the screen, full
    // width and as tall as its card, letting touches outside it through. (The card's layout, NotifyConfig's
    // visualLayoutFullId, is the other build's number 0x7f0d00f0, so the card itself stops there.)
    @Test
    public void headsUpPinsItsWindowToTheTopOfTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        VisualNotifyData data = new VisualNotifyData("Headline", "Body", new Intent("open-news"), 7);
        // The intent HeadsUpActivity.start sends from the application.
        Intent intent = new Intent(app, HeadsUpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("data", (android.os.Parcelable) data);

        ActivityController<HeadsUpActivity> controller = Robolectric.buildActivity(HeadsUpActivity.class, intent);
        try {
            controller.create();
        } catch (RuntimeException stoppedOnTheCardLayout) {
            // see above
        }

        WindowManager.LayoutParams attributes = controller.get().getWindow().getAttributes();
        assertEquals(Gravity.LEFT | Gravity.TOP, attributes.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, attributes.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, attributes.height);
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, attributes.flags);
    }
}
