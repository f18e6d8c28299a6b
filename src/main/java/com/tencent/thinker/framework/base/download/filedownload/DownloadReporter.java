/*
 * Sends analytics events as Properties maps through the IBossProxy service obtained from
 * AppManifest. The version-upgrade event carries the current and new version names. The download
 * event adds request URLs, per-URL DNS results, device identifiers and network details, while the
 * signature event carries only a success flag. The download and signature methods catch every
 * Exception, so failures there never reach the caller.
 */
package com.tencent.thinker.framework.base.download.filedownload;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.IBossProxy;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.net.NetworkProxyUtil;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

public class DownloadReporter {
    /**
     * Not wrapped in a try block, so any exception thrown while building or sending this event
     * reaches the caller.
     */
    public static void trackVersionUpgrade(String eventName, String newVersion) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("old_version", AppGlobals.getVersionName());
        properties.put("new_version", newVersion);
        AppManifest.getInstance().queryService(IBossProxy.class).trackCustomEvent(AppGlobals.getApplication(), eventName, properties);
    }

    public static void trackDownloadEvent(String eventName, String packageName, FDRequest request, String apkPackageName, boolean isSameSign, long fileSize) {
        try {
            // A null request returns before anything is built, so no event is sent.
            if (request == null) {
                return;
            }
            Properties properties = new PropertiesSafeWrapper();
            properties.put("appversion", "7.5.20");
            properties.put("apkPackageName", apkPackageName);
            // Booleans are sent as the strings 1 and 0.
            properties.put("isSameSign", isSameSign ? "1" : "0");
            properties.put("fileSize", fileSize + "");
            properties.put("packageName", packageName);
            properties.put("oriUrl", request.url);
            properties.put("urlList", request.getUrlList());
            properties.put("refer", request.extra != null ? request.extra : "");
            properties.put("imei", DeviceIdentities.getImei());
            properties.put("imsi", DeviceIdentities.getFixImsi());
            // deviceId joins the two identifiers with an underscore, for example A_B for IMEI A
            // and IMSI B.
            properties.put("deviceId", DeviceIdentities.getImei() + "_" + DeviceIdentities.getFixImsi());
            properties.put("clientIp", NetStatusReceiver.localIp);
            properties.put("phoneType", DeviceUtils2.getDeviceModel());
            properties.put("phoneManu", DeviceUtils2.getManufacturer());
            ArrayList<String> urlList = request.getUrlList();
            ArrayList dnsList = new ArrayList();
            // With a null or empty URL list only the original url is resolved, so dnsList always
            // has at least one entry. Otherwise it holds one result per list URL, in list order,
            // and the original url is resolved only if it appears in the list.
            if (urlList == null || urlList.size() <= 0) {
                dnsList.add(NetStatusReceiver.resolveDns(request.url));
            } else {
                Iterator<String> iterator = urlList.iterator();
                while (iterator.hasNext()) {
                    dnsList.add(NetStatusReceiver.resolveDns(iterator.next()));
                }
            }
            properties.put("dnsList", dnsList);
            properties.put("operator", NetworkProxyUtil.getSimOperator(AppGlobals.getApplication()));
            AppManifest.getInstance().queryService(IBossProxy.class).trackCustomEvent(AppGlobals.getApplication(), eventName, properties);
        } catch (Exception ignored) {
        }
    }

    public static void trackSignatureCheck(boolean isSuccess) {
        try {
            Properties properties = new PropertiesSafeWrapper();
            properties.put("appversion", "7.5.20");
            properties.put("isSuccess", isSuccess ? "1" : "0");
            AppManifest.getInstance().queryService(IBossProxy.class).trackCustomEvent(AppGlobals.getApplication(), "boss_check_signature_state", properties);
        } catch (Exception ignored) {
        }
    }
}
