package com.tencent.reading.system;

/**
 * 初始化基本环境信息: reads the device's lasting id once at start (stored when it has to be made),
 * so that the first report and request find it ready.
 */
public class SystemInfoInitializer {

    public static void init() {
        DeviceIdentities.getUuid();
    }
}
