/*
 * Receives Meizu push SDK callbacks and acts only on registration results, which it passes to one
 * static PushIdCallback. Every other callback has an empty body. A caller installs the listener
 * with setCallback, and a later call replaces it. While no listener is set, registration results
 * are dropped. Both the status-based and the deprecated string-based registration callbacks feed
 * the same listener.
 */
package com.tencent.mtt;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeizuPushMsgReceiver extends MzPushMessageReceiver {
    /**
     * Listener that receives the push ID string, or an empty string when the SDK gives no status.
     */
    public static interface PushIdCallback {
        void onPushId(String pushId);
    }


    /**
     * Static, so one listener is shared by every receiver instance that the system creates.
     */
    static PushIdCallback callback;
    public static void setCallback(PushIdCallback cb) {
        callback = cb;
    }

    @Override
    public void onMessage(Context context, String message) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // Reading the field once into a local means a concurrent setCallback(null) cannot clear it
        // between the null check and the call.
        PushIdCallback cb = callback;

        // A null status still notifies the listener, with "" as the push ID.
        if (registerStatus != null) {
            if (cb == null) {
                return;
            }
            cb.onPushId(registerStatus.getPushId());
        } else {
            if (cb == null) {
                return;
            }
            cb.onPushId("");
        }
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {

    }

    @Override
    @Deprecated
    public void onRegister(Context context, String pushId) {
        // The legacy callback passes the push ID straight through, and does nothing when no
        // listener is set.
        PushIdCallback cb = callback;
        if (cb != null) {
            cb.onPushId(pushId);
        }
    }

    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean success) {

    }
}
