/*
 * Draws a bitmap centered in its bounds over a solid fill color, clipped to a rounded rectangle.
 * setBounds recomputes the bitmap's transform each time the bounds change, and draw clips, fills
 * and then paints the bitmap through that transform. Corner radii start at zero, giving square
 * corners until setRadii is called.
 */
package com.tencent.reading.job.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆角的bitmap
 */
public class RoundedBitmapDrawable extends Drawable {

	private Bitmap bitmap;
	private Paint paint;
	private Matrix matrix = new Matrix();
	private float[] radii;
	private Path clipPath;
	private RectF rect;
	private int fillColor;

	public RoundedBitmapDrawable(Bitmap bitmap, int fillColor) {
		this.bitmap = bitmap;
		this.fillColor = fillColor;
		paint = new Paint();
		paint.setAntiAlias(true);
		clipPath = new Path();
		radii = new float[8];
		rect = new RectF();
	}

	/**
	 * 计算matrix
	 */
	private void updateMatrix() {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}

		Rect bounds = this.getBounds();
		int width = bounds.right - bounds.left;
		int height = bounds.bottom - bounds.top;
		float scale = 1;
		// Scales only down, never up, by the smaller ratio so the whole bitmap fits. Example:
		// bounds 200x100 and a 400x400 bitmap give ratios 0.5 and 0.25, so scale 0.25, drawn
		// 100x100 at offset (50, 0); a 50x50 bitmap stays at scale 1 and is offset (75, 25).
		if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
			float xScale = (float) width / bitmap.getWidth();
			float yScale = (float) height / bitmap.getHeight();
			scale = xScale < yScale ? xScale : yScale;
		}
		int xTran = (width - (int) (bitmap.getWidth() * scale)) / 2;
		int yTran = (height - (int) (bitmap.getHeight() * scale)) / 2;
		matrix.setScale(scale, scale);
		matrix.postTranslate(xTran, yTran);
	}

	private void drawBitmap(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	/**
	 * 重画
	 */
	@Override
	public void draw(Canvas canvas) {
		clipPath.reset();
		// The clip starts at 0,0 and uses right and bottom as its size, so it matches the bounds
		// when they begin at the origin.
		rect.top = 0;
		rect.left = 0;
		rect.right = this.getBounds().right;
		rect.bottom = this.getBounds().bottom;
		clipPath.addRoundRect(rect, radii, Path.Direction.CW);
		canvas.clipPath(clipPath);

        // drawColor ignores the paint, so setAlpha and setColorFilter affect only the bitmap, not
        // this fill.
        canvas.drawColor(fillColor);
		drawBitmap(canvas);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		updateMatrix();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	public void setRadii(float topRight, float topLeft, float bottomRight,
			float bottomLeft) {
		// Path.addRoundRect reads the pairs as top-left, top-right, bottom-right, bottom-left, so
		// the first argument shapes the top-left corner and the second the top-right; each corner
		// gets the same x and y radius.
		radii[1] = radii[0] = topRight;
		radii[3] = radii[2] = topLeft;
		radii[5] = radii[4] = bottomRight;
		radii[7] = radii[6] = bottomLeft;
	}

}
