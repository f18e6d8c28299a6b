/*
 * Measures its children with an effectively unlimited height so the full content height is known,
 * while remembering the height the parent offered; getHideHeight returns the part that does not
 * fit.
 */
package com.tencent.reading.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自定义linearlayout, 用来计算隐藏部分的高度
 *
 */
public class LinearScrollView extends LinearLayout {

	private int maxHeight;
	private int measuredHeight;

	@SuppressLint("NewApi") public LinearScrollView(Context context, 
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public LinearScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearScrollView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		// 计算整个view的高度
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		measuredHeight = getMeasuredHeight();
	}

	/**
	 * E.g. offered 500 with content 800 gives 300; the result is negative when the content is
	 * shorter.
	 */
	public int getHideHeight() {
		return measuredHeight - maxHeight;
	}
	
}
