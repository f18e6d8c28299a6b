/*
 * Runnable that sends the "valueSettingOn" report through PushReporter, using the application
 * instance.
 */
package com.tencent.reading.push;

import com.tencent.reading.system.Application;

final class PushUtil$1 implements Runnable {
    PushUtil$1() {
    }

    @Override
    public void run() {
        PushReporter.report(Application.getInstance(), "valueSettingOn");
    }
}
