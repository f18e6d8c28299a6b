package com.tencent.thinker.imagelib.imageformat;

/**
 * The formats that the app tells apart in a cached image file: the animated ones (GIF and
 * animated SharpP) and still SharpP; any other data is UNKNOWN.
 */
public enum ImageFormat {
    GIF,
    SHARPP,
    SHARPP_ANIMATE,
    UNKNOWN
}
