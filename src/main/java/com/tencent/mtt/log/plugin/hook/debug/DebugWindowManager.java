/*
 * Singleton holding at most one DebugWindow and the current debug session ID, and listening to
 * that window's events. showDebugWindow records the session, then creates and shows a window or
 * refreshes the existing one's status; switching to a different ID first ends the old session.
 * Window events return through onEvent into handleEvent: a show writes the session into the status
 * line, a hide drops the window reference, and a close or stop action sends an end-of-debug
 * response and clears the session.
 */
package com.tencent.mtt.log.plugin.hook.debug;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tencent.mtt.log.base.BaseWindow;
import com.tencent.mtt.log.internal.ContextProvider;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.message.MessageSender;

import org.json.JSONObject;

public enum DebugWindowManager implements BaseWindow.EventListener {

    INSTANCE;

    private static final String TAG = "LOGSDK_DebugWindowManager";

    private DebugWindow window;
    private String sessionId;

    @Override
    public void onEvent(Object event) {
        // The cast assumes events come from DebugWindow; any other object raises
        // ClassCastException.
        DebugEvent debugEvent = (DebugEvent) event;
        handleEvent(debugEvent);
    }

    private void reset() {
        LogFacade.debug(TAG, "reset");
        // Only the window reference is cleared; sessionId stays until a close or stop action.
        window = null;
    }

    private void handleAction(String eventAction) {
        if (TextUtils.equals("action_close_window", eventAction)
                || TextUtils.equals("action_stop_debug", eventAction)) {
            // On close, hide has already reset window, so the status update below is skipped; on
            // stop the window stays and shows the ended text.
            stopDebug(sessionId);
            if (window != null) {
                window.setStatus("调试已结束.");
            }
            // A second stop then finds null, and stopDebug only logs a warning.
            sessionId = null;
        }
    }

    private static void stopDebug(String debugSessionId) {
        LogFacade.debug(TAG, "stopDebug, debugSessionId: " + debugSessionId);
        if (debugSessionId == null) {
            LogFacade.warn(TAG, "stopDebug, debugSessionId cant be null!");
            return;
        }
        try {
            // put can throw JSONException; it and any send failure are logged here, not passed to
            // the caller.
            JSONObject configJo = new JSONObject();
            configJo.put("responseType", 2);
            configJo.put("responseResult", 1);
            JSONObject logJo = new JSONObject();
            logJo.put("debugId", debugSessionId);
            logJo.put("receiver", "pangolin-logsdk");
            MessageSender.sendResponse(configJo.toString(), logJo.toString());
        } catch (Exception e) {
            LogFacade.error(TAG, "stopDebug", e);
        }
    }

    public void showDebugWindow(Context context, String debugSessionId) {
        if (TextUtils.isEmpty(debugSessionId)) {
            LogFacade.error(TAG, "showDebugWindow, debugSessionId cant be empty");
            return;
        }
        if (context == null) {
            LogFacade.warn(TAG, "showDebugWindow, context is null, use sdk context instead");
            context = ContextProvider.getContext();
        }
        // A different ID ends the old session before being replaced; sending the same ID again
        // does not.
        if (sessionId != null && !TextUtils.equals(sessionId, debugSessionId)) {
            stopDebug(sessionId);
        }
        sessionId = debugSessionId;

        // An existing window is reused: only its status text changes and show is not called again.
        if (window != null) {
            LogFacade.warn(TAG, "showDebugWindow, already visible, nothing to do");
            if (window != null) {
                window.setStatus("正在调试...\n会话ID: " + sessionId);
            }
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // Registering before show lets the show event (1000) dispatched by addToWindow
                // reach this manager.
                window = new DebugWindow(context, windowManager);
                window.addEventListener(this);
                window.show(context);
            } else {
                LogFacade.error(TAG, "showDebugWindow, windowManager cant be null");
            }
        }
    }

    public void handleEvent(DebugEvent event) {
        LogFacade.debug(TAG, "onEvent, eventAction: " + event.action);
        // Code 1000 follows a show, 1001 a hide, and 2000 a button action named in event.action.
        switch (event.code) {
            case 1000:
                if (window != null) {
                    window.setStatus("正在调试...\n会话ID: " + sessionId);
                }
                break;
            case 1001:
                reset();
                break;
            case 2000:
                handleAction(event.action);
                break;
            default:
                break;
        }
    }

}
