/*
 * Process-wide holder of heads-up settings, ids and callbacks, created lazily and shared by the
 * builder, presenter, provider and reporter. Its fields are plain unsynchronized members.
 * HeadsUpBuilder.apply(), ServiceProvider.onCreate() and HeadsUpPresenter's intent handling write
 * them, and other classes read them wherever needed.
 */
package com.tencent.headsuprovider;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 配置参数
 */
public class HeadsUpConfig {

    /**
     * 反馈广播转发检查
     */
    public interface EnableChecker {
        boolean isEnabled();
    }

    /**
     * 事件监听
     */
    public interface EventListener {
        void onError(int type, String msg);

        void onHeadsUpEvent(int event, int bizTag, String bizExtension);
    }

    /**
     * 拉起Intent回调
     */
    public interface FeedbackCallback {
        void onFeedback(Intent feedbackIntent);
    }

    private HeadsUpConfig() {

    }

    public static HeadsUpConfig getInstance() {
        return HeadsUpConfigHolder.instance;
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance once, on the first
     * getInstance() call, without explicit locking.
     */
    private static class HeadsUpConfigHolder {
        private static final HeadsUpConfig instance = new HeadsUpConfig();
    }

    public boolean reportEnabled;
    public Bitmap iconBitmap;
    public Bitmap expandedBitmap;
    public String label;
    public String qImei;
    public String vCode;
    public String guid;
    /**
     * Set by ServiceProvider.onCreate(); used to build broadcast action names and to reject
     * feedback intents that target this same package.
     */
    String packageName;
    String versionName;
    HeadsUpConfig.EnableChecker enableChecker;
    public HeadsUpConfig.FeedbackCallback feedbackCallback;
    HeadsUpConfig.EventListener eventListener;
    HeadsUpTypes.PushStatInfo pushInfo;
    boolean enabled;
}
