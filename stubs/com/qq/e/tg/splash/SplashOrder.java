/*
 * Stand-in for the Tangram ad SDK's splash order (an ad SDK: outside code, not served by any
 * registry, not rebuilt): the order of the ad being shown. With no ad server there is no order:
 * its id is empty and the ad icon is shown as usual.
 */
package com.qq.e.tg.splash;

import android.content.Context;

public class SplashOrder {

    public SplashOrder(Context context, String appId) {
    }

    public boolean isHideAdIcon() {
        return false;
    }

    public String getCl() {
        return "";
    }
}
