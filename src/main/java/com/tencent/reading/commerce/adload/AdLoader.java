/*
 * Starts an ad load request, returning an error Observable at once when the network is unavailable
 * instead of sending it.
 */
package com.tencent.reading.commerce.adload;

import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;

public class AdLoader {
    public Observable<AdLoadResponse> load(AdLoadRequestParams adLoadRequestParams) {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            // The failure is emitted to the subscriber rather than thrown, carrying the
            // NETWORK_UNAVAILABLE message.
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        return new AdLoadRequest(adLoadRequestParams).sendAsync();
    }
}
