/*
 * Extends ILoginManager.LoginCallback with two result hooks: one receives the verification-code
 * response, the other the phone login response.
 */
package com.tencent.reading.login;

import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.thinker.framework.base.account.model.PhoneLoginResponse;
import com.tencent.thinker.framework.base.account.model.VerifyCodeResponse;

public interface VerifyCodeCallback extends ILoginManager.LoginCallback {
    void onPhoneLoginResponse(PhoneLoginResponse phoneLoginResponse);

    void onVerifyCodeResponse(VerifyCodeResponse verifyCodeResponse);
}
