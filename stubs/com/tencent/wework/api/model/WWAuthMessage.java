// Stand-in for outside code: the WeWork (enterprise messenger) share SDK, written from its callers.
// The WeWork app's answer to a request: errCode 0 done, 1 refused, -1 cancelled.
package com.tencent.wework.api.model;

public class WWAuthMessage {
    public static class Resp extends BaseMessage {
        public int errCode;
    }
}
