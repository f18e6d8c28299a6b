/*
 * JS module "navigation" whose reloadPage asks the hosting page to reload a given URL. It does
 * this only in debuggable builds and only when the instance implements ViolaPageActions; otherwise
 * the call does nothing.
 */
package com.tencent.thinker.bizmodule.viola.module;

import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bizmodule.viola.ViolaPageActions;
import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.commons.Destroyable;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.module.BaseModule;

public class NavigationModule extends BaseModule implements Destroyable {


    @Override
    public String getModuleName() {
        return "navigation";
    }

    @Override
    public void destroy() {

    }

    @JSMethod
    public void reloadPage(String targetUrl) {
        // Release builds ignore reload requests from JS entirely.
        if (DeviceUtils2.isDebuggable()) {
            ViolaInstance instance = getViolaInstance();
            if (instance instanceof ViolaPageActions) {
                ((ViolaPageActions) instance).reloadPageForDebug(targetUrl);
            }
        }
    }
}
