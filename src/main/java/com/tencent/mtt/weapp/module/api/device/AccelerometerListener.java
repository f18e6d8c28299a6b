/*
 * Streams accelerometer readings to one callback, with the sampling rate chosen from the requested
 * interval. start swaps in the callback and (re)registers with the sensor service, while stop and
 * onDestroy unregister. The registered flag keeps each unregister paired with a registration.
 */
package com.tencent.mtt.weapp.module.api.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.mtt.weapp.LifecycleDispatcher;

public class AccelerometerListener implements SensorEventListener, LifecycleDispatcher.LifecycleListener {
   private Context context;
   private AccelerometerCallback listener;
   private boolean registered = false;

   public AccelerometerListener(Context context) {
      this.context = context;
   }

   public void start(AccelerometerCallback callback, int interval) {
      this.listener = callback;
      SensorManager sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
      // Re-registering for a new interval first drops the old registration, so only one rate stays
      // active.
      if (this.registered) {
         sensorManager.unregisterListener(this);
      }

      // Interval to sensor delay: 200 gives normal (3), 60 gives UI (2), 20 gives game (1) and 0
      // gives fastest (0); any other value falls back to normal.
      int sensorSamplingPeriod = 3;
      if (interval != 200) {
         if (interval == 60) {
            sensorSamplingPeriod = 2;
         } else if (interval == 20) {
            sensorSamplingPeriod = 1;
         } else if (interval == 0) {
            sensorSamplingPeriod = 0;
         }
      }

      sensorManager.registerListener(this, sensorManager.getDefaultSensor(1), sensorSamplingPeriod);
      this.registered = true;
   }

   public void stop() {
      if (this.registered) {
         SensorManager sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
         sensorManager.unregisterListener(this);
         this.registered = false;
      }
   }

   @Override
   public void onSensorChanged(SensorEvent sensorEvent) {
      if (this.listener != null && 1 == sensorEvent.sensor.getType()) {
         // Each axis is divided by -10, which scales it and flips its sign, so a raw 9.8 becomes
         // -0.98.
         float x = sensorEvent.values[0] / -10.0F;
         float y = sensorEvent.values[1] / -10.0F;
         float z = sensorEvent.values[2] / -10.0F;
         this.listener.onAccelerometer(x, y, z);
      }
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int i) {
   }

   @Override
   public void onStop() {
   }

   @Override
   public void onResume2() {
   }

   @Override
   public void onPause2() {
   }

   @Override
   public void onDestroy() {
      this.stop();
   }

   public interface AccelerometerCallback {
      void onAccelerometer(float x, float y, float z);
   }
}
