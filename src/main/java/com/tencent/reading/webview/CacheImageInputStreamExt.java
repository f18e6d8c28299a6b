/*
 * Subclass of CacheImageInputStream that passes its constructor arguments through unchanged;
 * destroy() only delegates to the parent.
 */
package com.tencent.reading.webview;

import com.tencent.reading.model.pojo.Image;

public class CacheImageInputStreamExt extends CacheImageInputStream {
    public CacheImageInputStreamExt(String imageUrl, Image image) {
        super(imageUrl, image);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
