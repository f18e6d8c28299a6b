package com.tencent.hybrid;

/**
 * Network types as NetworkUtil reports them to pages (its name switch reads the same numbers).
 */
public final class NetType {
    public static final int UNKNOWN = -1;
    public static final int NOT_REACHABLE = 0;
    public static final int WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;

    private NetType() {
    }
}
