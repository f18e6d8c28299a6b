/*
 * Lazily created singleton wake source tagged "Gtu" that adds nothing to the base WakeTask beyond
 * its tag.
 */
package com.tencent.reading.push.wake.gtu;

import com.tencent.reading.push.wake.WakeTask;

public class GtuTask extends WakeTask {
    public static GtuTask instance;

    private GtuTask() {
        super("Gtu");
    }

    public static synchronized GtuTask getInstance() {
        if (null == instance) {
            instance = new GtuTask();
        }
        return instance;
    }
}
