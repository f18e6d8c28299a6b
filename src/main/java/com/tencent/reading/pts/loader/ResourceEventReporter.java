/*
 * Sends one "pts_event" tracking event per resource status change, carrying id, md5 and status,
 * plus an error code and message when given. Any failure while building or sending is printed and
 * never propagated.
 */
package com.tencent.reading.pts.loader;

import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

/**
 * 对于服务器数据资源的上报，统一此处封装 <br>
 */
public class ResourceEventReporter {
    @interface eventType {
    }

    @interface errorCode {
    }

    public static final void report(String id, String md5, String status) {
        // An empty code and message mean that only resId, md5 and event are sent.
        reportDetailed(id, md5, status, "", "", null);
    }

    public static final void reportDetailed(String id, String md5, String status, String errCode, String errMsg, Throwable t) {
        try {
            PropertiesSafeWrapper safeWrapper = new PropertiesSafeWrapper();
            safeWrapper.put("resId", id);
            safeWrapper.put("md5", md5);
            safeWrapper.put("event", status);
            if (!TextUtils.isEmpty(errCode)) {
                safeWrapper.put("errCode", errCode);
            }
            if (!TextUtils.isEmpty(errMsg)) {
                // e.g. errMsg "unzip error" with no throwable gives "errMsg:unzip error"; with a
                // throwable, a newline, "errStack:" and its stack trace follow.
                StringBuilder builder = new StringBuilder();
                builder.append("errMsg:");
                builder.append(errMsg);
                // A throwable is recorded only when errMsg is non-empty.
                if (t != null) {
                    String stackTrace = AppUtils2.MemoryUtils.getStackTraceString(t);
                    builder.append("\n");
                    builder.append("errStack:");
                    builder.append(stackTrace);
                }
                safeWrapper.put("errMsg", builder.toString());
            }
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "pts_event", safeWrapper);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
}
