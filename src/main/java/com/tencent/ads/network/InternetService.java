/*
 * Sends the SDK's network requests over HttpURLConnection and builds their query strings.
 * httpGetXml and doPing both pass through createUrl, which appends the URL-encoded parameters and,
 * if asked, a data parameter with user info. httpGetXml then fetches and parses an XML reply,
 * retrying failed connects. getXmlConfig posts JSON and checks the reply body against an MD5
 * header before parsing it. It also stores the soid and version headers in AdConfig and sends
 * feedback pings with codes 401, 402 or 403 on failure. Each request opens its own connection and
 * disconnects it in a finally block, and every error is caught and turned into a null or false
 * result.
 */
package com.tencent.ads.network;

import android.text.TextUtils;

import com.tencent.ads.data.AdHttpRequest;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.ReportEvent;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Holds only static helpers; the private constructor stops it from being instantiated.
 */
public class InternetService {
    private static final String TAG = "InternetService";

    private InternetService() {
    }

    /**
     * 使用HTTP GET获取XML
     * 
     * @param adReq
     * @return
     */
    public static Document httpGetXml(AdHttpRequest adReq) {
        // A null request yields a null document rather than an exception.
        if (adReq == null) {
            return null;
        }

        String host = adReq.getUrl();
        String ua = adReq.getUa();
        boolean needRetryParam = adReq.isNeedRetryParam();
        Document doc = null;
        HttpURLConnection connection = null;

        // An explicit positive timeout on the request wins. Otherwise the configured per-request
        // value, in seconds, is turned into milliseconds and doubled on 3G; for example 2.5 s
        // gives 2500 ms, or 5000 ms on 3G. The same value is used for both the connect and read
        // timeouts.
        int timeout = 0;
        if (adReq.getTimeout() > 0) {
            timeout = adReq.getTimeout();
        } else {
            timeout = (int) (AdConfig.getInstance().getPerTimeout() * 1000);
            if (SystemUtil.is3G()) {
                timeout *= 2;
            }
        }

        // The parameters are appended once here, so each retry reuses the same base URL and only
        // the rt suffix differs.
        host = createUrl(host, adReq.getDataMap(), adReq.isNeedEncryptData(), adReq.getReqId());
        String newUrl = host;

        SLog.d(TAG, "httpGetXml url: " + newUrl);

        try {
            URL url = new URL(newUrl);
            InputStream in = null;
            // Each failed attempt bumps retryCount and loops at once with no delay. With the check
            // at 3, a request that keeps failing is tried four times (retryCount 0, 1, 2, 3)
            // before giving up with in still null.
            boolean hasRetry = true;
            int retryCount = 0;
            while (hasRetry) {
                try {
                    // When the request asks for it, retries carry their attempt number, e.g.
                    // "&rt=2" on the third try. The '&' assumes newUrl already has a query, which
                    // createUrl supplies whenever params is non-null.
                    if (retryCount > 0 && needRetryParam) {
                        url = new URL(newUrl + "&rt=" + retryCount);
                    }
                    // Drops the connection left by the previous failed attempt before opening a
                    // new one.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setInstanceFollowRedirects(true);
                    if (!TextUtils.isEmpty(ua)) {
                        // The request's ua is appended straight onto the platform's default agent
                        // string, with no separator added here.
                        connection.setRequestProperty("User-Agent", System.getProperty("http.agent") + ua);
                    }
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Accept", "application/xml");
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);

                    in = connection.getInputStream();
                    // Reaching here means getInputStream succeeded; any exception above skips this
                    // line and leads to a retry.
                    hasRetry = false;
                } catch (Throwable e) {
                    // 最多重试3次
                    if (retryCount >= 3) {
                        hasRetry = false;
                    } else {
                        retryCount++;
                    }
                }
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE声明，防止外部实体注入
            try {
                // If the parser does not recognise this feature, the exception is ignored and only
                // the entity-expansion setting below applies.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception e) {
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // After all attempts fail, in stays null and the method returns null without parsing.
            if (in != null) {
                doc = builder.parse(in);
            }
        } catch (Throwable e) {
            SLog.e(e.getMessage());
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable e2) {
                }
            }
        }
        return doc;
    }

    /**
     * 上报数据
     * 
     * @param reportEvent
     * @return
     */
    public static boolean doPing(ReportEvent reportEvent) {
        boolean pingSuc = false;
        if (reportEvent == null) {
            // A null event counts as a failed ping.
            return pingSuc;
        }
        SLog.d(TAG, "start ping, url:" + reportEvent.getUrl());
        // A non-empty JSON body selects a POST to the URL as given. Otherwise the map data is
        // encoded into a GET query.
        if (!TextUtils.isEmpty(reportEvent.getJson())) {
            // json类型数据上报
            pingSuc = doPostPing(reportEvent.getUrl(), reportEvent.getJson());
        } else {
            // map类型数据上报
            String playUrl = createUrl(reportEvent.getUrl(), reportEvent.getData(), reportEvent.isNeedEncryptData(),
                    reportEvent.reqId);
            pingSuc = doGetPing(playUrl);
            // On failure the event keeps the fully built URL in place of its bare one, so a later
            // send of the same event does not rebuild the query.
            if (!pingSuc) {
                reportEvent.setUrl(playUrl);
            }
        }
        return pingSuc;
    }

    /**
     * get方式上报
     * 
     * @param url
     * @return
     */
    public static boolean doGetPing(String url) {
        // With no network, false is returned at once and no connection is attempted.
        if (!SystemUtil.isNetworkAvailable()) {
            return false;
        }
        boolean pingSuc = false;
        HttpURLConnection connection = null;
        try {
            URL postUrl = new URL(url);
            connection = (HttpURLConnection) postUrl.openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("GET");

            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            // getResponseCode sends the request. It returns -1 when the reply is not valid HTTP,
            // so only codes 0 to 399 count as success, which includes redirects that were not
            // followed.
            int code = connection.getResponseCode();
            if (code > -1 && code < 400) {
                pingSuc = true;
                SLog.d(TAG, "ping " + url + " succeed");
            } else {
                pingSuc = false;
                SLog.d(TAG, "ping " + url + " failed");
            }
        } catch (Throwable e) {
            SLog.e(e.getMessage());
            pingSuc = false;
            SLog.d(TAG, "ping " + url + " failed");
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable e2) {
                }
            }
        }
        return pingSuc;
    }

    /**
     * post方式上报
     * 
     * @param url
     * @param json
     * @return
     */
    public static boolean doPostPing(String url, String json) {
        SLog.d(TAG, "doPostPing: " + json);
        if (!SystemUtil.isNetworkAvailable()) {
            return false;
        }
        boolean pingSuc = false;
        HttpURLConnection connection = null;
        DataOutputStream wr = null;
        try {
            URL postUrl = new URL(url);
            connection = (HttpURLConnection) postUrl.openConnection();
            connection.setInstanceFollowRedirects(true);

            // Any stored login cookie is sent with the JSON report.
            String cookie = AdStore.getInstance().getLoginCookie();
            if (!TextUtils.isEmpty(cookie)) {
                connection.setRequestProperty("Cookie", cookie);
            }

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setUseCaches(false);
            connection.setDoOutput(true);

            wr = new DataOutputStream(connection.getOutputStream());
            // The body is written as UTF-8. Reading the response code below is what completes the
            // exchange.
            wr.write(json.getBytes("UTF-8"));
            connection.connect();

            int code = connection.getResponseCode();
            if (code > -1 && code < 400) {
                pingSuc = true;
                SLog.d(TAG, "ping " + url + json + " succeed");
            } else {
                pingSuc = false;
                SLog.d(TAG, "ping " + url + json + " failed");
            }
        } catch (Throwable e) {
            SLog.e(e.getMessage());
            pingSuc = false;
            SLog.d(TAG, "ping " + url + json + " failed");
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable e2) {
                }
            }
            // The output stream is closed after disconnect, in the same finally block, so it is
            // released even when the request fails.
            Utils.close(wr);
        }
        return pingSuc;
    }

    /**
     * 创建广告地址
     * 
     * @param host
     * @param params
     * @param needUserData 是否需要用户信息
     * @param reqId
     * @return
     */
    public static String createUrl(String host, Map<String, String> params, boolean needUserData, String reqId) {

        // A null host or null params map returns the host untouched: no separator, no data
        // parameter.
        if (host == null || params == null) {
            return host;
        }

        // For this one host the "ty" entry is removed from the caller's own map, so the change is
        // visible to the caller after return.
        if (params != null && host != null && host.contains("livep.l.qq.com") && params.containsKey("ty")) {
            params.remove("ty");
        }

        String reqHost = host;
        if (!reqHost.contains("?")) {
            reqHost += "?";
        }
        if (!reqHost.endsWith("?") && !reqHost.endsWith("&")) {
            reqHost += "&";
        }

        Iterator<Map.Entry<String, String>> iter = null;
        String urlProfile = "";
        try {
            iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                if (entry == null) {
                    continue;
                }
                String key = (String) entry.getKey();
                String val = "";
                try {
                    if (entry.getValue() != null) {
                        // Values are UTF-8 URL-encoded; keys are not encoded. A null value becomes
                        // an empty value, as in "k=".
                        val = (String) URLEncoder.encode(entry.getValue(), "UTF-8");
                        // 空格编码为%20
                        val = val.replace("+", "%20");
                    }
                } catch (Exception e) {
                    val = "";
                }

                // 防止重复添加，如果地址中已经存在
                if (reqHost.contains("&" + key + "=") || reqHost.contains("?" + key + "=")) {
                    continue;
                }
                // Each pair ends in '&'. The last one is trimmed below when no data parameter
                // follows.
                urlProfile += key + "=" + val + "&";
            }
        } catch (Exception e) {
        }
        reqHost += urlProfile;

        // 增加data参数，包含用户信息
        if (needUserData) {
            // The data parameter always goes last and is added even when encoding fails, in which
            // case it is "data=".
            String data = "";
            try {
                data = (String) URLEncoder.encode(Utils.getUserData(reqId), "UTF-8");
                // 空格编码为%20
                data = data.replace("+", "%20");
            } catch (Exception e) {
                data = "";
            }
            reqHost += "data=" + data;
        }

        SLog.v(TAG, "createUrl-->" + reqHost);
        if (reqHost.endsWith("&")) {
            reqHost = reqHost.substring(0, reqHost.length() - 1);
        }
        return reqHost;
    }

    /**
     * url中有中文，请求时无法识别，需要转码，否则发生异常。
     * 
     * @param oriUrl
     * @return
     */
    public static String encodeUrl(String oriUrl) {
        // Splits the URL into parts and rebuilds it with the multi-argument URI constructor, which
        // quotes characters not legal in each part, such as spaces. If parsing fails, the original
        // string is returned unchanged.
        String encodeUrl = oriUrl;
        try {
            URL url = new URL(oriUrl);
            URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                    url.getQuery(), url.getRef());
            encodeUrl = uri.toURL().toString();
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }
        return encodeUrl;
    }

    /**
     * 获取属性链接的属性列表
     * 
     * @param url
     * @return
     */
    public static Properties getProperties(String url) {
        // An empty Properties object means the URL was read but held no entries. A null result
        // means opening or loading failed.
        Properties properties = new Properties();
        try {
            URL configUrl = new URL(url);
            InputStream in = configUrl.openStream();
            try {
                properties.load(in);
            } finally {
                try {
                    in.close();
                } catch (Exception e2) {
                }
            }
        } catch (Exception e) {
            SLog.e(e.getMessage());
            properties = null;
        }
        return properties;
    }

    /**
     * 从服务器获取配置信息
     * 
     * @param configUrl
     * @param data
     * @return
     */
    public static Document getXmlConfig(String configUrl, String data) {
        // soid stays empty until the response headers are read, so failures before that send
        // feedback with an empty soid.
        String soid = "";
        Document doc = null;
        HttpURLConnection connection = null;
        DataOutputStream wr = null;
        try {
            SLog.d(TAG, "configurl: " + configUrl);

            URL httpUrl = new URL(configUrl);
            connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            wr = new DataOutputStream(connection.getOutputStream());
            // writeBytes writes only the low byte of each char in data, so the body is sent as
            // single-byte characters.
            wr.writeBytes(data);
            connection.connect();

            // 校验是否获得了正确的config.xml配置数据
            String md5Code = connection.getHeaderField("sdk-xml-check");
            soid = connection.getHeaderField("soid");
            AdConfig.getInstance().setSoid(soid);
            String version = connection.getHeaderField("sdk-xml-id-version");
            AdConfig.getInstance().setVersion(version);
            String config = Utils.inputStream2String(connection.getInputStream());
            SLog.d(TAG, "config xml: " + config);
            // The whole body is read as a string so it can be hashed before parsing. If the check
            // header is missing, equalsIgnoreCase(null) is false and the result is the 401 path.
            if (!Utils.toMd5(config).equalsIgnoreCase(md5Code)) {
                // 配置文件校验失败
                AdPing.doFeedbackPing(soid, 401);
                // The early return still runs the finally block, which disconnects and closes the
                // output stream.
                return null;
            }

            InputStream in = Utils.string2InputStream(config);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE声明，防止外部实体注入
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception e) {
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            if (in != null) {
                SLog.d(TAG, "get config xml succeed.");
                doc = builder.parse(in);
            }
        } catch (SocketTimeoutException e) {
            AdPing.doFeedbackPing(soid, 403);
        } catch (Throwable e) {
            AdPing.doFeedbackPing(soid, 402);
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable e2) {
                }
            }
            Utils.close(wr);
        }
        return doc;
    }
}
