/*
 * Callback that receives a push token string.
 */
package com.tencent.mtt.browser.push.pushchannel;

public interface PushTokenListener
{
    public void onToken(String token);
}
