package com.tencent.mtt.base.wup;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;

/**
 * A WUP request whose parameters are JCE values put by name.
 */
public class WupRequest extends WUPRequestBase {
    public WupRequest() {
        super();
    }

    public WupRequest(String serverName, String funcName) {
        super(serverName, funcName);
    }

    public WupRequest(String serverName, String funcName, IWUPRequestCallBack callBack) {
        super(serverName, funcName, callBack);
    }
}
