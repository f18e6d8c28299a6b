/*
 * Implements the push service interface as one process-wide instance that forwards each call to
 * static helpers for badges, notification settings, remote config, reports and the assist service.
 * The three config getters match a fixed set of string keys to fields of the current remote config
 * object. Any other key gets 0, 0L or "". Assist-service work is split between startAssistService,
 * which starts and binds PushAssistService only when the user's push setting is on, and
 * unBindAssistService, which relies on PushAssistHelper's bound flag so that an unbind without an
 * earlier bind does nothing.
 */
package com.tencent.reading.push.inhost;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.tencent.reading.CommercialInit;
import com.tencent.reading.push.ConnectionStateListener;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.push.PushBootstrap;
import com.tencent.reading.push.bridge.BridgeInitializer;
import com.tencent.reading.push.bridge.impl.AppBridgeImpl;
import com.tencent.reading.push.badger.BadgeManager;
import com.tencent.reading.push.common.ActivityThreadHook;
import com.tencent.reading.push.communicate.CommunicateServiceConnection;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.notify.NotificationChannels;
import com.tencent.reading.push.notify.NotifySettingsOpener;
import com.tencent.reading.push.notify.PushNotificationRemoveReceiver;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.report.RemindBlockReport;
import com.tencent.reading.push.util.NotifySwitchUtil;
import com.tencent.reading.push.util.PushAssistHelper;
import com.tencent.reading.push.wake.syncaccount.AccountHelper;
import com.tencent.reading.startup.twatch.AppIconController;
import com.tencent.reading.startup.twatch.BadgerController;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebugLog;
import com.tencent.reading.utils.perf.BootTracer;

import java.util.List;

public class PushServiceImpl implements IPushService {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this object; the private constructor keeps it the only instance.
     */
    private static final PushServiceImpl instance = new PushServiceImpl();

    public static PushServiceImpl getInstance() {
        return instance;
    }

    private PushServiceImpl() {
    }

    /**
     * Runs three independent static calls with no result and no shared state between them: it
     * creates the sync account, re-enables the push components and sends the
     * location-authorization report.
     */
    @Override
    public void afterPageListDelayTask(Application application) {
        AccountHelper.createAccount(application);
        PushAssistHelper.disableComponents();
        NotifySwitchUtil.reportLocationAuthorize();
    }

    /**
     * Only "lockerDisplayInterval" is recognised. Any other key returns 0L, and so does null,
     * because TextUtils.equals treats null as unequal to a literal.
     */
    public long getLongConfig(String key) {
        if (TextUtils.equals(key, "lockerDisplayInterval")) {
            return RemoteConfigManager.get().lockerDisplayInterval;
        }
        return 0L;
    }

    /**
     * Only "lockerStatusRefresh" is recognised. Every other key gives an empty string, so a caller
     * cannot tell an unknown key from an empty stored value.
     */
    public String getStrConfig(String key) {
        if (TextUtils.equals(key, "lockerStatusRefresh")) {
            return RemoteConfigManager.get().lockerStatusRefresh;
        }
        return "";
    }

    /**
     * Each recognised key reads the remote-config field with the same name; for example
     * "isOpenOEMPush" returns RemoteConfigManager.get().isOpenOEMPush. Unknown keys give 0, which
     * looks the same as a stored zero.
     */
    private int getIntConfig(String key) {
        if (TextUtils.equals(key, "lockerDailyDisplayCount")) {
            return RemoteConfigManager.get().lockerDailyDisplayCount;
        } else if (TextUtils.equals(key, "isLockerFortuneEnable")) {
            return RemoteConfigManager.get().isLockerFortuneEnable;
        } else if (TextUtils.equals(key, "isOpenOEMPush")) {
            return RemoteConfigManager.get().isOpenOEMPush;
        } else if (TextUtils.equals(key, "permissionGuideDayStart")) {
            return RemoteConfigManager.get().permissionGuideDayStart;
        } else if (TextUtils.equals(key, "permissionGuideAllowed")) {
            return RemoteConfigManager.get().permissionGuideAllowed;
        } else if (TextUtils.equals(key, "permissionGuideRefreshCount")) {
            return RemoteConfigManager.get().permissionGuideRefreshCount;
        } else {
            return 0;
        }
    }

    @Override
    public void asyncOpenNotifyPermission(Context context, ConnectionStateListener listener) {
        NotifySettingsOpener.runOpenNotifySwitch(context, listener);
    }

    @Override
    public void asyncOpenNotifyPermission(List<String> list) {
        NotifySwitchUtil.openNotifySwitch(list);
    }

