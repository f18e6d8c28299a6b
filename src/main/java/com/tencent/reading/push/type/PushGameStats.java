/*
 * Sends reporting events for pushed game downloads and keeps a static cache of PushGameInfo keyed
 * by identifier. Every report uses the "push_game_download" element with game_appid and channel_id
 * params. The methods differ in report kind and action: reportWithPushIds also adds push id and
 * type, and reportGameDownload sends an area report with no action. cacheAndReportGame fills the
 * cache and removeGame empties it, so a cached game gets at most one removal report.
 */
package com.tencent.reading.push.type;

import android.text.TextUtils;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.push.common.PushGameInfo;

import java.util.HashMap;
import java.util.Map;

public class PushGameStats {

    /**
     * gameInfo cache by identifier
     */
    public static final HashMap<String, PushGameInfo> gameInfoMap = new HashMap<>();

    /**
     * The game identifier and channel_id from the PushGameInfo are the only params common to all
     * reports.
     */
    private static Map<String, Object> buildParams(PushGameInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_appid", info.identifier);
        params.put("channel_id", info.channel_id);
        return params;
    }

    /**
     * The extra pushid and pushType params are added after the common ones.
     */
    public static void reportWithPushIds(PushGameInfo info, String pushID, String pushType) {
        if (info == null) return;
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create100202())
                .setElementInfo(ElementInfoFactory.specialLinkInfo("push_game_download", ""))
                .addParams(buildParams(info))
                .addParam("pushid", pushID)
                .addParam("pushType", pushType)
                .sendDefault();
    }

    public static void reportGameDownload(PushGameInfo info) {
        // A null info is ignored in every method, so callers may pass the result of a failed parse
        // directly.
        if (info == null) return;
        AreaElementReport.create()
                .setElementInfo(ElementInfoFactory.specialLinkInfo("push_game_download", ""))
                .addParams(buildParams(info))
                .sendDefault();
    }

    public static void reportGameStart(PushGameInfo info) {
        if (info == null) return;
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create900201(""))
                .setElementInfo(ElementInfoFactory.specialLinkInfo("push_game_download", ""))
                .addParams(buildParams(info))
                .sendDefault();
    }

    public static void cacheAndReportGame(PushGameInfo info) {
        if (info == null) return;
        // A later game with the same identifier replaces the earlier entry; HashMap also accepts a
        // null identifier as a key.
        gameInfoMap.put(info.identifier, info);
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create900202())
                .setElementInfo(ElementInfoFactory.specialLinkInfo("push_game_download", ""))
                .addParams(buildParams(info))
                .sendDefault();
    }

    public static void removeGame(String identifier) {
        // Null or empty identifiers are ignored before the map is read.
        if (TextUtils.isEmpty(identifier)) return;
        PushGameInfo info = gameInfoMap.get(identifier);
        // Only identifiers cached by cacheAndReportGame produce a removal report; a second call
        // for the same identifier finds nothing and sends nothing.
        if (info != null) {
            gameInfoMap.remove(identifier);
            ElementActionReport.create()
                    .setActionInfo(ElementParamFactory.create900203())
                    .setElementInfo(ElementInfoFactory.specialLinkInfo("push_game_download", ""))
                    .addParams(buildParams(info))
                    .sendDefault();
        }
    }
}
