/*
 * Flattens a content page-view record into a string map of report parameters. It maps the app key
 * to a fixed host value and copies the channel, content, action and host-name fields.
 */
package com.tencent.mtt.base.stat.report;

import MTT.CommContentPV;

import com.tencent.common.utils.StringUtils;

import java.util.HashMap;

public class PvParamsBuilder {
    public static HashMap<String, String> buildPvParams(CommContentPV pv) {
        HashMap<String, String> params = new HashMap<>();
        // A null record yields an empty, non-null map instead of an error.
        if (pv == null) {
            return params;
        }
        // The app key match ignores case, so "Novel" and "NOVEL" both map to the novel host, and
        // any other key gets the INVALIDATE marker.
        if (StringUtils.isStringEqualsIgnoreCase(pv.sAppKey, "novel")) {
            params.put("host", "qb://ext/novel");
        } else if (StringUtils.isStringEqualsIgnoreCase(pv.sAppKey, "read")) {
            params.put("host", "qb://ext/read");
        } else {
            params.put("host", "INVALIDATE");
        }
        params.put("channel_v1", pv.sOutChannel);
        params.put("channel_v2", pv.sInnerChannel);
        params.put("contentType", pv.sContentType);
        params.put("action", pv.sActionType);
        params.put("contentID", pv.sContentId);
        // isWebPv becomes "1" or "0", and PV becomes its decimal text; string fields are stored as
        // they are, and HashMap accepts null values.
        params.put("iswebPV", String.valueOf(pv.isWebPv ? 1 : 0));
        params.put("PV", "" + pv.PV);
        params.put("hostName", pv.sHostName);
        return params;
    }
}
