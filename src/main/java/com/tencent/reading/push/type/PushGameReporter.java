/*
 * Sends analytics events for game-download pushes. Every event uses the same special-link element,
 * plus the game's identifier and channel id as parameters. reportStart uses an exposure reporter;
 * the other four methods send user-action events, each with its own ref params. register and
 * reportFinish share pendingGames, so a finish event goes out only for a registered game, and once
 * per registration.
 */
package com.tencent.reading.push.type;

import android.text.TextUtils;

import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.push.common.PushGameInfo;

import java.util.HashMap;
import java.util.Map;

public class PushGameReporter {
    /**
     * Keyed by game identifier. Registering the same identifier again replaces the stored info.
     * Only reportFinish removes entries.
     */
    public static final HashMap<String, PushGameInfo> pendingGames = new HashMap<>();

    private static Map<String, Object> buildParams(PushGameInfo gameInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_appid", gameInfo.identifier);
        params.put("channel_id", gameInfo.channel_id);
        return params;
    }

    /**
     * 开始下载游戏上报
     */
    public static void reportStart(PushGameInfo gameInfo) {
        // A null game sends no event; reportClick, reportExpose and register check the same way.
        if (gameInfo == null) {
            return;
        }

        ElementExposureReporter.create()
                .setElementInfo(ElementInfoFactory.specialLinkElement(
                                "push_game_download",
                                ""
                        )
                )
                .addParams(buildParams(gameInfo))
                .send();
    }

    /**
     * 下载游戏点击上报
     *
     * @param gameInfo 游戏信息
     * @param pushId   推送id
     * @param pushType 推送类型
     */
    public static void reportClick(PushGameInfo gameInfo, String pushId, String pushType) {
        if (gameInfo == null) {
            return;
        }

        // Adds pushid and pushType on top of the shared game parameters.
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(ElementInfoFactory.specialLinkElement(
                                "push_game_download",
                                ""
                        )
                )
                .addParams(buildParams(gameInfo))
                .addParam("pushid", pushId)
                .addParam("pushType", pushType)
                .send();
    }

    public static void reportFinish(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // Example: after register with identifier "a", reportFinish("a") sends one event and
        // removes the entry. A second reportFinish("a") finds nothing and sends nothing.
        PushGameInfo gameInfo = pendingGames.get(appId);
        if (gameInfo != null) {
            pendingGames.remove(appId);
            UserActionReporter.create()
                    .setRef(ParamsFactory.createParams900203())
                    .setElementInfo(ElementInfoFactory.specialLinkElement("push_game_download", ""))
                    .addParams(buildParams(gameInfo))
                    .send();
        }
    }

    public static void reportExpose(PushGameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900201(""))
                .setElementInfo(ElementInfoFactory.specialLinkElement("push_game_download", ""))
                .addParams(buildParams(gameInfo))
                .send();
    }

    public static void register(PushGameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        pendingGames.put(gameInfo.identifier, gameInfo);
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900202())
                .setElementInfo(ElementInfoFactory.specialLinkElement("push_game_download", ""))
                .addParams(buildParams(gameInfo))
                .send();
    }
}
