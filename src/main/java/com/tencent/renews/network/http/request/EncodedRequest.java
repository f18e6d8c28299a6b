/*
 * Sends one raw parameter string as a single URL-encoded value under paramKey ("data"). getString
 * first tries to sign the raw string through ParamSigner. Signing runs only when svqn is enabled
 * and a non-empty svqn header exists. A signed result replaces the raw string; otherwise "epqn=1"
 * is prepended. In body mode the encoded pair is appended after the parent's string, joined with
 * '&'.
 */
package com.tencent.renews.network.http.request;

import android.text.TextUtils;

import com.tencent.renews.network.http.common.ParamSigner;
import com.tencent.renews.network.http.common.UrlEncoder;

import java.util.Map;

public class EncodedRequest extends HttpRequestImpl {

    private boolean svqnEnabled = false;
    private String rawParams;
    private String encodedParams;
    private String paramKey = "data";

    /**
     * Example: raw params "abc", with svqn off and body mode off, give "epqn=1&data=" followed by
     * the encoded "abc". Empty raw params with no signature return "", or the parent string
     * unchanged in body mode. Each call also records the signature result in the encodedParams
     * field, or "" when unsigned.
     */
    @Override
    public String getString() {
        String params = getRawParams();

        boolean signed = false;
        String encodedParams = signParams(urlParams, params);
        if (encodedParams != null && encodedParams.length() > 0) {
            this.encodedParams = encodedParams;
            params = encodedParams;
            signed = true;
        } else {
            this.encodedParams = "";
            signed = false;
        }
        if (shouldPutParamsInBody()) {
            String super_data = super.getString();
            if (params.length() > 0) {
                StringBuilder sb = new StringBuilder(super_data);
                appendParam(sb, params, signed);
                return sb.toString();
            }
            return super_data;
        } else {
            if (params.length() > 0) {
                StringBuilder sb = new StringBuilder();
                appendParam(sb, params, signed);
                return sb.toString();
            }
            return params;
        }
    }

    private void appendParam(StringBuilder sb, String params, boolean signed) {
        // '&' is added only when sb already has text, so a fresh builder starts without a
        // separator.
        if (sb.length() > 0) {
            sb.append("&");
        }
        if (!signed) {
            sb.append("epqn=1&");
        }
        sb.append(paramKey).append("=").append(UrlEncoder.encode(params));
    }


    /**
     * Both the flag from setSvqnEnabled and a non-empty "svqn" entry in headParams are required;
     * if either is missing, the result is false.
     */
    public boolean isSvqnEnabled() {

        if (headParams == null) {
            return false;
        }

        String svqn = headParams.get("svqn");
        if (TextUtils.isEmpty(svqn)) {
            return false;
        }

        return svqnEnabled;
    }

    public void setSvqnEnabled(boolean svqnEnabled) {
        this.svqnEnabled = svqnEnabled;
    }

    public String getRawParams() {
        // Null is replaced with "" so getString can call length() without a null check.
        if (rawParams == null) {
            rawParams = "";
        }
        return rawParams;
    }

    private String signParams(Map<String, String> params, String data) {
        if (isSvqnEnabled()) {
            return ParamSigner.sign(params, data);
        }
        return "";
    }

    /**
     * Stays null until getString has run once.
     */
    public String getEncodedParams() {
        return encodedParams;
    }

    public void setRawParams(String rawParams) {
        this.rawParams = rawParams;
    }
}
