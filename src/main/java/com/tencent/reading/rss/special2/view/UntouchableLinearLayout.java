/*
 * A LinearLayout that keeps every touch gesture from reaching its child views, so touches inside
 * it are handled only by the layout itself and its parents.
 */
package com.tencent.reading.rss.special2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class UntouchableLinearLayout extends LinearLayout {

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
	
	public UntouchableLinearLayout(Context context) {
		super(context);
		
	}
	
	public UntouchableLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public UntouchableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
