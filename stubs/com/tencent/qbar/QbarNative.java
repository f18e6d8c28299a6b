package com.tencent.qbar;

/**
 * Stand-in for the QBar code engine's JNI binding (the engine ships as native libraries in the
 * camera plug-in, not in the source): native methods only. The app loads the libraries from the
 * plug-in's folder first; none is installed here, so the engine is never ready and a call that
 * gets here anyway throws UnsatisfiedLinkError.
 */
public class QbarNative {

    public native int init(int searchMode, int inputMode, int decodeMode, String charsetIn, String charsetOut);

    public native int setReaders(int[] readers, int count);

    public native int release();

    public native int scanImage(byte[] gray, int width, int height, int mode);

    public native int getResults(StringBuilder content, StringBuilder type);

    public static native int encode(byte[] modules, int[] size, String content, int errorLevel, int version, String charset, int rows);

    public static native int convertToGray(int[] pixels, byte[] gray, int width, int height);
}
