/*
 * Turns a WUP request callback into a TaskCompletionSource result. On success the response, cast
 * unchecked to TResult, becomes the result; on failure the result is null, not an error.
 */
package com.tencent.common.task;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;

public class WUPTaskCompletionSource<TResult> extends TaskCompletionSource<TResult> implements IWUPRequestCallBack {
    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        setResult((TResult) response);
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
        setResult(null);
    }
}
