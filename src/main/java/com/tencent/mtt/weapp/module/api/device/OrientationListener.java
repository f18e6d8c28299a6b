/*
 * Reports the device's compass heading in degrees from the rotation-vector sensor. Only the first
 * start registers, at normal rate, so later calls just replace the callback. stop and onDestroy
 * unregister.
 */
package com.tencent.mtt.weapp.module.api.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.mtt.weapp.LifecycleDispatcher;

public class OrientationListener implements SensorEventListener, LifecycleDispatcher.LifecycleListener {
   private Context context;
   private OrientationCallback listener;
   private boolean registered = false;

   public OrientationListener(Context context) {
      this.context = context;
   }

   public void start(OrientationCallback callback) {
      this.listener = callback;
      SensorManager sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
      if (!this.registered) {
         sensorManager.registerListener(this, sensorManager.getDefaultSensor(11), 3);
         this.registered = true;
      }
   }

   @Override
   public void onSensorChanged(SensorEvent sensorEvent) {
      if (this.listener != null && 11 == sensorEvent.sensor.getType()) {
         float[] rotationMatrix = new float[9];
         // The rotation vector is turned into a 3x3 matrix, and getOrientation writes azimuth,
         // pitch and roll into sensorEvent.values and returns that same array.
         SensorManager.getRotationMatrixFromVector(rotationMatrix, sensorEvent.values);
         float[] orientations = SensorManager.getOrientation(rotationMatrix, sensorEvent.values);
         // Azimuth arrives in radians within [-π, π]; adding 360 and taking the remainder maps it
         // to [0, 360), so -90° becomes 270.
         float azi = (float)((Math.toDegrees((double)orientations[0]) + 360.0) % 360.0);
         this.listener.onOrientation(azi);
      }
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int i) {
   }

   public void stop() {
      if (this.registered) {
         SensorManager sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
         sensorManager.unregisterListener(this);
         this.registered = false;
      }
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

   public interface OrientationCallback {
      void onOrientation(float azimuth);
   }
}
