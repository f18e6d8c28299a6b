/*
 * Sets up the super player SDK once per process through a lazily created singleton. The setup
 * registers app identity and key values, loads the native library when an app context exists, and
 * installs a log sink. That sink forwards player log lines only while the foreground flag kept by
 * LogAppStateExtension is true. DelegatingMediaPlayer's factories call initSdk before each player
 * is built, so the setup always comes before playback.
 */
package com.tencent.thinker.framework.core.video.player;

import android.content.Context;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoySdkInitializer;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.DeviceUtils;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.superplayer.a.j;
import com.tencent.superplayer.a.m;
import com.tencent.thinker.framework.core.video.VideoBridge;
import com.tencent.thumbplayer.core.common.TPNativeLibraryLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 超级播放器接口管理类
 */

public class SuperPlayerManager {
    /**
     * Turns true on the first initSdk call; the compareAndSet happens before any setup step, so a
     * call that throws partway still blocks every later attempt.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private static SuperPlayerManager instance;

    private SuperPlayerManager() {
    }

    /**
     * Synchronized lazy creation, so concurrent first callers all get one instance.
     */
    public static synchronized SuperPlayerManager getInstance() {
        if (instance == null) {
            instance = new SuperPlayerManager();
        }
        return instance;
    }

    /**
     * The method lock and the atomic flag both make the body run at most once, even with
     * concurrent callers.
     */
    public synchronized void initSdk() {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        ReadInJoySdkInitializer.INSTANCE.initialize();
        j.ʻ(AppGlobals.getApplication(), 570303, null);

        // The native load runs only when an app context is available; any Throwable is logged and
        // swallowed, so the remaining registration steps still run.
        Context context = ContextHolder.getAppContext();
        if (null != context) {
            try {
                TPNativeLibraryLoader.loadLibIfNeeded(context);
            } catch (Throwable t) {
                LogUtils.d("SuperPlayerManager", "播放器加载报错了" + t.getMessage());
            }
        }
        j.ʻ("", DeviceUtils.getAndroidId(ContextHolder.getAppContext()), DeviceIdentities.getInterceptedImei());
        // The builder uses the same numeric value passed above, the SDK key from the VideoBridge
        // service and the application's package name.
        m.a_2 builder = new m.a_2()
                .ʻ(570303)
                .ʼ(AppManifest.getInstance().queryService(VideoBridge.IBridge.class).getVideoSdkKey2())
                .ʻ("v5051")
                .ʽ(AppGlobals.getApplication().getPackageName());
        j.ʻ(new m(builder));
        // 播放器日志只在前台时输出
        j.ʻ(new j.a_2() {
            @Override
            public int ʻ(String s, String s1) {
                if (isForeground()) {
                    VideoUploadLog.v(s, s1);
                }
                return 0;
            }

            @Override
            public int ʼ(String s, String s1) {
                if (isForeground()) {
                    VideoUploadLog.e(s, s1);
                }
                return 0;
            }

            @Override
            public int ʽ(String s, String s1) {
                if (isForeground()) {
                    VideoUploadLog.w(s, s1);
                }
                return 0;
            }

            @Override
            public int ʾ(String s, String s1) {
                if (isForeground()) {
                    VideoUploadLog.d(s, s1);
                }
                return 0;
            }

            @Override
            public int ʿ(String s, String s1) {
                if (isForeground()) {
                    VideoUploadLog.i(s, s1);
                }
                return 0;
            }
        });
    }

    /**
     * Reads the volatile static flag, which starts true, so logs are written until the first
     * onBackground callback.
     */
    public boolean isForeground() {
        return LogAppStateExtension.isForeground;
    }
}
