/*
 * Holds an identity callback and a list of deferred tasks. Until setIdentity is called, the
 * identity is a fallback that gives a null fallback id and the device id from DeviceIdHelper as
 * backup id. enqueue adds a task once, judged by equals, and runPending runs the stored tasks in
 * order under the list's lock without removing them.
 */
package app.elmenia;

import java.util.ArrayList;
import java.util.List;

public final class TaskQueue implements IdentityService
{
    /**
     * Volatile so that a callback set on one thread is seen by readers on others.
     */
    private volatile IdentityCallback identity = new FallbackIdentity();

    private List<Runnable> pending = new ArrayList<Runnable>();

    final class FallbackIdentity implements IdentityCallback
    {
        @Override
        public String getFallbackId()
        {
            return null;
        }

        @Override
        public String getBackupId()
        {
            try {
                return DeviceIdHelper.getDeviceId(AppContext.getContext());
            } catch (Throwable e) {
                return null;
            }
        }
    }

    @Override
    public IdentityCallback getIdentity()
    {
        return identity;
    }

    @Override
    public void runPending() {
        synchronized (pending) {
            if (pending == null || pending.size() == 0)
                return;

            try {
                for (Runnable runnable : pending)
                    runnable.run();
            } catch (Throwable e) {
                Logger.logError();
            }
        }
    }

    @Override
    public void enqueue(Runnable runnable) {
        synchronized (pending) {
            if (pending.contains(runnable))
                return;

            pending.add(runnable);
        }
    }

    @Override
    public void setIdentity(IdentityCallback callback) {
        this.identity = callback;
    }
}
