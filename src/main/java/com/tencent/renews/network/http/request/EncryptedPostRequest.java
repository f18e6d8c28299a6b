/*
 * Builds a form-style request string in which the caller-supplied paramString travels as one
 * percent-encoded data value. getString first lets ShadowEncoder.extractSign rework that string
 * when canEncrypt passes, and keeps the outcome in encryptedParams. It then either appends the
 * data pair to FormRequest's body string or, when parameters stay out of the body, returns the
 * data pair alone.
 */
package com.tencent.renews.network.http.request;

import android.text.TextUtils;

import com.tencent.renews.network.http.common.PercentEncoder;
import com.tencent.renews.network.http.common.ShadowEncoder;

import java.util.Map;

public class EncryptedPostRequest extends FormRequest {
    public String encryptedParams;
    public String paramString;
    public boolean encryptEnabled;

    private String dataKey = "data";



    public EncryptedPostRequest() {
        super();
    }

    /**
     * Returns empty whenever canEncrypt fails, and getString reads an empty result as having no
     * shadow form, falling back to the raw paramString.
     */
    private String shadowEncode(Map<String, String> params, String paramString) {
        // 对 shadow enabled 情况下混淆
        String result = "";
        if (canEncrypt()) {
            result = ShadowEncoder.extractSign(params, paramString);
        }
        return result;
    }

    private void appendDataParam(StringBuilder buff, String value, boolean shadowEnabled) {
        if (buff.length() > 0) {
            buff.append("&");
        }
        // The epqn=1 marker goes in only when the value is the raw paramString; for example,
        // shadow off and value k=v in an empty buffer give epqn=1&data= followed by the encoded
        // k=v.
        if (!shadowEnabled) {
            // 对 shadow disabled 情况下添加标记
            buff.append("epqn=1&");
        }
        buff.append(dataKey);
        buff.append("=");
        buff.append(PercentEncoder.encode(value));
    }

    @Override
    public String getString() {
        String params = getParamString();
        String shadowEncoded = shadowEncode(urlParams, params);
        boolean shadowEnabled = false;
        if ((shadowEncoded != null) && (shadowEncoded.length() > 0)) {
            encryptedParams = shadowEncoded;
            params = shadowEncoded;
            shadowEnabled = true;
        } else {
            encryptedParams = "";
        }

        if (shouldPutParamsInBody()) {
            String bodyParams = super.getString();
            // This local copy of params hides the urlParams field inside this branch.
            String urlParams = params;

            if (urlParams.length() > 0) {
                StringBuilder bodyBuffer = new StringBuilder(bodyParams);
                appendDataParam(bodyBuffer, urlParams, shadowEnabled);
                return bodyBuffer.toString();
            }
            return bodyParams;
        } else {
            if (params.length() > 0) {
                StringBuilder urlBuffer = new StringBuilder();
                appendDataParam(urlBuffer, params, shadowEnabled);
                return urlBuffer.toString();
            }
            return params;
        }

    }

    public String getParamString() {
        if (paramString == null) {
            paramString = "";
        }
        return paramString;
    }

    /**
     * All three must hold: a header map exists, its svqn header is non-empty, and encryptEnabled
     * is set.
     */
    public boolean canEncrypt() {
        if (headParams == null) {
            return false;
        }
        if (TextUtils.isEmpty(headParams.get("svqn"))) {
            return false;
        }

        return encryptEnabled;
    }
}
