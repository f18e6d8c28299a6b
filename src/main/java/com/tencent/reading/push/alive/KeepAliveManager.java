/*
 * Keeps the push process alive by showing a transparent HollowActivity while the screen is off and
 * closing it when the screen is on. getInstance lazily creates the singleton. start returns early
 * unless registered, reports onPrepare, refreshes screenOffEnabled from KeepAlivePrefs (which may
 * re-enable it after a cooldown) and posts checkScreenState to the handler. checkScreenState
 * combines isScreenOff with getProcessImportance to choose show or close. Failed system queries go
 * to KeepAliveDispatcher.onError and fall back to -1 or to treating the screen as on.
 */
package com.tencent.reading.push.alive;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.view.Display;

import com.tencent.reading.push.alive.offactivity.HollowActivity;
import com.tencent.reading.push.alive.offactivity.OffScreenReceiver;

import java.util.Iterator;
import java.util.List;

/**
 * 保持推送进程存活：灭屏时启动透明的Activity，亮屏时关闭
 */
public class KeepAliveManager {
    /**
     * Static switch; checkScreenState does nothing while it is false, and start overwrites it from
     * prefs on each call.
     */
    public static boolean screenOffEnabled = true;
    /**
     * On API 23 and above this is the whole answer of isImportanceAllowed, and the real importance
     * is ignored.
     */
    public static boolean screenOffSupported = false;
    public static boolean enabled = true;

    public static KeepAliveManager instance;
    /**
     * Created with no Looper argument, so it binds to the thread of the first getInstance caller;
     * that thread needs a Looper, and checkScreenState runs there.
     */
    private Handler handler = new Handler();
    private Context context;
    private OffScreenReceiver offScreenReceiver;
    /**
     * Guards both start and unregister; only unregister writes it.
     */
    private boolean registered = false;

    private KeepAliveManager() {
    }

    /**
     * Synchronized so that concurrent first calls create one instance.
     */
    public static synchronized KeepAliveManager getInstance() {
        if (instance == null) {
            instance = new KeepAliveManager();
        }

        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 检查是否允许保活，允许时在主线程触发屏幕状态检查
     */
    public void start() {
        if (!registered) {
            return;
        }

        KeepAliveDispatcher.onPrepare();
        screenOffEnabled = KeepAlivePrefs.isKeepAliveEnabled(context);
        if (screenOffEnabled) {
            // Posted rather than called directly so the check runs on the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    checkScreenState();
                }
            });
        }
    }

    /**
     * 根据屏幕状态和进程重要性显示或关闭透明Activity
     */
    public void checkScreenState() {
        if (!screenOffEnabled) {
            return;
        }

        int importance = getProcessImportance();
        if (isScreenOff()) {
            // Lower importance values mean a more important process. Before API 23,
            // IMPORTANCE_FOREGROUND (100) passes and 200 leads to doShow; a -1 lookup failure also
            // passes, so nothing is shown.
            if (!isImportanceAllowed(importance)) {
                HollowActivity.doShow();
            }
        } else {
            // Also reached when isScreenOff fails, because it then returns false.
            HollowActivity.doClose();
        }
    }

    public static boolean isImportanceAllowed(int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return screenOffSupported;
        } else {
            return importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
    }

    /**
     * 获取当前进程的重要性
     *
     * @return 进程重要性，获取失败时返回 -1
     */
    public int getProcessImportance() {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes == null) {
                return -1;
            }

            int pid = Process.myPid();
            int importance;
            // Scans for the entry with this pid; the list running out returns -1, and a match is
            // reported through onImportance before its importance is returned.
            Iterator iterator = processes.iterator();
            do {
                if (!iterator.hasNext()) {
                    return -1;
                }

                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (info.pid == pid) {
                    importance = info.importance;
                    KeepAliveDispatcher.onImportance(importance);
                    break;
                }
            } while (true);

            return importance;
        } catch (Exception e) {
            KeepAliveDispatcher.onError(e);
            return -1;
        }
    }

    /**
     * 检查屏幕状态是否为关屏状态
     *
     * @return 是否为灭屏
     */
    public boolean isScreenOff() {
        try {
            // Below API 20, PowerManager.isScreenOn decides; from API 20 on, every display's state
            // is checked.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                return !powerManager.isScreenOn();
            } else {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(context.DISPLAY_SERVICE);
                Display[] displays = displayManager.getDisplays();
                // No displays is treated as screen on.
                if (displays == null || displays.length <= 0) {
                    return false;
                }

                boolean allOff = true;
                // Off only when every display reports STATE_OFF; one display that is on or dozing
                // makes the result false.
                for (Display display : displays) {
                    if (display.getState() != Display.STATE_OFF) {
                        allOff = false;
                    }
                }

                return allOff;
            }
        } catch (Exception e) {
            KeepAliveDispatcher.onError(e);
            return false;
        }
    }

    public void unregister() {
        try {
            // The flag is cleared only after unregisterReceiver succeeds; if that call throws,
            // registered stays true and the error goes to onError.
            if (registered) {
                context.unregisterReceiver(offScreenReceiver);
                registered = false;
            }
        } catch (Exception e) {
            KeepAliveDispatcher.onError(e);
        } catch (Throwable t) {
        }
    }
}
