/*
 * Receives the open SDK's SendAuth.Resp authorization response for single sign-on login.
 */
package com.tencent.reading.login;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface WXSSOLoginStrategy {
    void onWXAuthResponse(SendAuth.Resp resp);
}
