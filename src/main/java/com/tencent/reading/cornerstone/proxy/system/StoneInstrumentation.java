/*
 * Wraps the current process's Instrumentation and installs itself as the callback of the
 * ActivityThread main handler, both through reflection in hookInstrumentationAndHandler. Once
 * installed, newActivity swaps in a placeholder activity when the requested class cannot be
 * loaded. handleMessage reroutes a few message codes: receiver and service creation run the
 * ActivityThread methods directly so failures are caught, and application-info changes schedule a
 * resource reload. The volatile flag set by hookActivityThread gates only the receiver and service
 * paths. onException swallows provider-install crashes.
 */
package com.tencent.reading.cornerstone.proxy.system;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.reading.cornerstone.LoaderLog;
import com.tencent.reading.cornerstone.resource.ResourceLoader;
import com.tencent.reading.cornerstone.util.LoadReporter;
import com.tencent.reading.cornerstone.util.Reflector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Replaces the {@code ActivityThread}'s Instrumentation and the callback of its main handler,
 * so that activities, receivers and services that fail to load are handled safely.
 */
public class StoneInstrumentation extends Instrumentation implements Handler.Callback {

    public static final String TAG = "StoneInstrumentation";

    /**
     * These codes are compared with msg.what (and, for package broadcasts, msg.arg1) in
     * handleMessage. Every other code returns false, so the main handler processes it unchanged.
     */
    private static final int DISPATCH_PACKAGE_BROADCAST = 133;
    private static final int APPLICATIONTHREADCONSTANTS_PACKAGE_REPLACED = 3; // ApplicationThreadConstants.PACKAGE_REPLACED
    private static final int APPLICATION_INFO_CHANGED = 156;
    private static final int RECEIVER = 113;
    private static final int CREATE_SERVICE = 114;
    /**
     * The instrumentation that was in place before the hook; newActivity hands all activity
     * creation to it.
     */
    protected Instrumentation mBase;

    private StoneInstrumentation(Instrumentation base) {
        mBase = base;
    }

    /**
     * Read on the main thread for each receiver or service message and possibly written from
     * elsewhere, hence volatile. It defaults to true, and newActivity and the application-info
     * path ignore it.
     */
    private static volatile boolean sEnableActivityThreadHook = true;

    public static void hookActivityThread(boolean enable) {
        sEnableActivityThreadHook = enable;
    }

    /**
     * The instrumentation is swapped before the handler callback, so if the handler step throws,
     * the instrumentation stays replaced without the callback. Each call wraps whatever
     * instrumentation is current, so a second call nests another wrapper.
     */
    public static void hookInstrumentationAndHandler() {
        try {
            ActivityThread activityThread = ActivityThread.currentActivityThread();
            Instrumentation baseInstrumentation = activityThread.getInstrumentation();
            StoneInstrumentation mInstrumentation = new StoneInstrumentation(baseInstrumentation);
            Reflector.on(activityThread).field("mInstrumentation").set(mInstrumentation);
            Handler mH = (Handler) Reflector.on(activityThread).method("getHandler").invoke();
            Reflector.on(mH).field("mCallback").set(mInstrumentation);
            LoaderLog.logInfo(TAG, "IApplicationThread succeed : " + mInstrumentation);
        } catch (Exception e) {
            // Do not interrupt normal exec process
            LoadReporter.reportReceiverServiceFailed(e);
            LoaderLog.logError(TAG, "hookInstrumentationAndHandler failed.", e);
        }
    }

