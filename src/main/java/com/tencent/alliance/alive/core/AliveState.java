package com.tencent.alliance.alive.core;

/**
 * One reading of the network, as {@link NetworkUtil2} detects it: its kind, and for Wi-Fi the
 * BSSID ({@link #remark}) and SSID ({@link #detail}); for a mobile network whether a proxy is set
 * ({@link #enabled}), the operator code ({@link #text}) and the radio type ({@link #code}). A new
 * state is not yet detected.
 */
public class AliveState {
    public NetworkUtil2.NetworkType status = NetworkUtil2.NetworkType.UN_DETECT;
    public String remark;
    public String detail;
    public boolean enabled;
    public String text;
    public int code;
}
