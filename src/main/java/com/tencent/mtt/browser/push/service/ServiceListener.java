package com.tencent.mtt.browser.push.service;

/**
 * Told by ServiceProcessManager when the service process has news of the given type.
 */
interface ServiceListener {

    void onNotify(int type);
}
