/*
 * Declares what an analytics reporting back end must provide: logging setup, initialization with
 * an asynchronous identifier callback, two ways to report an event, user and app metadata, upload
 * and database flush, an upload strategy hook, and a check for whether an event key is blocked.
 */
package com.tencent.mtt.external.beacon;

import android.content.Context;

import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.upload.UploadStrategy;

import java.util.Map;

public interface BeaconBackend {

    void setLogEnabled(boolean isDebug, boolean showLog);

    void initBackend(Context context, boolean needRTReporter, IAsyncQimeiListener listener);

    /**
     * Unlike onUserAction, this lets the caller choose the real-time flag.
     */
    boolean onUserActionRealtime(String eventName, boolean isSucceed,
                                 long elapsed, long size, Map<String, String> params,
                                 boolean isRealTime);

    void setUserId(String id);

    void setAppInfo(Map<String, String> map, String version, String channelId);

    void uploadRecords();

    void flushObjectsToDb(boolean sync);

    boolean onUserAction(String eventName, boolean isSucceed, long elapsed, long size,
                         Map<String, String> params);

    String getQimei();

    void setStrategy(UploadStrategy strategy);

    boolean isEventPrevented(String key);

}
