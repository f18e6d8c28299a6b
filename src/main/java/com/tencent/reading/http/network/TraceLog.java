/*
 * Collects diagnostic fields for one request, which callers fill in directly; print logs them in
 * debug builds and then resets most of them. For data requests, print derives domain and cgi from
 * url, resolves domain to a server address, formats strTime as a timestamp and writes toString to
 * LogUtil under the NetWork tag. clear runs after every print, even outside debug mode, so one
 * instance can be reused for the next request.
 */
package com.tencent.reading.http.network;

import com.tencent.reading.log.LogUtil;
import com.tencent.reading.system.NetStatusReceiver;
import com.tencent.reading.utils.AppDebugUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TraceLog implements Serializable{
    private static final long serialVersionUID = 6572131374478938597L;
    private static final String TAG = "NetWork";
    public boolean isDataRequest = false;
    public String cgi;
    public String startTime;
    private String serverIp;
    /**
     * -1 marks that no response code has been recorded yet.
     */
    public int responseCode = -1;
    public String usePreDefinedIp;
    public String host;
    public Throwable exception;
    public String directIp;
    public long strTime;
    public String domain;
    public String url;

    private static final String IMG_URL = "static.example";

    /**
     * Empties the per-request fields and sets responseCode back to -1 and exception to null; url,
     * strTime, startTime and isDataRequest keep their values.
     */
    public void clear() {
        domain = "";
        cgi = "";
        serverIp = "";
        responseCode = -1;
        usePreDefinedIp = "";
        host = "";
        exception = null;
        directIp = "";
    }

    private void setDomainAndCgi(String url) {
        String temp = url;
        try {
            temp = temp.replaceAll("http://", "");
            temp = temp.replaceAll("https://", "");
            int numTmp = temp.indexOf("?");  // 先去掉参数，找不到返回-1
            if (numTmp < 0) numTmp = temp.length();
            temp = temp.substring(0, numTmp);
            int offset = temp.indexOf("/");
            if (offset >= 0) {
                domain = temp.substring(0, offset);
                cgi = temp.substring(offset + 1);
                if (cgi.contains("/")) {
                    cgi = cgi.substring(0, cgi.indexOf("/"));
                }
            } else {
                domain = temp;
            }
        } catch (Exception e) {
            domain = temp;
        }
    }

    /**
     * Any failure from parsing, the DNS lookup or logging is swallowed, so tracing cannot throw
     * into the request path.
     */
    public void print() {
        if (AppDebugUtils.isDebugMode()) {
            try {
                if (isDataRequest) {
                    setDomainAndCgi(url);
                    getLocalDns();
                    SimpleDateFormat df1 = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.US);
                    // DateFormat.format accepts a Number and treats it as epoch milliseconds.
                    startTime = df1.format(strTime);
                    LogUtil.log(TAG, toString());
                }
            } catch (Throwable e) {
            }
        }
        clear();
    }


    /**
     * Uses the system resolver and keeps the first address it returns; on UnknownHostException or
     * an empty result, serverIp keeps its previous value.
     */
    private void getLocalDns() {
        InetAddress[] inetAddress = null;
        try {
            inetAddress = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
        }
        if (inetAddress != null && inetAddress.length > 0) {
            if (inetAddress[0] != null) serverIp = inetAddress[0].getHostAddress();
        }

    }

    @Override
    public String toString() {
        // clientIp is not stored here; it is read from NetStatusReceiver.localIp each time the
        // string is built.
        return "TraceLog { "
                + "domain='" + domain + '\''
                + ", cgi='" + cgi + '\''
                + ", startTime='" + startTime + '\''
                + ", serverIp='" + serverIp + '\''
                + ", clientIp='" + NetStatusReceiver.localIp + '\''
                + ", responseCode=" + responseCode
                + ", usePreDefinedIp='" + usePreDefinedIp + '\''
                + ", host='" + host + '\''
                + ", directIp='" + directIp + '\''
                + ", errMsg=" + LogUtil.getErrorInfo(exception) + " }" + " ";
    }
}
