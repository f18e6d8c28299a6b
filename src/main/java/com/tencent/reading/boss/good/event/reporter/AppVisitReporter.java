/*
 * Reports an app visit through AppVisitConstants.reportAppVisit with a fixed action id, a status
 * set by the caller, and four values read from ElementInfoFactory when the object is built.
 * validate turns null strings into empty ones before report runs. On debuggable builds it also
 * collects the names of empty fields.
 */
package com.tencent.reading.boss.good.event.reporter;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.constants.AppVisitConstants;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

import org.json.JSONObject;

/**
 * A class used to report active event.
 */
public class AppVisitReporter extends EventReporter {

    private String actionId = "900101";

    private String actionStatus;

    private String duration;

    /**
     * These four are read once per instance at construction, so they hold the values current when
     * create was called.
     */
    private String platform = ElementInfoFactory.getNetworkFlag();
    private String source = ElementInfoFactory.locationPermissionFlag();
    private String network = ElementInfoFactory.cameraPermissionFlag();
    private String model = ElementInfoFactory.storagePermissionFlag();

    private AppVisitReporter() {
        /* Keep this blank */
    }

    public static AppVisitReporter create() {
        return new AppVisitReporter();
    }

    public AppVisitReporter setActionStatus(boolean actionStatus) {
        // true maps to "1" and false to "2"; if it is never called, validate turns the null into
        // an empty string.
        this.actionStatus = actionStatus ? "1" : "2";
        return this;
    }

    @Override
    void validate() {
        this.actionId = StringUtils2.nullToEmpty(this.actionId);
        this.actionStatus = StringUtils2.nullToEmpty(this.actionStatus);
        this.duration = StringUtils2.nullToEmpty(this.duration);

        // Release builds stop here, so the field-name scan below runs only when the device reports
        // a debuggable build.
        if (!DeviceUtils2.isDebuggable()) {
            return;
        }

        StringBuilder invalidParams = new StringBuilder(10);
        invalidParams.append(this.actionId.length() == 0 ? "action_id " : "");

        invalidParams.append(this.actionStatus.length() == 0 ? "action_status " : "");

        invalidParams.append(this.duration.length() == 0 ? "duration " : "");

        if (invalidParams.length() != 0) {
        }
    }

    @Override
    void report(PropertiesSafeWrapper props, JSONObject params) {
        AppVisitConstants.reportAppVisit(props, this.actionId, this.actionStatus, this.duration, this.platform,
                this.source, this.network, this.model, realtime);
    }

}
