/*
 * A JSON data request. Before sending, it checks connectivity and cancellation, appends common and
 * per-URL parameters to the URL, and signs the result. prepareRequest runs this once.
 * reBuildSystemInfo later rebuilds the URL from backupUrl with a new signature. urlParams and
 * headParams are shared mutable maps that several steps create or change in place; signUrl writes
 * the same random id and signature into both. Signing and URL-building failures are reported
 * through bossSignError and swallowed, except during a rebuild, which reports and then rethrows.
 */
package com.tencent.renews.network.http.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.renews.network.http.common.CommonConfig;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.common.ParamSigner;
import com.tencent.renews.network.http.common.UrlEncoder;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.PageTiming;
import com.tencent.renews.network.http.sign.UrlSigner;
import com.tencent.renews.network.performance.PerformanceInfo;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.renews.network.utils.HttpParamUtils;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtil;
import com.tencent.renews.network.utils.StringUtils2;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * 数据请求类，处理网络请求入参的拼接与签名。
 */
public class HttpRequest3 extends HttpRequest2 {

    private static final String TAG = "HttpDataRequest";
    private static final String BOUNDARY = "========================================================";
    private static final String LINE = "\r\n";

    /**
     * Error types sent as key_sign_error_type: 0 for a failed rebuild, 1 for a failed or empty
     * signature, 2 for a failed URL build.
     */
    protected static final int ERROR_TYPE_RESIGN = 0;
    protected static final int ERROR_TYPE_SIGNURL = 1;
    protected static final int ERROR_TYPE_MAKEURL = 2;

    /**
     * Keys under which the random id and the signature are written into both the headers and the
     * URL params.
     */
    public static final String qn_rid_key = "qn-rid";
    public static final String qn_sig_key = "qn-sig";

    /** The logging is disabled. */
    private boolean needLog = false;

    /**
     * Tag of the request. This tag is set by caller as a request identifier to correspond response
     * to this request.
     */
    private Object tag;
    /** The extra info of the request. */
    private Object extraInfo;
    private PageTiming traceInfo;

    /**
     * These beacon reporting settings are only stored here; getServer and getFunction turn null
     * into "".
     */
    private boolean isReportToBeacon;
    private String server;
    private String function;

    private DateFormat dateFormat;
    private Date startTime, endTime;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public PageTiming getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(PageTiming traceInfo) {
        this.traceInfo = traceInfo;
    }

    public void setReportToBeacon(boolean isReportToBeacon) {
        this.isReportToBeacon = isReportToBeacon;
    }

    public boolean isReportToBeacon() {
        return isReportToBeacon;
    }

    public void setReportToBeaconUrl(String server, String function) {
        this.server = server;
        this.function = function;
    }

    public String getServer() {
        return StringUtils2.nullToEmpty(server);
    }

    public String getFunction() {
        return StringUtils2.nullToEmpty(function);
    }

    public HttpRequest3() {
        mPerformance = new PerformanceInfo(PerformanceReporter.DataType.JSON_REQUEST);
    }

