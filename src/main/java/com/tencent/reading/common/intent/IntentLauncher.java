/*
 * Static entry point that launches an IntentConfig through its start method unless the same
 * config's LaunchRecord shows a launch within the last 500 ms.
 */
package com.tencent.reading.common.intent;

import com.tencent.reading.utils.DeviceUtils2;

/**
 * IntentLauncher 封装Intent的设置、跳转方式
 *
 */
public class IntentLauncher {

    public static final String TAG = IntentLauncher.class.getSimpleName();

    /**
     * 启动IntentConfig配置的Intent
     *
     * @param config Intent的相关配置参数
     */
    public static void launch(IntentConfig config) {
        tryLaunch(config);
    }

    /**
     * 尝试启动Activity，两次启动间隔不超过500毫秒时忽略本次启动，每次调用都会更新上次启动时间
     *
     * @param config Intent的相关配置参数
     * @return 是否启动成功
     */
    private static boolean tryLaunch(IntentConfig config) {
        boolean success = false;
        LaunchRecord cfg = config.config;
        if (cfg != null && cfg.activityClass != null) {
            // 防止重复启动
            long now = System.currentTimeMillis();
            // Example: a launch at time t starts, one at t+300 is dropped and still moves the last
            // time to t+300, so one at t+700 is dropped too, being only 400 ms later.
            if ((now - cfg.lastLaunchTime) > 500) {
                config.start();
                success = true;
            }
            cfg.lastLaunchTime = now;
        } else if (DeviceUtils2.isDebuggable()) {
            // Without a record or activity class, debuggable builds throw and other builds return
            // false.
            throw new NullPointerException(config.toString() + " : " + "Unbinding Intent Config to any Activity");
        }
        return success;
    }

}