    // Falls back to an empty activity when the activity class cannot be loaded
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // loadClass is only a probe. Only ClassNotFoundException triggers the fallback, which
        // builds the placeholder activity with the same intent; errors from mBase still propagate.
        try {
            cl.loadClass(className);
        } catch (ClassNotFoundException e) {
            LoaderLog.logWarning(TAG, "newActivity failed. className:" + className + " " + e.getMessage());
            className = "com.tencent.reading.ui.TestEmptyActivity";
            return mBase.newActivity(cl, className, intent);
        }
        return mBase.newActivity(cl, className, intent);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // A Handler.Callback returning false lets the Handler run its own handleMessage
        // afterwards, while true consumes the message.
        switch (msg.what) {
            case DISPATCH_PACKAGE_BROADCAST:
            case APPLICATION_INFO_CHANGED:
                return handleApplicationInfoChanged(msg);

            case RECEIVER:
                return handleReceiverSafely(msg);

            case CREATE_SERVICE:
                return handleCreateServiceSafely(msg);
        }
        return false;
    }

    private boolean handleApplicationInfoChanged(Message msg){
        if(msg == null){
            return false;
        }
        // Package broadcasts go on only when arg1 is PACKAGE_REPLACED; any other arg1 returns at
        // once with no reload scheduled.
        if (msg.what == DISPATCH_PACKAGE_BROADCAST && msg.arg1 != APPLICATIONTHREADCONSTANTS_PACKAGE_REPLACED) {
            return false; // 执行默认行为
        }
        // The message text is captured now because the runnable executes only after this dispatch
        // has finished.
        final String session = msg.toString();

        // Posting defers the reload until after the current message. Every path here returns
        // false, so the default handler applies the change first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ResourceLoader loader = ResourceLoader.FACTORY.create();
                loader.onApplicationInfoChanged(ActivityThread.currentApplication(), session);
            }
        });
        return false;
    }

    private boolean handleReceiverSafely(Message msg) {
        if (!sEnableActivityThreadHook) {
            return false;
        }

        try {
            Class<?> receiverDataClass = Reflector.forName("android.app.ActivityThread$ReceiverData");
            // A null result is treated as the one-argument overload being absent, and the
            // two-argument form is called with 0 instead.
            Method handleReceiverMethod1 = Reflector.on(ActivityThread.class).findMethod("handleReceiver", receiverDataClass);
            Reflector activityThreadReflector = Reflector.on(ActivityThread.class).bind(ActivityThread.currentActivityThread());

            if (handleReceiverMethod1 == null) {
                Object result = activityThreadReflector.method("handleReceiver", receiverDataClass, int.class).call(msg.obj, 0);
                String logMessage = "handleReceiver(ReceiverData) not found. use handleReceiver(ReceiverData, int) instead. Result = "
                    + result + " Component = " + msg.obj;
                LoaderLog.logDebug(TAG, logMessage);
            } else {
                Object result = activityThreadReflector.method("handleReceiver", receiverDataClass).call(msg.obj);
                LoaderLog.logDebug(TAG, "handleReceiver(ReceiverData) success. Result = "
                    + result + " Component = " + msg.obj);
            }
            // Returning true stops the default handler from running the same receiver a second
            // time.
            return true;
        } catch (Exception e) {
            LoaderLog.logWarning(TAG, "handleReceiver failed.");
            LoadReporter.reportReceiverServiceFailed(e);
            // On failure the message falls through to the default handler, which runs the receiver
            // its own way.
            return false;
        }
    }

    /**
     * The method returns true unless the retry fails. A lookup that fails before handleCreateService
     * runs returns false, so the default path still gets the message. An exception from the call or
     * after it is only printed, and the message counts as handled.
     */
    private boolean handleCreateServiceSafely(Message msg) {
        if (!sEnableActivityThreadHook) {
            return false;
        }

        try {
            Class<?> createServiceDataClass = Reflector.forName("android.app.ActivityThread$CreateServiceData");
            // The token is read before any call and is used only in the retry's error log.
            Object token1 = Reflector.on(createServiceDataClass).field("token").bind(msg.obj).get();

            Method handleCreateServiceMethod1 = Reflector.on(ActivityThread.class).findMethod("handleCreateService", createServiceDataClass);
            Reflector activityThreadReflector = Reflector.on(ActivityThread.class).bind(ActivityThread.currentActivityThread());

            // type records which overload ran, so the retry passes the same argument shape: 1
            // means (data, 0), 0 means (data).
            int type = 0;
            boolean result = false;
            if (handleCreateServiceMethod1 == null) {
                // The call's return value is cast to boolean; false marks a failed creation and
                // triggers the retry below.
                result = (boolean) activityThreadReflector.method("handleCreateService", createServiceDataClass, int.class).call(msg.obj, 0);
                type = 1;
                LoaderLog.logDebug(TAG, "handleCreateService(ActivityThread$CreateServiceData) not found. use handleCreateService(ActivityThread$CreateServiceData, int) instead. " + msg.obj);
            } else {
                result = (boolean) activityThreadReflector.method("handleCreateService", createServiceDataClass).call(msg.obj);
                type = 0;
                LoaderLog.logDebug(TAG, "handleCreateService(ActivityThread$CreateServiceData) success. " + msg.obj);
            }
            // Creation failed: point the service at PushService and run the last method again
            if (!result) {
                try {
                    Object info = Reflector.on(createServiceDataClass).field("info").getValue(msg.obj);
                    // ServiceInfo's grandparent class is PackageItemInfo, which declares name.
                    // Rewriting it on this info object changes the class the retry instantiates.
                    Reflector.on(ServiceInfo.class.getSuperclass().getSuperclass()).field("name").setValue(info, "com.tencent.reading.push.PushService");
                    Object result2 = null;
                    if (type != 0) {
                        result2 = activityThreadReflector.call(msg.obj, 0);
                    } else {
                        result2 = activityThreadReflector.call(msg.obj);
                    }
                    String m = "handleCreateService. Reset Service and do again...Result = " + result2 + " iBinderToken = " + msg.obj;
                    LoaderLog.logWarning(TAG, m);
                } catch (Exception e) {
                    LoaderLog.logError(TAG, "serviceDoneExecuting failed. iBinderToken = " + token1, e);
                    LoadReporter.reportReceiverServiceFailed(e);
                    // Only a failing retry returns false and hands the message to the default
                    // handler.
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A ClassNotFoundException or NoSuchMethodException returns false, so the default path
            // runs. An InvocationTargetException thrown inside handleCreateService, or a
            // non-reflective exception such as a failed cast, returns true and the message is
            // dropped.
            return !(e instanceof ReflectiveOperationException) || e instanceof InvocationTargetException;
        }
        return true;
    }


    @Override
    public boolean onException(Object obj, Throwable e) {
        String exception = Log.getStackTraceString(e);
        // The match is made anywhere in the stack-trace text. Returning true reports the exception
        // as handled, so only provider-install failures are swallowed; the rest go to the default
        // Instrumentation behaviour.
        if (exception.contains("android.app.ActivityThread.installProvider")) {
            LoaderLog.logWarning(TAG, "obj:" + obj + " Message:" + e.getMessage());
            return true;
        }
        return super.onException(obj, e);
    }

}
