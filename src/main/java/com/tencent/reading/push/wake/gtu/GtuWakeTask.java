/*
 * Lazily created singleton wake task tagged Gtu, built with the tag-only constructor so both
 * interval bounds are -1.
 */
package com.tencent.reading.push.wake.gtu;

import com.tencent.reading.push.wake.WakeTask;

public class GtuWakeTask extends WakeTask {
    public static GtuWakeTask instance;

    private GtuWakeTask() {
        super("Gtu");
    }

    public synchronized static GtuWakeTask getInstance() {
        if (instance == null) {
            instance = new GtuWakeTask();
        }
        return instance;
    }
}
