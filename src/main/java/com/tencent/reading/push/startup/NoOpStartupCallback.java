/*
 * StartupChecker that never allows showing and reports itself disabled; onDismiss does nothing.
 */
package com.tencent.reading.push.startup;

/**
 * Empty implementation of {@link StartupChecker}.
 */
class NoOpStartupCallback implements StartupChecker {

    @Override
    public boolean canShow() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onDismiss() {

    }
}
