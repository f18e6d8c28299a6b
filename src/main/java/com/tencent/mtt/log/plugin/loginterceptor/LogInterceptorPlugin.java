/*
 * Intercepts calls to the v, d, i, w and e methods of android.util.Log through a hook plugin, held
 * as a single enum instance. start activates the hook plugin and posts a load step to a
 * main-looper handler. The load goes through HookLoader, and its callback either posts the
 * registration step or cancels the pending steps. Registration hands over a JSON list of hook
 * descriptions with this instance as listener. The activated flag makes a repeated start return
 * early; stop clears it and drops queued steps.
 */
package com.tencent.mtt.log.plugin.loginterceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mtt.log.api.LogSdkCallbacks;
import com.tencent.mtt.log.internal.HostStateNotifier;
import com.tencent.mtt.log.internal.loader.HookLoader;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.plugin.hook.HookPlugin;
import com.tencent.mtt.log.plugin.hook.HookPluginImpl;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hooks the android.util.Log methods through the hook plugin.
 */
public enum LogInterceptorPlugin implements LogSdkCallbacks.LogPlugin, HookPlugin.HookListener {
    INSTANCE;

    static final String MODULE = "LOGSDK_LogInterceptorPlugin";

    /**
     * Owned by a PluginTag of "#LOGINTERCEPTOR". It is switched on in start and off in stop, and
     * it is the object that both HookLoader.load and register act on.
     */
    private final HookPlugin hookPlugin = new HookPluginImpl(new PluginTag("#LOGINTERCEPTOR"));

    static final int MSG_LOAD_HOOK_PLUGIN = 1001;
    static final int MSG_REGISTER_HOOKS = 1002;
    static final int MSG_SHOW_TOAST = 1003;

    /**
     * Bound to the main looper, so the load, register and toast steps run on the main thread in
     * posting order, whatever thread calls start or the load callback.
     */
    final PluginHandler handler = new PluginHandler(Looper.getMainLooper());

    // Switch
    private final AtomicBoolean activated = new AtomicBoolean(false);

    // Vars
    private WeakReference contextRef = new WeakReference(null);

    static class PluginHandler extends Handler {

        PluginHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Unknown codes are ignored. MSG_SHOW_TOAST expects its String text in msg.obj.
            switch (msg.what) {
                case MSG_LOAD_HOOK_PLUGIN:
                    loadHookPlugin();
                    break;
                case MSG_REGISTER_HOOKS:
                    registerHooks();
                    break;
                case MSG_SHOW_TOAST:
                    showToast2((String) msg.obj);
                    break;
                default:
                    break;
            }
        }

        /**
         * Removes only the load and register steps and leaves queued toasts alone, so onLoadError
         * can post its toast and then cancel without losing it.
         */
        void cancelPending() {
            removeMessages(MSG_LOAD_HOOK_PLUGIN);
            removeMessages(MSG_REGISTER_HOOKS);
        }

