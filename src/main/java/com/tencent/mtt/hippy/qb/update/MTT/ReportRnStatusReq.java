/*
 * Carries one status report as a JCE struct: a first-report-today flag, an integer report type, a
 * success flag, a module name, two version strings labelled new and old, an SDK version string and
 * a debug log. writeTo and readFrom map each field to a fixed numeric tag from 0 to 7, in
 * declaration order.
 */
package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class ReportRnStatusReq extends JceStruct {
    static int cache_eType;
    public boolean bIsFirstReportToday = true;
    public int eType;
    public boolean bSuccess = true;
    public String sModuleName = "";
    public String sNewJbVersion = "";
    public String sOldJbVersion = "";
    public String sRnSdkVersion = "";
    public String sDebugLog = "";

    public ReportRnStatusReq() {
    }

    public ReportRnStatusReq(boolean bIsFirstReportToday, int eType, boolean bSuccess, String sModuleName, String sNewJbVersion, String sOldJbVersion, String sRnSdkVersion, String sDebugLog) {
        this.bIsFirstReportToday = bIsFirstReportToday;
        this.eType = eType;
        this.bSuccess = bSuccess;
        this.sModuleName = sModuleName;
        this.sNewJbVersion = sNewJbVersion;
        this.sOldJbVersion = sOldJbVersion;
        this.sRnSdkVersion = sRnSdkVersion;
        this.sDebugLog = sDebugLog;
    }

    @Override
    public void readFrom(JceInputStream tarsinputstream) {
        // Each tag is read with the required flag set, so these tags must stay equal to those in
        // writeTo for a written struct to read back into the same fields.
        this.bIsFirstReportToday = tarsinputstream.read(this.bIsFirstReportToday, 0, true);
        this.eType = tarsinputstream.read(this.eType, 1, true);
        this.bSuccess = tarsinputstream.read(this.bSuccess, 2, true);
        this.sModuleName = tarsinputstream.readString(3, true);
        this.sNewJbVersion = tarsinputstream.readString(4, true);
        this.sOldJbVersion = tarsinputstream.readString(5, true);
        this.sRnSdkVersion = tarsinputstream.readString(6, true);
        this.sDebugLog = tarsinputstream.readString(7, true);
    }

    @Override
    public void writeTo(JceOutputStream cardData) {
        // String fields start empty rather than null, but the full constructor stores whatever
        // references it is given, and each one is written here under its tag.
        cardData.write(this.bIsFirstReportToday, 0);
        cardData.write(this.eType, 1);
        cardData.write(this.bSuccess, 2);
        cardData.write(this.sModuleName, 3);
        cardData.write(this.sNewJbVersion, 4);
        cardData.write(this.sOldJbVersion, 5);
        cardData.write(this.sRnSdkVersion, 6);
        cardData.write(this.sDebugLog, 7);
    }
}
