/*
 * Builds the flat key/value map attached to reports. It holds page fields from PageParams, the
 * tracker's page step, timing values, the session id and launch source values, optionally followed
 * by user fields taken by position from a varargs array. Each call reads the shared static state
 * at that moment, so the values reflect whichever page was recorded last.
 */
package com.tencent.reading.boss.good.params.wrapper;

import com.tencent.reading.boss.good.params.page.PageParams;
import com.tencent.reading.boss.good.params.page.PageStepTracker;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.thinker.framework.base.session.SessionManager;

public class ReportParamsBuilder {
    public static PropertiesSafeWrapper buildParams(boolean z, Object... objArr) {
        PropertiesSafeWrapper buildPageParams = buildPageParams();
        // With z false the varargs are ignored entirely, and only the page map is returned.
        if (z) {
            buildPageParams.putAll(buildUserParams(objArr));
        }
        return buildPageParams;
    }

    private static PropertiesSafeWrapper buildUserParams(Object... objArr) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        // Arguments are positional: index 0 must be a String user id and index 1 a Boolean, so
        // ("42", true) yields user_id=42 and is_native=1. Fewer than two arguments, a null or a
        // wrong type leaves that key out.
        if (objArr != null && objArr.length >= 2) {
            if (objArr[0] != null && (objArr[0] instanceof String)) {
                propertiesSafeWrapper.put("user_id", objArr[0]);
            }
            if (objArr[1] != null && (objArr[1] instanceof Boolean)) {
                propertiesSafeWrapper.put("is_native", ((Boolean) objArr[1]).booleanValue() ? "1" : "0");
            }
        }
        return propertiesSafeWrapper;
    }

    private static PropertiesSafeWrapper buildPageParams() {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("tab", PageParams.tab);
        propertiesSafeWrapper.put("channel", PageParams.channel);
        propertiesSafeWrapper.put("page_id", PageParams.pageId);
        propertiesSafeWrapper.put("ref_tab", PageParams.refTab);
        propertiesSafeWrapper.put("ref_channel", PageParams.refChannel);
        propertiesSafeWrapper.put("ref_page_id", PageParams.refPageId);
        propertiesSafeWrapper.put("page_step", PageStepTracker.getInstance().pageStep);
        // Wall-clock time in milliseconds, while relative_time below is the session's elapsed
        // seconds.
        propertiesSafeWrapper.put("ftimestamp", System.currentTimeMillis());
        propertiesSafeWrapper.put("relative_time", SessionManager.getInstance().getElapsedSeconds());
        propertiesSafeWrapper.put("session_id", SessionManager.getInstance().getCurrentSession().sessionId);
        propertiesSafeWrapper.put("launch_type", StartFromManager.getDisplayStartFrom());
        propertiesSafeWrapper.put("call_type", StartFromManager.getResolvedStartFrom());
        propertiesSafeWrapper.put("call_page_type", StartFromManager.getCachedValue("_pagetype"));
        return propertiesSafeWrapper;
    }
}
