/*
 * Per-request trace record that callers fill through its public fields and flush with print. For
 * data requests, print splits url into domain and first path segment, resolves the domain through
 * local DNS unless the failure was an UnknownHostException, formats strTime into startTime and
 * logs toString as a warning. Any error while logging is swallowed, and clear always runs
 * afterwards.
 */
package com.tencent.renews.network.http.debug;

import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.utils.LogUtils2;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 接口请求日志
 */
public class TraceLog implements Serializable {

    private static final long serialVersionUID = 6572131374478938597L;

    public long beginTime;
    public String domain;
    public String cgi;
    public String startTime;    // 格式 yyyy-MM-dd HH:mm:ss
    public String url;
    private String serverIp;
    /**
     * -1 means no response code was recorded; clear restores this value.
     */
    public int responseCode = -1;
    public Throwable exception;

    public long strTime;
    public boolean isDataRequest;

    public String useBgpIp;
    public String host;
    public String directIp;

    /**
     * Keeps the first address returned for domain as serverIp; if the lookup fails or returns
     * nothing, serverIp keeps its previous value. InetAddress.getAllByName blocks while it
     * resolves.
     */
    private void getLocalDns() {
        InetAddress[] addresss = null;
        try {
            addresss = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
        }
        if (addresss == null || addresss.length <= 0 || addresss[0] == null) {
            return;
        }
        serverIp = addresss[0].getHostAddress();
    }

    private void setDomainAndCgi(String url) {
        try {
            url = url.replaceAll("http://", "");
            url = url.replaceAll("https://", "");
            int index = url.length();
            if (url.contains("?")) {
                index = url.indexOf("?");
            }
            url = url.substring(0, index);
            if (url.contains("/")) {
                domain = url.substring(0, url.indexOf("/"));
                cgi = url.substring(url.indexOf("/") + 1);
                if (cgi.contains("/")) {
                    cgi = cgi.substring(0, cgi.indexOf("/"));
                }
            } else {
                domain = url;
            }
        } catch (Exception e) {
            domain = url;
        }
    }

    /**
     * Resets the per-request lookup fields; beginTime, url, strTime, exception, startTime and
     * isDataRequest are not reset.
     */
    public void clear() {
        this.domain = "";
        this.cgi = "";
        this.serverIp = "";
        this.responseCode = -1;

        this.useBgpIp = "";
        this.host = "";
        this.directIp = "";
    }

    public void print() {
        try {
            if (isDataRequest) {
                setDomainAndCgi(url);
                // 域名解析失败时无需再解析域名
                if (!(exception instanceof UnknownHostException)) {
                    getLocalDns();
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                // strTime is read as epoch milliseconds, because DateFormat.format(Object) accepts
                // the long as a Number.
                startTime = format.format(strTime);
                LogUtils2.logWarn("TraceLog", toString());
            }
        } catch (Throwable e) {
        }
        clear();
    }

    @Override
    public String toString() {
        // costTime is computed at the moment this string is built, so it measures from beginTime
        // until print runs.
        return "TraceLog { "
                + "domain='" + domain + "', "
                + "cgi='" + cgi + "', "
                + "startTime='" + startTime + "', "
                + "serverIp='" + serverIp + "', "
                + "clientIp='" + NetStatusReceiver.localIp + "', "
                + "responseCode=" + responseCode + ", "
                + "useBgpIp='" + useBgpIp + "', "
                + "host='" + host + "', "
                + "directIp='" + directIp + "', "
                + "costTime='" + (System.currentTimeMillis() - beginTime) + "ms' } ";
    }
}
