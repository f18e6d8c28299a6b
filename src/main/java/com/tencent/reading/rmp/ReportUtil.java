/*
 * Sends GET requests to the URLs stored under one integer type in a map of ReportItem values. The
 * fixed-type entry points pass a constant type to reportByType, or to reportByTypeWithEid, which
 * adds an eid query parameter to each URL first. Every URL ends up in sendReport. sendReport
 * builds a gzip, auth-enabled HttpRequest3 with q-guid and q-ua headers and passes it to
 * TaskExecutor with a null second argument. No result is returned to callers.
 */
package com.tencent.reading.rmp;

import android.text.TextUtils;

import com.tencent.mtt.prefs.QuaInfo;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.List;
import java.util.Map;

public class ReportUtil {

    /**
     * 准备一个类型为 0 的上报。
     *
     * @param map 准备使用的数据。
     */
    public static void reportDefault(final Map<Integer, ReportItem> map) {
        reportByType(map, 0);
    }

    /**
     * 准备一个类型为 1 的上报。
     *
     * @param map 准备使用的数据。
     */
    public static void reportType1(final Map<Integer, ReportItem> map) {
        reportByType(map, 1);
    }

    /**
     * 准备一个类型为 4 的上报。
     *
     * @param map 准备使用的数据。
     */
    public static void reportType4(final Map<Integer, ReportItem> map) {
        reportByType(map, 4);
    }

    /**
     * 准备一个类型为 34 的上报（带有 eid）。
     *
     * @param map 准备使用的数据。
     */
    public static void reportWithEid(final Map<Integer, ReportItem> map, String eid) {
        reportByTypeWithEid(map, 34, eid);
    }

    /**
     * 准备一个类型为 1036 的上报。
     *
     * @param map 准备使用的数据。
     */
    public static void reportType1036(final Map<Integer, ReportItem> map) {
        reportByType(map, 1036);
    }


    /**
     * 根据类型上报。
     *
     * @param map  准备使用的数据。
     * @param type 准备上报的类型。
     */
    public static void reportByType(final Map<Integer, ReportItem> map, final int type) {

        // A null map, a missing type key, or a null or empty URL list each ends the call silently,
        // with no request sent.
        if (map == null) {
            return;
        }
        ReportItem reportItem = map.get(type);

        if (reportItem == null) {
            return;
        }
        List<String> urlList = reportItem.url;
        if (urlList == null || urlList.isEmpty()) {
            return;
        }

        for (String url : urlList) {
            sendReport(url);
        }
    }

    /**
     * 根据类型上报（带有 eid）。
     *
     * @param map  准备使用的数据。
     * @param type 准备上报的类型。
     */
    public static void reportByTypeWithEid(final Map<Integer, ReportItem> map, final int type, String eid) {

        ReportItem reportItem = map.get(type);
        if (reportItem == null) {
            return;
        }
        List<String> urlList = reportItem.url;
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        for (String url : urlList) {
            // The eid is joined with "&", so each URL is expected to already carry a query string;
            // for example, "a?x=1" with eid "7" becomes "a?x=1&eid=7".
            url = url + "&eid=" + eid;
            sendReport(url);
        }
    }

    /**
     * 上报。
     *
     * @param url 准备上报的 url。
     */
    public static void sendReport(final String url) {
        // Null or empty URLs are dropped here, so one blank entry in a list is skipped without
        // stopping the others.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final HttpRequest3 httpRequest = new HttpRequest3();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(true);
        httpRequest.setSort("GET");
        httpRequest.setIsDataProcessOnUIThread(false);
        httpRequest.setUrl(url);
        // The device id from OmgIdManager and the QUA string are read again for each request and
        // sent as headers.
        httpRequest.addHeadParams("q-guid", OmgIdManager.getInstance().getOmgId());
        httpRequest.addHeadParams("q-ua", QuaInfo.getQua());
        TaskExecutor.execute(httpRequest, null);
    }
}
