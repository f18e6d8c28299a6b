/*
 * Shows an animated image decoded by an ImageDecoder and falls back to a default bitmap until a
 * frame is ready. Setting a source does three things: it releases the old decoder, starts a new
 * one and posts message 1 so the handler re-measures. The decoder then reports progress through
 * onParseResult. When the decoder has more than one frame, a FrameThread pulls frames into
 * currentBitmap and posts message 2, so the handler redraws and may fire the play-end callback
 * once. onMeasure computes the scale and the centred destRect that drawImage uses for every
 * bitmap.
 */
package com.tencent.mtt.ui.ImageScan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class AnimateView extends View implements View.OnClickListener, FrameListener {

	/**
	 * paused makes the frame thread poll every 50 ms without advancing. running is set true when
	 * the frame thread starts, and stop clears it to end the loop.
	 */
	private volatile boolean paused = false;
	private volatile boolean running = false;

	private Bitmap defaultBitmap = null;
	private ImageDecoder decoder = null;

	private Bitmap currentBitmap = null;
	/**
	 * X, Y 轴上的偏移
	 */
	private int offsetX = 0;
	private int offsetY = 0;

	/**
	 * 缩放比例
	 */
	private float scale = 1;
	/**
	 * srcRect spans the source size and destRect the scaled, centred area. Both are recomputed on
	 * every onMeasure, and drawImage maps one onto the other.
	 */
	private Rect srcRect = new Rect();
	private Rect destRect = new Rect();

	private FrameThread frameThread = null;
	/**
	 * parseFinished is set when the decoder reports frame index -1. notified records that
	 * onPlayEnd accepted the end, so it is not called again for this source.
	 */
	private boolean parseFinished = false;
	private AnimateCallback callback = null;
	private boolean notified = false;

	/**
	 * The handler is built without a looper, so it uses the looper of the thread that constructs
	 * the view. FrameHandler holds the view only weakly, so queued messages do not keep it alive.
	 */
	private Handler handler = new FrameHandler(this);

	public AnimateView(Context context) {
		this(context, null);
	}

	public AnimateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setOnClickListener(this);
	}

	/**
	 * 设置一个回调函数
	 * 
	 * @param cb
	 */
	public void setCallback(AnimateCallback cb) {
		callback = cb;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		super.setOnLongClickListener(l);
	}

	/**
	 * 设置动画帧的数据来源流的输入流
	 * 
	 * @param stream
	 */
	public void setSourceStream(InputStream stream) {

		// Clearing currentBitmap makes the next draw fetch a fresh bitmap. Resetting notified and
		// parseFinished lets the end callback fire again for the new source.
		releaseDecoder();
		currentBitmap = null;
		notified = false;
		parseFinished = false;

		decoder = new ImageDecoder(stream, this);
		decoder.start();
		Log.d("AnimateView", "setSourceStream");

		// Message 1 calls requestLayout, so onMeasure re-reads the new decoder's width and height.
		if (handler != null) {
			Message msg = handler.obtainMessage(1);
			handler.sendMessage(msg);
		}

		invalidate();
	}

	/**
	 * 设置动画帧的数据来源数据
	 * 
	 * @param srcData
	 */
	public void setSourceData(byte[] srcData) {

		releaseDecoder();

		Log.d("AnimateView", "setSourceData 1");

		currentBitmap = null;
		notified = false;
		parseFinished = false;
		decoder = new ImageDecoder(srcData, this);
		decoder.start();
		if (handler != null) {
			Message msg = handler.obtainMessage(1);
			handler.sendMessage(msg);
		}

		invalidate();
	}

	public void setDefaultBitmap(Bitmap b) {
		defaultBitmap = b;
	}

	public void setPaused(boolean p) {
		paused = p;
	}

	public void stop() {
		running = false;
		try {
			// The join waits at most 100 ms. A thread still sleeping through a frame delay sees
			// running false after waking and leaves its loop.
			if (frameThread != null)
				frameThread.join(100);
		} catch (Exception e) {
			e.printStackTrace();
		}

		releaseDecoder();
	}

	private void releaseDecoder() {
		/**
		 * 销毁解析
		 */
		if (decoder != null) {
			decoder.release();
			decoder = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int paddingLeft = getPaddingLeft();
		final int paddingRight = getPaddingRight();
		final int paddingTop = getPaddingTop();
		final int paddingBottom = getPaddingBottom();

		final int specW = MeasureSpec.getSize(widthMeasureSpec);
		final int specH = MeasureSpec.getSize(heightMeasureSpec);

		int optionsSrcWidth = 0;
		int optionsSrcHeight = 0;

		if (decoder == null) {
			optionsSrcWidth = defaultBitmap != null ? defaultBitmap.getWidth()
					: 0;
			optionsSrcHeight = defaultBitmap != null ? defaultBitmap.getHeight()
					: 0;
		} else {
			optionsSrcWidth = decoder.width;
			optionsSrcHeight = decoder.height;

			// The decoder size stays 0 until it is known. In that case the default bitmap's size
			// is used, or 0 if there is none.
			if (optionsSrcWidth == 0 || optionsSrcHeight == 0) {
				if (defaultBitmap != null) {
					optionsSrcWidth = defaultBitmap.getWidth();
					optionsSrcHeight = defaultBitmap.getHeight();
				}
			}
		}

		int contentHeight = optionsSrcHeight + paddingTop + paddingBottom;

		int contentWidth = optionsSrcWidth + paddingLeft + paddingRight;

		int w = Math.max(contentWidth, getSuggestedMinimumWidth());
		int h = Math.max(contentHeight, getSuggestedMinimumHeight());
		final boolean fitW = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		final boolean fitH = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
		// Padding is part of w and h before scaling. For example, content 200x100 under EXACTLY
		// 400x400 gives scale min(2, 4) = 2 and display 400x200. resolveSize keeps 400x400, so
		// offsetY = (400 - 200) / 2 = 100.
		if (fitW && fitH) {
			scale = Math.min((float) specW / w, (float) specH / h);
		} else if (fitW) {
			scale = (float) specW / w;
		} else if (fitH) {
			scale = (float) specH / h;
		} else {
			scale = 1;
		}

		int displayW = (int) (w * scale);
		int displayH = (int) (h * scale);

		int newWidth = resolveSize(displayW, widthMeasureSpec);
		int newHeight = resolveSize(displayH, heightMeasureSpec);

		offsetX = (newWidth - displayW) / 2;
		offsetY = (newHeight - displayH) / 2;

		srcRect.set(0, 0, optionsSrcWidth, optionsSrcHeight);
		destRect.set(offsetX, offsetY, offsetX + displayW, offsetY + displayH);
		Log.d("AnimateView", "originw:" + optionsSrcWidth + " w:" + displayW);

		setMeasuredDimension(newWidth, newHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * decoder为空，说明没设置数据内容
		 */
		if (decoder == null) {
			if (defaultBitmap != null) {
				Log.d("AnimateView", "show default image");
				drawImage(canvas, defaultBitmap);
			}
			return;
		}
		// Once set, currentBitmap is only replaced by the frame thread or cleared by a new source.
		if (currentBitmap == null) {
			currentBitmap = decoder.getBitmap();
		}
		if (currentBitmap == null) {
			if (defaultBitmap != null) {
				Log.d("AnimateView", "show default image");
				drawImage(canvas, defaultBitmap);
			}
			return;
		}
		Log.d("AnimateView", "show current image");
		drawImage(canvas, currentBitmap);
	}

	public Bitmap getCurrentBitmap() {
		return currentBitmap;
	}

	private void drawImage(Canvas canvas, Bitmap bmp) {
		final int restoreCount = canvas.getSaveCount();
		canvas.save();

		canvas.drawBitmap(bmp, srcRect, destRect, null);

		canvas.restoreToCount(restoreCount);
	}

	private static class FrameHandler extends Handler {

		private final WeakReference<AnimateView> viewRef;

		public FrameHandler(AnimateView view) {
			viewRef = new WeakReference<AnimateView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			AnimateView view = viewRef.get();
			if (view == null) {
				return;
			}

			switch (msg.what) {
			case 1:
				view.requestLayout();
				break;
			case 2:
				try {
					// 解析结束且没有后续帧时，只通知回调一次
					Frame cache = (view.decoder != null ? view.decoder
							.getCurrentFrame() : null);
					// The callback fires only when parsing has ended, the current frame has no
					// next frame and it has not yet accepted. If onPlayEnd returns false, it is
					// asked again on the next message 2.
					if (!view.notified && cache != null && cache.nextFrame == null
							&& view.parseFinished && view.callback != null) {
						if (view.callback.onPlayEnd(view)) {
							view.notified = true;
						}
					}
				} catch (Throwable e) {
				}
				// The redraw happens whether or not the end check ran or threw.
				view.invalidate();
				break;
			default:
				break;
			}
		}
	}

	private class FrameThread extends Thread {
		@Override
		public void run() {

			// The loop copies decoder into d before using it, so a concurrent releaseDecoder that
			// nulls the field cannot cause a null dereference between the check and the call.
			if (decoder == null) {
				return;
			}

			running = true;

			while (running) {
				if (paused) {
					SystemClock.sleep(50);
					continue;
				}

				ImageDecoder d = decoder;
				if (d == null) {
					break;
				}

				Frame frame = d.nextFrame();

				// No frame ready yet: retry after 10 ms rather than ending playback.
				if (frame == null) {
					SystemClock.sleep(10);
					continue;
				}

				currentBitmap = frame.image;
				// Frame delays are clamped to at least 50 ms, so a 20 ms delay becomes 50.
				long delay = Math.max(frame.delay, 50);

				if (handler == null) {
					break;
				}
				// Dropping any pending message 2 keeps at most one redraw queued.
				handler.removeMessages(2);
				Message msg = handler.obtainMessage(2);
				handler.sendMessage(msg);

				SystemClock.sleep(delay);
			}

			// Clearing the field lets onParseResult start a new thread for a later source.
			frameThread = null;
		}
	}

	@Override
	public void onParseResult(boolean success, int frameIndex) {
		if (!success) {
			return;
		}
		Log.d("AnimateView", "parseOK frameIndex:" + frameIndex);

		if (frameIndex == -1) {
			parseFinished = true;
		}

		// If frame 1 arrives while srcRect is still empty, the view was measured before the size
		// was known, so it must re-measure.
		if (frameIndex == 1 && srcRect.width() == 0) {
			if (handler != null) {
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			}
		}

		// One frame only needs a redraw. Several frames start the playback thread, and only one
		// starts while frameThread is non-null.
		if (decoder != null && frameThread == null) {
			if (decoder.getFrameCount() > 1) {
				frameThread = new FrameThread();
				frameThread.start();
			} else {
				sendInvalidateMessage();
			}
		}
	}

	private void sendInvalidateMessage() {
		if (handler != null) {
			Message msg = handler.obtainMessage(2);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored unless a callback is set.
		if (callback != null) {
			Log.d("AnimateView", "onclick");
			callback.onInterceptClick(this);
		}
	}
}
