/*
 * Serializable startup config model filled by StartupConfigProvider. Its getters return fallbacks
 * instead of raw values: ret becomes empty rather than null, and a null or empty version reads as
 * 0.0. getOdkConfig creates the reporting settings or clamps them in place, so reading them
 * changes the stored object.
 */
package com.tencent.reading.config2.meta;

import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.report.OdkConfig;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 开屏配配置类
 */

public class StartupRemoteConfig implements ConfigModel2, Serializable {

    private static final long serialVersionUID = 6331106559980878710L;

    public String ret;
    /**
     * 开屏配置版本号
     */
    public String version;

    /**
     * 开启兴趣版逻辑
     */
    public int interestPageEnable;

    /**
     * ODK配置
     */
    public OdkConfig odkConfig;

    /**
     * 文章装饰层深度,默认为 4
     */
    public int hierarchySize = 4;

    /**
     * 阅读的轻量模式
     */
    public static final String Light_WEIGHT_MODE_KEY = "trLightWeightMode";

    public int trLightWeightMoe;

    /**
     * Clamping rewrites the stored OdkConfig. For example, report_strategy 5 becomes 0,
     * batch_send_cycle 5 becomes 10 and 70000 becomes 60000, and max_batch_report_count 150
     * becomes 100. A newly created OdkConfig is returned without these checks.
     */
    public OdkConfig getOdkConfig() {
        if (odkConfig == null) {
            odkConfig = new OdkConfig();
        }
        // 数据如果都没有,或者都不合理的话,使用默认值
        else {
            // 上报策略
            if (odkConfig.report_strategy < 0 || odkConfig.report_strategy > 3) {
                odkConfig.report_strategy = 0;
            }

            // 发送周期
            if (odkConfig.batch_send_cycle < 10) {
                odkConfig.batch_send_cycle = 10;
            }else if (odkConfig.batch_send_cycle > 60000) {
                odkConfig.batch_send_cycle = 60000;
            }

            // 批量发送最大数量
            if (odkConfig.max_batch_report_count < 2) {
                odkConfig.max_batch_report_count = 2;
            }else if (odkConfig.max_batch_report_count > 100) {
                odkConfig.max_batch_report_count = 100;
            }
        }

        return odkConfig;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public String getVersion() {
        if (version == null || "".equals(version)) {
            return "0.0";
        }
        return version;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Because this calls getOdkConfig, printing the config can create or clamp odkConfig.
        return "StartupRemoteConfig{" +
                "ret='" + ret + '\'' +
                ", version='" + version + '\'' +
                ", odkConfig = '" + getOdkConfig().toString() + '\'' +
                ", hierarchySize ='" +hierarchySize + '\'' +
                '}';
    }
}
