package com.tencent.reading.ui.componment.image;

import com.tencent.reading.ui.componment.decode.DecodeOption;

/**
 * Bitmap decode option of an image request: target size, center-inside fit, rounded corners,
 * whether the original (uncompressed) image is decoded, and a size cap.
 */
public class ImageDecodeOption extends DecodeOption {
    public int width;
    public int height;
    public boolean centerInside;
    public boolean rounded;
    public int cornerRadius;
    public boolean decodeOriginal;
    public int maxSize;
}
