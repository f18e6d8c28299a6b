package com.tencent.reading.push.bridge.request;

import com.tencent.reading.push.util.StringUtils2;

import java.util.Map;

public class PushRequestFactory {
    public static PushRequest createRegisterRequest(String token, String guid, String iMEI) {
        // Returns null when token is null or guid or iMEI is empty, so callers must check the
        // result.
        if (token == null || StringUtils2.isEmpty(guid) || StringUtils2.isEmpty(iMEI)) {
            return null;
        }
        PushRequest pushRequest = new PushRequest();
        // Makes the adapter prefix the relative url with the main host instead of the CDN host.
        pushRequest.useSecondaryHost = true;
        pushRequest.setUrl("regmipush");
        return pushRequest;
    }

    public static PushRequest createTimestampRequest(Map<String, Long> map) {
        return null;
    }

    public static PushRequest createSimulatePushRequest(int status, String newsList, boolean opened) {
        PushRequest pushRequest = new PushRequest();
        // String concatenation turns a null newsList into the text "null". For example, status 3
        // becomes "3", and opened true becomes "1".
        pushRequest.addParam("status", "" + status);
        pushRequest.addParam("newslist", "" + newsList);
        pushRequest.addParam("opened", opened ? "1" : "0");
        pushRequest.setUrl("getSimulatePush");
        return pushRequest;
    }
}
