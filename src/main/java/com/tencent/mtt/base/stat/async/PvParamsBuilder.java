/*
 * Flattens a content page-view record into string key/value parameters and derives a host from its
 * app key.
 */
package com.tencent.mtt.base.stat.async;

import MTT.CommContentPV;

import com.tencent.common.utils.StringUtils;

import java.util.HashMap;

public class PvParamsBuilder {

    public static HashMap<String, String> buildParams(CommContentPV pv) {
        HashMap params = new HashMap();
        if (pv == null) {
            return params;
        }
        String appKey = pv.sAppKey;
        String host;
        if (StringUtils.isStringEqualsIgnoreCase(appKey, "novel")) {
            host = "qb://ext/novel";
        } else if (StringUtils.isStringEqualsIgnoreCase(appKey, "read")) {
            host = "qb://ext/read";
        } else {
            host = "INVALIDATE";
        }
        params.put("host", host);

        params.put("channel_v1", pv.sOutChannel);
        params.put("channel_v2", pv.sInnerChannel);
        params.put("contentType", pv.sContentType);
        params.put("action", pv.sActionType);
        params.put("contentID", pv.sContentId);
        // The web flag becomes "1" or "0", and PV is turned into its decimal text.
        params.put("iswebPV", String.valueOf(pv.isWebPv ? 1 : 0));
        params.put("PV", pv.PV + "");
        params.put("hostName", pv.sHostName);
        return params;
    }

}
