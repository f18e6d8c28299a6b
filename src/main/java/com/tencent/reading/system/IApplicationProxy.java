/*
 * Service interface, looked up through AppManifest, to which Application forwards its lifecycle:
 * initApplication from attachBaseContext, then onCreate, onLowMemory, onTrimMemory and
 * onConfigurationChanged. Beyond those it gathers app-wide operations for other code: receiver
 * registration, soft-input control, lock-screen and foreground state, stat timers, patch versions,
 * process termination, and access to boot and version data.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.startup.boot.BootSteps;
import com.tencent.reading.startup.boot.OnlineTimeTracker;

/**
 * Application 扩展接入点
 */
@Service
public interface IApplicationProxy {

    /**
     * True on API 16 (Jelly Bean) and earlier; evaluated once, when the interface is initialised.
     */
    public static final boolean FIX_TEXTURE_VIEW_BUG = Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;

    /**
     * Application calls this from attachBaseContext, before onCreate, and not in the init process.
     */
    void initApplication(android.app.Application context);

    void onCreate(android.app.Application context);

    void addReceiver(BroadcastReceiver receiver, IntentFilter intentFilter);

    void removeReceiver(BroadcastReceiver receiver);

    void onConfigurationChanged(Configuration config);

    void setMainActivityDestroy(boolean mainActivityDestroy);

    boolean isMainActivityDestroy();

    void onLowMemory();

    void onTrimMemory(int level);

    void trimMemory();

    void showSoftInput(View v);

    void hideSoftInputFromWindow(IBinder token);

    void increaseLaunchCounter();

    boolean isActivityNotVisible();

    int getHotPatchVer();

    int getUsingHotPatchVer();

    int getUsingPatchVer();

    void willEnterForeground(Context context,boolean apply);

    void stopStatCheckTimer();

    void startStatCheckTimer();

    void doUnlockScreen();

    void doLockScreen();

    boolean isLockScreen();

    ContentResolver getContentResolver();

    BootSteps getInitManager();

    float getScaleDensity();

    NewsVersion getVersion();

    void setVersion(NewsVersion newsVersion);

    Object getNotifyListener();

    void requestTerminateAppProcess();

    void requestTerminateAppProcessImmediately();

    long getAppStartTime();

    OnlineTimeTracker getOnlineTimeTracker();
}
