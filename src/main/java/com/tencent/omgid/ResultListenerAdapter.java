/*
 * Passes the dispatch layer's result callback straight to OmgidSdk.onResult, giving the fetcher a
 * small listener instead of the whole SDK object.
 */
package com.tencent.omgid;

import com.tencent.omgid.dispatch.ResultCallback;

class ResultListenerAdapter implements ResultCallback {


    final OmgidSdk sdk;

    ResultListenerAdapter(OmgidSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResult(boolean success) {
        sdk.onResult(success);
    }

}
