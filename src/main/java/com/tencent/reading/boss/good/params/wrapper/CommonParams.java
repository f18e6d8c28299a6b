/*
 * Assembles the common property set attached to reported events. buildParams first snapshots page,
 * session and launch state from PageTracker, PageSessionListener, SessionManager and
 * StartFromTracker, then optionally merges user fields taken from positional varargs.
 */
package com.tencent.reading.boss.good.params.wrapper;

import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.thinker.framework.base.session.SessionManager;

/**
 * 通用参数类
 */

public class CommonParams {

    /**
     * Reads static tracker fields at the moment of the call, so it must run when the event
     * happens; a result built earlier keeps the page and session values from that earlier time.
     */
    private static PropertiesSafeWrapper buildBaseParams() {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("tab", PageTracker.currentSessionValue);
        propertiesSafeWrapper.put("channel", PageTracker.currentSessionKey);
        propertiesSafeWrapper.put("page_id", PageTracker.currentPageId);
        propertiesSafeWrapper.put("ref_tab", PageTracker.previousSessionValue);
        propertiesSafeWrapper.put("ref_channel", PageTracker.previousSessionKey);
        propertiesSafeWrapper.put("ref_page_id", PageTracker.previousPageId);
        propertiesSafeWrapper.put("page_step", PageSessionListener.getInstance().pendingCount);
        // ftimestamp is the wall-clock time in milliseconds, while relative_time comes from the
        // session manager's duration for the current session.
        propertiesSafeWrapper.put("ftimestamp", System.currentTimeMillis());
        propertiesSafeWrapper.put("relative_time", SessionManager.getInstance().getSessionDuration());
        propertiesSafeWrapper.put("session_id", SessionManager.getInstance().getCurrentSession().sessionId);
        propertiesSafeWrapper.put("launch_type", StartFromTracker.getStartFromName());
        propertiesSafeWrapper.put("call_type", StartFromTracker.getCurrentOrStartFrom());
        propertiesSafeWrapper.put("call_page_type", StartFromTracker.getSourceParam("_pagetype"));
        return propertiesSafeWrapper;
    }

    /**
     * The varargs are read only when hasUserParams is true. For example, buildParams(true, "u1",
     * false) adds user_id "u1" and is_native "0".
     */
    public static PropertiesSafeWrapper buildParams(boolean hasUserParams, Object... userArgs) {
        PropertiesSafeWrapper propertiesSafeWrapper1 = buildBaseParams();
        if (hasUserParams) {
            PropertiesSafeWrapper propertiesSafeWrapper2 = buildUserParams(userArgs);
            // The user keys do not overlap the base keys, so this merge only adds fields.
            propertiesSafeWrapper1.putAll(propertiesSafeWrapper2);
        }
        return propertiesSafeWrapper1;
    }

    /**
     * At least two arguments are needed, otherwise nothing is added: buildParams(true, "u1") adds
     * no user_id. Each slot is also type-checked, so a non-String first argument or a non-Boolean
     * second argument is skipped on its own.
     */
    private static PropertiesSafeWrapper buildUserParams(Object... values) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (values == null || values.length < 2) {
            return propertiesSafeWrapper;
        }

        if (values[0] != null && values[0] instanceof String) {
            propertiesSafeWrapper.put("user_id", values[0]);
        }
        if (values[1] != null && values[1] instanceof Boolean) {
            // The Boolean is unboxed and encoded as the string "1" or "0".
            propertiesSafeWrapper.put("is_native", ((boolean) values[1]) ? "1" : "0");
        }
        return propertiesSafeWrapper;
    }
}
