/*
 * A plain holder; the two sizes start at zero and isCircle at false.
 */
package com.tencent.reading.job.image.decode;

/**
 * 图片解码选项：最大宽高，是否裁成圆形。
 */
public class DecodeOption {
    public int maxWidth;
    public int maxHeight;
    public boolean isCircle;
}
