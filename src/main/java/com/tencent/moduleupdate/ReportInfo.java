/*
 * Logs every module-update event and, for a sampled share of them, sends a key-value event to
 * StatEventTracker under EVENT_ID. Context, load config and sample rate arrive through setters,
 * and ReportInfoFactory holds one shared instance.
 */
package com.tencent.moduleupdate;

import android.content.Context;

import com.tencent.odk.player.StatEventTracker;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.Properties;
import java.util.Random;

/**
 * 模块升级的上报：每条上报带上错误码、步骤、模块名和升级前后的版本，以及本地信息中的应用和SDK版本。
 * randomMTAReport为抽样的百分比（0为不上报，100为全部上报）
 */
public class ReportInfo {
    static final String EVENT_ID = "module_update";

    private Context mContext;
    private LoadConfig mLoadConfig;
    /**
     * Percent of events sent: 0 or below sends none, 100 or above sends all.
     */
    private int mRandomMTAReport;
    private final Random mRandom = new Random();

    public void setContext(Context context) {
        mContext = context;
    }

    public void setLoadConfig(LoadConfig loadConfig) {
        mLoadConfig = loadConfig;
    }

    public void setRandomMTAReport(int randomMTAReport) {
        mRandomMTAReport = randomMTAReport;
    }

    public void Report(int errCode, int type, int step, int subStep, String versionBefore, String versionAfter,
                       String moduleName, int extra) {
        LogUtil.printTag("ReportInfo.java", 0, 40, "ModuleUpdate", "report code:" + errCode + " type:" + type + " step:" + step
                + "." + subStep + " module:" + moduleName + " " + versionBefore + "->" + versionAfter);
        // The log line above is written even when this returns. With a rate of 30, nextInt(100)
        // yields 0 to 99 and only 0 to 29 pass, so about 30 in 100 calls report.
        if (mContext == null || mRandomMTAReport <= 0 || mRandom.nextInt(100) >= mRandomMTAReport) {
            return;
        }
        Properties prop = new Properties();
        prop.setProperty("errcode", String.valueOf(errCode));
        prop.setProperty("type", String.valueOf(type));
        prop.setProperty("step", String.valueOf(step));
        prop.setProperty("substep", String.valueOf(subStep));
        // Null strings become "" here, while app_ver and sdk_ver below go through String.valueOf
        // and become "null".
        prop.setProperty("ver_before", versionBefore == null ? "" : versionBefore);
        prop.setProperty("ver_after", versionAfter == null ? "" : versionAfter);
        prop.setProperty("module", moduleName == null ? "" : moduleName);
        prop.setProperty("extra", String.valueOf(extra));
        // Without a load config or its local info, the event goes out without app_ver and sdk_ver.
        if (mLoadConfig != null && mLoadConfig.getLocalInfo() != null) {
            LocalInfo info = mLoadConfig.getLocalInfo();
            prop.setProperty("app_ver", String.valueOf(info.getAppVersionNameString()));
            prop.setProperty("sdk_ver", String.valueOf(info.getSdkVersionString()));
        }
        StatEventTracker.trackCustomKVEvent(mContext, EVENT_ID, prop, null);
    }
}
