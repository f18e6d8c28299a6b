package com.tencent.biz.pubaccount.readinjoy.device;

import android.os.Build;

/**
 * What this device's media stack can do, for the player's choices.
 */
public class DeviceCapability {

    public static final DeviceCapability sInstance = new DeviceCapability();

    /**
     * A decoder is kept and handed a new output surface (MediaCodec.setOutputSurface) only from
     * Android 6.0 on.
     */
    public boolean isMediaCodecReuseSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
