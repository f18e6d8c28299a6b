/*
 * Draws a two-state slide switch from three bitmaps and moves its thumb in response to touch,
 * handing each movement to an AnimationTransRunnable thread that updates dragX and status and
 * calls postInvalidate. status selects the drawing mode (0 off, 1 on, any other value a split
 * drawing at dragX). lastStatus holds the settled state that a touch release toggles and reports
 * to the listener.
 */
package com.tencent.reading.ui.pushsetting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;

public class SlideSwitch extends View {

	Bitmap offBitmap, onBitmap, thumbBitmap;
	int status = 0;
	int lastStatus = 0;
	private int downX = 0;
	int dragX = 0;

	private long downTime = 0, upTime = 0;

	int switchWidth = 0;
	private int switchHeight = 0, thumbWidth = 0;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private OnSwitchChangedListener switchListener = null;

	public SlideSwitch(final Context context) {
		this(context, null);
	}

	public SlideSwitch(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}

	public SlideSwitch(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}

	private void initBitmaps() {
		Resources res = this.getResources();
		offBitmap = BitmapFactory.decodeResource(res, R.drawable.bg_switch_off);
		onBitmap = BitmapFactory.decodeResource(res, R.drawable.bg_switch_on);
		thumbBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_thumb);
		// The track size comes from the on bitmap, and the runnable clamps thumb positions to 0
		// through switchWidth.
		switchWidth = onBitmap.getWidth();
		switchHeight = onBitmap.getHeight();
		thumbWidth = thumbBitmap.getWidth();
		srcRect = new Rect();
		dstRect = new Rect();
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Whatever size the parent asks for, the view is sized to the on bitmap.
		params.width = switchWidth;
		params.height = switchHeight;
		super.setLayoutParams(params);
	}

	public void setOnSwitchChangedListener(final OnSwitchChangedListener l) {
		switchListener = l;
	}

	public void setStatus(boolean isOpen) {
		status = isOpen ? 1 : 0;
		lastStatus = status;
		dragX = isOpen ? switchWidth : 0;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			// Each move starts a new thread animating from the previous finger x to the current
			// one, then makes the current x the next start.
			dragX = (int) event.getX();
			AnimationTransRunnable animationTransRunnable = new AnimationTransRunnable(this, downX, dragX, 1);
			new Thread(animationTransRunnable).start();
			downX = dragX;
			break;
		case MotionEvent.ACTION_UP:
			upTime = System.currentTimeMillis();
			int startX = 0, endX = 0;
			// A press shorter than 100 ms counts as a tap and flips lastStatus whatever the finger
			// did.
			if (isClickGesture()) {
				if (lastStatus == 0) { //如果上次不是打开的
					startX = dragX;
					endX = switchWidth;
					dragX = endX;
					lastStatus = 1;
				} else if (lastStatus == 1) {
					startX = dragX;
					endX = 0;
					dragX = endX;
					lastStatus = 0;
				}
				
			} else {
				if (lastStatus == 0) { //如果上次不是打开的
					// After a drag the thresholds are asymmetric: with switchWidth 100, an off
					// switch turns on when released at 20 or more, and an on switch stays on only
					// when released above 80.
					if (dragX < switchWidth / 5) {
						startX = dragX;
						endX = 0;
						lastStatus = 0;
					} else {
						startX = dragX;
						endX = switchWidth;
						lastStatus = 1;
					}
					
				} else if (lastStatus == 1) {
					if (dragX > switchWidth * 4 / 5) {
						startX = dragX;
						endX = switchWidth;
						lastStatus = 1;
					} else {
						startX = dragX;
						endX = 0;
						lastStatus = 0;
					}
				}
			}

			AnimationTransRunnable animationTransRunnable1 = new AnimationTransRunnable(this, startX, endX, 1);
			new Thread(animationTransRunnable1).start();

			// The listener receives lastStatus on every release, even when it did not change.
			if (switchListener != null) {
				switchListener.onSwitchChanged(this,lastStatus);
			}
			break;

		default:
			break;
		}
		return true;
	}

	private boolean isClickGesture() {
		return (Math.abs(upTime - downTime) < 100);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private Rect srcRect, dstRect;

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		paint.setTextSize(14);
		paint.setTypeface(Typeface.DEFAULT_BOLD);

		if (status == 0) {
			drawBitmapPart(canvas, null, null, offBitmap);
			drawBitmapPart(canvas, null, null, thumbBitmap);
			canvas.translate(thumbBitmap.getWidth(), 0);
		} else if (status == 1) {
			drawBitmapPart(canvas, null, null, onBitmap);
			canvas.translate(onBitmap.getWidth() - thumbBitmap.getWidth(), 0);
			drawBitmapPart(canvas, null, null, thumbBitmap);
		} else {
			// Left of dragX shows the on image and right of it the off image.
			srcRect.set(0, 0, dragX, switchHeight);
			dstRect.set(0, 0, dragX, switchHeight);
			drawBitmapPart(canvas, srcRect, dstRect, onBitmap);
			
			srcRect.set(dragX, 0, switchWidth, switchHeight);
			dstRect.set(dragX, 0, switchWidth, switchHeight);
			drawBitmapPart(canvas, srcRect, dstRect, offBitmap);
			// With thumbWidth 40 and switchWidth 100, dragX 80 or more pins the thumb to 60..100,
			// dragX 20 or less pins it to 0..40, and dragX 50 centres it at 30..70.
			if (dragX >= switchWidth - thumbWidth / 2) {
				dstRect.set(switchWidth - thumbWidth, 0, switchWidth - thumbWidth + thumbWidth,
						switchHeight);
				drawBitmapPart(canvas, null, dstRect, thumbBitmap);
			} else if (dragX <= thumbWidth / 2) {
				dstRect.set(0, 0, thumbWidth, switchHeight);
				drawBitmapPart(canvas, null, dstRect, thumbBitmap);
			} else {
				// 滑块中心跟随拖动位置
				dstRect.set(dragX - thumbWidth / 2, 0, dragX - thumbWidth / 2 + thumbWidth,
						switchHeight);
				drawBitmapPart(canvas, null, dstRect, thumbBitmap);
			}
		}
	}

	public void drawBitmapPart(Canvas canvas, Rect src, Rect dst, Bitmap bitmap) {
		// A null dst draws the whole bitmap at the canvas origin, which status 1 shifts with
		// translate; a null src uses the whole bitmap.
		canvas.drawBitmap(bitmap, src, dst == null ? new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()) : dst,
				new Paint());
	}

}
