package com.tencent.reading.common.intent;

/**
 * 一次跳转的记录：目标 Activity 与上次启动的时间，供 IntentLauncher 防重。
 */
public class LaunchRecord {
    public Class<?> activityClass;
    public long lastLaunchTime;
}
