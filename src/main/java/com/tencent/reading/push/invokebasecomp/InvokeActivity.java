/*
 * Base for activities that outside callers start to wake the app, which subclasses extend. If
 * AppBridge reports the feature disabled, onCreate finishes and exits the process. Otherwise it
 * shrinks the window to zero size, records the launch source, finishes itself and passes the
 * intent to ActivePushHandler. Any touch that still reaches it finishes it and writes an info log;
 * subclasses change the reported source through getSourceName.
 */
package com.tencent.reading.push.invokebasecomp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.push.active.ActivePushHandler;
import com.tencent.reading.push.assist.log.AssistLog;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.util.PushAssistHelper;

/**
 * 外部唤醒媒体的Activity的基类，具体业务Activity需要自行继承此Activity。
 */
public class InvokeActivity extends Activity {

    /**
     * The launch is recorded and the activity finishes at once; the zero transitions on both sides
     * of finish suppress the open and close animations. Any throwable is swallowed, so a reporting
     * failure cannot crash the launch.
     */
    private void reportLaunch() {
        try {
            overridePendingTransition(0, 0);
            LaunchFromReporter.logLaunchFrom(getClass().getCanonicalName(), getSourceName(), getIntent());
            finish();
            overridePendingTransition(0, 0);
        } catch (Throwable th) {
        }
    }

    /**
     * reportLaunch has usually finished the activity already, so the isFinishing check stops a
     * later touch from calling finish a second time; the log line is written on every call.
     */
    private void finishAndReport() {
        if (!isFinishing()) {
            finish();
        }

        String strName = getClass().getCanonicalName();
        AssistLog.logInfo(strName + "", "1.0");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is notified before the super call and again after it, the second time with
        // the actual handled result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        finishAndReport();
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    /**
     * 将窗口宽高置为0，使其不可见
     */
    public void hideWindow(Window window) {
        if (null == window) {
            return;
        }
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = 0;
            params.height = 0;
            window.setAttributes(params);
            window.addFlags(48);
        } catch (Throwable th) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    /**
     * 生命周期的onCreate函数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is read before super.onCreate. When it is false the window is never hidden and
        // nothing is reported.
        boolean isEnable = AppBridge.isEnabled();
        super.onCreate(savedInstanceState);

        if (!isEnable) {
            finish();
            PushAssistHelper.exitProcess();
            return;
        }

        // Portrait is requested on every SDK level except exactly 26.
        if (26 != Build.VERSION.SDK_INT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        hideWindow(getWindow());

        // The window is already hidden, so nothing shows before reportLaunch finishes the
        // activity; the intent is handed on only after that.
        reportLaunch();
        ActivePushHandler.INSTANCE.handleActive(getIntent(), this);
        return;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finishAndReport();
        return super.onTouchEvent(event);
    }

    protected String getSourceName() {
        return getClass().getCanonicalName();
    }

}
