/*
 * Builds the HTTP request objects used by the login flows: exchanging an authorization code with
 * the app's API host, refreshing an OAuth token and fetching a user profile from an external API,
 * uploading synced user info, and sending and checking a phone verification code. Each method
 * fills in method, gzip, tag and URL on a new request and returns it without sending it.
 */
package com.tencent.reading.login.request;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 登录类 Request 生成
 */
public class LoginRequestFactory {

    /**
     * POSTs the authorization code to apiHost + "getWxLogin" with grant_type fixed to
     * "authorization_code".
     */
    public static SignedRequest wxLoginRequest(String authCode) {
        FormRequest req = new FormRequest();

        req.sort = "POST";
        req.gzip = false;
        req.tag = HttpTag.GET_WX_SSO_TOKEN;
        req.setUrl(ApiConfig.apiHost + "getWxLogin");
        req.addUrlParams("code", authCode);
        req.addUrlParams("grant_type", "authorization_code");

        return req;
    }

    /**
     * A GET to the external refresh endpoint carrying appid, grant_type=refresh_token and the
     * refresh token as URL parameters, with disableParams set on the request.
     */
    public static SignedRequest wxRefreshRequest(String appid, String refreshToken) {
        SignedRequest req = new SignedRequest();

        req.sort = "GET";
        req.gzip = false;
        req.tag = HttpTag.REFRESH_WEIXIN_ACCESS_TOKEN;
        req.setUrl("https://api.weixin.qq.com/sns/oauth2/refresh_token");
        req.addUrlParams("appid", appid);
        req.addUrlParams("grant_type", "refresh_token");
        req.addUrlParams("refresh_token", refreshToken);
        req.disableParams = true;

        return req;
    }

    /**
     * A GET with appid, openid and the access token; like the refresh request, it turns on
     * disableParams.
     */
    public static SignedRequest wxUserInfoRequest(String appid, String openid, String accessToken) {
        SignedRequest req = new SignedRequest();

        req.sort = "GET";
        req.tag = HttpTag.GET_WEIXIN_USER_INFO;
        req.gzip = false;
        req.setUrl("https://api.weixin.qq.com/sns/userinfo");
        req.addUrlParams("appid", appid);
        req.addUrlParams("openid", openid);
        req.addUrlParams("access_token", accessToken);
        req.disableParams = true;

        return req;
    }

    /**
     * Encodes the map as key=value pairs joined by '&', in HashMap iteration order, so pair order
     * is not fixed. For example, {a=1} becomes "a=1" and then Base64 "YT0x". The digest is the MD5
     * of that Base64 text followed by the device id from getInterceptedImei, hex-encoded to 32
     * characters.
     */
    public static SignedRequest syncUserInfoRequest(HashMap<String, String> uinfoMap, boolean bWeixinLogin) {
        FormRequest syncUserInfoHttpGet = new FormRequest();
        syncUserInfoHttpGet.setUrl(ApiConfig.newsHost + "syncUserInfo");
        syncUserInfoHttpGet.gzip = true;
        syncUserInfoHttpGet.needAuth = true;
        syncUserInfoHttpGet.tag = HttpTag.SYNC_USER_INFO;
        syncUserInfoHttpGet.sort = "POST";

        StringBuilder data_json_string_builder = new StringBuilder();
        for (Map.Entry<String, String> entry : uinfoMap.entrySet()) {
            data_json_string_builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Drops the trailing '&' left by the loop; the length check skips this step when the map
        // is empty.
        if (data_json_string_builder.length() > 0) {
            data_json_string_builder.deleteCharAt(data_json_string_builder.length() - 1);
        }
        // Only two values are possible: "WX" when bWeixinLogin is true and "QQ" otherwise.
        String bustype = bWeixinLogin ? "WX" : "QQ";
        String data_json_string = data_json_string_builder.toString();
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        String b64_data_string = new String(Base64.encodeBase64(data_json_string.getBytes()));
        String md5_string = b64_data_string + DeviceIdentities.getInterceptedImei();
        String md5 = new String(Hex.encodeHex(DigestUtils.md5(md5_string)));

        syncUserInfoHttpGet.addUrlParams("uinfo_data", b64_data_string);
        syncUserInfoHttpGet.addUrlParams("uinfo_md5", md5);
        syncUserInfoHttpGet.addUrlParams("type", bustype);
        return syncUserInfoHttpGet;
    }

    /**
     * 获取验证码请求
     * @param signature 票据签名
     * @return 请求的Request
     */
    public static SignedRequest sendVerCodeRequest(String signature) {
        // Sends the signed ticket as "sig_info"; unlike uploadVerCodeRequest, this request also
        // sets retry to false.
        FormRequest request = new FormRequest();
        request.gzip = false;
        request.sort = "POST";
        request.needAuth = true;
        request.retry = false;
        request.setUrl(ApiConfig.apiHost + "sendVerCode");
        request.tag = HttpTag.SEND_PHONE_VERIFY_CODE;
        request.addUrlParams("sig_info", signature);

        return request;
    }

    /**
     *
     * @param signature
     *   票据签名
     * @return
     *   上传验证码请求
     */
    public static SignedRequest uploadVerCodeRequest(String signature) {
        // Uses the same "sig_info" form as sendVerCodeRequest but posts to "uploadVerCode" and
        // leaves retry at its default.
        FormRequest request = new FormRequest();
        request.gzip = false;
        request.sort = "POST";
        request.needAuth = true;
        request.setUrl(ApiConfig.apiHost + "uploadVerCode");
        request.tag = HttpTag.LOGIN_BY_PHONE_VERIFY_CODE;
        request.addUrlParams("sig_info", signature);

        return request;
    }
}
