/*
 * Declares methods to read and report an integer font scale and to load a URL.
 */
package com.tencent.mtt.hippy.qb;

public interface IHippyAdapter {

	/**
	 * 获取当前的字体大小的缩放比例
	 */
	int getCurrentFontScale();

	void notifyFontSizeChanged(int newScale);

	void loadUrl(String url);
}
