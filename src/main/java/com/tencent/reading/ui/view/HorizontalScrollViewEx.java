/*
 * A horizontal scroll view that passes every change of its scroll position to one optional
 * listener.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewEx extends HorizontalScrollView{

	private String tag="HorizontalScrollViewEx";
	public HorizontalScrollViewEx(Context context) {
		super(context);
	}

	public HorizontalScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollViewEx(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	ScrollChangedListener scrollChangedListener=null;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Forwarded after the base class has handled the change; with no listener set, scrolling
		// behaves like a plain HorizontalScrollView.
		if(scrollChangedListener!=null)
			scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
	}

	public void setOnScrollChangedListener(
			ScrollChangedListener scrollChangedListener) {
		// Replaces any earlier listener; passing null stops the forwarding.
		this.scrollChangedListener = scrollChangedListener;
	}
	
}
