/*
 * Ties privacy consent to login: once the login flow delivers user info, the privacy choice is
 * stored as agreed and an agree click is reported for the privacy popup.
 */
package com.tencent.reading.privacy;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.privacy.PrivacyPrefs;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class PrivacyLoginListener implements ILoginManager.LoginCallback {
    /**
     * True until a privacy choice of true has been saved, for example by onUserInfo below.
     */
    public boolean isPrivacyAgreementNeeded() {
        return !PrivacyPrefs.getPrivacyChoice(AppGlobals.getApplication());
    }

    @Override // com.tencent.reading.login.manager.ILoginManager.LoginCallback
    public void onResult(int result, String message) {
    }

    @Override // com.tencent.reading.login.manager.ILoginManager.LoginCallback
    public void onUserInfo(UserInfo userInfo) {
        // The choice is saved before the report is sent, so isPrivacyAgreementNeeded returns false
        // from here on even if sending the report throws.
        PrivacyPrefs.setPrivacyChoice(AppGlobals.getApplication(), true);
        UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setArea("popup_privacy").setElementInfo(ElementInfoFactory.buttonElement("agree", "")).send();
    }
}
