/*
 * Gif image view that exposes the gifDrawable field it inherits from GifImageView through a public
 * getter.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;

import com.tencent.mtt.gifimage.GifDrawable;
import com.tencent.mtt.gifimage.GifImageView;

public class SearchGifImageView extends GifImageView {
    public SearchGifImageView(Context context) {
        super(context);
    }

    public GifDrawable getGifDrawable() {
        return this.gifDrawable;
    }
}
