/*
 * Shares one BaseConfig and one SceneConfig across the whole process, both built when the class
 * loads, and picks between them by view type.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

public class Config {

    private static BaseConfig baseConfig = new BaseConfig();
    private static SceneConfig sceneConfig = new SceneConfig();

    public static BaseConfig getBaseConfig() {
        return baseConfig;
    }

    public static BaseConfig getConfig(int viewType) {
        switch(viewType) {
            case 10:
                return sceneConfig;
            case 0:
            default:
                return baseConfig;
        }
    }
}
