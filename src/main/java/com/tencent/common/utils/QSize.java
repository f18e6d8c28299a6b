/*
 * A mutable width and height pair that supports adding by component and compares by value.
 */
package com.tencent.common.utils;

public class QSize {
	public int mWidth;
	public int mHeight;

	public QSize() {
	}

	public QSize(int w, int h) {
		mWidth = w;
		mHeight = h;
	}

	/**
	 * A null size is ignored, so the sum stays unchanged.
	 */
	public void add(QSize size) {
		if (size == null)
			return;
		mWidth += size.mWidth;
		mHeight += size.mHeight;
	}
	
	/**
	 * The short arguments widen to int before they are added.
	 */
	public void add(short x, short y) {
		mWidth += x;
		mHeight += y;
	}
	
	/**
	 * Two sizes are equal only when both width and height match; null or any other type is never
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof QSize))
			return false;
		
		QSize size = (QSize)obj;
		
		return size.mHeight == this.mHeight && size.mWidth == this.mWidth;
	}		
}
