/*
 * Decides whether the app runs in an immersive mode started from a launch intent, and shows
 * one-time dialogs as elapsed time and consumption limits are passed. checkImmersiveMode parses
 * JSON carried in the intent's bundle, keeps the parsed data and, when the task id differs from
 * the stored one, resets the persisted start time, counters and flags. updateImmersiveMode counts
 * consumed items per type in memory, loading stored counts lazily. showImmersiveModeIfNeed
 * compares those counts and the elapsed minutes against the data's limits and shows at most one
 * dialog per call. Session state lives in one settings store, and registered listeners are told of
 * state changes.
 */
package com.tencent.reading.module;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkcontext.immersive.IImmersiveEventListener;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.mtt.multiproc.SettingsProviderHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.data.PulliveImmersiveData;
import com.tencent.reading.module.immersive.ImmersiveViewImpl;
import com.tencent.reading.module.ui.ImmersiveDialog;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;

public class ImmersiveService implements IImmersiveService {

    /**
     * Created lazily by getInstance without locking.
     */
    private static ImmersiveService instance;

    /**
     * Last valid launch data; replaced only when checkImmersiveMode parses valid data, and read by
     * the splash and dialog checks.
     */
    private PulliveImmersiveData immersiveData;

    /**
     * Set by checkImmersiveMode; isImmersiveMode also requires valid data and the remote switch,
     * so this flag alone does not make the mode active.
     */
    private boolean immersiveMode = false;

    /**
     * Per-type counters for types 0, 1 and 2; -1 means not yet loaded, and updateImmersiveMode
     * loads each from keys "0" to "2" before its first increment.
     */
    private int consumeNumType0 = -1;

    private int consumeNumType1 = -1;

    private int consumeNumType2 = -1;

    /**
     * Session start in epoch milliseconds, loaded lazily from storage; -1 means not loaded.
     */
    private long bootTime = -1;

    /**
     * Count across all types, stored under key "3"; -1 means not loaded.
     */
    private int consumeNumTotal = -1;

    /**
     * Every read and write of this list is guarded by synchronizing on the list itself.
     */
    protected ArrayList<IImmersiveEventListener> listeners = new ArrayList<>();

