/*
 * Reaches the framework's ActivityThread by reflection and wraps its main Handler's callback so
 * that a notification-related remote exception message is logged, reported and swallowed instead
 * of reaching the framework handler. The four static fields are resolved once, in declaration
 * order, when the class loads: the thread object, then its handler, then that handler's existing
 * callback, then the bound application. hookActivityThread installs the wrapper only when remote
 * config allows it and the thread was found. The other public getters read fields of the same
 * thread object and return null when it could not be obtained.
 */
package com.tencent.reading.push.common;

import android.app.Service;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.push.util.ReflectUtil;

import java.util.Map;

public class ActivityThreadHook {

    /**
     * Static initializers run top to bottom, so this must stay first: the three fields below read
     * it, and moving it down would leave them computed from a null thread.
     */
    private static final Object                    activityThread   = getActivityThread();
    private static final Handler                   mainHandler      = getMainHandler();
    /**
     * Captured once at class load, so every hookActivityThread call wraps this same callback
     * rather than a wrapper installed earlier.
     */
    private static final Handler.Callback          originalCallback = getOriginalCallback();
    private static final Object                    boundApplication = getBoundApplication();

    private static class HookedHandlerCallback implements Handler.Callback {

        private Handler.Callback originalCallback;

        public HookedHandlerCallback(Handler.Callback originalCallback) {
            this.originalCallback = originalCallback;
        }

        private boolean isScheduleRemoteException(Message msg) {
            // 134: ActivityThread.H message carrying a remote exception text
            if (msg.what != 134) {
                return false;
            }
            return handleRemoteException(msg.obj);
        }

        /**
         * Only a String payload that mentions a failed icon creation or RemoteView expansion is
         * consumed; any other payload, including null, returns false and is passed on.
         */
        private boolean handleRemoteException(Object payload) {
            if (payload instanceof String) {
                String message = (String)payload;
                PushLog.logInfo("HookedHandler","scheduleRemoteException: " + message);
                if (message.contains("Couldn't create icon") || message.contains("Couldn't expand RemoteView")) {
                    PushLog.logInfo("HookedHandler","scheduleRemoteException: success");
                    // RemoteException's message constructor exists only from API 15, so older
                    // devices still swallow the message but skip the report.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        RemoteException e = new RemoteException(message);
                        AppBridge.reportError(e);
                     }
                     return true;
                 }
            }
            return false;
        }

        /**
         * Returning true makes Handler.dispatchMessage skip the framework handler's own
         * handleMessage; returning false with no earlier callback lets the framework handle the
         * message as usual.
         */
        @Override
        public boolean handleMessage(Message msg) {
            boolean consumed = false;
            if (isScheduleRemoteException(msg)) {
                consumed = true;
            }
            // A consumed message is never shown to the earlier callback; otherwise that callback's
            // result decides.
            if (this.originalCallback == null || consumed) {
                return consumed;
            } else {
                return this.originalCallback.handleMessage(msg);
            }
        }
    }

    private static Handler.Callback getOriginalCallback() {
        return ((Handler.Callback) ReflectUtil.getFieldValue(Handler.class, "mCallback", mainHandler));
    }

    private static Handler getMainHandler() {
        if (!hasActivityThread()) {
            return null;
        }
        return ((Handler) ReflectUtil.invokeMethod(activityThread.getClass(), "getHandler", activityThread, null, null));
    }

    public static Object getInitialApplication() {
        if (!hasActivityThread()) {
            return null;
        }
        return ReflectUtil.getFieldValue(activityThread.getClass(), "mInitialApplication", activityThread);
    }

    public static Map<IBinder, Service> getServices() {
        if (!hasActivityThread()) {
            return null;
        }
        // Any reflection failure, including a failed cast, yields null, the same as a missing
        // thread.
        try {
            return (Map) ReflectUtil.getFieldValue(activityThread.getClass(), "mServices", activityThread);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * A disabled config logs and installs nothing; when no ActivityThread was found, this returns
     * without logging.
     */
    public static void hookActivityThread() {
        String msg;
        if (!isActivityThreadHookAllowed()) {
            msg = "RemoteConfig disable HookActivityThread";
        } else if (!hasActivityThread()) {
            return;
        } else {
            setHandlerCallback(mainHandler, new HookedHandlerCallback(originalCallback));
            msg = "HookActivityThread Success";
        }
        PushLog.logVerbose("HookedHandler", msg);
    }

    private static void setHandlerCallback(Handler handler, Handler.Callback callback) {
        ReflectUtil.setFieldValue(Handler.class, "mCallback", callback, handler);
    }

    private static boolean isActivityThreadHookAllowed() {
        // Only the exact value 1 enables the hook; any other value disables it.
        return 1 == RemoteConfigManager.get().allowActivityThreadHook;
    }

    private static Object getActivityThread() {
        Object currentThread = null;
        try {
            currentThread = ReflectUtil.invokeMethod(ReflectUtil.forName("android.app.ActivityThread"), "currentActivityThread", null, null, null);
        } catch (Throwable th) {
        }
        return currentThread;
    }

    private static boolean hasActivityThread() {
        return activityThread != null;
    }

    private static Object getBoundApplication() {
        if (!hasActivityThread()) {
            return null;
        }
        return ReflectUtil.getFieldValue(activityThread.getClass(), "mBoundApplication", activityThread);
    }
}
