/*
 * Lets one thread block until another calls wake, or until 30 seconds pass.
 */
package com.tencent.qimei.fingerprint;

public class WaitLock {
    public final int timeoutMillis;
    public final Object lock;
    private boolean woken;

    public WaitLock() {
        this.timeoutMillis = 30000;
        this.lock = new Object();
    }

    public void wake() {
        synchronized (this.lock) {
            this.woken = true;
            lock.notify();
        }
    }

    public void await() {
        try {
            synchronized (this.lock) {
                long deadline = System.currentTimeMillis() + this.timeoutMillis;
                long remaining = this.timeoutMillis;
                // The loop guards against spurious wakeups and recomputes the time left; a wake
                // that comes before await is kept in woken, so the waiter returns at once.
                while (!this.woken && remaining > 0) {
                    lock.wait(remaining);
                    remaining = deadline - System.currentTimeMillis();
                }
                // Resets the flag, after a wake or a timeout, so the next await blocks again.
                this.woken = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
