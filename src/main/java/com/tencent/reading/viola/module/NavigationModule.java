/*
 * Script-callable "navigation" module whose reloadPage acts only in debuggable builds. There it
 * forwards the url to reloadPageForDebug when the Viola instance implements
 * ViolaCallbackInterface; in every other case the call does nothing.
 */
package com.tencent.reading.viola.module;

import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.viola.ViolaCallbackInterface;
import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.commons.Destroyable;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.module.BaseModule;

/**
 * 页面导航
 */
public class NavigationModule extends BaseModule implements Destroyable {

    public static final String MODULE_NAME = "navigation";
    public static final String TAG = "NavigationModule";

    @JSMethod()
    public void reloadPage(String url) {
        if (MobileUtil.isDebuggable()) {
            ViolaInstance violaInstance = getViolaInstance();
            if (violaInstance instanceof ViolaCallbackInterface) {
                ((ViolaCallbackInterface) violaInstance).reloadPageForDebug(url);
            }
        }
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void destroy() {

    }
}
