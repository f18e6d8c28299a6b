/*
 * Holds one shared, mutable string value in a single instance that the nested holder class creates
 * on the first getInstance call.
 */
package com.tencent.reading.module.home.main.skin;

public class SkinConfig {

    public String value = "";

    private static class InstanceHolder {
        public static final SkinConfig instance = new SkinConfig();
    }

    private SkinConfig() {
    }

    public static SkinConfig getInstance() {
        return InstanceHolder.instance;
    }
}
