package com.tencent.reading.ui.componment.decode;

/**
 * Bitmap decode option handed to AsyncImageView.setDecodeOption: a cacheable option turns the
 * view's image cache on.
 */
public class DecodeOption {
    public boolean cacheable;
}
