/*
 * Supplies the common fields attached to Viola reports and sends page-process events to the beacon
 * reporter. getBaseReportData gathers user, network, OS version, app version, device model,
 * business name and open-instance count into a new map each time. reportPageProcess builds on that
 * map in a background task.
 */
package com.tencent.thinker.bizmodule.viola.adapters;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.RunnablePool;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizmodule.viola.ViolaCommonView;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.viola.commons.IReportDelegate;
import com.tencent.viola.core.ViolaEnvironment;
import com.tencent.viola.core.ViolaReportManager;
import com.tencent.viola.utils.ViolaUtils;

import java.util.HashMap;

public class ViolaReportDelegate implements IReportDelegate {
    @Override
    public HashMap<String, String> getBaseReportData(String biz) {
        HashMap<String, String> commonData = new HashMap<>();
        commonData.put(ViolaEnvironment.COMMON_UIN, UserInfoManager.getInstance().getUin());
        commonData.put(ViolaEnvironment.COMMON_NET, NetStatusReceiver.getNetworkTypeName());
        commonData.put(ViolaEnvironment.COMMON_OPERATION_VERSION, Build.VERSION.RELEASE);
        commonData.put(ViolaEnvironment.COMMON_QQ_VERSION, DeviceIdentities.getVersionName());
        commonData.put(ViolaEnvironment.COMMON_PHONE_TYPE, DeviceModelSerial.getModel());
        commonData.put(ViolaEnvironment.COMMON_BIZ, biz);
        // Fixed codes: platform is "0", application is "2", and release is "0" for debuggable
        // builds or "1" otherwise.
        commonData.put(ViolaEnvironment.COMMON_PLATFORM, "0");
        commonData.put(ViolaEnvironment.COMMON_OPEN_COUNT, ViolaCommonView.instanceCount + "");
        // The page name is added only for a non-empty biz, and any exception from getPageName is
        // dropped so the rest of the map is still returned.
        try {
            if (!TextUtils.isEmpty(biz)) {
                commonData.put(ViolaEnvironment.COMMON_PAGE_NAME, ViolaUtils.getPageName(biz));
            }
        } catch (Exception e) {
        }
        commonData.put(ViolaEnvironment.COMMON_RELEASE, DeviceUtils2.isDebuggable() ? "0" : "1");
        commonData.put(ViolaEnvironment.COMMON_APPLICATION, "2");
        return commonData;
    }

    @Override
    public void addReportData(String key, String value) {

    }

    @Override
    public void reportData(String reportText) {

    }

    @Override
    public void reportRunningData(HashMap<String, String> commonData, String biz) {

    }

    @Override
    public void reportPageProcess(final String key, final String value, final String biz) {
        // Runs off the caller's thread through the shared prioritized pool, with 3 passed as the
        // priority. The given key is put after the base fields, so it replaces a base field with
        // the same key. Any exception ends the task without reporting.
        RunnablePool.getInstance().executePrioritized(new NamedTask("viola-report") {
            @Override
            public void run() {
                try {
                    HashMap<String, String> reportData = new HashMap<>();
                    reportData.putAll(getBaseReportData(biz));
                    reportData.put(key, value);
                    ViolaReportManager.getInstance().postDataToBeacon("actKanDianViolaPageDataNew", reportData);
                } catch (Exception e) {
                }
            }
        }, 3);
    }

    @Override
    public void reportNVProcess(String key, String value, String biz) {

    }

    @Override
    public void reportNativeVueError(String event, String message) {

    }

    @Override
    public void reportHttpData(HashMap<String, String> data, String biz) {

    }

    @Override
    public void reportJsError(boolean runningStage, int errorCode, String content) {

    }

    @Override
    public void dropFrameMonitor(int waitMiniSec, String biz) {

    }
}
