/*
 * Handles game-download push messages by parsing msg.game_info from JSON into PushGameInfo. On
 * Wi-Fi it builds a PushGameDownloadInfo and sends it in an in-app broadcast, together with an
 * intent that opens the pushed content, so the download can start. Otherwise it reports a download
 * event through PushGameStats and shows an ordinary notification. Every path returns true,
 * including messages NotifyManager blocks and game info that parses to null.
 */
package com.tencent.reading.push.type;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.game.model.PushGameDownloadInfo;
import com.tencent.reading.push.bridge.NetworkFacade;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.common.PushGameInfo;
import com.tencent.reading.push.notify.NotifyManager;
import com.tencent.reading.push.notify.VisualNotifyIntents;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.utils.MobileUtil;

/**
 * 处理游戏下载push消息：wifi环境下直接下载应用，否则弹出通知。
 */
public class GameHandler implements PushHandler {


    @Override
    public boolean handle(Msg msg, String soundFlag, String seq) {
        if (NotifyManager.getInstance().isMsgPushBlocked(msg)) return true;
        boolean isWifi = NetworkFacade.isWifi();
        PushLogger.debug("PushDebug", this.getClass().getSimpleName() + " handle: soundFlag: " + soundFlag + " seq: " + seq + " isWifi: " + isWifi + " msg: " + msg.toString());
        PushGameInfo pushGameInfo = JSON.parseObject(msg.game_info, PushGameInfo.class);
        // fastjson returns null for null or empty text, so a message without game_info is dropped
        // here with no broadcast, report or notification.
        if (pushGameInfo == null) return true;
        PushLogger.debug("PushDebug", this.getClass().getSimpleName() + " isWifi: " + isWifi + " game_info: " + pushGameInfo.toString());
        if (isWifi) {
            Intent innerDownloadApkIntent = new Intent("com.tencent.reading.intent.action.INNER_DOWNLOAD_APK");
            // The soundFlag and seq are carried in the download info so the receiver of the
            // broadcast still has them.
            PushGameDownloadInfo pushGameDownloadInfo = buildDownloadInfo(msg, pushGameInfo, soundFlag, seq);
            innerDownloadApkIntent.putExtra("key_push_game_download_info", pushGameDownloadInfo);
            innerDownloadApkIntent.putExtra("key_push_jump_intent",
                    VisualNotifyIntents.createSelfPushIntent(PushAppFacade.getApplication(), msg.getNewsId(), msg.getChlid(),
                    seq, msg.getPushType(), msg.getScheme(), msg));
            // Setting the package limits the broadcast to receivers in this app's own package.
            innerDownloadApkIntent.setPackage(PushAppFacade.getApplication().getPackageName());
            PushAppFacade.getApplication().sendBroadcast(innerDownloadApkIntent);
        } else {
            if (MobileUtil.isDebuggable()) {
                msg.setTitle("grass-" + msg.getTitle());
            }
            // The report is sent only on the non-Wi-Fi path, just before the notification; the
            // Wi-Fi path sends no report from here.
            PushGameStats.reportGameDownload(pushGameInfo);
            NotifyManager.getInstance().showNotification(msg, soundFlag, false, seq);
        }
        return true;

    }

    /**
     * Copies game fields into the download payload. The game identifier fills both appid and
     * packageName, and the message's scheme becomes h5GameInfoUrl. isOnline, bLight and
     * myAppConfig are fixed values not taken from the message.
     */
    private PushGameDownloadInfo buildDownloadInfo(Msg msg, PushGameInfo gameInfo, String soundFlag, String seq) {
        PushGameDownloadInfo downloadInfo = new PushGameDownloadInfo();
        downloadInfo.appid = gameInfo.identifier;
        downloadInfo.packageName = gameInfo.identifier;
        downloadInfo.gameIcon = gameInfo.icon;
        downloadInfo.gameName = gameInfo.name;
        downloadInfo.isOnline = "1";
        downloadInfo.dowloadUrl = gameInfo.download_url;
        downloadInfo.gameId = gameInfo.gameId;
        downloadInfo.h5GameInfoUrl = msg.scheme;
        downloadInfo.soundFlag = soundFlag;
        downloadInfo.seq = seq;
        downloadInfo.bLight = false;
        downloadInfo.myAppConfig = 0;
        downloadInfo.down_source = gameInfo.down_source;
        // The whole parsed PushGameInfo is attached as well, so any field not copied above is
        // still there for the receiver.
        downloadInfo.pushGameInfo = gameInfo;
        return downloadInfo;
    }

}
