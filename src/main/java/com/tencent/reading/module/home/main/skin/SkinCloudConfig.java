package com.tencent.reading.module.home.main.skin;

import java.io.Serializable;

/**
 * 云端皮肤配置 (remote config "customSkin"): version, status and whether the skin entry shows a red dot.
 * Status 6 turns skins off and restores the default one; 0 to 5 keep skins on (3 to 5 also let
 * a skin be applied without the reader's choice, see SkinConfigManager.tryApplySkin).
 */
public class SkinCloudConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int STATUS_CLOSED = 6;

    private String version;
    private int status;
    private int enableRedDot;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEnableRedDot() {
        return enableRedDot;
    }

    public void setEnableRedDot(int enableRedDot) {
        this.enableRedDot = enableRedDot;
    }

    public boolean isStatusApplicable() {
        return status >= 0 && status < STATUS_CLOSED;
    }

    @Override
    public String toString() {
        return "SkinCloudConfig{version=" + version + ", status=" + status + ", enableRedDot=" + enableRedDot + "}";
    }
}
