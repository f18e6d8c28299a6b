/*
 * Contract for navigation adapters that register module functions and invoke a named module with
 * an untyped argument for a ViolaInstance.
 */
package com.tencent.viola.adapter;

import com.tencent.viola.core.ViolaInstance;

import java.util.ArrayList;

public interface INavigationAdapter {
    void registerModuleFunction();
    ArrayList<String> getAdapterUnRegisterFunction();
    void invoke(String moduleName, Object object, OnInovkeCallback callback, ViolaInstance instance);

    /**
     * Distinct from the JS API callback type, so the two interfaces do not interchange; it takes a
     * callback namespace string instead of JSON.
     */
    public interface OnInovkeCallback {
        void callback(String callbackNameSpace);
        void setCallback(String callbackNameSpace);
    }
}
