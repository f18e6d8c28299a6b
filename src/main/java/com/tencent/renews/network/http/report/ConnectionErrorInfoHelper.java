/*
 * Turns network failures into report records and log text through static methods with no shared
 * state. reportNetError returns early unless reporting is enabled and a ping check says the
 * network is reachable. It then gathers the TLS version, server certificates, the client IP
 * header, a numeric error code and the URL path, and passes them to reportConnectionError, which
 * sends them as one Properties event. reportErrorDetail builds a separate, more detailed event
 * from the NetErrType classification, truncated URLs, timing and the negotiated protocol.
 * buildErrorMessage and logResponseHeaders only produce text for logs.
 */
package com.tencent.renews.network.http.report;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.netdetect.PingChecker;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtils;
import com.tencent.renews.network.utils.StringUtils2;
import com.tencent.renews.network.utils.LogUtils2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.internal.huc.OkHttpURLConnection;
import okhttp3.internal.huc.OkHttpsURLConnection;

public class ConnectionErrorInfoHelper {

    /**
     * The order of tests settles overlapping types. A SocketTimeoutException gives 1001 before the
     * IOException test, and any exception whose cause is a CertificateException gives 1005 before
     * the SSL subtypes, so an SSLHandshakeException caused by a certificate error yields 1005, not
     * 1002. Other SSLExceptions give 1007, other IOExceptions 1000 and anything else 1003. e must
     * not be null.
     */
    private static int getErrorCode(Throwable e) {
        int err = 1003;
        if (e instanceof SocketTimeoutException) {
            err = 1001;
        } else if (e.getCause() instanceof CertificateException) {
            err = 1005;
        } else if (e instanceof SSLHandshakeException) {
            err = 1002;
        } else if (e instanceof SSLProtocolException) {
            err = 1004;
        } else if (e instanceof SSLPeerUnverifiedException) {
            err = 1006;
        } else if (e instanceof SSLException) {
            err = 1007;
        } else if (e instanceof IOException) {
            err = 1000;
        }
        return err;
    }

    /**
     * 网络错误类型
     */
    public enum NetErrType {
        UnknownHostException(1, "UnknownHostException"),
        SocketTimeoutException(2, "SocketTimeoutException"),
        OutOfMemoryError(3, "OutOfMemoryError"),
        OtherError(4, "OtherError"),
        IOException(5, "IOException"),
        SSLHandshakeException(6, "SSLHandshakeException"),
        ProtocolException(7, "ProtocolException"),
        SSLException(8, "SSLException"),
        ConnectException(9, "ConnectException"),
        SocketException(10, "SocketException"),
        SSLKeyException(11, "SSLKeyException"),
        SSLPeerUnverifiedException(12, "SSLPeerUnverifiedException"),
        SSLProtocolException(13, "SSLProtocolException"),
        CertificateException(14, "CertificateException"),
        MalformedURLException(15, "MalformedURLException"),;
        private NetErrType(int bossTag, String errName) {
            this.bossTag = bossTag;
            this.errName = errName;
        }

        /**
         * reportErrorDetail sends bossTag as errType and errName as errorName.
         */
        public int bossTag;
        public String errName;
    }

