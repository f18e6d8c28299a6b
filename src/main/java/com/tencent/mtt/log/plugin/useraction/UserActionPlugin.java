/*
 * Singleton plugin that writes user actions and page navigation as JSON user-action logs and
 * passes each recorded action to its result listeners. start hooks activity tracking through
 * ActivityRegister at most once per running period, and only on API 14+ with the persisted on/off
 * preference set, which defaults to on. recEvent normalizes the navigation target before logging,
 * and onAction routes externally reported keys and clicks by the shape of their arguments. It also
 * keeps the text watchers that other plugins register and a recent-actions list that is read under
 * its own lock.
 */
package com.tencent.mtt.log.plugin.useraction;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mtt.log.api.PluginApi.Plugin;
import com.tencent.mtt.log.api.PluginApi.PluginResultListener;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.util.DateUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public enum UserActionPlugin implements Plugin {

    INSTANCE;

    private static final String[] jsonTokens = { "[", "]", "\"", "{", "}", ":",
            "action_params", "action", "view_class", "view_location",
            "view_resource_id", "view_text", "xpath", };

    private final int sourceType = 1;

    /**
     * getRecentUserActions reads this list while holding the list itself as its lock.
     */
    private final List recentActions = new LinkedList();

    /**
     * 外部关注输入变化的监听器
     */
    private final List childTextWatchers = new ArrayList();

    /**
     * 外部关注用户行为的监听器
     */
    private List resultHandlers;

    /**
     * 实际干活的
     */
    private final BaseViewListener eventRecorder;

    /**
     * Defaults to 2 and is replaced by start(Context, int).
     */
    private volatile int priority;
    /**
     * Set before ActivityRegister.init so that a second start returns early; stop clears it,
     * including when init fails.
     */
    private volatile boolean running;

    UserActionPlugin() {
        eventRecorder = new TouchListener(null);
        priority = 2;
        running = false;
    }

    public static void init(Context context) {
        INSTANCE.start(context);
    }

    /**
     * 记录页面跳转事件
     * 
     * @param operation 操作类型
     * @param from 来源页面，可空
     * @param to 目标页面，可空
     * @param source 触发源，可空
     */
    public static void recEvent(int operation, String from, String to,
            View source) {

        String resolved = null;

        switch (operation) {

        // Example: to = "page?x=1" logs "page"; a target with no "?" or starting with "?" (index
        // 0) is logged unchanged.
        case 2019:
        case 2023:
        case 2024:
            // 去掉目标地址的参数部分
            if (!TextUtils.isEmpty(to)) {
                int query = to.indexOf("?");
                int len = to.length();

                if (query > 0 && query < len) {
                    resolved = to.substring(0, query);
                }
            }

            break;

        case 2021:
        case 2022:
            // 没有目标时取点击源的文字
            if (TextUtils.isEmpty(to) && source != null) {
                resolved = INSTANCE.extractText(source);
            }
            break;

        default:
            break;
        }

        // The resolved value wins, otherwise the raw to is used with null mapped to "", so target
        // is never null.
        String target = (resolved == null) ? ((to == null) ? "" : to)
                : resolved;

        com.tencent.mtt.log.api.LogFacade.logUserAction(
                "NavigationEvent", new EventPayload(operation, from, target)
                        .toJson());
    }

    public void addResultHandler(PluginResultListener rh) {
        if (rh != null) {
            if (resultHandlers == null) {
                resultHandlers = new ArrayList();
            }

            // The list is created lazily, duplicates are skipped, and stop drops the whole list.
            if (!resultHandlers.contains(rh)) {
                resultHandlers.add(rh);
            }
        }
    }

    public String extractText(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Passes the view's on-screen x and y with it to the recorder.
        return eventRecorder.resolveText(view, null, location[0], location[1]);
    }

    public List getChildTextWatchers() {
        // Returns the live list, not a copy, so callers see later registrations.
        return childTextWatchers;
    }

    public String[] getRecentUserActions() {

        String[] snapshot;

        // Copies under the list's lock, taking at most the first 100 entries: 250 stored yields
        // 100, and 0 yields an empty array.
        synchronized (recentActions) {

            // 最多取100条
            int len = Math.min(recentActions.size(), 100);

            snapshot = new String[len];

            for (int i = 0; i < len; i++) {
                snapshot[i] = (String) recentActions.get(i);
            }
        }

        return snapshot;
    }

    @Override
    public boolean isInUse() {
        // Defaults to true, so the plugin counts as in use until setInUse(false) is stored.
        return com.tencent.mtt.log.api.LogFacade.getPreferenceStore()
                .getBoolean("UserActionPluginStart", true);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onAction(Object... objs) {

        if (objs == null) {
            return;
        }

        int len = objs.length;

        // One String goes to a new NavigationListener; three arguments are either (View, Integer,
        // KeyEvent) for a key press or (String, String, View) for a click, with objs[1] as the
        // label; anything else is ignored.
        if (len == 1) {
            if (objs[0] instanceof String) {
                new NavigationListener(null).nullToEmpty(((String) objs[0]));
            }
        } else if (len == 3) {
            if (objs[0] instanceof View && objs[1] instanceof Integer
                    && objs[2] instanceof KeyEvent) {
                // 按键

                new KeyListener(null).reportKeyPress(null,
                        ((Integer) objs[1]).intValue(), (KeyEvent) objs[2]);
            }

            if (objs[0] instanceof String && objs[1] instanceof String
                    && objs[2] instanceof View) {
                // 点击view

                new TouchListener(null).reportAction("click", (String) objs[1],
                        (View) objs[2]);
            }
        }
    }

    /**
     * 转发
     */
    void recordActivityEvent(Activity activity) {
        // Logged as a 2023 navigation whose target is the activity's class name.
        recEvent(2023, null, activity
                .getClass().getName(), null);
    }

    int getPriority() {
        return priority;
    }

    void recordUserAction(UserActionRecord result, View source) {

        String content = result.toJson();
        // Taken when the action is recorded and passed to listeners as the first result element.
        String time = DateUtils.formatMillis(System.currentTimeMillis());

        com.tencent.mtt.log.api.LogFacade.logUserAction("UserAction1", (content == null) ? ""
                : content);

        // Listeners get (time, record, source) as the result with type 1.
        dispatchResult(time, result, source);
    }

    private boolean dispatchResult(Object... result) {

        boolean handled = false;

        if (resultHandlers != null) {

            // Every listener is called even after one returns true, and the result is true if any
            // did; an exception from one listener is logged and the rest still run.
            for (int i = 0; i < resultHandlers.size(); i++) {

                try {

                    if (((PluginResultListener) resultHandlers.get(i))
                            .onPluginResult(1, result)) {
                        handled = true;
                    }

                } catch (Exception e) {
                    LogFacade.error("LOGSDK_UserActionPlugin", "on result error: ", e);
                }
            }
        }

        return handled;
    }

    public void requestWatchTextChange(TextWatcher watcher) {
        // Only watchers that are also Plugins are added, each once.
        if (watcher instanceof Plugin && !childTextWatchers.contains(watcher)) {
            childTextWatchers.add(watcher);
        }
    }

    @Override
    public void setInUse(boolean use) {
        com.tencent.mtt.log.api.LogFacade.getPreferenceStore().putBoolean("UserActionPluginStart", use);
    }

    @Override
    public void setParams(List params) {
    }

    @Override
    public void start(Context context) {

        LogFacade.debug("LOGSDK_UserActionPlugin", "start: " + context);

        // Below API 14 start does nothing and running stays false.
        if (Build.VERSION.SDK_INT < 14) {
            return;
        }

        if (running || context == null) {
            // 已经启动过了，或者没有context
            LogFacade.debug("LOGSDK_UserActionPlugin", "mRunning=" + running + ";context=" + context);
            return;
        }

        // 如果配置了，则遵守
        try {

            // A stored false stops start here; if the read throws, start goes on as though the
            // plugin were in use.
            if (!isInUse()) {
                LogFacade.debug("LOGSDK_UserActionPlugin", "sharepreference status is stop!");
                return;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 标记为运行中
        running = true;

        try {
            ActivityRegister.init(context);
        } catch (Exception e) {
            // stop clears running, so a later start can try again.
            stop();
            LogFacade.error("LOGSDK_UserActionPlugin", "start useraction failed:", e);
            return;
        }

        com.tencent.mtt.log.api.LogFacade.runPlugin(1, this);
    }

    public void start(Context context, int priority) {
        // The priority is kept even when start then returns early.
        this.priority = priority;
        start(context);
    }

    @Override
    public void stop() {

        // Only running and the result listeners are reset; text watchers and recent actions are
        // kept.
        running = false;

        if (resultHandlers != null) {
            resultHandlers.clear();
            resultHandlers = null;
        }
    }
}
