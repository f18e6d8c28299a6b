/*
 * Declares the push module's service contract and marks it with the @Service annotation. It covers
 * key-based config reads (int, long, String), notification permission checks, starting, restarting
 * and unbinding an assist service, foreground and background work hooks, badge and app-icon
 * updates, and error reporting. No implementation appears alongside it, so callers depend only on
 * these signatures.
 */
package com.tencent.reading.push;

import android.app.Application;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.tencent.common.manifest.annotation.Service;

import java.util.List;

@Service
public interface IPushService {
    /**
     * Each of the three config getters takes a String key and returns a value of its own type.
     */
    public int getIntConfigValue(String key);

    public long getLongConfigValue(String key);

    public String getStrConfigValue(String key);

    public void init(String logTag, String env);

    public void checkIfOpenNotifyPermission();
    public boolean isAllowNotify();
    public void startLockScreenActivity();

    public void restartAssistService(Context context);

    /**
     * Overloaded below: this form takes a Context and a ConnectionStateListener, while the later
     * form takes only a List of strings.
     */
    public void asyncOpenNotifyPermission(Context context, ConnectionStateListener connectionStateListener);

    public void reportPushBlockEvent(int code, String id);

    public int showMsgPushSwitch();

    public int isAllowMsgPush();

    public void initPush();

    public void reportFinalizeException();

    public void afterPageListDelayTask(Application application);

    public void broadcastClickNotifyId(String seqId);

    public void sendExceptionInfo(Throwable th);

    public Class getPushNotificationRemoveReceiverClass();

    public void setupChannel(Context context, NotificationCompat.Builder builder);

    public void startAssistService();
    /**
     * Overload of the no-argument startAssistService that also takes a Context and an assist
     * package name.
     */
    public void startAssistService(Context context, String assistPkg);

    public void doSomeWorkInForeground(Context context);
    public void doSomeWorkInBackground(Context context);

    public void saveBadgerNum(int badgeCount, boolean otherChannel);
    public void cancelBadger();
    public void cancelChangeAppIcon();

    public boolean isHeadUpShow();

    public void unBindAssistService(Application application);

    public void asyncOpenNotifyPermission(List<String> list);
}
