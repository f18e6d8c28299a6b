/*
 * Turns a rotation-vector sensor reading into a 4x4 rotation matrix and swaps axes to match the
 * display's current rotation.
 */
package com.tencent.qqlive.mediaplayer.vr.vrlib.common;

import android.hardware.SensorManager;
import android.view.Surface;

/**
 * 旋转矢量到旋转矩阵的换算，按屏幕方向换轴
 */
public class VRUtil {
    /**
     * Scratch matrix shared by all calls. The synchronized block stops concurrent callers from
     * overwriting each other's intermediate result.
     */
    private static final float[] sTmp = new float[16];

    /**
     * values 是 TYPE_ROTATION_VECTOR 的数据，rotation 是 Display.getRotation() 的值，结果写入 output（4x4）。
     */
    public static void sensorRotationVector2Matrix(float[] values, int rotation, float[] output) {
        synchronized (sTmp) {
            // sTmp has 16 elements, so getRotationMatrixFromVector fills it as a 4x4 matrix.
            SensorManager.getRotationMatrixFromVector(sTmp, values);
            switch (rotation) {
                case Surface.ROTATION_90:
                    // At 90 degrees the axes turn a quarter: the new X is the device's Y and the
                    // new Y is the device's minus X.
                    SensorManager.remapCoordinateSystem(sTmp, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, output);
                    break;
                case Surface.ROTATION_180:
                    SensorManager.remapCoordinateSystem(sTmp, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, output);
                    break;
                case Surface.ROTATION_270:
                    SensorManager.remapCoordinateSystem(sTmp, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, output);
                    break;
                case Surface.ROTATION_0:
                // Any rotation value that is not one of the three above is handled like
                // ROTATION_0, and the matrix is copied unchanged.
                default:
                    System.arraycopy(sTmp, 0, output, 0, 16);
                    break;
            }
        }
    }
}
