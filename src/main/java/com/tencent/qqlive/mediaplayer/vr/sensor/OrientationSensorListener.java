/*
 * Turns accelerometer readings into one of four screen orientations and reports each change to a
 * callback. start registers for accelerometer events at the fastest rate, and stop unregisters
 * them. Each event yields a tilt angle from 0 to 359 degrees, or unknown when the device lies too
 * flat. The angle is then matched to a bucket with dead zones between buckets. The callback fires
 * only when the matched orientation differs from the one before it.
 */
package com.tencent.qqlive.mediaplayer.vr.sensor;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class OrientationSensorListener implements SensorEventListener {

    /**
     * Receives the previous and new ActivityInfo screen-orientation constants, plus a rotation of
     * 0, 90, 180 or 270 degrees.
     */
    public interface OnOrientationChanged {
        void onOrientationChanged(int lastOrientation, int currentOrientation, int degree);
    }

    private static final String TAG = OrientationSensorListener.class.getSimpleName();

    private static final int X_DATA_INDEX = 0;
    private static final int Y_DATA_INDEX = 1;
    private static final int Z_DATA_INDEX = 2;


    /**
     * Used both for the start state with no orientation yet and for an angle that cannot be
     * trusted; -1 matches no bucket.
     */
    private static final int ORIENTATION_UNKNOWN = -1;

    private SensorManager mSensorManager;
    private Sensor mAccMeter;

    private int mLastDegree;

    private int mLastOrientation;
    private int mCurrentOrientation;
    private OnOrientationChanged mListener;

    public OrientationSensorListener(Context context,OnOrientationChanged l) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccMeter = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mListener = l;
        mLastOrientation = ORIENTATION_UNKNOWN;
        mCurrentOrientation = ORIENTATION_UNKNOWN;
    }

    public boolean start() {
        return mSensorManager.registerListener(this,mAccMeter,SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d(TAG,"onAccuracyChanged, " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each axis is negated before use, so the angle is computed from the opposite direction of
        // the raw reading.
        final float X = -event.values[X_DATA_INDEX];
        final float Y = -event.values[Y_DATA_INDEX];
        final float Z = -event.values[Z_DATA_INDEX];
        // This is the squared length of the reading in the screen plane, compared below against
        // the squared Z value.
        final float magnitude = X*X + Y*Y;

        boolean changed = false;
        int degree = 0;
        int orientationDegree;

        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= Z * Z) {
            // The test 4(X²+Y²) ≥ Z² accepts a tilt only when the in-plane part is at least half
            // of Z, which is about 26.6 degrees away from flat.
            final float OneEightyOverPi = 57.29577957855f;
            // Example: a raw x of -9.8 and y of 0 gives X = 9.8 and Y = 0, so the angle is 0 and
            // orientationDegree is 90, which is REVERSE_LANDSCAPE.
            final float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
            orientationDegree = 90 - Math.round(angle);
            // normalize to 0 - 359 range
            while (orientationDegree >= 360) {
                orientationDegree -= 360;
            }
            while (orientationDegree < 0) {
                orientationDegree += 360;
            }
        }else{
            orientationDegree = ORIENTATION_UNKNOWN;
        }

        // Angles in the gaps, such as 130, and the unknown value -1 match no bucket, so the
        // current orientation stays and changed is false.
        if (orientationDegree > 70 && orientationDegree < 120) {
            mLastOrientation = mCurrentOrientation;
            mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            changed = true;
            degree = 90;
        } else if (orientationDegree > 160 && orientationDegree < 200) {
            mLastOrientation = mCurrentOrientation;
            mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            changed = true;
            degree = 180;
        } else if (orientationDegree > 250 && orientationDegree < 290) {
            mLastOrientation = mCurrentOrientation;
            mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            changed = true;
            degree = 270;
        } else if ((orientationDegree > 340 && orientationDegree < 360) || (orientationDegree > 0 && orientationDegree < 20)) {
            mLastOrientation = mCurrentOrientation;
            mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            changed = true;
        } else {
            changed = false;
        }
        int temp = degree - mLastDegree;
        if (temp > 360) {
            temp -= 360;
        }


        // Every matched event copies current into last, so a steady orientation makes both equal;
        // the callback therefore fires only on a move to a new bucket, and also on the first match
        // after start, since last is still -1.
        if (changed && mLastOrientation != mCurrentOrientation && mListener != null) {
            mListener.onOrientationChanged(mLastOrientation,mCurrentOrientation,degree);
        }
        // This is updated even when no bucket matched, in which case it becomes 0.
        mLastDegree = degree;
    }
}
