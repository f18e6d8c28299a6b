package com.tencent.reading.push.wake.share;

import com.tencent.reading.push.wake.WakeTask;

public class ShareTask extends WakeTask {
    public static ShareTask instance;

    private ShareTask() {
        super("Sha");
    }

    public static synchronized ShareTask getInstance() {
        if (null == instance) {
            instance = new ShareTask();
        }
        return instance;
    }
}
