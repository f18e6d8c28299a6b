/*
 * Declares a single hook called when a page becomes visible, and a PROXY created by
 * ModuleProxy.newProxy from the interface class and an anonymous implementation whose
 * onPageVisible does nothing.
 */
package com.tencent.reading.privacy;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;

@Service
public interface IPersonalPrivacyControllerProxy {

    ModuleProxy<IPersonalPrivacyControllerProxy> PROXY = ModuleProxy.newProxy(IPersonalPrivacyControllerProxy.class, new IPersonalPrivacyControllerProxy() {
        @Override
        public void onPageVisible(FragmentActivity activity, String pageId) {

        }
    });

    void onPageVisible(FragmentActivity activity, String pageId);
}
