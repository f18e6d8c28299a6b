/*
 * Callbacks through which sensor code passes pose deltas, angles and tasks to the rendering side.
 */
package com.tencent.qqlive.mediaplayer.vr.sensor;

/**
 * 传感器把姿态变化交给渲染端
 */
public interface IRefreshCallback {
    void updateSensor(float[] deltaValue);

    void updateAngle(float angle, float xangle, float yangle);

    void updateSensorRun(Runnable command);
}
