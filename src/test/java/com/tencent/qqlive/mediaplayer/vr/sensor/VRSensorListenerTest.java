/*
 * Feeds VRSensorListener seven identical rotation-vector readings and checks the initial heading
 * it stores in VRRenderBase.mInitY. The callback runs posted work at once, so the heading is set
 * by the time the loop ends.
 */
package com.tencent.qqlive.mediaplayer.vr.sensor;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.vr.render.VRRenderBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VRSensorListenerTest {

    // A phone held still, turned 90 degrees about the vertical axis (azimuth -90), for the first
    // seven readings starts the view at that heading: the mean of the seven azimuths.
    @Test
    public void initialHeadingIsTheMeanOfTheFirstSevenReadings() {
        Application app = RuntimeEnvironment.getApplication();
        // TencentVideo is set up with the application first, ahead of building the listener.
        TencentVideo.init(app, "");
        // mInitY is static, so it is reset so that a value left by another test cannot pass this
        // check.
        VRRenderBase.mInitY = 0;
        VRSensorListener listener = new VRSensorListener(app, new IRefreshCallback() {
            public void updateSensor(float[] deltaValue) {
            }

            public void updateAngle(float angle, float xangle, float yangle) {
            }

            // Posted work runs synchronously here, so no looper needs to be idled before the
            // assertion.
            public void updateSensorRun(Runnable command) {
                command.run();
            }
        });
        // The rotation vector (0, 0, √½, √½) is a 90-degree turn about the z axis, because sin 45°
        // and cos 45° are both √½.
        float half = (float) Math.sqrt(0.5);
        for (int i = 0; i < 7; i++) {
            listener.onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
                    .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                    .setTimestamp(i)
                    .setValues(new float[]{0f, 0f, half, half})
                    .build());
        }
        assertEquals(-90f, VRRenderBase.mInitY, 0.01f);
    }
}
