package com.tencent.thumbplayer.api;

/**
 * Stand-in for the video player SDK's optional player parameter (the SDK itself is not served):
 * one key with a long or a boolean value.
 */
public class TPOptionalParam {
    public static final int TYPE_LONG = 1;
    private static final int TYPE_BOOL = 2;

    private int key;
    private int type;
    private long longValue;

    public TPOptionalParam buildLong(int key, long value) {
        this.key = key;
        this.type = TYPE_LONG;
        this.longValue = value;
        return this;
    }

    public TPOptionalParam buildBoolean(int key, boolean value) {
        this.key = key;
        this.type = TYPE_BOOL;
        return this;
    }

    public int getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public long getLongValue() {
        return longValue;
    }
}
