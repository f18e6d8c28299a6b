package com.tencent.reading.push.ipc;

/**
 * What the main process asks of the push process over the messenger connection
 * (CommunicateService implements it; BuglyManager sends exceptions through it).
 */
public interface ProcessCallback {

    void sendLockScreenRequest();

    void sendException(Throwable th);
}
