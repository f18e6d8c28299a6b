package com.tencent.omgid;

/**
 * Queued by initOmgId while the SDK is still busy (loading the local id or asking the server): it
 * runs on the SDK's single executor after that work, and then asks again.
 */
class OmgidFetchTask implements Runnable {

    final OmgidSdk sdk;

    OmgidFetchTask(OmgidSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.doGetOmgId(null);
    }
}
