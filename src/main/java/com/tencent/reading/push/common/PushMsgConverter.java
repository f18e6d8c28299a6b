/*
 * Builds a Msg from the first entry of a reservation download list; any later entries are ignored.
 */
package com.tencent.reading.push.common;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.ListUtils;

public class PushMsgConverter {

    public static String gameInfoToJson(GameInfoSt obj) {
        // A null game info becomes an empty string rather than null or the JSON text null.
        if (obj == null) {
            return "";
        }
        return JSON.toJSONString(obj);
    }

    public static Msg toMsg(GPReserveDownloadGames gPReserveDownloadGames) {
        // Null input or an empty list yields null, so callers must handle a missing message.
        if (gPReserveDownloadGames == null || ListUtils.isEmpty(gPReserveDownloadGames.vecReserveDownloadGames)) {
            return null;
        }
        AdrPushDetailSt adrPushDetailSt = gPReserveDownloadGames.vecReserveDownloadGames.get(0);
        Msg msg = new Msg();
        msg.setTitle(adrPushDetailSt.title);
        msg.setMsg(adrPushDetailSt.content);
        msg.setScheme(adrPushDetailSt.game_url);
        msg.s = adrPushDetailSt.s;
        msg.ty = adrPushDetailSt.ty;
        msg.i = adrPushDetailSt.i;
        msg.game_info = gameInfoToJson(adrPushDetailSt.game_info);
        return msg;
    }
}