        /**
         * Drops any queued message with the same code before posting, so at most one message per
         * action waits in the queue. A second toast sent before the first is handled replaces it.
         */
        void sendDelayed(int action, Object obj, long delayMillis) {
            if (hasMessages(action))
                removeMessages(action);
            Message msg = Message.obtain(this, action, obj);
            sendMessageDelayed(msg, delayMillis);
        }
    }


    private void setActivated(boolean set) {
        LogFacade.debug(MODULE, "setActivated: " + set);
        activated.set(set);
    }

    @Override
    public boolean isInUse() {
        // Mirrors the activated flag that start sets and stop clears.
        return activated.get();
    }

    @Override
    public void setInUse(boolean use) {

    }

    /**
     * The context is stored before the load step is queued, so the toasts posted by the load
     * callback can reach it. The context is held weakly and is not kept alive by this plugin.
     */
    @Override
    public void start(Context context) {
        // If activated, return
        if (activated.get()) {
            LogFacade.warn(MODULE, "start, already started, return");
            return;
        }

        LogFacade.debug(MODULE, "start, context: " + context);
        // Init vars
        contextRef = new WeakReference(context);


        // Activate hook plugin
        hookPlugin.setActivated(true);

        // Load hook plugin
        handler.sendDelayed(MSG_LOAD_HOOK_PLUGIN, null, 0);

        // Activated
        setActivated(true);
    }

    /**
     * Unlike start, this runs even when the plugin is not activated. Cancelling first means a stop
     * before the queued load or register step runs keeps that step from running.
     */
    @Override
    public void stop() {
        LogFacade.debug(MODULE, "stop");

        // Drop queued load/register steps and deactivate hook plugin
        handler.cancelPending();
        hookPlugin.setActivated(false);

        setActivated(false);
    }

    @Override
    public void onAction(Object... args) {

    }

    @Override
    public void setParams(List headers) {

    }

    public void addResultHandler(LogSdkCallbacks.PluginResultCallback callback) {

    }


    /**
     * Reads the weakly held context from start. If that context was collected or start never ran,
     * the toast is skipped.
     */
    private static void showToast2(String msg) {
        Context context = (Context) INSTANCE.contextRef.get();
        if (null == context)
            return;

        HostStateNotifier.INSTANCE.showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Runs on the main thread for MSG_LOAD_HOOK_PLUGIN. Each call creates a new HookLoadCallback,
     * which reports back through the shared handler.
     */
    private static void loadHookPlugin() {
        LogFacade.debug(MODULE, "doLoadHookPlugin: ");
        HookLoader.INSTANCE.load(INSTANCE.hookPlugin, new HookLoadCallback());
    }

    /**
     * Builds a JSON array of five entries, one per Log method v, d, i, w and e. Each entry names
     * the (String, String) overload, an after hook, op logdata and tag HOOKHOOK.
     */
    private static void registerHooks() {
        try {
            String hookData = "[";
            hookData += "{\"arguments\":[\"java.lang.String\",\"java.lang.String\"],"
                    + "\"className\":\"android.util.Log\","
                    + "\"hookType\":\"after\","
                    + "\"methodName\":\"v\","
                    + "\"op\":\"logdata\","
                    + "\"tag\":\"HOOKHOOK\","
                    + "\"isSynchronized\":false}";
            hookData += ",";
            hookData += "{\"arguments\":[\"java.lang.String\",\"java.lang.String\"],"
                    + "\"className\":\"android.util.Log\","
                    + "\"hookType\":\"after\","
                    + "\"methodName\":\"d\","
                    + "\"op\":\"logdata\","
                    + "\"tag\":\"HOOKHOOK\","
                    + "\"isSynchronized\":false}";
            hookData += ",";
            hookData += "{\"arguments\":[\"java.lang.String\",\"java.lang.String\"],"
                    + "\"className\":\"android.util.Log\","
                    + "\"hookType\":\"after\","
                    + "\"methodName\":\"i\","
                    + "\"op\":\"logdata\","
                    + "\"tag\":\"HOOKHOOK\","
                    + "\"isSynchronized\":false}";
            hookData += ",";
            hookData += "{\"arguments\":[\"java.lang.String\",\"java.lang.String\"],"
                    + "\"className\":\"android.util.Log\","
                    + "\"hookType\":\"after\","
                    + "\"methodName\":\"w\","
                    + "\"op\":\"logdata\","
                    + "\"tag\":\"HOOKHOOK\","
                    + "\"isSynchronized\":false}";
            hookData += ",";
            hookData += "{\"arguments\":[\"java.lang.String\",\"java.lang.String\"],"
                    + "\"className\":\"android.util.Log\","
                    + "\"hookType\":\"after\","
                    + "\"methodName\":\"e\","
                    + "\"op\":\"logdata\","
                    + "\"tag\":\"HOOKHOOK\","
                    + "\"isSynchronized\":false}";
            hookData += "]";

            // This instance is passed as the HookListener for the registered hooks.
            INSTANCE.hookPlugin.register(INSTANCE, hookData);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so later handler messages still run.
            e.printStackTrace();
        }
    }

    /**
     * Only logs, and it logs an error when the plugin is not activated.
     */
    public void onHookedMethodCalled() {
        LogFacade.debug(MODULE, "onHookedMethodCalled");
        if (!isInUse())
            LogFacade.error(MODULE, "onHookedMethodCalled, hook plugin is not in use");
    }
}
