/*
 * Draws divider lines between grid cells on top of the children. Lines at the grid's outer edges
 * fade into the background. dispatchDraw derives the column count from the first child's width,
 * walks every child, and picks edge lines from the child's row and column. The gradient helpers
 * make the first half of a line blend from backgroundColor to lineColor.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.tencent.reading.R;
import com.tencent.reading.utils.theme.ThemeManager;

public class LineGirdView extends GridView{
	
	private int lineColor;
	private int backgroundColor;
	
	protected ThemeManager themeManager = null;

	public LineGirdView(Context context) {
		super(context);
		init(context);
	}

	public LineGirdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LineGirdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}


	/**
	 * Colors are read once here, so they follow the night flag as it was at construction unless
	 * init is called again.
	 */
	public void init(Context context) {
		themeManager = ThemeManager.getInstance();
		if (themeManager.isNightMode()) {
			lineColor = context.getResources().getColor(R.color.night_star_sign_grid_line);
			backgroundColor = context.getResources().getColor(R.color.night_timeline_home_bg_color);
		}
		else {
			lineColor = context.getResources().getColor(R.color.star_sign_grid_line);
			backgroundColor = context.getResources().getColor(R.color.timeline_home_bg_color);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first so the lines land on top of the cells.
		super.dispatchDraw(canvas);
		View rightview = getChildAt(0);
		if (rightview != null) {
			// Integer division gives the column count, e.g. a 300 px wide grid of 100 px cells
			// gives 3.
			int mCount = getWidth()/rightview.getWidth();
			int nCount = getChildCount();
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(lineColor);
			paint.setStrokeWidth(2f);
			for (int i = 0; i < nCount; i++) {
				View cellView = getChildAt(i);
				// Cells in the last column or among the last mCount children get only outer lines;
				// with 3 columns and 9 cells, indices 2, 5, 6, 7 and 8 land here.
				if ((i + 1) % mCount == 0 || i + 1 > (nCount - mCount)) {
					// A last-row cell outside the last column draws its right edge fading toward
					// the bottom border; the final cell (index 8 above) matches neither branch and
					// draws nothing.
					if ((i + 1) % mCount != 0 && i + 1 > nCount - mCount) {
						// 这是在最后一行
						drawBottomGradientLine(canvas, cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom());
					}
					else if ((i + 1) % mCount == 0 && i + 1 != nCount) {
						// 这是最后一列且不是终点view，需要画下方线条

						drawRightGradientLine(canvas, cellView.getLeft(), cellView.getBottom(),cellView.getRight(), cellView.getBottom());
					}
				}
				else {

					// Inner cells draw their right edge, then their bottom edge; first-row and
					// first-column edges fade out toward the top and left borders, and the rest
					// are solid.
					if (i + 1 <= mCount) {
						// 第一行上方没有线条，所以第一个画向右的线条时就需要画出上方线条
						drawTopGradientLine(canvas, cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom());
					}
					else {
						// 其他行则画向右的线条即可
						canvas.drawLine(cellView.getRight(), cellView.getTop(),cellView.getRight(), cellView.getBottom(), paint);
					}

					// 向下的线条
					if (i % mCount == 0) {
						// 第一列左方没有线条，所以第一个画向下的线条时就需要画出左方线条
						drawLeftGradientLine(canvas, cellView.getLeft(), cellView.getBottom(),cellView.getRight(), cellView.getBottom());
					}
					else {
						// 其他列则画向下的线条即可
						canvas.drawLine(cellView.getLeft(), cellView.getBottom(),cellView.getRight(), cellView.getBottom(), paint);
					}
				}
			}
		}
	}
	
	private void drawLeftGradientLine(Canvas canvas, float startx, float starty, float endx, float endy){
		Paint paint = new Paint();
		paint.setStrokeWidth(2f);
		// The gradient covers only the first half of the line and CLAMP holds lineColor past it,
		// so only the left end blends into the background.
		LinearGradient mLinearGradient = new LinearGradient(startx, starty, startx + (endx - startx) / 2, endy, backgroundColor, lineColor, Shader.TileMode.CLAMP);
		// 设置颜色渲染对象
		paint.setShader(mLinearGradient);
		canvas.drawLine(startx, starty, endx, endy, paint);
	}
	
	private void drawRightGradientLine(Canvas canvas, float startx, float starty, float endx, float endy){
		Paint paint = new Paint();
		paint.setStrokeWidth(2f);
		// The gradient runs from the right end to the middle, so this horizontal line fades out at
		// the right border instead.
		LinearGradient mLinearGradient = new LinearGradient(endx, starty, startx + (endx - startx) / 2, endy, backgroundColor, lineColor, Shader.TileMode.CLAMP);
		// 设置颜色渲染对象
		paint.setShader(mLinearGradient);
		canvas.drawLine(startx, starty, endx, endy, paint);
	}

	private void drawTopGradientLine(Canvas canvas, float startx, float starty, float endx, float endy){
		Paint paint = new Paint();
		paint.setStrokeWidth(2f);
		LinearGradient mLinearGradient = new LinearGradient(startx, starty, endx, starty + (endy - starty) / 2,  backgroundColor, lineColor, Shader.TileMode.CLAMP);
		// 设置颜色渲染对象
		paint.setShader(mLinearGradient);
		canvas.drawLine(startx, starty, endx, endy, paint);
	}
	

	private void drawBottomGradientLine(Canvas canvas, float startx, float starty, float endx, float endy){
		Paint paint = new Paint();
		paint.setStrokeWidth(2f);
		// Starting at endy makes the vertical line fade out at its bottom end, mirroring
		// drawTopGradientLine.
		LinearGradient mLinearGradient = new LinearGradient(startx, endy, endx, starty + (endy - starty) / 2, backgroundColor, lineColor, Shader.TileMode.CLAMP);
		// 设置颜色渲染对象
		paint.setShader(mLinearGradient);
		canvas.drawLine(startx, starty, endx, endy, paint);
	}
}
