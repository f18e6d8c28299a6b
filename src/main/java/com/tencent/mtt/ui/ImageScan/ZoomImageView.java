package com.tencent.mtt.ui.ImageScan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * A still page of the image viewer: the picture fits the view and can be zoomed (pinch, or a double
 * tap between fit and twice fit) and, once zoomed, dragged. A single tap goes to the viewer's
 * callback. While the picture is at its fitting size the pager may scroll.
 */
public class ZoomImageView extends View {
	private static final float MAX_ZOOM = 4f;
	private static final float DOUBLE_TAP_ZOOM = 2f;

	private Bitmap bitmap = null;
	private AnimateCallback callback = null;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private float fitScale = 1f;
	/** Zoom over the fitting size, 1 when fitted. */
	private float zoom = 1f;
	private float transX = 0f;
	private float transY = 0f;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	public ZoomImageView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (callback != null && !callback.onInterceptClick(ZoomImageView.this)) {
					callback.onClose();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomTo(zoom > 1f ? 1f : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (zoom > 1f) {
					transX -= distanceX;
					transY -= distanceY;
					updateMatrix();
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				performLongClick();
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public void setCallback(AnimateCallback cb) {
		callback = cb;
	}

	public void setImageBitmap(Bitmap b) {
		bitmap = b;
		zoom = 1f;
		fitToView();
		invalidate();
	}

	public Bitmap getImageBitmap() {
		return bitmap;
	}

	/**
	 * True while the picture is at its fitting size, so a swipe belongs to the pager.
	 */
	public boolean canScroll() {
		return zoom <= 1f;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		zoom = 1f;
		fitToView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	private void fitToView() {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		fitScale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		transX = (getWidth() - bitmap.getWidth() * fitScale) / 2f;
		transY = (getHeight() - bitmap.getHeight() * fitScale) / 2f;
		updateMatrix();
	}

	/**
	 * Zooms about the given point, between the fitting size and MAX_ZOOM times it.
	 */
	private void zoomTo(float newZoom, float focusX, float focusY) {
		if (bitmap == null) {
			return;
		}
		newZoom = Math.max(1f, Math.min(newZoom, MAX_ZOOM));
		float ratio = newZoom / zoom;
		transX = focusX - (focusX - transX) * ratio;
		transY = focusY - (focusY - transY) * ratio;
		zoom = newZoom;
		if (zoom == 1f) {
			fitToView();
		} else {
			updateMatrix();
		}
	}

	/**
	 * Keeps the picture over the view: centred on an axis where it is smaller than the view,
	 * else with no gap at its edges.
	 */
	private void updateMatrix() {
		if (bitmap == null) {
			return;
		}
		float scale = fitScale * zoom;
		float w = bitmap.getWidth() * scale;
		float h = bitmap.getHeight() * scale;
		transX = w <= getWidth() ? (getWidth() - w) / 2f : Math.min(0f, Math.max(getWidth() - w, transX));
		transY = h <= getHeight() ? (getHeight() - h) / 2f : Math.min(0f, Math.max(getHeight() - h, transY));
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate(transX, transY);
		invalidate();
	}
}
