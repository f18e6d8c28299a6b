/*
 * Builds the 900101 app enter/exit record and hands it to AppVisitReport.report when
 * BaseReport.send runs. Four values are read once from ElementInfoHelper at construction, and
 * setStatusFlag chooses the status. validate turns null action fields into empty strings, then
 * report forwards everything with the inherited enabled flag.
 */
package com.tencent.reading.boss.good.report2;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report.AppVisitReport;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;

import org.json.JSONObject;

/**
 * 900101	action_status = 1：进入应用，action_status = 2：退出应用
 */
public class ActionStatusReport extends BaseReport {

    private String actionId = "900101";

    private String actionStatus;

    private String duration;

    private String appId;
    private String appKey;
    private String deviceId;
    private String networkType;

    public static ActionStatusReport create() {
        return new ActionStatusReport();
    }

    /**
     * These are read at construction only, so they reflect the moment create is called, not the
     * moment send runs.
     */
    private ActionStatusReport() {
        appId = ElementInfoHelper.getNetworkFlag();
        appKey = ElementInfoHelper.getLocationPermissionFlag();
        deviceId = ElementInfoHelper.getCameraPermissionFlag();
        networkType = ElementInfoHelper.getStoragePermissionFlag();
    }

    public ActionStatusReport setStatusFlag(boolean enterApp) {
        // true gives "1" (enter) and false gives "2" (exit). If this is never called, actionStatus
        // stays null until validate makes it "".
        actionStatus = enterApp ? "1" : "2";
        return this;
    }

    @Override
    void validate() {
        // BaseReport.send runs this before report, so the downstream call never receives null for
        // these three strings.
        actionId = StringFormatUtils.nullToEmpty(actionId);
        actionStatus = StringFormatUtils.nullToEmpty(actionStatus);
        duration = StringFormatUtils.nullToEmpty(duration);

        if (MobileUtil.isDebuggable()) {
            StringBuilder warning = new StringBuilder(10);
            if (actionId.length() == 0)
                warning.append("action_id ");
            if (actionStatus.length() == 0)
                warning.append("action_status ");
            if (duration.length() == 0)
                warning.append("duration ");
        }
    }

    @Override
    void report(PropertiesSafeWrapper params, JSONObject customParams) {
        // customParams is not passed on, so extra params held by the base class do not reach this
        // record.
        AppVisitReport.report(params, actionId, actionStatus, duration, appId, appKey, deviceId, networkType, enabled);
    }
}
