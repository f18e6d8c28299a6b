/*
 * A binder stub for the common service that moves incoming calls onto the background task
 * executor, so the binder thread returns at once.
 */
package com.tencent.mtt.base.wup;

import android.os.RemoteException;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.CommonService;

public class WupCallbackBinder extends CommonService.CommonServiceStub {

    @Override
    public void sendByte(byte b) throws RemoteException {
        BrowserExecutorSupplier.backgroundTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void sendRequest(final GuidFetchCallback request) throws RemoteException {
        BrowserExecutorSupplier.backgroundTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // The GUID request runs later on a background thread, and the callback received
                // over the binder is passed to GuidFetcher as given.
                GuidFetcher.getInstance().requestGuid(request);
            }
        });
    }

}
