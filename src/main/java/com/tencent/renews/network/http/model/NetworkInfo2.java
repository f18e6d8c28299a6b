/*
 * Describes the network a request runs on: its proxy, APN, Wi-Fi SSID and a numeric network type.
 * The constructor is private, so instances come from Builder, and toBuilder copies an instance
 * back into a builder so it can be adjusted. equals and hashCode cover all four fields. toString
 * prints a readable summary whose carrier part comes from the IMSI held in NetworkContext at the
 * moment of printing.
 */
package com.tencent.renews.network.http.model;

import com.tencent.renews.network.NetworkContext;
import java.net.Proxy;

/**
 * 网络请求环境上下文
 *
 */

public class NetworkInfo2 {

    public Proxy proxy;

    public String apn = "";

    public String ssid = "";

    /**
     * Codes set by Builder.setNetworkType: 0 not connected, 1 wifi, 2, 3, 4 and 50 for the mobile
     * generations, and 5 for an unknown mobile type.
     */
    public int networkType;

    private NetworkInfo2(Proxy proxy, String apn, String ssid, int networkType) {
        this.proxy = proxy;
        this.apn = apn;
        this.ssid = ssid;
        this.networkType = networkType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NetworkInfo2 that = (NetworkInfo2) o;

        if (networkType != that.networkType) {
            return false;
        }
        // Requires proxy, apn and ssid to be non-null; a null passed to a builder setter makes
        // equals and hashCode throw NullPointerException.
        if (!proxy.equals(that.proxy)) {
            return false;
        }
        if (!apn.equals(that.apn)) {
            return false;
        }
        return ssid.equals(that.ssid);

    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, using the usual multiplier of 31, so
        // equal instances always hash alike.
        int result = networkType;
        result = 31 * result + proxy.hashCode();
        result = 31 * result + apn.hashCode();
        result = 31 * result + ssid.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(80);

        sb.append(" " + "运营商：");
        sb.append("[");
        // The IMSI is read from the shared NetworkContext each time and is not stored here, so two
        // prints of the same object can differ.
        String imsi = NetworkContext.getInstance().getImsi();
        if (imsi == null || "".equals(imsi)) {
            sb.append("未知 IMSI:");
        } else {
            // A recognised prefix swaps imsi for a carrier label; otherwise the raw IMSI is
            // printed after the unknown marker. A null IMSI prints as "null" after that marker,
            // and an empty one prints nothing.
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                // 中国移动
                imsi = "中国移动";
            } else if (imsi.startsWith("46001")) {
                // 中国联通
                imsi = "中国联通";
            } else if (imsi.startsWith("46003")) {
                // 中国电信
                imsi = "中国电信";
            } else {
                // 未知
                sb.append("未知 IMSI:");
            }
        }
        sb.append(imsi);
        sb.append("]");

        sb.append(" " + "数据网络：");
        // A type outside the listed codes adds nothing after the data-network label.
        switch (networkType) {
            case 1:
                sb.append("[wifi]").append(" ssid ").append(ssid);
                break;

            case 0:
                sb.append("[未连接]");
                break;

            case 2:
                sb.append("[2G]");
                break;

            case 3:
                sb.append("[3G]");
                break;

            case 4:
                sb.append("[4G]");
                break;

            case 50:
                sb.append("[5G]");
                break;

            case 5:
                sb.append("[未知]");
                break;

        }
        sb.append(" proxy ").append(proxy);
        sb.append("]");
        return sb.toString();
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static class Builder {

        /**
         * Defaults are NO_PROXY and empty strings, so a builder built without setters yields an
         * instance that equals and hashCode can handle; networkType starts at 0, the not-connected
         * code.
         */
        private Proxy  proxy = Proxy.NO_PROXY;
        private String apn   = "";
        private String ssid  = "";
        private int networkType;

        public Builder() {
        }

        /**
         * Copies the four fields so that setters change the builder, not the source instance.
         */
        private Builder(NetworkInfo2 netInfo) {
            this.proxy = netInfo.proxy;
            this.apn = netInfo.apn;
            this.ssid = netInfo.ssid;
            this.networkType = netInfo.networkType;
        }

        /**
         * connType: 0 未连接，1 wifi，2 移动网络；移动网络时 subType 为 2/3/4/50，其余按未知处理
         */
        public Builder setNetworkType(int connType, int subType) {
            int networkType;
            // A connType other than 0, 1 or 2 leaves networkType as it was. Mobile (2) with an
            // unlisted subType such as 7 maps to 5.
            switch (connType) {
                case 2:
                    switch (subType) {
                        case 2: //2G
                            networkType = 2;
                            break;
                        case 3: //3G
                            networkType = 3;
                            break;
                        case 4: //4G
                            networkType = 4;
                            break;
                        case 50: //5G
                            networkType = 50;
                            break;
                        default:
                            networkType = 5;
                    }
                    this.networkType = networkType;
                    break;
                //wifi
                case 1:
                    this.networkType = 1;
                    break;
                case 0:
                    this.networkType = 0;
                    break;
            }
            return this;
        }

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder setApn(String apn) {
            this.apn = apn;
            return this;
        }

        public Builder setProxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        /**
         * The builder stays usable after build, and each call produces a new instance from the
         * current values.
         */
        public NetworkInfo2 build() {
            return new NetworkInfo2(proxy, apn, ssid, networkType);
        }
    }

}
