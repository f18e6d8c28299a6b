/*
 * Adds signature headers using the sign call of the NetworkContext delegate. signRequest stores
 * the current time in params as unixtimesign and builds a fixed-order sign string from it and from
 * the device, version and network values. It then puts the delegate's two keys into the header, or
 * an efqn marker when they are unusable. Finally it adds TS and KB headers, signed from a second
 * sample of device identifiers. extractSign rebuilds the same string from params, so it depends on
 * signRequest having stored unixtimesign first.
 */
package com.tencent.renews.network.http.common;

import com.tencent.common.utils.LogUtils;
import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.utils.AppInfoUtils;

import java.net.URLEncoder;
import java.util.Map;

public class ShadowEncoder {


    /**
     * Any exception, including the delegate returning null or an empty array, is only logged, and
     * the header is left without TS and KB.
     */
    private static void putTsAndKb(Map<String, String> header, Map<String, String> params) {
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String omgId = CommonParams.getInstance().getExtra("omgid");
            String imei = AppInfoUtils.getDeviceId();
            String androidId = CommonParams.getInstance().getExtra("android_id");
            String devId = CommonParams.getInstance().getExtra("devid");
            String dataSample = "devid=" + devId + "&android_id=" + androidId + "&omgid=" + omgId + "&imei=" + imei;
            // The app's signer signs the sample with the time as its key.
            String sign = fetchSignKeys(1, timestamp + "000", dataSample)[0];
            // The first returned key is URL-encoded before it is placed in the KB header.
            String encodeKb = URLEncoder.encode(sign, "UTF-8");
            // TS is the millisecond time with "000" appended; for example, 123 becomes "123000".
            // The signer receives the same string.
            header.put("TS", timestamp + "000");
            header.put("KB", encodeKb);
        } catch (Exception ex) {
            LogUtils.d("ShadowEncoder", "signHeader ex" + ex.getMessage());
        }
    }

    public @interface Type {
    }

    /**
     * A plain pass-through to the delegate; the result may be null or of any length, so each
     * caller checks it.
     */
    public static String[] fetchSignKeys(int first, String signString, String type) {
        return NetworkContext.getDelegate().sign(first, signString, type);
    }

    /**
     * The key order is fixed, and extractSign relies on rebuilding exactly the same string. Null
     * arguments are concatenated as the text "null".
     */
    public static String buildSignString(String unixTimeSign, String devId, String appVer, String omgId, String qqNetwork) {
        return "unixtimesign=" + unixTimeSign + "&devid=" + devId + "&appver=" + appVer + "&omgid=" + omgId + "&qqnetwork=" + qqNetwork;
    }


    public static void signRequest(Map<String, String> header, Map<String, String> params, String type) {
        String unixTimeSign = String.valueOf(System.currentTimeMillis());
        // The timestamp is stored in params so that extractSign can later rebuild the same sign
        // string.
        params.put("unixtimesign", unixTimeSign);

        String dataSample = buildSignString(unixTimeSign, CommonParams.getInstance().getExtra("devid"),
                CommonParams.getInstance().getParam("appver"),
                CommonParams.getInstance().getExtra("omgid"), params.get("qqnetwork"));
        putSvqnSnqn(header, dataSample, type);


        putTsAndKb(header, params);
    }

    public static void putSvqnSnqn(Map<String, String> header, String signContent, String type) {
        String[] keys = fetchSignKeys(1, signContent, type);
        // svqn and snqn are set only when exactly two non-empty keys come back. Otherwise neither
        // is set, and efqn=1 is set instead.
        if (keys != null && keys.length == 2
                && (keys[0] != null && keys[0].length() > 0)
                && (keys[1] != null && keys[1].length() > 0)) {
            header.put("svqn", keys[0]);
            header.put("snqn", keys[1]);
        } else {
            header.put("efqn", "1");
        }
    }

    public static String extractSign(Map<String, String> params, String type) {
        int isEncrypt = 2;
        // Passes 2 as the first argument, where the other calls pass 1. Only the second key is
        // returned, or "" when the result is not two entries or that key is empty.
        String[] keys = fetchSignKeys(isEncrypt, buildSignString(params.get("unixtimesign"), CommonParams.getInstance().getExtra("devid")
                , CommonParams.getInstance().getParam("appver"), CommonParams.getInstance().getExtra("omgid")
                , params.get("qqnetwork")), type);

        return (keys != null && keys.length == 2
                && !(keys[1] == null || keys[1].length() <= 0)
        ) ? keys[1] : "";
    }
}
