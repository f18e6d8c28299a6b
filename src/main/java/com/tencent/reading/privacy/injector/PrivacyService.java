/*
 * Supplies the privacy bootstrap provider by returning the app name from PrivacyLinks and a fixed
 * web-browser activity class.
 */
package com.tencent.reading.privacy.injector;

import com.tencent.reading.oem.WebBrowserActivityInInit;
import com.tencent.reading.privacy.PrivacyLinks;
import com.tencent.thinker.bootloader.init.injectee.IPrivacyProvider;

public class PrivacyService implements IPrivacyProvider {
    @Override
    public String getAppName() {
        return PrivacyLinks.getAppName();
    }

    @Override
    public Class getWebBrowserActivityClass() {
        return WebBrowserActivityInInit.class;
    }
}
