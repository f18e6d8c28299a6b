/*
 * Pairs the WebP and Sharp image types found for one image; each field stays null until set.
 */
package com.tencent.thinker.imagelib;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;

public class ImageFormatInfo {

    public WebpHeaderParser.WebpImageType webpType;
    public SharpHeaderParser.SharpImageType sharpType;
}
