/*
 * Takes a single sensor reading on demand. start registers a listener; the first event of the
 * requested sensor type copies its three values into the public fields and unregisters the
 * listener. getGyroValues then formats the last stored values. The singleton is built eagerly, so
 * AppGlobals must already hold the application when the class is first used. Until a reading
 * arrives the fields stay 0.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.math.BigDecimal;

public class GyroscopeTracker {
    private static final GyroscopeTracker instance = new GyroscopeTracker();
    /**
     * Last values copied by the listener; they keep their previous numbers when an event does not
     * carry exactly three values.
     */
    public float gyroX = 0.0f;
    public float gyroY = 0.0f;
    public float gyroZ = 0.0f;
    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only events of sensor type 4, the type requested in the constructor, are used. After
            // one such event the listener is unregistered, even when values lacked three entries.
            if (event.sensor.getType() == 4) {
                if (event.values != null && event.values.length == 3) {
                    GyroscopeTracker.this.gyroX = event.values[0];
                    GyroscopeTracker.this.gyroY = event.values[1];
                    GyroscopeTracker.this.gyroZ = event.values[2];
                }
                GyroscopeTracker.this.stop();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private Sensor gyroSensor;
    private SensorManager sensorManager;

    public static GyroscopeTracker getInstance() {
        return instance;
    }

    private GyroscopeTracker() {
        this.sensorManager = null;
        this.gyroSensor = null;
        this.sensorManager = (SensorManager) AppGlobals.getApplication().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // gyroSensor may be null when the device has no sensor of this type; registerListener's
        // try then absorbs any resulting failure.
        this.gyroSensor = this.sensorManager.getDefaultSensor(4);
    }

    private void registerListener() {
        try {
            // Any failure is swallowed, so start then leaves the tracker idle with its fields
            // unchanged.
            this.sensorManager.registerListener(this.listener, this.gyroSensor, 3);
        } catch (Throwable th) {
        }
    }

    private void unregisterListener() {
        this.sensorManager.unregisterListener(this.listener);
    }

    public void stop() {
        try {
            unregisterListener();
        } catch (Exception e) {
        }
    }

    public void start() {
        // Unregistering first keeps the same listener from being registered twice when start is
        // called again before a reading arrives.
        stop();
        registerListener();
    }

    public String getGyroValues() {
        // Example: before any reading this returns "0.000000,0.000000,0.000000".
        return formatValue(this.gyroX) + "," + formatValue(this.gyroY) + "," + formatValue(this.gyroZ);
    }

    private String formatValue(float value) {
        // BigDecimal.valueOf widens the float to double, and the result is cut to six decimal
        // places with rounding mode 1. toPlainString avoids exponent notation.
        return BigDecimal.valueOf(value).setScale(6, 1).toPlainString();
    }
}
