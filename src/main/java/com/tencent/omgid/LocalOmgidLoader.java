/*
 * Runs once on the SDK's single worker thread, submitted by the OmgidSdk constructor, to load what
 * is stored locally and pick the first real state. It restores or creates the device id, loads the
 * local holder, then sets the state out of STATE_GETTING_LOCAL_OMGID into one of three states: has
 * a record and needs a check today, has one and needs none, or has none. With no record it calls
 * initOmgId(null) itself so a first server fetch starts without waiting for the app.
 */
package com.tencent.omgid;

import android.text.TextUtils;

import com.tencent.omgid.device.Logger;
import com.tencent.omgid.device.SystemInfo;
import com.tencent.omgid.dispatch.ErrorReport;
import com.tencent.omgid.dispatch.ErrorReporter;
import com.tencent.omgid.dispatch.InstalledAppsReport;
import com.tencent.omgid.dispatch.LocalOmgidEvent;
import com.tencent.omgid.env.OmgIdHolder;
import com.tencent.omgid.exception.IllegalParamException;

import java.util.concurrent.atomic.AtomicLong;

//non-ui thread
class LocalOmgidLoader implements Runnable {


    final OmgidSdk sdk;

    LocalOmgidLoader(OmgidSdk sdk) {
        this.sdk = sdk;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        try {
            sdk.devicesId = sdk.readDevicesId();
            // A stored id is reused; only when none was saved is one read from the device and
            // persisted, so later runs keep the same value.
            if (TextUtils.isEmpty(sdk.devicesId)) {
                sdk.devicesId = SystemInfo.getDeviceId(OmgidSdk.getAppContext());
                sdk.saveDevicesId();
            }
            sdk.loadLocalOmgid(true); //第一次需要传true
            // The holder is examined only after loadLocalOmgid, which may fill it from storage.
            if (OmgIdHolder.instance != null) {
                // The stored last request time drives needsCheckToday on the next line and later
                // the same-day test in doGetOmgId.
                sdk.lastCheckTime = new AtomicLong(sdk.storage.readLastRequestTime());
                if (sdk.needsCheckToday()) {
                    ErrorReporter.report(new LocalOmgidEvent(OmgidSdk.getAppContext(), OmgIdHolder.instance));
                    ErrorReporter.report(new InstalledAppsReport(OmgidSdk.getAppContext(), OmgIdHolder.instance));
                    // compareAndSet moves only out of STATE_GETTING_LOCAL_OMGID, so a state
                    // changed meanwhile by another path is left as it is.
                    sdk.state.compareAndSet(OmgidSdk.STATE_GETTING_LOCAL_OMGID, OmgidSdk.STATE_LOCAL_OMGID_NEED_CHECK_TODAY);
                } else {
                    sdk.state.compareAndSet(OmgidSdk.STATE_GETTING_LOCAL_OMGID, OmgidSdk.STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY);
                }
            } else {
                ErrorReporter.report(new LocalOmgidEvent(OmgidSdk.getAppContext(), OmgIdHolder.instance));
                sdk.state.compareAndSet(OmgidSdk.STATE_GETTING_LOCAL_OMGID, OmgidSdk.STATE_NO_LOCAL_OMGID);
                // With the state now STATE_NO_LOCAL_OMGID, this call reaches doGetOmgId, which
                // moves to STATE_FIRST_GET_OMGIDING and submits the fetch.
                sdk.initOmgId(null);
            }
        } catch (Throwable e) {
            Logger.debug("GetLocalOmgid", e);
            // Unlike the no-record branch, no fetch is started here; a later initOmgId call finds
            // STATE_NO_LOCAL_OMGID and starts one.
            sdk.state.compareAndSet(OmgidSdk.STATE_GETTING_LOCAL_OMGID, OmgidSdk.STATE_NO_LOCAL_OMGID);
            IllegalParamException exception = new IllegalParamException(807, "get local omgid exception " + e.toString());
            exception.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), exception, OmgIdHolder.instance));
        }
    }
}