    /**
     * Identity-hash based, so two requests that are equal under the overridden equals still get
     * different identifiers.
     */
    public static String getIdentifier(HttpRequest3 request) {
        return Integer.toHexString(System.identityHashCode(request));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Combines the parent hash with the tag's hash, using 0 for a null tag.
        int result = super.hashCode();
        result = prime * result + ((tag == null) ? 0 : tag.hashCode());
        return result;
    }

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
        HttpRequest3 other = (HttpRequest3) obj;
        if (tag == null) {
            if (other.tag != null) {
                return false;
            }
        } else if (tag != other.tag) {
            return false;
        }
        return true;
    }

    @Override
    public HttpCode prepareRequest() {
        // 发起一个网络请求，首先判断网络是否有连接
        if (!NetStatusReceiver.checkNetwork(true)) {
            return HttpCode.ERROR_NO_CONNECT;
        }
        if (isCancelled()) {
            return HttpCode.USER_CANCELLED;
        }
        HttpCode code = checkUrlParams();
        if (code == HttpCode.STATUS_OK) {
            if (isNeedAuth()) {
                addUserVerifyInfo();
            }
            makeUrlWithSystemInfo();
            // Runs after makeUrlWithSystemInfo, so the extras lookup receives the
            // already-rewritten URL.
            addCustomizeHeader();
        }
        return code;
    }

    /**
     * 将 {@link #url} 上的额外定制 header 信息取出并添加到
     * {@link #headParams} 中.
     */
    private void addCustomizeHeader() {
        // Entries from the extras overwrite header entries with the same key.
        Map<String, String> extras = HttpParamUtils.getExtras(url);
        if (extras == null) {
            return;
        }
        if (headParams == null) {
            headParams = new HashMap<String, String>();
        }
        headParams.putAll(extras);
    }

    /**
     * 将 url 对应的参数补充到 map 中，map 中已有的键不覆盖.
     * @param map
     */
    protected void addChangedParams(Map<String, String> map) {
        // Example: map {a=1} with changed params {a=2, b=3} becomes {a=1, b=3}. map must not be
        // null.
        Map<String, String> changed = HttpParamUtils.getParams(url);
        if (changed != null) {
            for (Map.Entry<String, String> e : changed.entrySet()) {
                if (map.containsKey(e.getKey())) {
                    continue;
                }
                map.put(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * If params are not disabled, the method appends the common params, the changed params
     * and the signature to the url. If disableParams, only the existing url params are appended.
     */
    protected void makeUrlWithSystemInfo() {
        // Both maps are created first because signUrl writes into them.
        if (urlParams == null) {
            urlParams = new HashMap<String, String>();
        }
        if (headParams == null) {
            headParams = new HashMap<String, String>();
        }
        String common = null;
        try {
            // With disableParams set, common stays null and no signing happens, so only the
            // existing urlParams are appended.
            if (!disableParams) {
                common = CommonConfig.getInstance().getBaseParamString();
                // The recv start and end timestamps measure how long the changed-params lookup
                // takes.
                if (null != getPerformance()) {
                    getPerformance().setRecvStart(SystemClock.elapsedRealtime());
                }
                addChangedParams(urlParams);
                if (null != getPerformance()) {
                    getPerformance().setRecvEnd(SystemClock.elapsedRealtime());
                }
                addPluginBindExtInfo(urlParams);
                signUrl(getUrl(), headParams, urlParams);
            }
            int size = TextUtils.isEmpty(common) ? getSizePerNameValuePairs(urlParams.size()) :
                    common.length() + getSizePerNameValuePairs(urlParams.size());
            StringBuilder url = new StringBuilder(size);
            url.append(this.url);

            Iterator<String> it = urlParams.keySet().iterator();
            int index = 0;
            int allParamsCount = urlParams.keySet().size();

            if (allParamsCount > 0 || !TextUtils.isEmpty(common)) {
                if (this.url.contains("?")) {
                    url.append('&');
                } else {
                    url.append('?');
                }
                if (!TextUtils.isEmpty(common)) {
                    url.append(common);
                    if (allParamsCount > 0) {
                        url.append('&');
                    }
                }
            }

            // index counts every key, including skipped empty ones, and '&' is written after each
            // key except the last in iteration order. A null or empty value writes "key=" with
            // nothing after it.
            while (it.hasNext()) {
                index++;
                String key = it.next();
                String value = urlParams.get(key);
                if (key == null || "".equals(key)) {
                    continue;
                }
                url.append(key + "=");
                if (value != null && !"".equals(value)) {
                    value = UrlEncoder.encode(value);
                    url.append(value);
                }
                if (index != allParamsCount) {
                    url.append("&");
                }
            }
            // The URL is replaced only after a complete build; an exception leaves it unchanged
            // and is reported as type 2.
            this.url = url.toString();
        } catch (Exception e) {
            bossSignError(ERROR_TYPE_MAKEURL, LogUtils2.getErrorMessage(e));
            e.printStackTrace();
        }
    }

    /**
     * 参数未被禁用时，重新拼接系统参数并重新签名；失败时上报后将异常抛出.
     */
    public void reBuildSystemInfo() {
        // The start time is reset even when parameters are disabled.
        mPerformance.setStartTime(SystemClock.elapsedRealtime());
        if (!disableParams) {
            String oldurl = url;
            try {
                reMakeUrlWithSystemInfo();
            } catch (Throwable e) {
                bossSignError(ERROR_TYPE_RESIGN, " oldurl: " + oldurl +
                        " errormsg: " + LogUtils2.getErrorMessage(e));
                // The failure is reported with the URL from before the rebuild and then rethrown,
                // so callers see it.
                throw e;
            }
        }
    }

    /**
     * 基于 backupUrl 重新拼接系统参数和业务参数，并重新签名.
     */
    protected void reMakeUrlWithSystemInfo() {
        // Building from backupUrl keeps parameters from the earlier build from being appended
        // twice. Extras are put in before urlParams, so on duplicate keys the urlParams entries,
        // including the fresh signature, win.
        StringBuilder url = new StringBuilder();
        Map<String, String> newUrlParams = new HashMap<String, String>();
        if (!disableParams) {
            addCommonTimeParams(urlParams);
            newUrlParams.putAll(CommonConfig.getInstance().getExtraParams());
            signUrl(backupUrl, headParams, urlParams);
        }
        newUrlParams.putAll(urlParams);
        url = new StringBuilder(buildFullUrl(newUrlParams, true));
        this.url = url.toString();
    }

    protected void splitQueryToMap(String query, Map<String, String> out) {
        // Only text after the first '?' is read. Each '&' piece is split at its first '=': "a=b=c"
        // gives a→"b=c" and "flag" gives flag→"". Later duplicates overwrite earlier ones, values
        // are not decoded, and a string with no '?' adds nothing.
        int pos = query.indexOf("?");
        if (pos >= 0) {
            String qs = query.substring(pos + 1);
            String[] params = qs.split("&");
            for (int i = 0; i < params.length; i++) {
                String p = params[i];
                String[] kv = p.split("=", 2);
                if (kv.length >= 2) {
                    out.put(kv[0], kv[1]);
                } else if (kv.length >= 1) {
                    out.put(kv[0], "");
                }
            }
        }
    }

    protected String buildFullUrl(Map<String, String> params, boolean isEncode) {
        StringBuilder builder = new StringBuilder();
        builder.append(backupUrl);
        // With no params, backupUrl is returned unchanged and no '?' or '&' is added. isEncode
        // decides whether values pass through UrlEncoder.
        if (params == null || params.size() == 0) {
            return builder.toString();
        }
        if (backupUrl.contains("?")) {
            // 包含？和没有包含？的情况不一样
            builder.append('&');
        } else {
            builder.append('?');
        }

        Iterator<String> it = params.keySet().iterator();
        int index = 0;
        int allParamsCount = params.keySet().size();
        while (it.hasNext()) {
            index++;
            String key = it.next();
            String value = params.get(key);
            if (key == null || "".equals(key)) {
                continue;
            }
            builder.append(key + "=");
            if (value != null && !"".equals(value)) {
                if (isEncode) {
                    value = UrlEncoder.encode(value);
                }
                builder.append(value);
            }
            if (index != allParamsCount) {
                builder.append("&");
            }
        }
        return builder.toString();
    }

    protected void signUrl(String url, Map<String, String> headers, Map<String, String> urlParams) {
        // A new random id is drawn for each signing, and existing rid and sig entries in both maps
        // are overwritten. The signature covers the given URL plus the appver and devid config
        // values.
        String random = UrlSigner.generateRandom();
        String sig = signUrl(url, CommonConfig.getInstance().getConfig("appver"), CommonConfig
                .getInstance().getConfig("devid"), random);
        headers.put(qn_rid_key, random);
        headers.put(qn_sig_key, sig);
        urlParams.put(qn_rid_key, random);
        urlParams.put(qn_sig_key, sig);

        ParamSigner.addSignature(headers, urlParams, sig);
    }

    public static String signUrl(String url, String version, String deviceId, String random) {
        // Exceptions are caught and reported as type 1 with all inputs, leaving "" as the result.
        // An empty signature is reported the same way.
        String result = "";
        try {
            result = UrlSigner.sign(url, version, deviceId, random);
            if (TextUtils.isEmpty(result)) {
                bossSignUrlError(url, version, deviceId, random, "sign url well, but get empty");
            }
        } catch (Exception e) {
            bossSignUrlError(url, version, deviceId, random, LogUtils2.getErrorMessage(e));
            e.printStackTrace();
        }
        return result;
    }

    private static void bossSignUrlError(String url, String version, String deviceId, String random,
                                         String e) {
        bossSignError(ERROR_TYPE_SIGNURL, " url: " + url +
                " appver: " + version +
                " devid: " + deviceId +
                " random: " + random +
                " errormsg: " + e);

    }

    protected static void bossSignError(int errorType, String msg) {
        // Anything thrown while reporting is swallowed, so a reporting failure cannot interrupt
        // the request flow.
        try {
            Properties properties = new PropertiesSafeWrapper();
            properties.put("key_sign_error_type", String.valueOf(errorType));
            properties.put("key_resign_msg", msg);
            ReportUtil.reportWithProperties("boss_resign_error", properties);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getQnRid() {
        // Returns "" when there is no header map, but null when the map lacks the qn-rid key.
        if (headParams == null) {
            return "";
        }
        return headParams.get(qn_rid_key);
    }
}
