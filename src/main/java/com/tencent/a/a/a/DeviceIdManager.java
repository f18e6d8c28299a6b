/*
 * Supplies a device id by asking up to three sources in a fixed priority order and caching the
 * result. A process-wide singleton holds the providers, keyed 1, 2 and 4. getDeviceId reuses the
 * cache while it is valid, and otherwise calls resolveFromProviders.
 */
package com.tencent.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 负责获取DeviceId,按优先级依次从各个来源读取
 */

public class DeviceIdManager {

    private static DeviceIdManager instance;

    /**
     * Keys 1, 2 and 4 map to the Settings, backup and external providers; the key order passed in
     * sets the priority.
     */
    private Map providers = null;

    private IdResult cachedId = null;

    private DeviceIdManager(Context context) {
        providers = new HashMap(3);
        providers.put(1, new SettingsIdProvider(context));
        providers.put(2, new BackupIdProvider(context));
        providers.put(4, new ExternalIdProvider(context));
    }

    /**
     * Only the first caller's Context is used to build the providers.
     */
    public synchronized static DeviceIdManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdManager(context);
        }
        return instance;
    }

    IdResult getDeviceId() {
        IdResult result = cachedId;
        if (result == null || !result.isValid()) {
            result = resolveFromProviders(new ArrayList(Arrays.asList(1, 2, 4)));
        }
        // Even an invalid result is cached, so the next call probes the providers again.
        return cachedId = result;
    }

    /**
     * Returns the first valid id in list order, skipping keys with no provider; if there is none,
     * it returns a fresh default IdResult.
     */
    IdResult resolveFromProviders(List types) {
        IdResult result = null;
        if (types != null && types.size() > 0) {
            Iterator iterator = types.iterator();
            while (iterator.hasNext()) {
                Integer type = (Integer) iterator.next();
                IdProvider idProvider = (IdProvider) providers.get(type);
                if (idProvider != null) {
                    result = idProvider.getId();
                    if (result != null && result.isValid()) {
                        return result;
                    }
                }
            }
        }
        return new IdResult();
    }
}
