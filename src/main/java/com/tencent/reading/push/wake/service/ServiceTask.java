package com.tencent.reading.push.wake.service;

import com.tencent.reading.push.wake.WakeTask;

public class ServiceTask extends WakeTask {

    public static ServiceTask instance;

    private ServiceTask() {
        super("Srv");
    }

    public static synchronized ServiceTask getInstance() {
        if (null == instance) {
            instance = new ServiceTask();
        }
        return instance;
    }

}
