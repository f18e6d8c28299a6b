/*
 * Stacks its children from top to bottom along the left edge and draws a cusp bitmap over them at
 * the top or bottom edge, picking one of four bitmaps by side and edge. Measuring adds the cusp's
 * height to the children's total. Layout starts the first child below a top cusp, and a bottom
 * cusp is drawn over the last strip. getGuspHeight returns 0 when the cusp is hidden, so then no
 * space is reserved.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.reading.feeds.R;

public class VerticalCuspLayout extends ViewGroup {

	public boolean guspAtTop = true;

	public boolean rightSide = true;
	public boolean guspVisible = true;

	/**
	 * Horizontal anchor of the cusp in pixels: its centre for the right-side bitmaps, its right
	 * edge for the left-side ones.
	 */
	public int guspPosition;

	// 四个箭头
	private Bitmap leftBottomGusp;

	private Bitmap leftTopGusp;
	private Bitmap rightBottomGusp;
	private Bitmap rightTopGusp;

	public VerticalCuspLayout(Context context) {
		super(context);
		// No cusp bitmaps are loaded here, so the cusp starts hidden.
		guspVisible = false;
	}

	public VerticalCuspLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerticalCuspLayout(Context context, AttributeSet attrs, int defSty) {
		super(context, attrs, defSty);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalCuspLayout);

		// The four drawables are read by styleable index and cast to BitmapDrawable, so each
		// attribute must hold a bitmap drawable.
		this.leftTopGusp = ((BitmapDrawable) a.getDrawable(3)).getBitmap();
		this.leftBottomGusp = ((BitmapDrawable) a.getDrawable(2)).getBitmap();
		this.rightTopGusp = ((BitmapDrawable) a.getDrawable(1)).getBitmap();
		this.rightBottomGusp = ((BitmapDrawable) a.getDrawable(0)).getBitmap();
		a.recycle();
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int screenHeight = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay().getHeight();
		if (guspVisible) {
			if (rightSide) {
				if (guspAtTop) {
					// The cusp is drawn after the children, so it covers them. A right-side cusp
					// is centred on guspPosition, so a position of 100 with a 20 px bitmap draws
					// from x=90.
					canvas.drawBitmap(rightTopGusp, guspPosition - getGuspWidth() / 2, 0.0f, null);
				} else {
					canvas.drawBitmap(rightBottomGusp, guspPosition - getGuspWidth() / 2, getMeasuredHeight() - getGuspHeight(), null);
				}
			} else {
				if (guspAtTop) {
					// A left-side cusp ends at guspPosition, but its left edge is capped at its
					// width plus 30 px from the right edge: a width of 300, a 20 px bitmap and
					// position 320 give min(300, 250) = 250.
					canvas.drawBitmap(leftTopGusp, Math.min(guspPosition - getGuspWidth(), getMeasuredWidth() - getGuspWidth() - 30), 0.0f, null);
				} else {
					canvas.drawBitmap(leftBottomGusp, Math.min(guspPosition - getGuspWidth(), getMeasuredWidth() - getGuspWidth() - 30), getMeasuredHeight() - getGuspHeight(), null);
				}
			}
		}

	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ViewGroup.MarginLayoutParams(getContext(), attrs);
	}

	public int getGuspHeight() {
		if (guspVisible) {
			if (rightSide) {
				if (guspAtTop) {
					return rightTopGusp.getHeight();
				} else {
					return rightBottomGusp.getHeight();
				}
			} else {
				if (guspAtTop) {
					return leftTopGusp.getHeight();
				} else {
					return leftBottomGusp.getHeight();
				}
			}
		}
		return 0;
	}

	public int getGuspWidth() {
		if (rightSide) {
			if (guspAtTop) {
				return rightTopGusp.getWidth();
			} else {
				return rightBottomGusp.getWidth();
			}
		} else {
			if (guspAtTop) {
				return leftTopGusp.getWidth();
			} else {
				return leftBottomGusp.getWidth();
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		getWidth();
		int guspHeight = getGuspHeight();
		int currentDrawingY = 0;
		if (guspAtTop) {
			currentDrawingY = guspHeight;
		}
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Each child is placed at x 0 with its measured size; margins from the
			// MarginLayoutParams are not applied.
			child.layout(0, currentDrawingY, 0 + child.getMeasuredWidth(), currentDrawingY + child.getMeasuredHeight());
			currentDrawingY += child.getMeasuredHeight();
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int totalHeight = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View item = getChildAt(i);
			// Each child is measured against this view's own specs, unchanged, and the children's
			// heights are summed.
			measureChild(item, widthMeasureSpec, heightMeasureSpec);
			totalHeight += item.getMeasuredHeight();
		}
		// Measure self
		int w;
		int h;
		// Width is the spec size only in EXACTLY mode and 0 otherwise. Height is the spec size in
		// EXACTLY mode, else the children's total plus the cusp height: children of 40 and 60 with
		// a 12 px cusp give 112.
		if (widthMode == MeasureSpec.EXACTLY) {
			w = widthSize;
		} else {
			w = 0;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			h = heightSize;
		} else {
			h = totalHeight + getGuspHeight();
		}
		setMeasuredDimension(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches this layout, so none passes back up to
		// its parent.
		return true;
	}
}
