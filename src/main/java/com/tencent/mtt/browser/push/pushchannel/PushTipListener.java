package com.tencent.mtt.browser.push.pushchannel;

/**
 * Hears the registration id (token) that a vendor push channel hands to PushChannelManager
 * (PushTipsReporter uploads it).
 */
public interface PushTipListener {

    void onRegId(String regId);
}
