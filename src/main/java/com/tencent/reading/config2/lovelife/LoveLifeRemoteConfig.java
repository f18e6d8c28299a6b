/*
 * Holds two life-tab settings read from remote JSON, a menu version string and an integer video
 * auto-play value, as a plain serializable bean with getters and setters.
 */
package com.tencent.reading.config2.lovelife;

import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;

/**
 * 爱生活Tab配置
 */
public class LoveLifeRemoteConfig implements ConfigModel2, Serializable{
    private static final long serialVersionUID = 4739314495257341083L;
    /**
     * Stays null unless parsing finds a SubMenu object; optString gives an empty string when
     * SubMenu lacks LifeMenuVersion.
     */
    private String LifeMenuVersion;
    private int videoAutoPlayInLifeTab;

    public String getLifeMenuVersion() {
        return this.LifeMenuVersion;
    }

    public void setLifeMenuVersion(String lifeMenuVersion) {
        this.LifeMenuVersion = lifeMenuVersion;
    }

    public int getVideoAutoPlayInLifeTab() {
        return this.videoAutoPlayInLifeTab;
    }

    public void setVideoAutoPlayInLifeTab(int videoAutoPlayInLifeTab) {
        this.videoAutoPlayInLifeTab = videoAutoPlayInLifeTab;
    }

}
