/*
 * A singleton enum that runs an online debug hook session. After start, it reacts to three inputs:
 * watched text, fetched commands and debug events; a toggle code in typed text turns hooking on or
 * off. Turning on enables the shared hook stub and posts messages to a main-looper handler that
 * load the hook plugin, fetch config every 5 s and re-arm a log-upload permit every 2 s. Hook
 * configs arriving as "#HOOKCONF#" commands go to the stub, and debug events become start or stop
 * requests run on the task executor. A successful start response switches hooking on and updates
 * the debug window. Shared state is two static flags: activated is set by start and stop, enabled
 * by the toggles, and isInUse needs both.
 */
package com.tencent.mtt.log.plugin.hook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.mtt.log.api.LogCore;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.log.api.PluginApi;
import com.tencent.mtt.log.api.UploadConfig;
import com.tencent.mtt.log.event.BaseWindow;
import com.tencent.mtt.log.event.debug.DebugEvent;
import com.tencent.mtt.log.event.debug.StatReporter;
import com.tencent.mtt.log.internal.HostStateListenerImpl;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.net.Request2;
import com.tencent.mtt.log.internal.net.Response2;
import com.tencent.mtt.log.internal.plugin.FileProviderUtils;
import com.tencent.mtt.log.plugin.cmdfetch.CmdFetchPlugin;
import com.tencent.mtt.log.plugin.hook.debug.DebugWindowManager;
import com.tencent.mtt.log.plugin.hook.upload.StartRequest;
import com.tencent.mtt.log.plugin.hook.upload.StopRequest;
import com.tencent.mtt.log.plugin.hook.upload.StopWithCallbackRequest;
import com.tencent.mtt.log.plugin.hook.upload.UploadRequest;
import com.tencent.mtt.log.plugin.useraction.UserActionPlugin;
import com.tencent.mtt.log.util.StringValidator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在线调试插件
 */
