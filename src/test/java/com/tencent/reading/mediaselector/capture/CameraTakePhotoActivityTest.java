package com.tencent.reading.mediaselector.capture;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTakePhotoActivityTest {

    @After
    public void forgetCameras() {
        ShadowCamera.clearCameraInfo();
    }

    // Opened from the media grid's camera entry, the photo screen puts the camera preview in its preview container;
    // its close button releases the camera and closes the screen.
    @Test
    public void photoScreenShowsThePreviewAndClosesOnItsCloseButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraTakePhotoActivity.class);

        CameraTakePhotoActivity screen = Robolectric.buildActivity(CameraTakePhotoActivity.class, intent).setup().get();

        ViewGroup preview = screen.findViewById(R.id.root_camera_layout);
        assertEquals(1, preview.getChildCount());
        assertTrue(preview.getChildAt(0) instanceof CameraTextureView);

        screen.findViewById(R.id.btn_close_camera).performClick();
        assertTrue(screen.isFinishing());
    }

    // The device refuses the camera: the screen offers its settings entry. On a device whose settings app has no
    // InstalledAppDetails screen, that entry opens this app's details through the settings action.
    @Test
    @Config(shadows = CameraTakePhotoActivityTest.RefusedCamera.class)
    public void aRefusedCamerasSettingsEntryOpensTheAppsDetailsWithoutThatScreen() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.SubSettings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter details = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("package");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, details);

        CameraTakePhotoActivity screen = Robolectric.buildActivity(CameraTakePhotoActivity.class,
                new Intent(app, CameraTakePhotoActivity.class)).setup().get();
        CameraTextureView preview = (CameraTextureView) ((ViewGroup) screen.findViewById(R.id.root_camera_layout)).getChildAt(0);
        // The renderer hands the preview its surface.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        View goToSettings = screen.findViewById(R.id.permission_go_setting_container);
        assertTrue(goToSettings.isShown());

        goToSettings.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());
        assertNull(started.getComponent());
    }

    /** A camera that another app holds or the user has not allowed: it refuses to open. */
    @Implements(Camera.class)
    public static class RefusedCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }
}