    public static ImmersiveService getInstance() {
        if (instance == null) {
            instance = new ImmersiveService();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the service.
     */
    private ImmersiveService() {
    }

    /**
     * The mode is cleared first, so every early return leaves the service not immersive. Only a
     * data URI with insert_style=pull_live plus a non-empty sAppData string inside the
     * key_from_qb_pull_live bundle can turn it on.
     */
    @Override
    public void checkImmersiveMode(Intent intent) {
        String logMessage;
        this.immersiveMode = false;
        if (isCloudSwitchOn()) {
            if (intent == null || intent.getData() == null) {
                return;
            }
            Uri data = intent.getData();
            if (data == null) {
                return;
            }
            LogUploader.logDebug("ImmersiveService", "Jump uri = " + data.toString());
            if (!"pull_live".equals(data.getQueryParameter("insert_style"))) {
                return;
            }
            String from = data.getQueryParameter("from");
            String guid = data.getQueryParameter("guid");
            String imei = data.getQueryParameter("imei");
            String taskId = data.getQueryParameter("taskId");
            LogUploader.logDebug("ImmersiveService", "from : " + from + " guid :" + guid + " imei : " + imei + " taskid :" + taskId);
            // Returning here means the bundle lookup below never sees null extras.
            if (intent.getExtras() == null) {
                return;
            }
            Bundle bundle = intent.getExtras() != null ? intent.getExtras().getBundle("key_from_qb_pull_live") : null;
            String appData = bundle != null ? bundle.getString("sAppData") : null;
            if (TextUtils.isEmpty(appData)) {
                return;
            }
            // Parsing may give null; only non-null valid data enables the mode and replaces the
            // stored data.
            PulliveImmersiveData parsedData = PulliveImmersiveData.parseJsonData(appData);
            this.immersiveMode = parsedData != null && parsedData.isValidData();
            if (this.immersiveMode) {
                this.immersiveData = parsedData;
                // Cleared on each fresh entry, so checkImmersiveSplashMode returns false right
                // after this call.
                this.immersiveData.isNewImmersiveSplashMode = false;
                // Listeners hear state 0 before the task id comparison, so they are told even when
                // the task repeats.
                notifyImmersiveStateChanged(0);
                // A new task id starts a fresh session: it is stored, and start time, counters and
                // flags are reset; the same id keeps earlier progress. Example: stored "a" with
                // incoming "b" resets, incoming "a" keeps the counts. A missing taskId is null and
                // never equals the stored string, so it also resets.
                String savedTaskId = getTaskId();
                if (TextUtils.equals(taskId, savedTaskId)) {
                    LogUploader.logInfo("ImmersiveService", "当前为同一个taskid,不需要弹窗");
                    return;
                } else {
                    saveTaskId(taskId);
                    resetConsumeState();
                    return;
                }
            }
            // Reached only when the parsed data is null or invalid.
            logMessage = "下发数据格式有误，不为沉浸模式，jsonData :" + appData;
        } else {
            logMessage = "云控开关关闭";
        }
        LogUploader.logInfo("ImmersiveService", logMessage);
    }

    /**
     * All three conditions are checked on each call, so turning the remote switch off ends the
     * mode without a new intent.
     */
    @Override
    public boolean isImmersiveMode() {
        if (this.immersiveMode) {
            PulliveImmersiveData pulliveImmersiveData = this.immersiveData;
            if (pulliveImmersiveData != null && pulliveImmersiveData.isValidData() && isCloudSwitchOn()) {
                return true;
            }
        }
        return false;
    }

    /**
     * With an empty stored id, the next intent carrying a non-empty or missing taskId starts a
     * fresh session.
     */
    public void resetImmersiveState() {
        this.immersiveMode = false;
        saveTaskId("");
    }

    /**
     * Calls listeners in registration order while holding the list lock.
     */
    public void notifyImmersiveStateChanged(int state) {
        ArrayList<IImmersiveEventListener> arrayList = this.listeners;
        synchronized (arrayList) {
            synchronized (arrayList) {
                for (IImmersiveEventListener listener : this.listeners) {
                    listener.onImmersiveStateChannged(state);
                }
            }
        }
    }

    @Override
    public void updateImmersiveMode(int event, int type) {
        if (isImmersiveMode()) {
            if (event != 1) {
                return;
            }
            if (this.consumeNumType0 == -1) {
                this.consumeNumType0 = getConsumeNum("0");
            }
            if (this.consumeNumType1 == -1) {
                this.consumeNumType1 = getConsumeNum("1");
            }
            if (this.consumeNumType2 == -1) {
                this.consumeNumType2 = getConsumeNum("2");
            }
            if (this.consumeNumTotal == -1) {
                this.consumeNumTotal = getConsumeNum("3");
            }
            if (type == 0) {
                this.consumeNumType0++;
            } else if (type == 1) {
                this.consumeNumType1++;
            } else if (type == 2) {
                this.consumeNumType2++;
            }
            // The total rises for every counted event, even when the type is not 0, 1 or 2; new
            // values stay in memory until showImmersiveModeIfNeed saves them.
            this.consumeNumTotal++;
        }
    }

    /**
     * Null and duplicate listeners are ignored.
     */
    @Override
    public void addImmersiveEventListener(IImmersiveEventListener listener) {
        ArrayList<IImmersiveEventListener> arrayList = this.listeners;
        synchronized (arrayList) {
            if (listener != null && !this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    /**
     * Removing a null or unregistered listener does nothing.
     */
    @Override
    public void removeImmersiveEventListener(IImmersiveEventListener listener) {
        ArrayList<IImmersiveEventListener> arrayList = this.listeners;
        synchronized (arrayList) {
            if (listener != null && this.listeners.contains(listener)) {
                this.listeners.remove(listener);
            }
        }
    }

    /**
     * The flag is read only in immersive mode, which also guarantees immersiveData is non-null.
     */
    @Override
    public boolean checkImmersiveSplashMode() {
        if (!isImmersiveMode()) {
            return false;
        }
        return this.immersiveData.isNewImmersiveSplashMode;
    }

    /**
     * Show type 0 with bootFlag 1 shows dialog type 0 and stops. Otherwise splash mode stops the
     * call; show type 2 shows dialog type 4; any other show type runs the rules in order close,
     * pre-close, consumption limit, and stored flags keep each of those dialogs to one showing per
     * session.
     */
    @Override
    public void showImmersiveModeIfNeed(Context context, int showType) {
        if (!isImmersiveMode()) {
            return;
        }
        if (showType == 0 && this.immersiveData.boot_info.bootFlag == 1) {
            ImmersiveDialog immersiveDialog5 = new ImmersiveDialog(context, 2131820749, 0);
            immersiveDialog5.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            ImmersiveViewImpl immersiveViewImpl5 = new ImmersiveViewImpl(this.immersiveData, immersiveDialog5);
            immersiveViewImpl5.onViewDetached();
            ElementExposureReporter.create().setElementInfo(ElementInfoFactory.popupElement("qbicon_beginner", "")).setArea("list_article").addParam("type", "TL").send();
            return;
        }
        LogUploader.logInfo("ImmersiveService", "拉活数据下发关闭开关,不展示沉浸模式");
        // In splash mode neither the rule-based dialogs nor the show type 2 dialog appear.
        if (checkImmersiveSplashMode()) {
            return;
        }
        if (showType != 2) {
            int type0Limit = this.immersiveData.consume_info.articleNum;
            int type1Limit = this.immersiveData.consume_info.videoNum;
            int type2Limit = this.immersiveData.consume_info.shotVideoNum;
            int totalLimit = this.immersiveData.consume_info.allNum;
            // Loaded once per session; resetConsumeState sets it back to -1 so the next call
            // reloads the new start time.
            if (this.bootTime == -1) {
                this.bootTime = getBootTime();
            }
            // minutes elapsed since the immersive consumption started
            long elapsedMinutes = (System.currentTimeMillis() - this.bootTime) / 60000;
            // The limit counts as reached once any counter meets its limit. Example: allNum 10 and
            // articleNum 3 with three articles read gives true although the total is only 3.
            // Counters still at -1 compare below any non-negative limit.
            boolean consumeLimitReached = (this.consumeNumTotal < totalLimit && this.consumeNumType0 < type0Limit && this.consumeNumType1 < type1Limit && this.consumeNumType2 < type2Limit) ? false : true;
            // Pre-close covers minutes in [boot_info.bootTime, close_info.closeTime). Example: with times
            // 30 and 60, minute 45 is pre-close and minute 60 is close.
            boolean preClose = elapsedMinutes >= this.immersiveData.boot_info.bootTime && elapsedMinutes < this.immersiveData.close_info.closeTime;
            boolean close = elapsedMinutes >= this.immersiveData.close_info.closeTime;
            // Close outranks the other rules and also sets the pre-close flag, so the pre-close
            // dialog cannot follow later in the session.
            if (close && getCloseFlag() == 0) {
                ImmersiveDialog immersiveDialog = new ImmersiveDialog(context, 2131820749, 3);
                immersiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });
                ImmersiveViewImpl immersiveViewImpl = new ImmersiveViewImpl(this.immersiveData, immersiveDialog);
                immersiveViewImpl.onViewDetached();
                savePreCloseFlag(1);
                saveCloseFlag(1);
                ElementExposureReporter.create().setElementInfo(ElementInfoFactory.popupElement("qbicon_end", "")).setArea("list_article").addParam("type", "TL").send();
            } else if (preClose && getPreCloseFlag() == 0 && getCloseFlag() == 0) {
                ImmersiveDialog immersiveDialog2 = new ImmersiveDialog(context, 2131820749, 2);
                immersiveDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });
                ImmersiveViewImpl immersiveViewImpl2 = new ImmersiveViewImpl(this.immersiveData, immersiveDialog2);
                immersiveViewImpl2.onViewDetached();
                savePreCloseFlag(1);
                ElementExposureReporter.create().setElementInfo(ElementInfoFactory.popupElement("qbicon_before_end", "")).setArea("list_article").addParam("type", "TL").send();
            } else if (consumeLimitReached && this.immersiveData.consume_info.consumeFlag == 1 && getConsumeFlag() == 0) {
                ImmersiveDialog immersiveDialog3 = new ImmersiveDialog(context, 2131820749, 1);
                immersiveDialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });
                ImmersiveViewImpl immersiveViewImpl3 = new ImmersiveViewImpl(this.immersiveData, immersiveDialog3);
                immersiveViewImpl3.onViewDetached();
                saveConsumeFlag(1);
                ElementExposureReporter.create().setElementInfo(ElementInfoFactory.popupElement("qbicon_after_consume", "")).setArea("list_article").addParam("type", "TL").send();
            } else if (this.consumeNumTotal != -1) {
                // Counters are saved only when no dialog was shown and they were loaded. Key "3"
                // holds the total, and keys "0"-"2" hold the types.
                saveConsumeNums(this.consumeNumTotal, this.consumeNumType0, this.consumeNumType1, this.consumeNumType2);
            }
        } else {
            // Has no stored flag, so it appears on every call with show type 2 outside splash
            // mode, and its view gets no launch data.
            ImmersiveDialog immersiveDialog4 = new ImmersiveDialog(context, 2131820749, 4);
            immersiveDialog4.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            ImmersiveViewImpl immersiveViewImpl4 = new ImmersiveViewImpl(null, immersiveDialog4);
            immersiveViewImpl4.onViewDetached();
            ElementExposureReporter.create().setElementInfo(ElementInfoFactory.popupElement("qbicon_end_again", "")).setArea("list_article").addParam("type", "TL").send();
        }
    }

    /**
     * Flags default to 0, meaning the matching dialog has not been shown this session.
     */
    private int getConsumeFlag() {
        int flag = SettingsProviderHelper.getInt(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_consume_flag_pull_live", 0);
        LogUploader.logInfo("ImmersiveService", "获取qb拉活快报保存消费标志flag:" + flag);
        return flag;
    }

    /**
     * Each count is stored under the shared prefix plus its key and reads as 0 when never saved.
     */
    private int getConsumeNum(String key) {
        int num = SettingsProviderHelper.getInt(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_consume_num_pull_live_" + key, 0);
        LogUploader.logInfo("ImmersiveService", "获取qb拉活快报保存消费数量:" + num + " key:" + key);
        return num;
    }

    /**
     * Returns 0 when no session has stored a start time.
     */
    private long getBootTime() {
        long time = SettingsProviderHelper.getLong(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_boot_time_pull_live", 0L);
        LogUploader.logInfo("ImmersiveService", "当前处于沉浸模式的开始消费时间为:" + time);
        return time;
    }

    /**
     * Defaults to the empty string, the same value resetImmersiveState stores.
     */
    private String getTaskId() {
        String taskId = SettingsProviderHelper.getString(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_task_id_pull_live", "");
        LogUploader.logInfo("ImmersiveService", "qb拉活快报获取taskid:" + taskId);
        return taskId;
    }

    /**
     * Writes the total under key "3" first, then types 0 to 2 under their own keys.
     */
    private void saveConsumeNums(int total, int type0, int type1, int type2) {
        saveConsumeNum(total, "3");
        saveConsumeNum(type0, "0");
        saveConsumeNum(type1, "1");
        saveConsumeNum(type2, "2");
    }

    private void saveConsumeNum(int num, String key) {
        SettingsProviderHelper.putInt(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_consume_num_pull_live_" + key, num);
        LogUploader.logInfo("ImmersiveService", "设置qb拉活快报保存消费数量:" + num + " key:" + key);
    }

    private void saveBootTime(long time) {
        SettingsProviderHelper.putLong(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_boot_time_pull_live", time);
        LogUploader.logInfo("ImmersiveService", "当前处于沉浸模式的开始消费时间为:" + time);
    }

    private void saveTaskId(String taskId) {
        SettingsProviderHelper.putString(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_task_id_pull_live", taskId);
        LogUploader.logInfo("ImmersiveService", "qb拉活快报保存taskId:" + taskId);
    }

    /**
     * A missing remote config counts as switched off; the result is logged on every call,
     * including each isImmersiveMode check.
     */
    private boolean isCloudSwitchOn() {
        boolean enabled;
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig != null && remoteConfig.getPulliveImmersiveEnabled()) {
            enabled = true;
        } else {
            enabled = false;
        }
        LogUploader.logInfo("ImmersiveService", "qb拉活快报云控开关:开关已经" + (enabled ? "打开" : "关闭"));
        return enabled;
    }

    private int getPreCloseFlag() {
        int flag = SettingsProviderHelper.getInt(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_pre_close_flag_pull_live", 0);
        LogUploader.logInfo("ImmersiveService", "获取qb拉活快报保存消费标志flag:" + flag);
        return flag;
    }

    /**
     * Persists a fresh session with the current time as start, cleared flags and zero counts, then
     * marks the in-memory copies -1 so they reload from the values just written.
     */
    private void resetConsumeState() {
        saveBootTime(System.currentTimeMillis());
        saveConsumeFlag(0);
        savePreCloseFlag(0);
        saveCloseFlag(0);
        saveConsumeNum(0, "3");
        saveConsumeNum(0, "0");
        saveConsumeNum(0, "1");
        saveConsumeNum(0, "2");
        this.bootTime = -1;
        this.consumeNumTotal = this.consumeNumType0 = this.consumeNumType1 = this.consumeNumType2 = -1;
    }

    /**
     * Set to 1 after the consumption dialog and back to 0 by resetConsumeState.
     */
    private void saveConsumeFlag(int flag) {
        SettingsProviderHelper.putInt(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_consume_flag_pull_live", flag);
        LogUploader.logInfo("ImmersiveService", "设置qb拉活快报保存消费标志flag:" + flag);
    }

    /**
     * Set to 1 only by the close dialog branch; cleared by resetConsumeState.
     */
    private int getCloseFlag() {
        int flag = SettingsProviderHelper.getInt(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_close_flag_pull_live", 0);
        LogUploader.logInfo("ImmersiveService", "获取qb拉活快报保存消费标志flag:" + flag);
        return flag;
    }

    /**
     * Set to 1 by both the pre-close and close branches, so either one blocks the pre-close
     * dialog.
     */
    private void savePreCloseFlag(int flag) {
        SettingsProviderHelper.putInt(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_pre_close_flag_pull_live", flag);
        LogUploader.logInfo("ImmersiveService", "设置qb拉活快报保存消费标志flag:" + flag);
    }

    private void saveCloseFlag(int flag) {
        SettingsProviderHelper.putInt(AppGlobals.getApplication(), "sp_pullive_immersive_config", "sp_key_close_flag_pull_live", flag);
        LogUploader.logInfo("ImmersiveService", "设置qb拉活快报保存消费标志flag:" + flag);
    }
}
