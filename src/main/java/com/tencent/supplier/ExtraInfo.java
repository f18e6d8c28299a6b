package com.tencent.supplier;

/**
 * The web-view core values that go into the app's QUA string.
 */
public class ExtraInfo {
    public String tbsId;
    public String coVersion;
    public boolean coEnabled;
    public boolean useX5;
}
