/*
 * Handles push-SDK callbacks for registration, unregistration and notification arrival and clicks.
 * A registration result goes through the shared PushDispatcher when OemPushConfig is enabled, and
 * otherwise is saved directly through MeizuPushManager. Each arrived or clicked notification first
 * re-sends an unregister request if the local MeizuPushSettings switch is off. It then sends a
 * report event keyed by its kind. A click opens the PushJumpActivity target unless its custom
 * payload marks it as handled by the push SDK itself.
 */
package com.tencent.reading.push.mzpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.tencent.reading.push.common.PushDispatcher;
import com.tencent.reading.push.common.PushJumpActivity;
import com.tencent.reading.push.oem.OemPushConfig;
import com.tencent.reading.push.oem.event.MeizuRegisterEvent;
import com.tencent.reading.push.oem.event.MeizuUnRegisterEvent;
import com.tencent.reading.push.utils.PushLogger;
import com.tencent.reading.push.report.PropertiesSafeWrapper;
import com.tencent.reading.push.report.PushBossReport;

public class MeizuPushMessageReceiver extends MzPushMessageReceiver {

    private static final String TAG = "MeizuPushMessageReceiver";
    /**
     * Event keys given to reportBossEvent, one for arrival and one for click.
     */
    private static final String BOSS_MEIZU_PUSH_ARRIVED_EVENT_KEY = "boss_meizu_push_arrived";
    private static final String BOSS_MEIZU_PUSH_CLICKED_EVENT_KEY = "boss_meizu_push_clicked";

    @Override
    public void onMessage(Context context, String content) {
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // A null status becomes an empty id, so both branches below always receive a non-null
        // string.
        String pushId = (registerStatus == null) ? "" : registerStatus.getPushId();
        if (OemPushConfig.isEnabled()) {
            if (TextUtils.isEmpty(pushId)) {
                // An empty id is only logged here; the register event below is still dispatched
                // with that empty id.
                PushLogger.i("OEMPush","onRegisterStatus registerStatus:" + registerStatus);
            }
            PushDispatcher.getInstance().dispatch(new MeizuRegisterEvent(pushId));
        } else {
            // With OEM push disabled the id is saved as is, even when it is empty.
            MeizuPushManager.saveRegId(pushId);
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegister) {
        // All three conditions must hold; a failed or null unregister result dispatches nothing.
        if (OemPushConfig.isEnabled() && unRegister != null && unRegister.isUnRegisterSuccess()) {
            // The event carries the id held by MeizuPushIdStore, not anything read from the
            // unregister result.
            PushDispatcher.getInstance().dispatchUnregister(
                    new MeizuUnRegisterEvent(MeizuPushIdStore.getInstance().getPushId()));
        }
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    @Override
    public void onUnRegister(Context context, boolean arg) {
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        // The superclass handler runs before the null check, so it sees null messages too.
        super.onNotificationArrived(context, mzPushMessage);
        if (mzPushMessage == null) {
            PushLogger.w(TAG, "MeizuPush, onNotificationArrived, mzPushMessage is null. Return");
            return;
        }
        // The unregister retry runs before reporting, so a notice that arrives while disabled is
        // still counted as arrived.
        retryUnregisterIfDisabled();
        reportBossEvent(BOSS_MEIZU_PUSH_ARRIVED_EVENT_KEY);

    }

    /**
     * If a notification arrives while the local switch is off, the device is evidently still
     * registered, so unregistration is requested again on every such arrival or click.
     */
    private void retryUnregisterIfDisabled() {
        if(!MeizuPushSettings.isEnabled()) {
            MeizuPushManager.unregister();
            PushLogger.w(TAG, "Receive Message when MeizuPush is Disabled! Retry Unregister MeizuPush!");
        }
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
        if (mzPushMessage == null) {
            PushLogger.w(TAG, "MeizuPush, onNotificationClicked, mzPushMessage is null. Return");
            return;
        }

        String title = mzPushMessage.getTitle();
        String content = mzPushMessage.getContent();
        String selfDefineContentString = mzPushMessage.getSelfDefineContentString();
        PushLogger.i(TAG, "onNotificationClicked title:" + title + " content:" + content + " selfDefineContentString:" + selfDefineContentString);
        retryUnregisterIfDisabled();
        try {
            // Payloads containing "meizupush" return here, which also skips the click report at
            // the end of the method.
            if (!TextUtils.isEmpty(selfDefineContentString) && selfDefineContentString.contains("meizupush")) {
                PushLogger.d(TAG, "ClickType:Meizu URI. selfDefineContentString:" + selfDefineContentString);
                return;
            } else {
                Intent intent = new Intent();
                // The raw custom payload is handed to the jump activity unparsed under the "MEIZU"
                // extra, and may be null or empty.
                intent.putExtra("MEIZU", selfDefineContentString);
                intent.setClass(context, PushJumpActivity.targetClass);
                intent.putExtra("from", "push");
                // A receiver's context is not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception exception) {
            // A failure to build or start the intent is only logged, and the click is still
            // reported below.
            PushLogger.w(TAG, "Exception when receiving message:" + exception.toString());
            exception.printStackTrace();
        }
        reportBossEvent(BOSS_MEIZU_PUSH_CLICKED_EVENT_KEY);
    }

    /**
     * Sends the event with an empty property set; any Throwable is swallowed so reporting can
     * never break a push callback.
     */
    private void reportBossEvent(String eventKey) {
        try {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            PushBossReport.sendEvent(eventKey, properties);
        } catch (Throwable t) {
            // reporting failures are ignored
        }
    }

}
