package com.tencent.reading.mediaselector.capture;

import android.content.Intent;
import android.view.ViewGroup;

import com.tencent.reading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraTakePhotoActivityTest {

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
}
