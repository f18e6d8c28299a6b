/*
 * Answers the skin-holder query by delegating to the SkinConfigManager singleton's external-skin
 * flag.
 */
package com.tencent.reading.module.home.main.skin;

public class SkinProxy implements ISkinHolder {
    @Override
    public boolean isExternalSkin() {
        return SkinConfigManager.getInstance().isExternalSkin();
    }
}
