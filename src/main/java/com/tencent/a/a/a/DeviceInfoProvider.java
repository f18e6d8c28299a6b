/*
 * Hands out the device id. It asks DeviceIdManager for an existing id, and when none is valid it
 * makes a new id and saves it to the backup preferences and the external file. getInstance and
 * getDeviceId are both synchronized, so two callers in one process cannot each create a different
 * id.
 */
package com.tencent.a.a.a;

import android.content.Context;

/**
 * 对外提供设备id：先按优先级读取已有的id，都没有时生成一个新id并保存到可写的来源
 */
public class DeviceInfoProvider {

    private static DeviceInfoProvider instance;

    private final Context context;

    private DeviceInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public synchronized static DeviceInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoProvider(context);
        }
        return instance;
    }

    public synchronized String getDeviceId() {
        IdResult result = DeviceIdManager.getInstance(context).getDeviceId();
        if (result != null && result.isValid()) {
            return result.getId();
        }
        String id = IdUtils.newId();
        IdUtils.log("new mid generated");
        new BackupIdProvider(context).saveId(id);
        new ExternalIdProvider(context).saveId(id);
        return id;
    }
}
