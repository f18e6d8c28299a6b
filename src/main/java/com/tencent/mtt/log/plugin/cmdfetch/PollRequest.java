/*
 * Carries the fields of one poll call and serialises them as a JSON object for the POST body. It
 * also checks that a parsed reply belongs to this request. CmdFetchPlugin fills the fields, then
 * passes the reply through isResultValid before using the command list.
 */
package com.tencent.mtt.log.plugin.cmdfetch;

import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.log.util.CollectionUtils;
import com.tencent.mtt.log.util.StringValidator;

import java.util.List;

import org.json.JSONArray;

class PollRequest extends com.tencent.mtt.log.internal.http.HttpRequest2 {

    String projectName;

    /**
     * Optional; it is serialised through JSONArray and left out of the body entirely when null.
     */
    List typeList;

    // app版本号
    String version;

    // SDK 版本号
    String sdkVersion;

    // app的唯一id
    String guid;

    PollRequest() {
        super("https://push.example/public/pangolin2_push/poll");
    }

    public void send() {
        doPost();
    }

    /**
     * Each string field is placed between quotes as it stands, and platform is always the string
     * "0".
     */
    @Override
    public String getBody() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");

        sb.append("\"").append("projectName").append("\":\"").append(projectName).append("\"");
        sb.append(",\"").append("platform").append("\":\"").append(0).append("\"");
        sb.append(",\"").append("guid").append("\":\"").append(guid).append("\"");
        sb.append(",\"").append("version").append("\":\"").append(version).append("\"");
        sb.append(",\"").append("sdkVersion").append("\":\"").append(sdkVersion).append("\"");

        if (typeList != null) {
            String typeListJsonStr = new JSONArray(typeList).toString();
            sb.append(",\"").append("typeList").append("\":").append(typeListJsonStr);
        }

        sb.append("}");
        return sb.toString();
    }

    /**
     * Checks in order: a non-null reply, code 200, data present, a non-empty guid equal to the one
     * sent, and a non-empty command list. An empty list is logged as info but still returns false,
     * so no commands are processed.
     */
    boolean isResultValid(CardData response) {
        if (response == null) {
            Logger.logError("LOGSDK_PollRequest", "isResultValid, response is null");
            return false;
        }
        if (response.code != 200) {
            Logger.logError("LOGSDK_PollRequest", "isResultValid, response.code is not ok: " + response.code);
            return false;
        }
        if (response.data == null) {
            Logger.logError("LOGSDK_PollRequest", "isResultValid, response.data is null");
            return false;
        }
        // 本地校验返回结果中的guid
        if (StringValidator.isEmpty(((CardData.PollData) response.data).guid)
                || !StringValidator.equals(((CardData.PollData) response.data).guid, guid)) {
            Logger.logError("LOGSDK_PollRequest", "isResultValid, response.data.guid is invalid: " + ((CardData.PollData) response.data).guid + ", should be: " + guid);
            return false;
        }
        if (CollectionUtils.isNullOrEmpty(((CardData.PollData) response.data).cmdList)) {
            Logger.logInfo("LOGSDK_PollRequest", "isResultValid, response.data.cmdList is empty");
            return false;
        }
        return true;
    }
}
