/*
 * Keeps an in-memory table of which report positions have been marked for each source push, keyed
 * by app id and message id. It answers whether a report of a given type should still go out. Once
 * the table grows past 10000 entries, entries older than two days are pruned.
 */
package com.tencent.mtt.browser.push.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class PushReportStrategy {
    private HashMap<Long, ReportFlag> mReportFlags;

    private static PushReportStrategy sInstance;

    public static PushReportStrategy getInstance() {
        if (sInstance == null) {
            sInstance = new PushReportStrategy();
        }
        return sInstance;
    }

    public PushReportStrategy() {
        mReportFlags = new HashMap<>();
        initFlags();
    }

    private long buildKey(int appID, int msgID) {
        // Example: appID 5 with msgID 42 gives 5 + 42000 = 42005.
        return appID + msgID * 1000L;
    }

    private void initFlags() {

    }

    private void flush() {

    }

    private void removeExpired() {
        Iterator<ReportFlag> it = mReportFlags.values().iterator();
        while (it.hasNext()) {
            ReportFlag flag = it.next();
            // 172800000 ms is 48 hours.
            if (System.currentTimeMillis() - flag.mTimeStamp > 172800000L) {
                it.remove();
            }
        }
    }

    /**
     * If the source push has no flag, every report type is allowed.
     */
    public boolean shouldReport(int srcAppID, int srcMsgID, int reportMsgID, int reportAppID) {
        ReportFlag flag = mReportFlags.get(buildKey(srcAppID, srcMsgID));
        int reportType = getReportType(reportMsgID, reportAppID);
        if (flag == null) {
            return true;
        }
        // Type 0 tests bit 0x4, type 1 tests bit 0x2, and type 2 tests bit 0x1 of the stored
        // position byte. Example: a stored 0x3 allows types 1 and 2 but not type 0.
        switch (reportType) {
            case 0:
                return (flag.mReportFlag & 0x4) != 0;
            case 1:
                return (flag.mReportFlag & 0x2) != 0;
            case 2:
                return (flag.mReportFlag & 0x1) != 0;
        }
        return true;
    }

    public void markReported(int srcAppID, int srcMsgID, byte reportPositionType) {
        // A new mark replaces the previous flag byte for the same key instead of merging bits with
        // it.
        mReportFlags.put(buildKey(srcAppID, srcMsgID), new ReportFlag(reportPositionType, System.currentTimeMillis(), srcMsgID, srcAppID));
        if (mReportFlags.size() > 10000) {
            removeExpired();
        }
        flush();
    }

    public int getReportType(int reportMsgID, int reportAppID) {
        // The message id takes precedence: the result is type 1 whenever reportMsgID is set, type
        // 2 when only reportAppID is set, and type 0 when both are -1.
        if (reportMsgID != -1) {
            return 1;
        }
        if (reportAppID != -1) {
            return 2;
        }
        return 0;
    }

    static class ReportFlag implements Serializable {
        private static final long serialVersionUID = 8157911172571673723L;
        public byte mReportFlag;
        public long mTimeStamp;
        public int mMsgID;
        public int mAppID;

        public ReportFlag(byte pos, long time, int msgID, int appID) {
            mReportFlag = pos;
            mTimeStamp = time;
            mMsgID = msgID;
            mAppID = appID;
        }
    }
}
