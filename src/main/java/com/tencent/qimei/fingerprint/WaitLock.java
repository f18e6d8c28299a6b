package com.tencent.qimei.fingerprint;

public class WaitLock {
    public final int timeoutMillis;
    public final Object lock;

    public WaitLock() {
        // await() blocks at most 30000 ms, that is 30 seconds.
        this.timeoutMillis = 30000;
        this.lock = new Object();
    }

    public void wake() {
        synchronized (this.lock) {
            lock.notify();
        }
    }

    /**
     * Returns on wake(), on timeout or on interrupt; an interrupt is only printed.
     */
    public void await() {
        try {
            synchronized (this.lock) {
                lock.wait((long) this.timeoutMillis);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
