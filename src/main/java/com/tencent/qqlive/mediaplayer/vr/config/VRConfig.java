/*
 * Holds VR playback settings as plain mutable fields with setters. A new instance starts at view
 * type 0, with gyroscope following on and anti-distortion and eye control off.
 */
package com.tencent.qqlive.mediaplayer.vr.config;

/**
 * VR 播放的设置：视图类型、是否跟随陀螺仪、是否反畸变、是否眼控
 */
public class VRConfig {
    private int vrVisonType = 0;
    private boolean enableGypsenor = true;
    private boolean antiDis = false;
    private boolean eyeControl = false;

    public int getVrVisonType() {
        return vrVisonType;
    }

    public void setVrVisonType(int vrVisonType) {
        this.vrVisonType = vrVisonType;
    }

    /**
     * Returns the flag that setGypsenor writes.
     */
    public boolean isEnalbeGypsenor() {
        return enableGypsenor;
    }

    public void setGypsenor(boolean enable) {
        this.enableGypsenor = enable;
    }

    public void setAntiDis(boolean antiDis) {
        this.antiDis = antiDis;
    }

    public void setEyeControl(boolean eyeControl) {
        this.eyeControl = eyeControl;
    }
}
