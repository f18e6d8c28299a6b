/*
 * Turns periodic outsource metering uploads on and off from short codes typed into watched text
 * fields. A field text made of "##" plus four characters that pass validation is stored in the
 * preference store, and "##OFF" or "##off" stores an empty code. A stored non-empty code is what
 * isInUse checks. A main-looper handler fires a timer 30 s after turnOn(true) and then every 10
 * minutes; each tick hands an UploadTask to the task executor when both the turnedOn flag and the
 * stored code allow it. Host state changes start or stop the timer, and toasts are shown through a
 * weakly held context.
 */
package com.tencent.mtt.log.plugin.outsource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.mtt.log.api.LogFacade;
import com.tencent.mtt.log.api.PluginApi.HostStateListener;
import com.tencent.mtt.log.api.PluginApi.Plugin;
import com.tencent.mtt.log.api.PluginApi.PluginResultListener;
import com.tencent.mtt.log.internal.HostStateListenerImpl;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.plugin.useraction.UserActionPlugin;
import com.tencent.mtt.log.util.StringValidator;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public enum OutSourcePlugin implements TextWatcher, HostStateListener, Plugin {

    INSTANCE;

    /**
     * 标志 - 是否已启动
     */
    private static final AtomicBoolean turnedOn = new AtomicBoolean(false);

    /**
     * 用于定时上报/toast的Handler
     */
    private static final PluginHandler handler = new PluginHandler(Looper
            .getMainLooper());

    /**
     * toast用的外部context
     */
    private static WeakReference contextRef = new WeakReference(null);

    /**
     * 启动度量功能
     */
    private static void turnOn(boolean immediately) {

        LogFacade.debug(OutSourcePlugin.TAG, "turnOn, " + immediately);

        turnedOn.set(true);

        // Without immediately, the flag is set but no timer starts until a later turnOn(true);
        // with it, the first tick comes after 30 s.
        if (immediately) {
            // 30秒后开始定时上报
            handler.scheduleMessage(MSG_UPDATE, null, 30000L);
        }
    }

    /**
     * 停用度量功能
     */
    private static void turnOff() {

        LogFacade.debug(OutSourcePlugin.TAG, "turnOff");

        turnedOn.set(false);

        // Only pending MSG_UPDATE messages are removed, so a queued toast still shows.
        handler.cancelTimer();
    }

    @Override
    public void addChildListener(HostStateListener listener) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (s == null) {
            return;
        }

        // Runs after every edit, so the whole field text is tested each time, and only an exact
        // short code or off command acts.
        handleShortCode(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean isInUse() {
        String shortCode = getShortCode();
        // TextUtils.isEmpty treats null as empty, so a code that was never saved counts as not in
        // use.
        return !TextUtils.isEmpty(shortCode);
    }

    @Override
    public void onAction(Object... params) {
    }

    @Override
    public void onHostStateChange(int state) {
        // State 0 starts the timer only when a code is stored, states 1 and 2 stop it, and other
        // values are ignored.
        switch (state) {

        case 0:
            turnOn(isInUse());
            break;

        case 1:
        case 2:
            turnOff();
            break;

        default:
            break;
        }
    }

    @Override
    public void removeChildListener(HostStateListener listener) {
    }

    @Override
    public void setInUse(boolean use) {
    }

    @Override
    public void setParams(List params) {
    }

    @Override
    public void start(Context context) {

        LogFacade.debug(TAG, "start, context: " + context);

        // Held weakly so the plugin does not keep the context alive; showToast skips the toast
        // once it has been collected.
        contextRef = new WeakReference(context);

        LogFacade.getHostStateListener().addChildListener(this);
        // Text edits reach afterTextChanged through this registration, which UserActionPlugin
        // accepts because this type is a Plugin.
        UserActionPlugin.INSTANCE.requestWatchTextChange(this);

        turnOn(isInUse());

        LogFacade.runPlugin(3, this);
    }

    @Override
    public void stop() {
        LogFacade.debug(TAG, "stop");
        LogFacade.getHostStateListener().removeChildListener(this);
        // The text watcher stays registered, so a short code typed after stop still turns metering
        // back on.
        turnOff();
    }

    public void addResultHandler(PluginResultListener listener) {
    }

    static class PluginHandler extends Handler {

        PluginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

            // The next tick is scheduled even when doUpload returns early, so the timer keeps
            // firing until cancelTimer removes it.
            case MSG_UPDATE:
                // 在子线程里执行，可能阻塞，所以handler只触发执行任务
                doUpload();
                // 10分钟后再次上报
                scheduleMessage(MSG_UPDATE, null, 600000L);
                break;

            case MSG_SHOW_TOAST:
                // 直接在UI线程执行
                showToast((String) msg.obj);
                break;
            }
        }

        void cancelTimer() {
            removeMessages(MSG_UPDATE);
        }

        void scheduleMessage(int message, Object obj, long delayMs) {

            // At most one message of each type waits in the queue: repeated turnOn(true) calls
            // restart the 30 s wait instead of stacking timers, and a new toast replaces one not
            // yet shown.
            if (hasMessages(message)) {
                removeMessages(message);
            }

            sendMessageDelayed(Message.obtain(this, message, obj), delayMs);
        }
    }

    private void handleShortCode(String code) {

        if (TextUtils.isEmpty(code)) {
            return;
        }

        try {

            String toastDesc = null;

            // Example: "##A1B2" is 6 long (2 + 4), so "A1B2" goes to isValidCode; "##OFF" is 5
            // long and falls through to the off branch.
            if (code.startsWith(SHORTCODE_PREFIX)
                    && code.length() == SHORTCODE_PREFIX_AND_LENGTH) {

                // 检查短码是否有效
                String trueCode = code.substring(SHORTCODE_PREFIX.length(),
                        code.length());

                if (!StringValidator.isValidCode(trueCode)) {
                    // An invalid code returns silently, storing nothing and showing no toast.
                    return;
                }

                saveShortCode(trueCode);

                // 开始度量
                turnOn(true);

                toastDesc = "已开启测试度量，短码：" + code;

            } else if (TextUtils.equals(SHORTCODE_OFF, code)
                    || TextUtils.equals(SHORTCODE_OFF2, code)) {

                // An empty code makes isInUse false, so ticks and host state 0 do not upload until
                // a new code is entered.
                saveShortCode("");

                // 停止度量
                turnOff();

                toastDesc = "已关闭测试度量";

            } else {
                // Any other text leaves the state unchanged and shows no toast.
                return;
            }

            postToast(toastDesc);

        } catch (Exception e) {
            LogFacade.error(TAG, e);
        }
    }

    private static void postToast(String toastDesc) {
        // Posted with zero delay so the toast runs on the main thread whichever thread calls this.
        handler.scheduleMessage(MSG_SHOW_TOAST, toastDesc, 0);
    }

    private static void doUpload() {
        LogFacade.debug(TAG, "doUpload");
        // Both the flag and a stored code are needed, and clearing either skips the upload on this
        // tick.
        if (!turnedOn.get()) {
            LogFacade.warn(TAG, "doUpload, not activated, return");
            return;
        }
        if (!INSTANCE.isInUse()) {
            LogFacade.warn(TAG, "doUpload, not enabled, return");
            return;
        }
        // The upload runs off the main thread, and UploadTask reads the stored code again itself.
        LogFacade.getTaskExecutor().execute(new UploadTask());
    }

    private static void showToast(String toastDesc) {

        Context context = (Context) contextRef.get();
        if (context == null) {
            return;
        }

        HostStateListenerImpl.INSTANCE.showToast(context, toastDesc,
                Toast.LENGTH_SHORT);
    }

    static String getShortCode() {
        // Returns null when no code has been saved, and "" after an off command.
        return LogFacade.getPreferenceStore().getString(SHORTCODE_CACHE_KEY,
                (String) null);
    }

    private static void saveShortCode(String code) {
        LogFacade.getPreferenceStore().putString(SHORTCODE_CACHE_KEY, code);
    }

    public static void init(Context context) {
        INSTANCE.start(context);
    }

    public static final String TAG = "LOGSDK_OutSourcePlugin";

    /**
     * 开启短码前缀
     */
    private static final String SHORTCODE_PREFIX = "##";
    /**
     * Prefix plus a four-character code: 2 + 4 = 6.
     */
    private static final int SHORTCODE_PREFIX_AND_LENGTH = SHORTCODE_PREFIX
            .length() + 4;

    /**
     * 关闭指令
     */
    private static final String SHORTCODE_OFF = "##OFF";
    private static final String SHORTCODE_OFF2 = "##off";

    /**
     * Handler消息类型
     */
    static final int MSG_UPDATE = 1000; // timer event
    static final int MSG_SHOW_TOAST = 1001; // show toast event

    /**
     * 缓存key
     */
    private static final String SHORTCODE_CACHE_KEY = "outsource_shortcode";
}
