package com.tencent.pts.b;

/**
 * Stand-in for the PTS (native template renderer) SDK's log sink interface (the SDK is not served):
 * the app's PtsLogger implements it. The first two-argument method takes debug lines, the second
 * error lines, the third info lines; the two flags say whether debug and verbose output are wanted.
 */
public interface e {

    void ʻ(String tag, String msg);

    boolean ʻ();

    void ʼ(String tag, String msg);

    boolean ʼ();

    void ʽ(String tag, String msg);
}
