package com.tencent.reading.module.home.main.Navigate;

import android.graphics.Rect;

/**
 * 提供TabView内容的排布信息。
 */
public interface ContentLayoutProvider {

    /**
     * 返回TabView所有内容的高度。
     */
    int getContentHeight();

    /**
     * 返回指定位置的内容的bounds。
     */
    Rect getItemRect(int adapterPosition);
}
