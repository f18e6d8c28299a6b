package com.tencent.reading.push.runtime;

import com.tencent.reading.utils.RomInfo;

/**
 * The device facts the push module asks for, read through the app's ROM detection.
 */
public class DeviceInfo {

    /**
     * The vendor ROM's own version (on vivo the Funtouch "ro.vivo.os.version", such as "3.0"), or
     * null when the ROM gives none.
     */
    public static String getOsVersion() {
        RomInfo romInfo = RomInfo.getInstance();
        romInfo.detectRom();
        return romInfo.getRomVersion();
    }
}
