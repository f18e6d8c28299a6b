/*
 * Measures dropped frames while tracking is active. A Choreographer frame callback re-posts itself
 * every frame and sends the gap between consecutive frame times to a handler on a background
 * looper. The handler turns each gap into a dropped-frame count, sorts it into one of six buckets
 * and adds it to the shared frameData under the instance lock. startTracking begins the callbacks,
 * and stopTracking reports the gathered data through DropFrameReporter when there is any, then
 * resets the state.
 */
package com.tencent.reading.rss.framedrop;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;

public class DropFrameMonitor {

	private static volatile DropFrameMonitor instance;

	private static volatile Looper looper;

	private static String currentTag = "";

	/**
	 * Static and set only by postFrameCallback, it blocks registering the callback twice until
	 * reset clears it.
	 */
	private static boolean running = false;

	public DropFrameResultMeta frameData = new DropFrameResultMeta();

	public long lastFrameTime;

	public Choreographer.FrameCallback frameCallback;

	public Handler handler;

	public Choreographer choreographer;

	private DropFrameMonitor() {
		choreographer = Choreographer.getInstance();
		handler = new Handler(obtainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 1) {
					long cost = (Long) msg.obj;
					// 每帧约 16666667 纳秒
					int dropFrameRawCount = (int) (cost / 16666667L) - 1;
					// Example: a 60 ms gap of 60000000 ns gives 60000000 / 16666667 = 3, minus 1,
					// which is 2 dropped frames. A gap shorter than one frame gives -1, which is
					// clamped to 0.
					if (dropFrameRawCount < 0) {
						dropFrameRawCount = 0;
					}
					int interval = bucketOf(dropFrameRawCount);
					// The lock is needed because stopTracking and reset read and clear frameData
					// on other threads.
					synchronized (DropFrameMonitor.this) {
						frameData.dropIntervals[interval]++;
						frameData.dropCount += dropFrameRawCount;
						frameData.duration += cost;
					}
				}
				return false;
			}
		});

		frameCallback = new Choreographer.FrameCallback() {

			@Override
			public void doFrame(long frameTimeNanos) {

				if (choreographer == null) {
					return;
				}

				try {
					// Re-posting first keeps the callback firing every frame until reset removes
					// it.
					choreographer.postFrameCallback(frameCallback);
				} catch (Throwable ignore) {
				}


				// lastFrameTime 为 0 或大于当前帧时间时只记录，不计算间隔
				if (frameTimeNanos >= lastFrameTime && lastFrameTime != 0) {
					long ongoing = frameTimeNanos - lastFrameTime;
					lastFrameTime = frameTimeNanos;
					Message message = handler.obtainMessage();
					message.what = 1;
					message.obj = ongoing;
					handler.sendMessage(message);
				} else {
					lastFrameTime = frameTimeNanos;
				}
			}
		};

	}

	/**
	 * Fallback used when the normal constructor throws; choreographer, handler and frameCallback
	 * stay null, so postFrameCallback and reset return early.
	 */
	private DropFrameMonitor(boolean hack) {
	}


	/**
	 * Starts the background HandlerThread once and reuses its looper for the handler.
	 */
	private static Looper obtainLooper() {

		if (looper == null) {
			synchronized (DropFrameMonitor.class) {
				if (looper == null) {
					HandlerThread handlerThread = new HandlerThread("DropFrameMonitor");
					handlerThread.start();
					looper = handlerThread.getLooper();
				}
			}
		}

		return looper;
	}

	public static DropFrameMonitor getInstance() {

		if (instance == null) {
			synchronized (DropFrameMonitor.class) {
				if (instance == null) {
					try {
						instance = new DropFrameMonitor();
					} catch (Throwable throwable) {
						instance = new DropFrameMonitor(true);
					}
				}
			}
		}

		return instance;
	}


	/**
	 * Returns false, leaving the current tag unchanged, when monitoring is already running or no
	 * choreographer exists.
	 */
	private boolean postFrameCallback() {

		// 先移除再注册，避免重复回调
		if (choreographer == null) {
			return false;
		}

		if (running) {
			return false;
		}

		choreographer.removeFrameCallback(frameCallback);
		choreographer.postFrameCallback(frameCallback);
		running = true;
		return true;
	}

	private boolean hasFrameData(DropFrameResultMeta frameData) {
		// Rejects a negative drop count or a non-positive duration, and requires at least one
		// bucketed gap.
		if (frameData.dropCount < 0 || frameData.duration <= 0.000000001) {
			return false;
		}


		long count = 0;

		for (long interval : frameData.dropIntervals) {
			// 合理性检查
			if (interval < 0) {
				return false;
			}
			count += interval;
		}

		return count > 0;
	}


	/**
	 * Buckets are: 0 for none, 1 for exactly one, 2 for 2–3, 3 for 4–7, 4 for 8–14 and 5 for 15 or
	 * more. For example, 5 dropped frames land in bucket 3.
	 */
	public int bucketOf(int value) {
		if (value <= 0) {
			return 0;
		}

		if (value == 1) {
			return 1;
		}

		if (value < 4) {
			return 2;
		}

		if (value < 8) {
			return 3;
		}

		if (value < 15) {
			return 4;
		}

		return 5;
	}

	/**
	 * Stops the frame callback and clears the timing state. frameData is kept when it holds usable
	 * data, so a later stopTracking can still report it.
	 */
	public synchronized void reset() {

		if (choreographer == null) {
			return;
		}

		try {
			choreographer.removeFrameCallback(frameCallback);
		} catch (Throwable ignore) {
		}
		// Drops gaps still queued from the ended session so they are not added afterwards.
		handler.removeMessages(1);

		// A zero lastFrameTime makes the next frame only record its time instead of measuring a
		// gap.
		lastFrameTime = 0;
		if (!hasFrameData(frameData)) {
			frameData.reset();
		}
		currentTag = "";
		running = false;
	}

	public void startTracking(String tag) {
		if (postFrameCallback()) {
			currentTag = tag;
		}
	}

	public synchronized void stopTracking(String tag) {

		if (hasFrameData(frameData)) {

			// Buckets 0 to 3 are weighted at 1, 1.5, 3 and 6 frame lengths per gap, and buckets 4
			// and 5 add nothing. Example: 100 gaps in bucket 0 and 2 in bucket 2 give 1766666702
			// ns, and with a duration of 1.8e9 ns the rate is about 0.98.
			double dropFrameIntervalCount = frameData.dropIntervals[0] * 1.0 * 16666667
					+ frameData.dropIntervals[1] * 1.0 * 16666667 * 1.5
					+ frameData.dropIntervals[2] * 1.0 * 16666667 * 3
					+ frameData.dropIntervals[3] * 1.0 * 16666667 * 6;

			long dropFrameIntervalCount_ = (long) dropFrameIntervalCount;

			double droppedFrameRate = 1.0 * dropFrameIntervalCount_ / frameData.duration;

			DropFrameReporter instance = DropFrameReporter.INSTANCE;
			instance.report(frameData, tag, dropFrameIntervalCount_, droppedFrameRate);

		}

		// reset runs only while tracking, and frameData is then cleared unconditionally so each
		// session starts from zero.
		if (running) {
			reset();
		}

		frameData.reset();

	}


}
