/*
 * Prepares a signed GET-style request by turning url plus parameter maps into a final query
 * string. prepareRequest checks connectivity, cancellation and the URL parameters. It then adds
 * user auth when needed, builds the URL with common parameters, changed parameters and a fresh
 * qn-rid/qn-sig pair, and finally merges cookie headers for the finished URL. reBuildSystemInfo
 * repeats the signing from backupUrl, and subclasses override the make and re-make steps to move
 * parameters into a body.
 */
package com.tencent.renews.network.http.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.common.utils.LogUtils;
import com.tencent.renews.network.http.common.CommonParams;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.common.PercentEncoder;
import com.tencent.renews.network.http.common.ShadowEncoder;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.PageTiming;
import com.tencent.renews.network.http.sign.SignHelper;
import com.tencent.renews.network.performance.RequestPerformance;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.renews.network.utils.HttpParamsUtils;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtils;
import com.tencent.renews.network.utils.StringUtils2;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class SignedRequest extends CancellableRequest {

    /**
     * Compared by identity in equals and hashed in hashCode.
     */
    public Object tag;
    public PageTiming traceInfo;

    public Object extraInfo;
    public boolean isReportToBeacon;

    private boolean needLog;
    private DateFormat dateFormat;
    private Date startTime;
    private Date endTime;
    private String server;
    private String function;

    public SignedRequest() {
        mPerformance = new RequestPerformance(PerformanceReporter.DataType.JSON_REQUEST);
    }

    // 只补充urlParams中尚未存在的字段
    protected void addChangedParams(Map<String, String> params) {
        // The lookup is keyed by the current url; a null result leaves params untouched.
        Map<String, String> changedParams = HttpParamsUtils.getChangedParams(url);
        if (changedParams != null) {
            for (Map.Entry<String, String> entry : changedParams.entrySet()) {
                if (params.containsKey(entry.getKey())) {
                    continue;
                }
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Starts from backupUrl, not url. Null or empty keys are skipped, empty values give key= with
     * nothing after, and encode controls percent-encoding of values only; for example, backupUrl
     * /list with a=1 and b empty gives /list?a=1&b= in map iteration order.
     */
    protected String buildFullUrl(Map<String, String> params, boolean encode) {
        StringBuilder fullUrl = new StringBuilder();
        fullUrl.append(backupUrl);
        if (params != null && params.size() != 0) {
            fullUrl.append(backupUrl.contains("?") ? '&' : '?');
            Iterator<String> iterator = params.keySet().iterator();
            int size = params.keySet().size();
            int n = 0;
            while (iterator.hasNext()) {
                n++;
                Object key = iterator.next();
                String value = params.get(key);
                if (key == null || "".equals(key)) {
                    continue;
                }
                fullUrl.append(key + "=");
                if (value != null && !"".equals(value)) {
                    if (encode) {
                        value = PercentEncoder.encode(value);
                    }
                    fullUrl.append(value);
                }
                if (n != size) {
                    fullUrl.append("&");
                }
            }
            return fullUrl.toString();
        }
        return fullUrl.toString();
    }

    /**
     * Two requests are equal only if the parent check passes, their classes match exactly and they
     * hold the very same tag object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SignedRequest request = (SignedRequest) obj;
        return tag == request.tag;
    }

    /**
     * Removes device identifier keys from the map in place; a null map is ignored, and a map that
     * refuses removal only gets a log line.
     */
    protected void filterParam(Map<String, String> params) {
        if (params == null) {
            return;
        }

        try {
            params.remove("devid");
            params.remove("android_id");
            params.remove("ssid");
            params.remove("mac");
            params.remove("imsi");
            params.remove("imei");
            params.remove("meid");
            params.remove("origin_imei");
            params.remove("omgid");
        } catch (Exception ex) {
            LogUtils.d("ShadowEncoder", "filterParam ex" + ex.getMessage());
        }
    }

    public String getFunction() {
        return StringUtils2.nullToEmpty(this.function);
    }

    /**
     * Empty when there are no headers yet, but null if headers exist without a qn-rid entry.
     */
    public String getQnRid() {
        if (null == headParams) {
            return "";
        }
        return headParams.get("qn-rid");
    }

    public String getServer() {
        return StringUtils2.nullToEmpty(this.server);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.tag == null ? 0 : this.tag.hashCode());
        return result;
    }

    /**
     * Builds url from url, then the common parameter string, then each urlParams pair with encoded
     * values; for example, url /list?id=3, common string s=1 and urlParams {k: v} give
     * /list?id=3&s=1&k=v. Both maps are created first, so signing and the loop never meet null.
     */
    protected void makeUrlWithSystemInfo() {

        if (null == urlParams) {
            urlParams = new HashMap<String, String>();
        }
        if (null == headParams) {
            headParams = new HashMap<String, String>();
        }

        try {
            String strSystemInfo = null;
            if (!disableParams) {
                strSystemInfo = CommonParams.getInstance().getParamString();
                // pauseStart and pauseEnd bracket only the changed-parameter merge, so the time
                // spent there is recorded separately.
                if (mPerformance != null) {
                    mPerformance.pauseStart = SystemClock.elapsedRealtime();
                }
                addChangedParams(urlParams);//如果urlparam里面有和systemInfo中一样的字段，则用urlParam中的数据覆盖
                if (mPerformance != null) {
                    mPerformance.pauseEnd = SystemClock.elapsedRealtime();
                }
                addPluginBindExtInfo(urlParams);
                // Signing runs before the loop, so qn-rid and qn-sig end up in the query as well
                // as the headers.
                signUrl(url, headParams, urlParams);
            }

            int sizeHint;
            if (TextUtils.isEmpty(strSystemInfo)) {
                sizeHint = getSizePerNameValuePairs(urlParams.size());
            } else {
                sizeHint = strSystemInfo.length() + getSizePerNameValuePairs(urlParams.size());
            }
            StringBuilder fullUrl = new StringBuilder(sizeHint);
            fullUrl.append(url);

            Iterator<String> iterator = urlParams.keySet().iterator();
            int nUrlLeftParams = urlParams.keySet().size();
            if ((nUrlLeftParams > 0) || !TextUtils.isEmpty(strSystemInfo)) {
                //检查是否已包含了?
                if (url.contains("?")) {
                    fullUrl.append('&');
                } else {
                    fullUrl.append('?');
                }
                if (!TextUtils.isEmpty(strSystemInfo)) {
                    //添加common系列的参数
                    fullUrl.append(strSystemInfo);
                    // The '&' after the common string is added only when URL pairs follow it.
                    if (nUrlLeftParams > 0) {
                        fullUrl.append('&');
                    }
                }
            }

            int n = 0;
            while (iterator.hasNext()) {
                n++;
                Object key = iterator.next();
                String value = urlParams.get(key);
                if (key == null || "".equals(key)) {
                    continue;
                }
                fullUrl.append(key + "=");
                if (value != null && !"".equals(value)) {
                    fullUrl.append(PercentEncoder.encode(value));
                }
                if (n != nUrlLeftParams) {
                    fullUrl.append("&");
                }
            }
            // url is assigned only after the full string is built, so an exception leaves it
            // unchanged and is reported as error type 2.
            url = fullUrl.toString();
        } catch (Exception e) {
            bossSignError(2, LogUtils2.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and the first failure returns at once. Auth, URL building and cookie
     * headers follow only on STATUS_OK, and cookies come last because they are looked up by the
     * finished url.
     */
    @Override
    public HttpCode prepareRequest() {
        // 没有网络的情况, 就直接返回服务器不可用
        if (!NetStatusReceiver.isConnected(true)) {
            return HttpCode.ERROR_NO_CONNECT;
        }

        // 请求已经被取消
        if (cancelled) {
            return HttpCode.USER_CANCELLED;
        }

        final HttpCode code = checkUrlParams();
        if (code == HttpCode.STATUS_OK) {
            if (isNeedAuth()) {
                addUserVerifyInfo();
            }
            makeUrlWithSystemInfo();
            addCustomizeHeader();
        }
        return code;
    }

    public void reBuildSystemInfo() {
        // createTime is reset before the disableParams check, so it is refreshed even when nothing
        // is re-signed.
        mPerformance.createTime = SystemClock.elapsedRealtime();
        if (disableParams) {
            return;
        }

        String oldurl = url;
        try {
            reMakeUrlWithSystemInfo();
        } catch (Throwable e) {
            // Re-signing failures are reported as type 0 with the url from before the attempt,
            // then rethrown, whereas the first build only reports its failures.
            bossSignError(0, " oldurl: " + oldurl + " errormsg: " + LogUtils2.getStackTraceString(e)); // 重签处理
            throw e;
        }
    }

    // 在传入的url的后面追加上一些相应的参数生成真正的url(带有参数)
    protected void reMakeUrlWithSystemInfo() {
        // Re-signs against backupUrl with a new rid after refreshing time params; urlParams are
        // added after the common parameters so they win on a shared key, and buildFullUrl encodes
        // every value.
        Map<String, String> fullParams = new HashMap<String, String>();
        if (!disableParams) {
            addCommonTimeParams(urlParams);
            fullParams.putAll(CommonParams.getInstance().params);
            signUrl(backupUrl, headParams, urlParams);
        }
        fullParams.putAll(urlParams);
        url = buildFullUrl(fullParams, true);
    }

    public void setReportToBeaconUrl(String server, String function) {
        this.server = server;
        this.function = function;
    }

    /**
     * Takes the text after the first '?', splits it on '&' and each piece on its first '=' only.
     * So a=b=c maps a to b=c, a bare flag maps to empty, values are not decoded, and a repeated
     * key keeps its last value. A URL without '?' adds nothing.
     */
    protected void splitQueryToMap(String urlString, Map<String, String> params) {
        int startPos = urlString.indexOf("?");
        if (startPos >= 0) {
            urlString = urlString.substring(startPos + 1);
            String[] split = urlString.split("&");
            for (int i = 0; i < split.length; i++) {
                String[] split2 = split[i].split("=", 2);
                if (split2.length >= 2) {
                    params.put(split2[0], split2[1]);
                } else if (split2.length >= 1) {
                    params.put(split2[0], "");
                }
            }
        }
    }

    private void addCustomizeHeader() {
        Map<String, String> extraHeader;
        // Cookie values for the final url overwrite any header of the same name.
        if ((extraHeader = HttpParamsUtils.getCookiesFor(url)) == null)
            return;

        if (headParams == null) {
            headParams = new HashMap<>();
        }
        headParams.putAll(extraHeader);
    }

    /**
     * Error types used here are 0 for re-signing, 1 for signing a URL and 2 for building one;
     * failures while reporting are caught here and never reach the request.
     */
    protected static void bossSignError(int errorType, String errorMsg) {
        try {

            Properties properties = new PropertiesSafeWrapper();
            properties.put("key_sign_error_type", String.valueOf(errorType));
            properties.put("key_resign_msg", errorMsg);
            ReportUtils.report("boss_resign_error", properties);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void bossSignUrlError(String oldurl, String appver, String devid, String random, String errorMsg) {
        bossSignError(1, " url: " + oldurl + " appver: " + appver + " devid: " + devid + " random: " + random + " errormsg: " + errorMsg);
    }

    public static String getIdentifier(SignedRequest request) {
        // Based on the identity hash, so it is stable for one object, but two objects may share
        // it.
        return Integer.toHexString(System.identityHashCode(request));
    }

    /**
     * Returns the signature, or empty when SignHelper throws; an empty result is reported in both
     * cases.
     */
    public static String signUrl(String url, String appver, String devid, String rand) {
        String sig = "";
        try {
            sig = SignHelper.sign(url, appver, devid, rand);
            if (TextUtils.isEmpty(sig)) {
                bossSignUrlError(url, appver, devid, rand, "sign url well, but get empty");
            }
        } catch (Exception e) {
            bossSignUrlError(url, appver, devid, rand, LogUtils2.getStackTraceString(e));
            e.printStackTrace();
        }

        return sig;
    }

    /**
     * 需要进行签名的数据：接口+rid（签名用随机字符串），签名结果同时写入头部参数和url参数
     */
    public static void signUrl(String oldurl, Map<String, String> headParams, Map<String, String> urlParams) {

        // 取随机数
        String random = SignHelper.generateRid();
        // 添加签名
        String sig = signUrl(oldurl, CommonParams.getInstance().getParam("appver"), CommonParams.getInstance().getExtra("devid"), random);

        // Each call makes a new rid, so re-signing replaces both the header pair and the URL pair.
        headParams.put("qn-rid", random);
        headParams.put("qn-sig", sig);

        urlParams.put("qn-rid", random);
        urlParams.put("qn-sig", sig);

        // Called only after both maps hold the new qn-rid and qn-sig.
        ShadowEncoder.signRequest(headParams, urlParams, sig);
    }

}
