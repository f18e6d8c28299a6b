package com.tencent.reading.webview.utils;

import android.view.View;

/**
 * A pool of the GIF player views floated over an article page: a view is taken for a position,
 * handed back when it leaves, and the pool is destroyed with the page.
 */
public interface IFloatGifInterface {
    View getView(int position);

    void recycle(View view, int position);

    void destroy();
}
