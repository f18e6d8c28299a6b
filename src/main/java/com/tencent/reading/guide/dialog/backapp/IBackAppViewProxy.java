/*
 * Declares a service, marked with @Service, for showing the back-app float from either an activity
 * or a fragment host. It exposes a shared ModuleProxy built with a do-nothing default
 * implementation.
 */
package com.tencent.reading.guide.dialog.backapp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;
import com.tencent.reading.guide.dialog.welfare.model.WelfareDialogType;

@Service
public interface IBackAppViewProxy {

    /**
     * The anonymous default passed to newProxy has empty bodies in both overloads, so a call
     * routed to it shows nothing.
     */
    ModuleProxy<IBackAppViewProxy> PROXY = ModuleProxy.newProxy(IBackAppViewProxy.class, new IBackAppViewProxy() {
        @Override
        public void maybeShowBackAppFloatView(FragmentActivity activity, WelfareDialogType type) {

        }

        @Override
        public void maybeShowBackAppFloatView(Fragment fragment, WelfareDialogType type) {

        }
    });

    void maybeShowBackAppFloatView(FragmentActivity activity, WelfareDialogType type);
    void maybeShowBackAppFloatView(Fragment fragment, WelfareDialogType type);


}
