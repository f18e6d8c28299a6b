package com.tencent.reading.push.communicate;

/**
 * What the main process sends over the messenger connection to the push service
 * (CommunicateServiceConnection): the lock-screen settings request (code 260) and an exception
 * to report (code 261).
 */
public interface CommunicateCallback {

    void requestLockScreenSettings();

    void reportException(Throwable th);
}
