/*
 * Extends ILoginManager.LoginCallback with one no-argument success notification.
 */
package com.tencent.reading.login;

import com.tencent.reading.login.manager.ILoginManager;

public interface LoginStateCallback extends ILoginManager.LoginCallback {
    void onLoginSuccess();
}
