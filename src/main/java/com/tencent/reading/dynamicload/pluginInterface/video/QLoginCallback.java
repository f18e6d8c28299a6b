/*
 * Callback for a login result, giving the user string on success.
 */
package com.tencent.reading.dynamicload.pluginInterface.video;

public interface QLoginCallback {
    public void loginSuccess(String user);
    public void loginFailed();
}
