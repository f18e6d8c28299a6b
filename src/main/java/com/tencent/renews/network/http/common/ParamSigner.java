package com.tencent.renews.network.http.common;

import java.util.Map;

/**
 * The signing of {@link ShadowEncoder}, under the names some requests use.
 */
public class ParamSigner extends ShadowEncoder {

    public static void addSignature(Map<String, String> header, Map<String, String> params, String type) {
        signRequest(header, params, type);
    }

    public static String sign(Map<String, String> params, String type) {
        return extractSign(params, type);
    }
}