    /**
     *
     * @param ex 捕获的网络错误异常
     * @return 将异常转换为错误枚举
     */
    public static NetErrType toNetErrType(Throwable ex) {
        // Specific types are tested before their supertypes: UnknownHostException and
        // SocketTimeoutException before IOException, the four SSL subtypes before SSLException,
        // and ConnectException before SocketException. A null argument matches nothing and yields
        // OtherError. Unlike getErrorCode, a CertificateException cause counts only on an
        // SSLHandshakeException.
        if (ex instanceof UnknownHostException) {
            return NetErrType.UnknownHostException;
        }
        else if (ex instanceof SocketTimeoutException) {
            return NetErrType.SocketTimeoutException;
        }
        else if (ex instanceof OutOfMemoryError) {
            return NetErrType.OutOfMemoryError;
        }
        else if (ex instanceof IOException) {
            if (ex instanceof SSLHandshakeException) {
                if (ex.getCause() instanceof CertificateException) {
                    return NetErrType.CertificateException;
                }
                return NetErrType.SSLHandshakeException;
            }
            else if (ex instanceof SSLKeyException) {
                return NetErrType.SSLKeyException;
            }
            else if (ex instanceof SSLPeerUnverifiedException) {
                return NetErrType.SSLPeerUnverifiedException;
            }
            else if (ex instanceof SSLProtocolException) {
                return NetErrType.SSLProtocolException;
            }
            else if (ex instanceof ProtocolException) {
                return NetErrType.ProtocolException;
            }
            else if (ex instanceof ConnectException) {
                return NetErrType.ConnectException;
            }
            else if (ex instanceof SocketException) {
                return NetErrType.SocketException;
            }
            else if (ex instanceof SSLException) {
                return NetErrType.SSLException;
            }
            else if (ex instanceof MalformedURLException) {
                return NetErrType.MalformedURLException;
            }
            else {
                return NetErrType.IOException;
            }
        }
        else {
            return NetErrType.OtherError;
        }
    }
    /**
     * Keeps at most the first 300 characters, so a 450-character URL becomes its first 300. Null
     * or empty input gives "".
     */
    private static String truncate(final String val) {
        String s = "";
        if (StringUtils2.isEmpty(val)) {
            return s;
        }
        try {
            if (val.length() < 300) {
                s = val;
            } else {
                s = val.substring(0, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = val;
        }
        return s;
    }


    /**
     * e must not be null. The text reads "[errorHttpRequest] <exception>\nurl: <url>", then
     * "\nbodyParams: <body>" for a FormRequest only, then "\nprotocol:" with the protocol or
     * UNSET. A null connection leaves the url empty.
     */
    public static String buildErrorMessage(Throwable e, CancellableRequest request, HttpURLConnection connection) {
        StringBuilder sb = new StringBuilder();
        sb.append("[errorHttpRequest] ").append(e.toString()).append("\nurl: ")
                .append((connection == null) ? "" : connection.getURL());
        if (request instanceof FormRequest) {
            sb.append("\nbodyParams: ");
            sb.append(((FormRequest) request).getString());
        }

        sb.append("\nprotocol:");
        Protocol protocol = getProtocol(connection);
        sb.append(protocol == null ? "UNSET" : protocol.toString());
        return sb.toString();

    }


    /**
     * Concatenates toString() of each non-null server certificate with no separator, and returns
     * "" when there are none. It returns null when the connection is not HTTPS or when
     * getServerCertificates throws, as it does before the connection is established.
     */
    private static String getCertificatesInfo(HttpURLConnection connection) {

        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) connection;
            try {
                final Certificate[] certs = https.getServerCertificates();
                StringBuilder builder = new StringBuilder();
                if (certs != null && certs.length > 0) {
                    for (Certificate cert : certs) {
                        if (cert != null) {
                            builder.append(cert.toString());
                        }
                    }
                }
                return builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Each value is followed by two spaces, so ["a","b"] gives "a  b  "; null or empty gives "".
     */
    private static String joinList(List<String> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : list) {
            stringBuilder.append(item);
            stringBuilder.append("  ");
        }
        return stringBuilder.toString();
    }

    /**
     * The two connection types are tested separately, and both read the protocol from OkHttp's
     * selected-protocol header. Any exception, including an unrecognised protocol name, is printed
     * and yields null, which callers show as "UNSET".
     */
    public static Protocol getProtocol(HttpURLConnection connection) {
        Protocol protocol = null;
        try {
            if (connection instanceof OkHttpURLConnection) {
                protocol = Protocol.get(connection.getHeaderField(OkHttpURLConnection.SELECTED_PROTOCOL));
            }

            if (connection instanceof OkHttpsURLConnection) {
                protocol = Protocol.get(connection.getHeaderField(OkHttpURLConnection.SELECTED_PROTOCOL));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return protocol;
    }

    public static void reportNetError(Throwable e, int serverCode, HttpURLConnection connection,
                                      String domain, String url, String clientRid) {
        if (!NetStatusReceiver.isReportEnabled()) {
            return;
        }

        // Failures while the network looks unreachable are not reported, which keeps outage noise
        // out of the error event.
        if (!PingChecker.isReachable()) {
            return;
        }
        String tlsVersion = getTlsVersion(connection);

        String certsInfo = getCertificatesInfo(connection);

        String clientIp = getClientIp(connection);

        int errorCode = getErrorCode(e);

        // A leading slash is dropped, so "/api/list" becomes "api/list"; a path without one is
        // kept as is.
        String path = Uri.parse(url).getPath();
        String cgi;

        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            cgi = path.substring(1);
        } else {
            cgi = path;
        }
        reportConnectionError(e, clientIp, tlsVersion, certsInfo, serverCode, errorCode, cgi, domain, clientRid);
    }

    private static void reportConnectionError(Throwable e, String clientIp, String tlsVersion,
                                              String certsInfo, int serverCode, int retcode, String cgi, String domain, String qn_rid) {
        if (!NetStatusReceiver.isReportEnabled()) {
            return;
        }
        final boolean isTablet = NetworkContext.getContext().getResources().getBoolean(2131034115);
        Properties prop = new PropertiesSafeWrapper();
        // devtype is 5 when the boolean resource read above is true and 2 otherwise.
        prop.put("devtype", isTablet ? 5 : 2);
        prop.put("termtype", Build.BRAND);
        prop.put("nettype", NetStatusReceiver.getNetworkTypeName());
        prop.put("svr_ip", NetStatusReceiver.getHostIp(domain));
        prop.put("domain", domain);
        // The server_ip key carries the X-Client-Ip header value from getClientIp, while svr_ip
        // holds what NetStatusReceiver returns for the domain.
        prop.put("server_ip", clientIp);
        prop.put("cgi", cgi);
        prop.put("retcode", retcode);
        prop.put("msg", e.getMessage());
        prop.put("server_code", serverCode);
        prop.put("tls_ver", tlsVersion);
        prop.put("client_time", System.currentTimeMillis());
        prop.put("qn-rid", qn_rid);
        // certpath is left out when getCertificatesInfo returned null or "".
        if (!TextUtils.isEmpty(certsInfo)) {
            prop.put("certpath", certsInfo);
        }

        ReportUtils.report("news_client_netlib_error", prop);
    }

    public static void reportErrorDetail(Throwable e,
                                         HttpURLConnection connection,
                                         String host,
                                         int serverCode,
                                         long startTime,
                                         String url,
                                         boolean isWise,
                                         int ipType,
                                         String qn_rid) {
        // Everything runs inside a catch of Throwable, so a failure while building or sending the
        // report is printed and never reaches the caller.
        try {
            if (!NetStatusReceiver.isReportEnabled()) {
                return;
            }

            if (!PingChecker.isReachable()) {
                return;
            }

            //上报详细日志，包括出错消息，各种配置，出错时间消耗等
            Properties pro = new PropertiesSafeWrapper();
            // Timeouts, connect failures and unknown hosts are sent without a stack trace. Every
            // other error carries the full trace as errorMsg.
            if (e instanceof java.net.SocketTimeoutException
                    || e instanceof java.net.ConnectException
                    || e instanceof java.net.UnknownHostException) {
                //不上报"失败消息回执"
            } else {
                pro.put("errorMsg", LogUtils2.getStackTraceString(e));
            }

            ConnectionErrorInfoHelper.NetErrType errorCode = null;

            if (e != null) {
                errorCode = toNetErrType(e);
            }

            if (errorCode != null) {
                pro.put("errorName", errorCode.errName);
                pro.put("errType", errorCode.bossTag);
            }

            pro.put("originalUrl", truncate(url));
            pro.put("netInfo", NetStatusReceiver.getNetworkDescription());
            pro.put("serverCode", serverCode);
            pro.put("host", host);
            pro.put("appver", NetworkSettings.appVersion);


            // A null connection throws NullPointerException on the first line. The catch then sets
            // isHttps from the original url and leaves curUrl and isUseDirectIp out. isHttps is a
            // substring test anywhere in the URL, and isUseDirectIp is "1" when the current URL
            // contains host.
            try {
                pro.put("curUrl", truncate(connection.getURL().toString()));
                pro.put("isHttps", connection.getURL().toString().contains("https") ? "1" : "0");
                pro.put("isUseDirectIp", connection.getURL().toString().contains(host) ? "1" : "0"); // 标识是否是直接用IP发出的请求
            } catch (NullPointerException nullE) {
                pro.put("isHttps", url.contains("https") ? "1" : "0");

            }

            pro.put("isWise", isWise ? "1" : "0");
            pro.put("ipType", ipType + "");
            pro.put("netType", BossReporter.getNetworkType() + "");
            // The milliseconds elapsed since startTime are passed to getTimeLevel with 5, and the
            // result is sent as a string.
            pro.put("time", BossReporter.getTimeLevel(System.currentTimeMillis() - startTime, 5) + "");
            pro.put("enableH2", NetworkContext.getDelegate().isH2Enabled() ? "true" : "false");
            Protocol protocol = getProtocol(connection);
            // OkHttp's HTTP/1.1 name "http/1.1" is sent as "http1.1". Other protocols keep their
            // own name, and an unknown one is sent as "UNSET".
            pro.put("protocol", protocol == null ?
                    "UNSET" :
                    (Protocol.HTTP_1_1.toString().equals(protocol.toString()) ? "http1.1" :
                            protocol.toString()));
            pro.put("qn-rid", qn_rid);
            ReportUtils.report("boss_new_lib_net_error_detail", pro);

        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }
    }

    public static void logResponseHeaders(HttpURLConnection connection, String tag) {
        if (connection == null) {
            return;
        }
        // HttpURLConnection keeps the status line under a null key, so it is logged as "null:"
        // followed by the line.
        Map<String, List<String>> headers = connection.getHeaderFields();
        logHeaders(headers, "Response", tag);
    }

    private static void logHeaders(Map<String, List<String>> request, String type, String tag) {
        // Banner lines and entries are logged only when the map has at least one key. Each entry
        // is "key:" followed by its values as joinList formats them.
        if (request != null && request.size() > 0) {
            LogUtils2.log(tag, "****************" + type + " Header Info Begin **********************");
            Set<String> keys = request.keySet();
            String str = null;
            for (String key : keys) {
                str = joinList(request.get(key));
                LogUtils2.log(tag, key + ":" + str);
            }
            LogUtils2.log(tag, "****************" + type + " Header Info End **********************");
        }
    }

    /**
     * Returns "UNSUPPORTTLS" when the connection is no https connection of OkHttp or has no
     * handshake yet.
     */
    private static String getTlsVersion(HttpURLConnection connection) {
        String tlsVersion = "";
        if (connection instanceof OkHttpsURLConnection) {
            // OkHttp's https connection hands its handshake out only through its protected
            // handshake(); it throws while the connection is not established.
            try {
                Method handshakeMethod = OkHttpsURLConnection.class.getDeclaredMethod("handshake");
                handshakeMethod.setAccessible(true);
                Handshake handshake = (Handshake) handshakeMethod.invoke(connection);
                if (handshake != null && handshake.tlsVersion() != null) {
                    // javaName gives the standard name, such as "TLSv1.2". Reflection or
                    // invocation failures are printed and leave tlsVersion empty, which the check
                    // below turns into "UNSUPPORTTLS".
                    tlsVersion = handshake.tlsVersion().javaName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(tlsVersion)) {
            return "UNSUPPORTTLS";
        } else {
            return tlsVersion;
        }
    }

    /**
     * Only the first header value is returned. A null connection, any failure while reading
     * headers, or a missing or empty header all give the string "null".
     */
    private static String getClientIp(HttpURLConnection connection) {
        try {
            Map<String, List<String>> headers = connection.getHeaderFields();
            // 这个Key是server定义的ip字段, 里面保存的是client的ip地址
            if (null != headers) {
                List<String> ipList = headers.get("X-Client-Ip");
                if (null != ipList && ipList.size() > 0) {
                    return ipList.get(0);
                }
            }
        } catch (Exception e) {
            // Ignored
        }

        return "null";
    }

}
