/*
 * Handles game pushes. Blocked messages are dropped. Otherwise the game JSON carried in the
 * message is parsed and one of two paths is taken. When the feature flag is on and Wi-Fi is
 * connected, an in-app download broadcast is sent, carrying the download details and the intent to
 * open on tap. Otherwise a download start is reported and a normal notification is posted. Every
 * path returns true, even for blocked messages or missing game info.
 */
package com.tencent.reading.push.type;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.game.model.PushGameDownloadInfo;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.bridge.FeatureBridge;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.common.PushGameInfo;
import com.tencent.reading.push.notify.NotifyIntentFactory;
import com.tencent.reading.push.notify.PushNotifyManager;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.utils.DeviceUtils2;

public class GamePushHandler implements PushHandler {

    @Override
    public boolean handle(Msg msg, String soundFlag, String seq) {
        if (PushNotifyManager.getInstance().isMsgPushBlocked(msg)) {
            return true;
        }

        // Both conditions must hold. With the feature off, Wi-Fi is never checked and the
        // notification path is taken.
        boolean isWifi = FeatureBridge.isFeatureEnabled() && isWifiConnected();
        PushLog.logDebug("PushDebug", getClass().getSimpleName() + " handle: soundFlag: " +
                soundFlag + " seq: " + seq + " isWifi: " + isWifi + " msg: " + msg.toString());
        PushGameInfo game_info = JSON.parseObject(msg.game_info, PushGameInfo.class);
        // If parsing gives no game info, handling ends here with true and no notification.
        if (game_info == null) {
            return true;
        }
        PushLog.logDebug("PushDebug", getClass().getSimpleName() + " isWifi: " + isWifi +
                " game_info: " + game_info.toString());
        if (isWifi) {
            Intent intent = new Intent("com.tencent.reading.intent.action.INNER_DOWNLOAD_APK");
            intent.putExtra("key_push_game_download_info",
                    buildDownloadInfo(msg, game_info, soundFlag, seq));
            intent.putExtra("key_push_jump_intent", NotifyIntentFactory.createIntent(AppBridge.getApplication(),
                    msg.getNewsId(),
                    msg.getChlid(),
                    seq,
                    msg.getPushType(),
                    msg.getScheme(),
                    msg));
            // Setting the package limits the broadcast to receivers inside this app.
            intent.setPackage(AppBridge.getApplication().getPackageName());
            AppBridge.getApplication().sendBroadcast(intent);
        } else {
            // Only debuggable builds get the prefix. It changes the message object itself, so the
            // notification sent next shows the prefixed title.
            if (DeviceUtils2.isDebuggable()) {
                msg.setTitle("grass-" + msg.getTitle());
            }
            PushGameReporter.reportStart(game_info);
            PushNotifyManager.getInstance().sendNotification(msg, soundFlag, false, seq);
        }
        return true;
    }

    private static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppBridge.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private PushGameDownloadInfo buildDownloadInfo(Msg msg, PushGameInfo game_info, String soundFlag, String seq) {
        PushGameDownloadInfo downloadInfo = new PushGameDownloadInfo();
        // The game identifier fills both appid and packageName. The fixed values below are the
        // same for every push.
        downloadInfo.appid = game_info.identifier;
        downloadInfo.packageName = game_info.identifier;
        downloadInfo.gameIcon = game_info.icon;
        downloadInfo.gameName = game_info.name;
        downloadInfo.isOnline = "1";
        downloadInfo.dowloadUrl = game_info.download_url;
        downloadInfo.gameId = game_info.gameId;
        downloadInfo.h5GameInfoUrl = msg.scheme;
        downloadInfo.soundFlag = soundFlag;
        downloadInfo.seq = seq;
        downloadInfo.bLight = false;
        downloadInfo.myAppConfig = 0;
        downloadInfo.down_source = game_info.down_source;
        downloadInfo.pushGameInfo = game_info;
        return downloadInfo;
    }
}
