/*
 * Base for activity launch configurations. The constructor rejects a null context or class, then
 * builds an Intent aimed at the activity class and a LaunchRecord naming it. Callers set launch
 * mode and request code through chained setters and call launch, which passes through
 * IntentLauncher's debounce before calling start. start picks the route: target type 2 goes
 * through the fragment, otherwise launch mode 0 starts directly, mode 1 starts for a result, and
 * any other mode starts nothing.
 */
package com.tencent.reading.common.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tencent.reading.utils.DeviceUtils2;

import java.security.InvalidParameterException;

/**
 * Intent Config, Intent跳转的辅助工具，主要用于填补Intent跳转的一些功能缺失，例如集中化的防重等
 *
 */
public abstract class IntentConfig {
    public Intent intent;

    public Context context;

    /**
     * Holds the activity class and last launch time that IntentLauncher uses to drop repeat
     * launches. A new record is made per instance, so the debounce applies to each IntentConfig
     * object separately.
     */
    public LaunchRecord config;
    private int targetType = 1;
    public int requestCode;
    private Fragment fragment;
    private int launchMode;

    public IntentConfig(Context context, Class<?> activityClass) {
        if (context == null) {
            throw new InvalidParameterException("IntentConfig context is null");
        }
        if (activityClass == null) {
            throw new InvalidParameterException("Activity Class is null");
        }
        this.context = context;

        setActivityClass(activityClass);
    }

    /**
     * Only an Activity context can start for a result; with any other context the call does
     * nothing.
     */
    private void startForResult(int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 绑定需要跳转的Activity
     */
    private void setActivityClass(Class<?> activityClass) {
        if (activityClass == null) {
            throw new NullPointerException("init: activityClass can not be null");
        }
        config = new LaunchRecord();
        config.activityClass = activityClass;

        // 初始化Intent中Context，ACTIVITY_CLASS需要指定
        intent = new Intent();
        intent.setClass(context, activityClass);
    }

    private void startDirect() {
        // A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 获取用于描述IntentConfig的字符串，
     * 默认描述为：Object.toString() + " " + 类名
     *
     * @return 描述IntentConfig的字符串
     */
    @Override
    public String toString() {
        return super.toString()
                + " " +
                getClass().getSimpleName();
    }

    /**
     * 设置该Intent跳转的Activity启动方式
     *
     * @param launchMode 启动方式
     * @return IntentConfig自己
     */
    public IntentConfig setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
        return this;
    }

    /**
     * Example: the default target type 1 with launch mode 1 and request code 100 calls
     * startActivityForResult(intent, 100) on the Activity context.
     */
    protected void start() {
        if (targetType == 2) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                // A missing fragment throws only in debuggable builds; other builds skip the
                // launch.
                if (DeviceUtils2.isDebuggable()) {
                    throw new IllegalArgumentException("Fragment can be null");
                }
            }
        } else {
            if (launchMode == 0) {
                startDirect();
            } else if (launchMode == 1) {
                startForResult(requestCode);
            }
        }
    }

    /**
     * 设置该Intent跳转需要使用的Request Code
     *
     * @param requestCode 请求码
     * @return IntentConfig自己
     */
    public IntentConfig setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 尝试采用Intent的方式启动正在进行配置的Intent
     */
    public void launch() {
        IntentLauncher.launch(this);
    }

}