public enum DynamicHookPlugin
        implements TextWatcher, BaseWindow.EventListener,
                   PluginApi.Plugin, CmdFetchPlugin.CmdInterceptor,
                   CardData.Callback {
    INSTANCE;

    private static final String LOG_TAG = "LOGSDK_DynamicHookPlugin";

    /**
     * Toggle codes that applyHookSwitch compares with typed text or with the turnHookOnOrOff
     * argument; any other text changes nothing.
     */
    private static final String HOOK_TO_TURN_ON = "##hook1";

    private static final String HOOK_TO_TURN_OFF = "##hook0";

    private static final String TOAST_HOOK_ON = "\u5df2\u5f00\u542f\u5728\u7ebf\u8c03\u8bd5";

    private static final String TOAST_HOOK_OFF = "\u5df2\u5173\u95ed\u5728\u7ebf\u8c03\u8bd5";

    /**
     * Log names given to UploadConfig.logName: the first for uploads after a hooked call, the
     * other two for uploads after an enable or disable.
     */
    private static final String ONLINE_DEBUG_HOOK_NAME = "online_debug_hook";

    private static final String ONLINE_DEBUG_ON_NAME = "online_debug_on";

    private static final String ONLINE_DEBUG_OFF_NAME = "online_debug_off";

    /**
     * Status codes for doSyncPluginState; only STATUS_ALWAYS_ENABLED selects the on name, and
     * every other value selects the off name.
     */
    private static final int STATUS_ALWAYS_ENABLED = 101;

    private static final int STATUS_ALWAYS_DISABLED = 100;

    /**
     * Changed only through setEnabled, which also keeps the stub's own enabled flag in step.
     */
    private static final AtomicBoolean enabled = new AtomicBoolean(false);

    /**
     * Changed only through setActivated from start and stop; start uses it to skip a second
     * registration.
     */
    private static final AtomicBoolean activated = new AtomicBoolean(false);

    /**
     * A one-shot upload permit: MSG_ALLOW_UPLOAD_LOG sets it every 2 s, and onHookedMethodCalled
     * consumes it with compareAndSet.
     */
    private static final AtomicBoolean uploadAllowed = new AtomicBoolean(false);

    /**
     * Bound to the main looper, so every hook message is handled one at a time on the main thread.
     */
    static final HookHandler handler = new HookHandler(Looper.getMainLooper());

    /**
     * The single stub shared by every call; its delegate is a DebugTag for "#HOOKDBG", the tag
     * that doUpload filters on.
     */
    private static final JavaHookPluginStub hookPlugin = new JavaHookPluginStub(new DebugTag("#HOOKDBG"));

    /**
     * Weak, so get() can return null before start or once the context has been collected; toast
     * and window code read it at use time.
     */
    private static WeakReference contextRef = new WeakReference(null);

    private final int pluginVersion = 9;

    public void addResultHandler(PluginApi.PluginResultListener listener) {
    }

    @Override
    public boolean isInUse() {
        // Both flags must be true, so hooking needs start to have run and a turn-on toggle to be
        // applied.
        return activated.get() && enabled.get();
    }

    @Override
    public void start(final Context context) {
        // The context is replaced before the activated check, so a repeated start still updates
        // the context used for toasts and windows.
        contextRef = new WeakReference(context);

        if (activated.get()) {
            LogFacade.warn(LOG_TAG, "start, already started, return");
            return;
        }

        LogFacade.debug(LOG_TAG, "start, context: " + context);

        // Registers for text changes, fetched commands and stat events; activated is set only
        // after all three registrations.
        UserActionPlugin.INSTANCE.requestWatchTextChange(this);

        CmdFetchPlugin.INSTANCE.addCmdInterceptor(this);

        StatReporter.getInstance().addListener(this);

        setActivated(true);
    }

    @Override
    public void stop() {
        LogFacade.debug(LOG_TAG, "stop");

        // Clearing activated first makes isInUse and afterTextChanged reject work straight away,
        // before the listeners are removed.
        setActivated(false);

        CmdFetchPlugin.INSTANCE.removeCmdInterceptor(this);

        StatReporter.getInstance().removeListener(this);
    }

    @Override
    public void onAction(Object... args) {
    }

    @Override
    public void setInUse(boolean active) {
    }

    @Override
    public void setParams(List params) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text typed before start, or after stop, is ignored.
        if (!activated.get()) {
            LogFacade.error(LOG_TAG, "afterTextChanged, not activated");
            return;
        }

        if (s == null) return;
        // The whole text is compared with the toggle codes, so "##hook1" typed alone turns hooking
        // on.
        applyHookSwitch(s.toString());
    }

    @Override
    public boolean handleCmd(String cmd) {
        // Returning false leaves the command unhandled by this interceptor.
        if (!isInUse()) return false;

        if (cmd.startsWith("#HOOKCONF#")) {
            LogFacade.debug(LOG_TAG, "handleCmd, " + cmd);
            // Removes every occurrence of the marker, so "#HOOKCONF#[{...}]" reaches doHook as
            // "[{...}]".
            doHook(cmd.replace("#HOOKCONF#", ""));
            return true;
        }

        return false;
    }

    @Override
    public void onEvent(Object data) {
        // The argument must be a DebugEvent; any other object fails this cast.
        onEvent((DebugEvent) data);
    }

    public void onEvent(DebugEvent event) {
        LogFacade.debug(LOG_TAG, "onEvent, debugId: " + event.debugId);

        // responseType 1 with eventType 1 starts a session, and with eventType 2 stops it with a
        // callback. responseType 2 stops it. responseType 1 with any other eventType does nothing,
        // and other responseTypes are logged.
        if (event.responseType == 1) {
            if (event.eventType == 1) {
                handler.sendHookMessage(HookHandler.MSG_START_HOOK_FROM_EVENT, event, 0);
            } else if (event.eventType == 2) {
                handler.sendHookMessage(HookHandler.MSG_STOP_HOOK_WITH_CALLBACK, event, 0);
            }
        } else if (event.responseType == 2) {
            handler.sendHookMessage(HookHandler.MSG_STOP_HOOK_FROM_EVENT, event, 0);
        } else {
            LogFacade.error(LOG_TAG, "onEvent, unknown responseType: " + event.responseType);
        }
    }

    /**
     * Lets callers toggle hooking without typing a code; it follows the same path as text input.
     */
    public void turnHookOnOrOff(boolean onOrOff) {
        applyHookSwitch(onOrOff ? HOOK_TO_TURN_ON : HOOK_TO_TURN_OFF);
    }

    private void doHook(String jsonConfig) {
        // Checked here as well as inside the stub, which has its own enabled gate and skips a
        // repeated config.
        if (!isInUse()) {
            LogFacade.error(LOG_TAG, "doHook, hook plugin is not in use");
            return;
        }

        try {
            // This enum is passed as the stub's callback; a malformed config, and any other
            // exception, is logged here and goes no further.
            hookPlugin.doHook(INSTANCE, jsonConfig);
        } catch (Exception e) {
            LogFacade.error(LOG_TAG, "doHook", e);
        }
    }

    public void onHookedMethodCalled() {
        LogFacade.debug(LOG_TAG, "onHookedMethodCalled");

        if (!isInUse()) {
            LogFacade.error(LOG_TAG, "onHookedMethodCalled, hook plugin is not in use");
            return;
        }

        // If two hooked calls land inside one 2 s window, the first takes the permit and uploads,
        // and the second only logs a warning.
        if (uploadAllowed.compareAndSet(true, false)) {
            doUpload(ONLINE_DEBUG_HOOK_NAME);
        } else {
            LogFacade.warn(LOG_TAG, "onHookedMethodCalled, upload too frequent, please wait");
        }
    }

    private void applyHookSwitch(String toggleCode) {
        // The on path sets the flags first, then posts the toast and starts the plugin load, the
        // config polling loop and the upload re-arm loop. Each post with delay 0 replaces a
        // pending message of the same kind.
        if (StringValidator.equals(HOOK_TO_TURN_ON, toggleCode)) {
            setEnabled(true);
            sendToast(TOAST_HOOK_ON);
            handler.sendHookMessage(HookHandler.MSG_LOAD_HOOK_PLUGIN, null, 0);
            handler.sendHookMessage(HookHandler.MSG_FETCH_HOOK_CONFIG, null, 0);
            handler.sendHookMessage(HookHandler.MSG_ALLOW_UPLOAD_LOG, null, 0);
        } else if (StringValidator.equals(HOOK_TO_TURN_OFF, toggleCode)) {
            // The off path cancels the self-rescheduling fetch and upload loops and any queued
            // start event; the toast and close-window messages are not cancelled, so they still
            // run.
            setEnabled(false);
            sendToast(TOAST_HOOK_OFF);
            // 清空尚未处理的消息
            handler.cancelPendingHooks();
        }
    }

    private static void showToast2(String msg) {
        Context context = (Context) contextRef.get();
        // Returns without a toast if start has not stored a context or the context has been
        // collected.
        if (context == null) return;

        HostStateListenerImpl.INSTANCE.showToast(context, msg, Toast.LENGTH_SHORT);
    }

    private static void sendToast(String msg) {
        // The toast goes through the handler so that it is shown on the main thread.
        handler.sendHookMessage(HookHandler.MSG_SHOW_TOAST, msg, 0);
    }

    private static void doShowDebugWindow(String jsonConfig) {
        try {
            // The context may be null here; any exception from the window manager is logged.
            DebugWindowManager.INSTANCE.showDebugWindow((Context) contextRef.get(), jsonConfig);
        } catch (Exception e) {
            LogFacade.error(LOG_TAG, "doShowDebugWindow", e);
        }
    }

    private static void doFetchHookConfig() {
        LogFacade.debug(LOG_TAG, "doFetchHookConfig");

        // Builds a one-element command list for CmdFetchPlugin; the fetch repeats every 5 s while
        // MSG_FETCH_HOOK_CONFIG keeps rescheduling itself.
        List cmdList = new ArrayList();
        cmdList.add(2);

        CmdFetchPlugin.INSTANCE.fetchCmdList(cmdList);
    }

    private static void doUpload(String searchTag) {
        LogFacade.debug(LOG_TAG, "doUpload, searchTag: " + searchTag);

        // Uploads verbose, compressed logs limited to the "#HOOKDBG" tag, with searchTag as the
        // log name.
        UploadConfig config = new UploadConfig();
        config.logName = searchTag;
        config.setTags(new String[]{"#HOOKDBG"});
        config.setVerbose(true);
        config.setCompressEnabled(true);

        Logger.uploadLogs(config, null);
    }

    private static void doLoadHookPlugin() {
        LogFacade.debug(LOG_TAG, "doLoadHookPlugin: ");

        // Hands the shared stub and a new JavaHookPluginStubEntry to FileProviderUtils; the stub
        // forwards configs only once its hook entry has been set.
        FileProviderUtils.INSTANCE.loadPlugin(hookPlugin, new JavaHookPluginStubEntry());
    }

    private static void doSyncPluginState(int status) {
        LogFacade.debug(LOG_TAG, "doSyncPluginState: " + status);
        // Writes a line with the same "#HOOKDBG" tag that doUpload filters on, before the upload
        // starts.
        LogCore.logDebug(LOG_TAG, "#HOOKDBG", "doSyncPluginState: " + status);
        // 101 gives "online_debug_on"; 100, or any other value, gives "online_debug_off".
        String tagString = status == STATUS_ALWAYS_ENABLED ? ONLINE_DEBUG_ON_NAME : ONLINE_DEBUG_OFF_NAME;
        doUpload(tagString);
    }

    private static void notifyDebugStateAsync(UploadRequest req, DebugEvent event) {
        // A null event sends no request.
        if (event == null) {
            LogFacade.error(LOG_TAG, "notifyDebugStateAsync, debugEvent cant be null!");
            return;
        }
        // Fills in project, guid and the event's debugId, then runs the request as a NotifyTask on
        // LogCore's executor instead of on the handler's main thread.
        req.project = HostStateListenerImpl.INSTANCE.getProject();
        req.guid = HostStateListenerImpl.INSTANCE.getGuid();
        req.debugId = event.debugId;
        LogCore.getTaskExecutor().execute(new NotifyTask(req));
    }

    private static void startHookFromEvent(DebugEvent event) {
        // Only the start request carries a callback; hooking turns on only when the server's reply
        // passes isSuccess.
        UploadRequest req = new StartRequest();
        req.callback = new HookResultCallback(req, event);
        notifyDebugStateAsync(req, event);
    }

    private static void stopDebugSession(DebugEvent event) {
        UploadRequest req = new StopRequest();
        // The stop request is sent, and hooking is turned off locally at once, without waiting for
        // any reply.
        notifyDebugStateAsync(req, event);

        INSTANCE.applyHookSwitch(HOOK_TO_TURN_OFF);
    }

    private static void stopDebugSessionWithCallback(DebugEvent event) {
        UploadRequest req = new StopWithCallbackRequest();
        // Same as stopDebugSession but with a StopWithCallbackRequest; no callback is attached
        // here.
        notifyDebugStateAsync(req, event);
        INSTANCE.applyHookSwitch(HOOK_TO_TURN_OFF);
    }

    private static void setActivated(boolean activated) {
        LogFacade.debug(LOG_TAG, "setActivated: " + activated);

        // The parameter hides the field, so the field is named through the class.
        DynamicHookPlugin.activated.set(activated);
    }

    private static void setEnabled(boolean enabled) {
        LogFacade.debug(LOG_TAG, "setEnabled: " + enabled);

        DynamicHookPlugin.enabled.set(enabled);

        // Keeps the stub's gate in step, so doHook on the stub is ignored while hooking is off.
        hookPlugin.setEnabled(enabled);

        // Despite their names, both messages are handled by doSyncPluginState, which uploads logs
        // under the on or off name; the window itself is shown through MSG_UPDATE_DEBUG_WINDOW.
        handler.sendHookMessage(enabled ?
                HookHandler.MSG_SHOW_DEBUG_WINDOW : HookHandler.MSG_CLOSE_DEBUG_WINDOW, null, 0);
    }

    static class HookHandler extends Handler {

        static final int MSG_SHOW_DEBUG_WINDOW = 1002;

        static final int MSG_CLOSE_DEBUG_WINDOW = 1003;

        // 加载hookplugin插件工具模块
        static final int MSG_LOAD_HOOK_PLUGIN = 1004;

        // 定时拉取hook配置
        static final int MSG_FETCH_HOOK_CONFIG = 1005;

        // 定时放开日志上传
        static final int MSG_ALLOW_UPLOAD_LOG = 1006;

        static final int MSG_START_HOOK_FROM_EVENT = 1010;

        static final int MSG_STOP_HOOK_FROM_EVENT = 1011;

        static final int MSG_STOP_HOOK_WITH_CALLBACK = 1012;

        // 显示debugwindow
        static final int MSG_UPDATE_DEBUG_WINDOW = 1020;

        private static final int MSG_SHOW_TOAST = 1001;

        HookHandler(Looper looper) {
            super(looper);
        }

        /**
         * Removes any pending message with the same what before posting, so at most one is queued
         * per kind; two start events posted close together run only the later one.
         */
        void sendHookMessage(int what, Object obj, long delay) {
            if (hasMessages(what)) {
                removeMessages(what);
            }
            sendMessageDelayed(Message.obtain(this, what, obj), delay);
        }

        void cancelPendingHooks() {
            // Only these four kinds are cancelled; queued toast, window and stop messages are
            // kept.
            removeMessages(MSG_LOAD_HOOK_PLUGIN);

            removeMessages(MSG_FETCH_HOOK_CONFIG);

            removeMessages(MSG_ALLOW_UPLOAD_LOG);

            removeMessages(MSG_START_HOOK_FROM_EVENT);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_HOOK_FROM_EVENT:
                    // The instanceof check also skips a null obj.
                    if (msg.obj instanceof DebugEvent) {
                        startHookFromEvent((DebugEvent) msg.obj);
                    }
                    break;
                case MSG_STOP_HOOK_FROM_EVENT:
                    if (msg.obj instanceof DebugEvent) {
                        stopDebugSession((DebugEvent) msg.obj);
                    }
                    break;
                case MSG_STOP_HOOK_WITH_CALLBACK:
                    if (msg.obj instanceof DebugEvent) {
                        stopDebugSessionWithCallback((DebugEvent) msg.obj);
                    }
                    break;
                case MSG_UPDATE_DEBUG_WINDOW:
                    if (msg.obj instanceof String) {
                        doShowDebugWindow((String) msg.obj);
                    }
                    break;
                case MSG_SHOW_DEBUG_WINDOW:
                    doSyncPluginState(STATUS_ALWAYS_ENABLED);
                    break;
                case MSG_CLOSE_DEBUG_WINDOW:
                    doSyncPluginState(STATUS_ALWAYS_DISABLED);
                    break;
                case MSG_LOAD_HOOK_PLUGIN:
                    doLoadHookPlugin();
                    break;
                case MSG_SHOW_TOAST:
                    // The obj is cast to String without a check; only sendToast posts this
                    // message.
                    showToast2((String) msg.obj);
                    break;

                case MSG_FETCH_HOOK_CONFIG:
                    doFetchHookConfig();
                    // Reschedules itself every 5000 ms until cancelPendingHooks removes it.
                    sendHookMessage(MSG_FETCH_HOOK_CONFIG, null, 5000);
                    break;

                case MSG_ALLOW_UPLOAD_LOG:
                    // Re-arms the upload permit and reschedules itself every 2000 ms, so hook
                    // uploads happen at most once per 2 s.
                    uploadAllowed.set(true);
                    sendHookMessage(MSG_ALLOW_UPLOAD_LOG, null, 2000);
                    break;
            }
        }
    }

    /**
     * Links a start request to its event, so that a successful reply can turn hooking on and open
     * the window for that event's debugId.
     */
    static final class HookResultCallback implements Request2.Callback {

        final UploadRequest config;

        final DebugEvent debugEvent;

        HookResultCallback(UploadRequest config, DebugEvent event) {
            this.config = config;
            this.debugEvent = event;
        }

        @Override
        public void onResult(int code, String msg) {
            LogFacade.debug(LOG_TAG, "code: " + code + ", msg: " + msg);
            try {
                Response2 response2 = new Response2();
                // Only the message body decides success, through the request's isSuccess; the code
                // is only logged.
                response2.setBody(msg);
                if (config.isSuccess(response2)) {
                    // On success it turns hooking on and posts the debugId for the debug window;
                    // any exception, such as a bad body, is logged and the hook state stays as it
                    // was.
                    INSTANCE.applyHookSwitch(HOOK_TO_TURN_ON);
                    handler.sendHookMessage(HookHandler.MSG_UPDATE_DEBUG_WINDOW, debugEvent.debugId, 0);
                }
            } catch (Exception e) {
                LogFacade.error(LOG_TAG, "doNotifyDebugStart, onResult", e);
            }
        }
    }
}
