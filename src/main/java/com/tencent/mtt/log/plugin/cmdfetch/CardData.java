package com.tencent.mtt.log.plugin.cmdfetch;

import com.tencent.mtt.log.internal.http.JsonResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The poll endpoint's answer: code and msg as every JSON response, and data as PollData, the
 * guid the answer is meant for and the command strings to run.
 */
class CardData extends JsonResponse {

    static class PollData {
        String guid;
        List<String> cmdList = new ArrayList<>();
    }

    @Override
    protected Object parseData(JSONObject dataJson) throws JSONException {
        if (dataJson == null) {
            return null;
        }
        PollData data = new PollData();
        data.guid = dataJson.optString("guid");
        JSONArray cmds = dataJson.optJSONArray("cmdList");
        if (cmds != null) {
            for (int i = 0; i < cmds.length(); i++) {
                data.cmdList.add(cmds.optString(i));
            }
        }
        return data;
    }
}
