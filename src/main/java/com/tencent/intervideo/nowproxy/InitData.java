package com.tencent.intervideo.nowproxy;

/**
 * What the host tells the live SDK when it starts it: its app id, its version and its client type.
 */
public class InitData {
    public String mAppID;
    public String mSourceVersion;
    public int mClientType;
}
