/*
 * Retries a failed first fetch after the delay chosen in OmgidSdk.onResult, which posts it to the
 * main looper. It starts a new fetch only if the state is still STATE_NO_LOCAL_OMGID; the
 * compareAndSet into STATE_FIRST_GET_OMGIDING means that if initOmgId already began a fetch, the
 * retry does nothing.
 */
package com.tencent.omgid;

import com.tencent.omgid.device.Logger;

class OmgidRetryTask implements Runnable {

    final OmgidSdk sdk;

    OmgidRetryTask(OmgidSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        try {
            if (sdk.state.compareAndSet(OmgidSdk.STATE_NO_LOCAL_OMGID, OmgidSdk.STATE_FIRST_GET_OMGIDING)) {
                sdk.submitGetOmgidTask(null);
            }
        } catch (Exception e) {
            Logger.error("", e);
        }
    }
}
