package com.tencent.reading.dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * 用来往主线程发任务封装类
 */
public class MainThreadHandler {

    /**
     * 用来往主线程发任务的handler
     */
    private Handler handler;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private MainThreadHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 单例
     */
    public static MainThreadHandler getInstance() {
        // Holder idiom: the instance is created on the first call, and class initialisation
        // guarantees a single instance across threads.
        return SingletonHolder.instance;
    }

    /**
     * 当主线程空闲的时候在后台线程运行
     *
     * @param r runnable
     */
    public void runWhenUiIdleBackground(Runnable r) {
        MainLooperIdle.runOnBackgroundWhenIdle(r);
    }

    /**
     * 主线程尽快执行
     *
     * @param r runnable
     */
    public boolean post(Runnable r) {
        // Returns false when the message could not be enqueued, for example if the looper is
        // quitting.
        return handler.post(r);
    }

    /**
     * 主线程延迟执行
     *
     * @param r           runnable
     * @param delayMillis 延迟时间
     */
    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    /**
     * 当主线程空闲的时候运行
     *
     * @param r runnable
     */
    public void runWhenUiIdle(Runnable r) {
        MainLooperIdle.runOnUiWhenIdle(r);
    }

    /**
     * remove特定runnable
     *
     * @param r runnable
     */
    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    /**
     * 单例持有类
     */
    private static class SingletonHolder {
        static final MainThreadHandler instance = new MainThreadHandler();
    }
}
