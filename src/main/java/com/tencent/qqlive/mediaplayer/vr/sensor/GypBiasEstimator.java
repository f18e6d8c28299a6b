package com.tencent.qqlive.mediaplayer.vr.sensor;

/**
 * 陀螺仪零偏估计；VRSensorListener 只创建它，旋转矢量传感器的数据不经过它
 */
public class GypBiasEstimator {
}
