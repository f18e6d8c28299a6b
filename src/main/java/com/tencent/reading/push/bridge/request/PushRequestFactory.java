package com.tencent.reading.push.bridge.request;

import com.tencent.reading.push.util.StringUtils2;

import java.util.Map;

public class PushRequestFactory {
    public static PushRequest createRegisterRequest(String str, String str2, String iMEI) {
        // Returns null when str is null or str2 or iMEI is empty, so callers must check the
        // result.
        if (str == null || StringUtils2.isEmpty(str2) || StringUtils2.isEmpty(iMEI)) {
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

    public static PushRequest createSimulatePushRequest(int i, String str, boolean z) {
        PushRequest pushRequest = new PushRequest();
        // String concatenation turns a null str into the text "null". For example, status 3
        // becomes "3", and opened true becomes "1".
        pushRequest.addParam("status", "" + i);
        pushRequest.addParam("newslist", "" + str);
        pushRequest.addParam("opened", z ? "1" : "0");
        pushRequest.setUrl("getSimulatePush");
        return pushRequest;
    }
}
