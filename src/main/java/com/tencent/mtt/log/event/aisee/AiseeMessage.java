/*
 * Event built from two JSON strings: the command JSON supplies responseType and responseResult,
 * and the data JSON supplies debugId and receiver. The constructor only stores the strings, so the
 * fields keep their defaults until parse runs.
 */
package com.tencent.mtt.log.event.aisee;

import com.tencent.mtt.log.event.EventBus;
import com.tencent.mtt.log.util.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Aisee 的消息，由指令 JSON 与数据 JSON 两部分解析而来。
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AiseeMessage implements EventBus.Event {

    private final String cmd;
    private final String data;

    public String debugId;

    @SuppressWarnings("unused")
    public int responseType;
    @SuppressWarnings("unused")
    public int responseResult;

    @SuppressWarnings("unused")
    public String receiver;

    public int version = 1;

    public String source = "aisee";

    AiseeMessage(String cmd, String data) {
        this.cmd = Preconditions.checkNotNull(cmd);
        this.data = Preconditions.checkNotNull(data);
    }

    // Throws JSONException if either string is not a JSON object or a key is missing. Because
    // fields are assigned in order, a failure can leave the response fields set while debugId and
    // receiver stay null.
    public AiseeMessage parse() throws JSONException {
        JSONObject cmdObj = new JSONObject(cmd);
        JSONObject dataObj = new JSONObject(data);
        responseType = cmdObj.getInt("responseType");
        responseResult = cmdObj.getInt("responseResult");

        debugId = dataObj.getString("debugId");
        receiver = dataObj.getString("receiver");
        return this;
    }
}
