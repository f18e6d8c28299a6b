package com.tencent.mtt.ui.ImageScan;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tencent.mtt.ui.ImageScanView;

/**
 * The image viewer's swipe to close: while the viewer may close (no menu, the picture not zoomed),
 * a vertical drag on the pages moves them with the finger; let go farther than a quarter of the
 * height and the viewer closes, else the pages slide back.
 */
public class ImageScanController implements ImageScanContentView.TouchInterceptor {
	private final ImageScanView scanView;
	private View container = null;
	private ViewGroup pages = null;
	private float downX;
	private float downY;
	private boolean dragging = false;
	private int touchSlop = 0;

	public ImageScanController(ImageScanView scanView) {
		this.scanView = scanView;
	}

	/**
	 * The view that moves with the drag, and the pages whose touches are watched.
	 */
	public void bind(View container, ViewGroup pages) {
		this.container = container;
		bind(pages);
	}

	@Override
	public void bind(ViewGroup rootView) {
		pages = rootView;
		if (rootView != null) {
			touchSlop = ViewConfiguration.get(rootView.getContext()).getScaledTouchSlop();
		}
	}

	@Override
	public boolean intercept(MotionEvent event) {
		View target = container != null ? container : pages;
		if (target == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - downX;
			float dy = event.getRawY() - downY;
			if (!dragging) {
				if (event.getPointerCount() > 1 || Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(dx)
						|| !scanView.canClose()) {
					return false;
				}
				dragging = true;
			}
			target.setTranslationY(dy);
			scanView.onScrolled((int) Math.abs(dy));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return false;
			}
			dragging = false;
			float distance = Math.abs(event.getRawY() - downY);
			if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > target.getHeight() / 4f) {
				scanView.onClose();
			} else {
				target.animate().translationY(0).setDuration(200).start();
			}
			return true;
		default:
			return dragging;
		}
	}
}
