/*
 * Holds a host, a port and an optional path that together address an endpoint, plus a flag that
 * marks it as a test route. Equality and hashing use only the three raw strings, so routes that
 * differ only in the test flag are equal. createUrl joins the parts behind a caller-given prefix,
 * and toString reuses it with an empty prefix.
 */
package com.tencent.reading.tunnel.core.model.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class Route implements Serializable {
    private static final String DELIMITER = ":";
    private static final String TAIL = "/";
    private static final long serialVersionUID = 3135234316157386231L;
    private boolean isTestRoute;
    private String mHost;
    private String mPath;
    private String mPort;

    public Route(String host, String port, String path) {
        this.mHost = host;
        this.mPort = port;
        this.mPath = path;
    }

    public boolean isTestRoute() {
        return this.isTestRoute;
    }

    public void setTestRoute(boolean isTestRoute) {
        this.isTestRoute = isTestRoute;
    }

    /**
     * The path stays null here, so createUrl ends the address with just the trailing slash.
     */
    public Route(String host, String port) {
        this.mHost = host;
        this.mPort = port;
    }

    public String getHost() {
        return com.tencent.reading.tunnel.util.StackTraces.normalize(this.mHost);
    }

    public void setHost(String host) {
        this.mHost = host;
    }

    public String getPort() {
        return com.tencent.reading.tunnel.util.StackTraces.normalize(this.mPort);
    }

    public void setPort(String port) {
        this.mPort = port;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Route) {
            Route route = (Route) obj;
            // Compares the raw fields rather than the values returned by the getters. A null and
            // an empty string are not equal under TextUtils.equals.
            if (TextUtils.equals(route.mHost, this.mHost) && TextUtils.equals(route.mPort, this.mPort) && TextUtils.equals(route.mPath, this.mPath)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, with null counted as 0, so equal
        // routes hash alike.
        int result = this.mHost != null ? this.mHost.hashCode() : 0;
        result = 31 * result + (this.mPort != null ? this.mPort.hashCode() : 0);
        return 31 * result + (this.mPath != null ? this.mPath.hashCode() : 0);
    }

    public boolean isValid() {
        // A route needs both a non-empty host and a non-empty port. The path is not checked.
        return (TextUtils.isEmpty(this.mHost) || TextUtils.isEmpty(this.mPort)) ? false : true;
    }

    public String createUrl(String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(this.mHost);
        if (!TextUtils.isEmpty(this.mPort)) {
            sb.append(":");
            sb.append(this.mPort);
        }
        sb.append("/");
        if (!TextUtils.isEmpty(this.mPath)) {
            sb.append(this.mPath);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return createUrl("");
    }
}