    @Override
    public void broadcastClickNotifyId(String seqId) {
        // The explicit intent sends the broadcast straight to PushNotificationRemoveReceiver, with
        // the sequence id under the "newsSeqid" extra.
        Intent intent = new Intent(AppGlobals.getApplication(), PushNotificationRemoveReceiver.class);
        intent.putExtra("newsSeqid", seqId);
        AppGlobals.getApplication().sendBroadcast(intent);
    }

    @Override
    public void cancelBadger() {
        BadgerController.getInstance().resetBadge();
    }

    @Override
    public void cancelChangeAppIcon() {
        AppIconController.getInstance().cancel();
    }

    @Override
    public void checkIfOpenNotifyPermission() {
        NotifySwitchUtil.onSettingsReturned();
    }

    /**
     * The background path only clears the launcher badge. The foreground path below also creates
     * the sync account.
     */
    @Override
    public void doSomeWorkInBackground(Context context) {
        BadgeManager.setBadgeCount(context, 0);
    }

    @Override
    public void doSomeWorkInForeground(Context context) {
        BadgeManager.setBadgeCount(context, 0);
        AccountHelper.createAccount(context);
    }

    /**
     * The public ...Value methods are thin delegates to the key lookups above, so any new key has
     * to be added there.
     */
    @Override
    public int getIntConfigValue(String key) {
        return getIntConfig(key);
    }

    @Override
    public long getLongConfigValue(String key) {
        return getLongConfig(key);
    }

    @Override
    public Class getPushNotificationRemoveReceiverClass() {
        return PushNotificationRemoveReceiver.class;
    }

    @Override
    public String getStrConfigValue(String key) {
        return getStrConfig(key);
    }

    @Override
    public void init(String logTag, String env) {
        // Both bridge fields are assigned before registerProviders runs.
        AppBridgeImpl.appName = logTag;
        AppBridgeImpl.packageName = env;

        BridgeInitializer.registerProviders();
    }

    @Override
    public void initPush() {
        // The activity-thread hook is installed before the push bootstrap starts.
        // PushAssistHelper.stopAllServices later reads the service map from this hook.
        ActivityThreadHook.hookActivityThread();
        PushBootstrap.start();
    }

    @Override
    public int isAllowMsgPush() {
        return RemoteConfigManager.get().isAllowMsgPush;
    }

    @Override
    public boolean isAllowNotify() {
        return NotifySettingsOpener.isNotifyEnabled();
    }

    @Override
    public boolean isHeadUpShow() {
        return CommercialInit.isHeadUpShow();
    }

    @Override
    public void reportFinalizeException() {
        PushBossReport.reportFinalizeException();
    }

    @Override
    public void reportPushBlockEvent(int code, String id) {
        RemindBlockReport.reportRemindBlockId(code, id);
    }

    @Override
    public void restartAssistService(Context context) {
        PushAssistHelper.restartAssistService(context);
    }

    @Override
    public void saveBadgerNum(int badgeCount, boolean otherChannel) {
        // Writes the given count against the application context, whichever context the caller
        // holds.
        BadgeManager.setBadgeCount(AppGlobals.getApplication(), badgeCount);
    }

    @Override
    public void sendExceptionInfo(Throwable th) {
        CommunicateServiceConnection.getInstance().reportException(th);
    }

    @Override
    public void setupChannel(Context context, NotificationCompat.Builder builder) {
        NotificationChannels.assignChannel(context, builder);
    }

    @Override
    public int showMsgPushSwitch() {
        return RemoteConfigManager.get().showMsgPushSwitch;
    }

    @Override
    public void startAssistService() {
        BootTracer.getInstance().isEnabled();
        try {
            // The push switch is read from the settings info. When it is off, nothing is started
            // or bound. Any exception is printed and swallowed so that app start-up goes on.
            boolean isOpenPush = FontSizeSetting.getInstance().getSettingInfo().isIfPush();
            if (isOpenPush) {
                DebugLog.logPush("application_startPushService", "application_startPushService");
                Bundle bundle = new Bundle();
                // "appstart" becomes the From extra. PushAssistHelper.getStartFrom records the
                // last app-open time for exactly this value. The empty bundle adds no extra keys.
                PushAssistHelper.startAssistFromWithExtras(AppGlobals.getApplication(), "appstart", bundle);
                // A successful bind sets the helper's bound flag. Without it, the later
                // unBindAssistService call would skip unbinding.
                PushAssistHelper.bindAssistService(AppGlobals.getApplication());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BootTracer.getInstance().isEnabled();
    }

    @Override
    public void startAssistService(Context context, String assistPkg) {
        PushAssistHelper.startAssistFrom(context, assistPkg);
    }

    @Override
    public void startLockScreenActivity() {
        CommunicateServiceConnection.getInstance().requestLockScreenSettings();
    }

    @Override
    public void unBindAssistService(Application application) {
        PushAssistHelper.unbindAssistService(AppGlobals.getApplication());
    }
}
