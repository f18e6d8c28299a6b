/*
 * Choices for setDownSampleStrategy; setOriginal picks NONE to skip down-sampling.
 */
package com.tencent.thinker.imagelib;

public enum DownSampleStrategy {
    FIT_CENTER,
    CENTER_OUTSIDE,
    AT_LEAST,
    AT_MOST,
    CENTER_INSIDE,
    NONE
}
