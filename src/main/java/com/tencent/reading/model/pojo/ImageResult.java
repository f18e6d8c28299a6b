package com.tencent.reading.model.pojo;

import android.graphics.Bitmap;

/**
 * 图片结果
 */
public class ImageResult {

	/** 图片处理码 */
	private int quality = 100;

	/**
	 * 图片结果, 1表示成功
	 */
	private int resultCode = -1;

	/** 图片来源类型 */
	private int sourceType = -1;

	/** 图片结果 的位图. */
	public Bitmap retBitmap;

	/**
	 * Only code 1 succeeds; the initial -1 reads as failure.
	 */
	public boolean isResultOK() {
		return resultCode == 1;
	}

}
