// Stand-in for outside code: the WeWork (enterprise messenger) share SDK, written from its callers.
// Told the answer to a request sent to the WeWork app.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
