/*
 * Supplies the logging service through ServiceModule as a logger that drops every message, so the
 * forwarding defaults in UploadLogger drop theirs as well.
 */
package com.tencent.reading.proxy.log;

import com.tencent.renews.proxy.ServiceModule;

public class DefaultUploadLogModule extends ServiceModule<UploadLogger> {

    @Override
    public UploadLogger createService() {
        // Each call returns a new instance, and no instance keeps any state.
        return new NoOpLogger();
    }

    private class NoOpLogger implements UploadLogger {

        @Override
        public void debug(String className, String message) {

        }

        @Override
        public void info(String className, String message) {

        }

        @Override
        public void warn(String className, String message) {

        }

        @Override
        public void error(String className, String message, Throwable throwable) {

        }
    }
}
