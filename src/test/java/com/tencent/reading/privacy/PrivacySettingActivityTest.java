/*
 * Opens the privacy settings screens through their router paths, as the settings entries do, and
 * checks what each one shows: the main screen's title bar carries the privacy settings title, and
 * the device screen, once the privacy choice is agreed, shows the phone's model in its device name
 * row.
 */
package com.tencent.reading.privacy;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bootloader.init.privacy.PrivacyPrefs;
import com.tencent.thinker.bizservice.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {

    // The settings' privacy entry routes to "/setting/privacy" (the start registers the routes): the privacy settings
    // screen opens, and its title bar shows the screen's title.
    @Test
    public void privacySettingsOpenUnderTheirTitle() {
        Router.init();
        Router.route(RuntimeEnvironment.getApplication(), "/setting/privacy").start();
        // Under Robolectric the routed activity is not launched; its intent is only recorded on
        // the application's shadow, so it is read back and the screen is built from it by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PrivacySettingActivity.class.getName(), started.getComponent().getClassName());

        // setup runs create, start and resume, so the title bar has been filled before it is read.
        PrivacySettingActivity screen = Robolectric.buildActivity(PrivacySettingActivity.class, started).setup().get();

        TitleBar titleBar = screen.findViewById(R.id.title_bar);
        assertEquals(View.VISIBLE, titleBar.getTitleTextView().getVisibility());
        assertEquals(screen.getString(R.string.privacy_setting_title), titleBar.getTitleText().toString());
    }

    // The privacy settings' device entry, "/setting/device", with the notice agreed: the device name row shows the
    // phone's model.
    @Test
    public void deviceScreenShowsTheModelInTheDeviceNameRow() {
        // The privacy choice is stored before routing, so the device screen opens with the notice
        // agreed.
        PrivacyPrefs.setPrivacyChoice(RuntimeEnvironment.getApplication(), true);
        Router.init();
        Router.route(RuntimeEnvironment.getApplication(), "/setting/device").start();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PrivacySettingDeviceActivity screen = Robolectric.buildActivity(PrivacySettingDeviceActivity.class, started).setup().get();

        // The value of the device name row is its right_desc text view, looked up inside that row
        // rather than across the whole screen.
        TextView deviceName = screen.findViewById(R.id.item_device_name).findViewById(R.id.right_desc);
        assertEquals(View.VISIBLE, deviceName.getVisibility());
        assertEquals(Build.MODEL, deviceName.getText().toString());
    }
}
