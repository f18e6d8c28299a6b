/*
 * Singleton wake task tagged "Sha" that adds no behaviour to WakeTask. getInstance creates it once
 * under the class lock and then returns the same object.
 */
package com.tencent.reading.push.wake.shake;

import com.tencent.reading.push.wake.WakeTask;

public class ShakeWake extends WakeTask {
    public static ShakeWake instance;

    private ShakeWake() {
        super("Sha");
    }

    public static synchronized ShakeWake getInstance() {
        ShakeWake shakeWake;
        synchronized (ShakeWake.class) {
            if (instance == null) {
                instance = new ShakeWake();
            }
            shakeWake = instance;
        }
        return shakeWake;
    }
}
