/*
 * Sends lock-screen settings requests and exception reports to another process through the shared
 * CommunicateServiceConnection. Each public call wraps its work in a CommunicateTask and hands it
 * to tryCommunicate, which schedules it through PushAppFacade.postDelayed. If the messenger is not
 * set at call time the task waits 5000 ms first. It runs only if the messenger is present when it
 * fires; otherwise an error is logged and the task is dropped.
 */
package com.tencent.reading.push;

import com.tencent.reading.push.communicate.CommunicateServiceConnection;
import com.tencent.reading.push.ipc.ProcessCallback;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.lib.skin.util.SingletonHolder;

public class CommunicateService implements ProcessCallback {
    /**
     * Creates the only instance on the first get, since the constructor is private.
     */
    private static final SingletonHolder<ProcessCallback> factory = new SingletonHolder<ProcessCallback>() {
        @Override // com.tencent.reading.push.runtime.Singleton
        protected ProcessCallback create() {
            return new CommunicateService();
        }
    };

    interface CommunicateTask {
        void execute();
    }

    private CommunicateService() {
    }

    public static ProcessCallback getInstance() {
        return factory.get();
    }

    @Override // com.tencent.reading.push.ipc.ProcessCallback
    public void sendLockScreenRequest() {
        tryCommunicate(new CommunicateTask() {
            @Override // com.tencent.reading.push.CommunicateService.CommunicateTask
            public void execute() {
                CommunicateServiceConnection.getInstance().requestLockScreenSettings();
            }
        });
    }

    @Override // com.tencent.reading.push.ipc.ProcessCallback
    public void sendException(final Throwable th) {
        tryCommunicate(new CommunicateTask() {
            @Override // com.tencent.reading.push.CommunicateService.CommunicateTask
            public void execute() {
                CommunicateServiceConnection.getInstance().reportException(th);
            }
        });
    }

    /**
     * The connection counts as ready only when its messenger field is non-null.
     */
    private boolean isCommunicateServiceConnected() {
        return CommunicateServiceConnection.getInstance().messenger != null;
    }

    private void tryCommunicate(final CommunicateTask communicateTask) {
        // Wait a while for the connection if it is not yet established
        final long delay = !isCommunicateServiceConnected() ? 5000 : 0;
        PushAppFacade.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the runnable fires, because the connection may have come up
                // or gone away during the delay.
                if (CommunicateService.this.isCommunicateServiceConnected()) {
                    communicateTask.execute();
                    PushLogger.warn("CommunicateService", "tryCommunicate. time:" + delay);
                    return;
                }
                PushLogger.error("CommunicateService", "PushUtil.communicateServiceConnection == null");
            }
        }, delay);
    }
}
