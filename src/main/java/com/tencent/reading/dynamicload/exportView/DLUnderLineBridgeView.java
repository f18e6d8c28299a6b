/*
 * Frame that stacks one content view under a line one pixel high, pinned to its bottom edge.
 * initLine adds the line during construction. setContentView swaps the content and brings the line
 * to the front so the content does not cover it. The remaining methods change the line's
 * visibility or its FrameLayout params, requesting layout after param changes.
 */
package com.tencent.reading.dynamicload.exportView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.dynamicload.internal.DLContextHelper;

/**
 * 下划线view 用于设置下划线
 *
 */
public class DLUnderLineBridgeView extends FrameLayout {
	private int lineColor = 0xFFD7D7D7;

	private Context pluginContext;
	private View contentView;
	private View lineView;

	public DLUnderLineBridgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLine();
	}

	public DLUnderLineBridgeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initLine();
	}

	public DLUnderLineBridgeView(Context context) {
		super(context);
		initLine();
	}

	private void initLine() {
		pluginContext = DLContextHelper.getPluginContext(getContext());
		// The line is built with the plugin context, while the frame keeps the context it was
		// constructed with.
		lineView = new View(pluginContext);
		// Full width and one pixel high; bottom gravity holds it at the bottom edge.
		FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
		params.gravity = Gravity.BOTTOM;
		this.addView(lineView,params);
	}

	public void setContentView(View view) {
		// One content view at a time: the previous one is removed first.
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		addView(contentView);
		if(lineView != null){
			// addView places the new content last, above the line, so the line is brought back on
			// top.
			lineView.bringToFront();
		}
	}

	public View getContentView() {
		return contentView;
	}

    /**
     * 显示下划线
     */
	public void showLine() {
		if (lineView.getVisibility() != VISIBLE) {
			lineView.setVisibility(VISIBLE);
		}
		applyUnlineTheme();
	}

	/**
	 * 隐藏下划线
	 */
	public void hideLine() {
		if (lineView.getVisibility() != INVISIBLE) {
			lineView.setVisibility(INVISIBLE);
		}
	}

	/**
	 * 设置下划线靠左或靠右
	 */
	public void setUnLineGravity(int gravity) {
		// The cast holds because initLine added the line with FrameLayout params. The new gravity
		// replaces BOTTOM, so Gravity.LEFT alone moves the line to the top left; combine it with
		// Gravity.BOTTOM to keep it at the bottom.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineView.getLayoutParams();
		layoutParams.gravity = gravity;
		lineView.requestLayout();
	}

	/**
	 * 设置下划线参数
	 */
	public void setUnLine(int lineColor,int leftMargin,int rightMargin){
		// A color of 0 leaves the stored color unchanged, while the margins are always applied.
		if(lineColor != 0){
			this.lineColor = lineColor;
		}
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineView.getLayoutParams();
		layoutParams.leftMargin = leftMargin;
		layoutParams.rightMargin = rightMargin;
		lineView.requestLayout();
	}

	public void applyUnlineTheme() {
	}

	@Override
	public void onFinishTemporaryDetach(){
		super.onFinishTemporaryDetach();
		// Reapplies the line theme when a temporary detach ends.
		applyUnlineTheme();
	}

}
