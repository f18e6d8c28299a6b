/*
 * Receives a token string, and handleTokenMessage in XiaomiPushChannel is what calls it.
 */
package com.tencent.mtt.browser.push.pushchannel.xiaomi;

@Deprecated
public interface TokenCallback {
    void onTokenReceived(String token);
}
