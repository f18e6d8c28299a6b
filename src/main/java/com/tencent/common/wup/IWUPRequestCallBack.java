package com.tencent.common.wup;

/**
 * Told the outcome of a sent {@link WUPRequestBase}.
 */
public interface IWUPRequestCallBack {
    void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response);

    void onWUPTaskFail(WUPRequestBase request);
}
