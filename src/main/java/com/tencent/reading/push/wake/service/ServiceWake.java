/*
 * Singleton wake task tagged "Srv" that adds no behaviour to WakeTask. getInstance builds it on
 * first use while holding the class lock.
 */
package com.tencent.reading.push.wake.service;

import com.tencent.reading.push.wake.WakeTask;

public class ServiceWake extends WakeTask {
    public static ServiceWake instance;

    private ServiceWake() {
        super("Srv");
    }

    public static synchronized ServiceWake getInstance() {
        ServiceWake serviceWake;
        synchronized (ServiceWake.class) {
            if (instance == null) {
                instance = new ServiceWake();
            }
            serviceWake = instance;
        }
        return serviceWake;
    }
}
