/*
 * Implements the back end by delegating each call to the Beacon SDK's static UserAction facade.
 * Initialization picks one of two setup paths based on a statistics supplier setting, requests the
 * QIMEI asynchronously and changes global UploadStrategy defaults. setAppInfo stores the channel
 * id in a field, and only initBackend passes it on, so setAppInfo must run first for the id to
 * take effect.
 */
package com.tencent.mtt.external.beacon;

import android.content.Context;
import android.os.Build;

import com.tencent.beacon.core.event.EventStrategyBean;
import com.tencent.beacon.event.UserAction;
import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.upload.TunnelInfo;
import com.tencent.beacon.upload.UploadStrategy;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.prefs.StatisticsSupplierProxy;

import java.util.Map;

public class UserActionBackend implements BeaconBackend {

    /**
     * Passed to UserAction only inside initBackend, so a later change made by setAppInfo is not
     * forwarded.
     */
    private String channelId = "";

    @Override
    public void setLogEnabled(boolean isDebug, boolean isShowLog) {
        UserAction.setLogAble(isDebug, isShowLog);
    }

    @Override
    public void initBackend(Context context, boolean needRTReporter, IAsyncQimeiListener listener) {
        // The default path uses the browser report executor as the SDK scheduler. The special-stat
        // path instead supplies an init listener and registers a tunnel when one is available.
        if (!StatisticsSupplierProxy.getInstance().userSpecialStat()) {
            UserAction.setScheduledService(BrowserExecutorSupplier.reportExecutor());
            UserAction.initUserAction(context, needRTReporter);
        } else {
            UserAction.initUserAction(context, needRTReporter, 0, StatisticsSupplierProxy.getInstance().getInitHandleListner(), null);
            TunnelInfo info = StatisticsSupplierProxy.getInstance().getTunnelInfo();
            if (info != null) {
                UserAction.registerTunnel(info);
            }
        }
        UserAction.getQimei(listener);
        // Clears DEFAULT_PAGE_PATH_ENABLE on every device, and DEFAULT_CC_ENABLE only on API 23
        // (Android 6.0).
        UploadStrategy.DEFAULT_PAGE_PATH_ENABLE = false;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            UploadStrategy.DEFAULT_CC_ENABLE = false;
        }
        UserAction.setChannelID(channelId);
    }

    @Override
    public boolean onUserActionRealtime(String eventName, boolean isSuccess, long elapsed, long millis, Map<String, String> map, boolean isRealTime) {
        return UserAction.onUserAction(eventName, isSuccess, elapsed, millis, map, isRealTime);
    }

    @Override
    public void setUserId(String id) {
        UserAction.setUserID(id);
    }

    @Override
    public void setAppInfo(Map<String, String> map, String version, String channelId) {
        // A null map skips the additional-info call, but the version is forwarded even when it is
        // null.
        if (map != null)
            UserAction.setAdditionalInfo(map);
        UserAction.setAppVersion(version);
        this.channelId = channelId;
    }

    @Override
    public void uploadRecords() {
        UserAction.doUploadRecords();
    }

    @Override
    public void flushObjectsToDb(boolean sync) {
        UserAction.flushObjectsToDB(sync);
    }

    @Override
    public boolean onUserAction(String eventName, boolean isSucceed, long elapsed, long size, Map<String, String> map) {
        // Always passes true for both trailing flags, whereas onUserActionRealtime forwards the
        // caller's real-time flag through the shorter overload.
        return UserAction.onUserAction(eventName, isSucceed, elapsed, size, map, true, true);
    }

    @Override
    public String getQimei() {
        return UserAction.getQIMEI();
    }

    @Override
    public void setStrategy(UploadStrategy strategy) {

    }

    @Override
    public boolean isEventPrevented(String key) {
        return EventStrategyBean.getInstance().isInPreventEventCode(key);
    }

}
