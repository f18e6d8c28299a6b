package com.tencent.mtt.ui.ImageScan;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.reading.animation.gif.AnimationFrame;
import com.tencent.reading.animation.gif.GifDecoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an animated GIF on its own thread with the app's GIF reader. The listener hears of each
 * frame as it is decoded (its number, from 1) and of the end of the source (-1); a source that is
 * no GIF, or breaks before its first frame, is reported as a failure. nextFrame() walks the frames
 * in order and starts again from the first once the whole source is read.
 */
class ImageDecoder {
	private static final String TAG = "ImageDecoder";

	public int width = 0;
	public int height = 0;

	private final InputStream source;
	private final FrameListener listener;
	private Frame firstFrame = null;
	private Frame lastFrame = null;
	private Frame currentFrame = null;
	private int frameCount = 0;
	private volatile boolean finished = false;
	private volatile boolean released = false;

	public ImageDecoder(InputStream stream, FrameListener listener) {
		this.source = stream;
		this.listener = listener;
	}

	public ImageDecoder(byte[] data, FrameListener listener) {
		this(data != null ? new ByteArrayInputStream(data) : null, listener);
	}

	public void start() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				decode();
			}
		}, "ImageDecoder");
		thread.start();
	}

	private void decode() {
		if (source == null) {
			notifyResult(false, -1);
			return;
		}
		GifReader reader = new GifReader(source);
		try {
			if (!reader.isOk()) {
				notifyResult(false, -1);
				return;
			}
			width = reader.getWidth();
			height = reader.getHeight();
			while (!released) {
				AnimationFrame decoded = reader.readNextFrame();
				if (decoded == null) {
					break;
				}
				int index = addFrame(new Frame(decoded.bitmap, decoded.delay));
				notifyResult(true, index);
			}
			finished = true;
			notifyResult(getFrameCount() > 0, -1);
		} catch (Throwable e) {
			Log.e(TAG, "decode failed", e);
			finished = true;
			notifyResult(getFrameCount() > 0, -1);
		} finally {
			try {
				source.close();
			} catch (IOException ignore) {
			}
		}
	}

	private synchronized int addFrame(Frame frame) {
		if (firstFrame == null) {
			firstFrame = frame;
		} else {
			lastFrame.nextFrame = frame;
		}
		lastFrame = frame;
		return ++frameCount;
	}

	private void notifyResult(boolean success, int frameIndex) {
		if (!released && listener != null) {
			listener.onParseResult(success, frameIndex);
		}
	}

	/**
	 * The frame to show next, or null while it is not decoded yet.
	 */
	public synchronized Frame nextFrame() {
		if (currentFrame == null) {
			currentFrame = firstFrame;
		} else if (currentFrame.nextFrame != null) {
			currentFrame = currentFrame.nextFrame;
		} else if (finished) {
			currentFrame = firstFrame;
		} else {
			return null;
		}
		return currentFrame;
	}

	public synchronized Frame getCurrentFrame() {
		return currentFrame;
	}

	/**
	 * The picture shown now, or the first one before the animation runs.
	 */
	public synchronized Bitmap getBitmap() {
		Frame frame = currentFrame != null ? currentFrame : firstFrame;
		return frame != null ? frame.image : null;
	}

	public synchronized int getFrameCount() {
		return frameCount;
	}

	/**
	 * Stops decoding; the listener hears nothing more.
	 */
	public void release() {
		released = true;
		synchronized (this) {
			firstFrame = null;
			lastFrame = null;
			currentFrame = null;
		}
	}

	/**
	 * Reads a GIF frame after frame, keeping the frames that later disposal modes draw on.
	 */
	private static class GifReader extends GifDecoder {

		GifReader(InputStream stream) {
			resetState();
			input = stream instanceof BufferedInputStream ? (BufferedInputStream) stream
					: new BufferedInputStream(stream);
			readHeader();
		}

		boolean isOk() {
			return !hasError();
		}

		int getWidth() {
			return width;
		}

		int getHeight() {
			return height;
		}

		/**
		 * The next frame, or null at the end of the source or on a broken one.
		 */
		AnimationFrame readNextFrame() {
			while (!hasError()) {
				int code = readByte();
				switch (code) {
				case 0x2C: // image descriptor
					return readImage();
				case 0x21: // extension
					int label = readByte();
					if (label == 0xF9) {
						readGraphicControl();
					} else if (label == 0xFF) {
						readBlock();
						String app = "";
						for (int i = 0; i < 11; i++) {
							app += (char) blockBuffer[i];
						}
						if ("NETSCAPE2.0".equals(app)) {
							readAppExtension();
						} else {
							skipBlocks();
						}
					} else {
						skipBlocks();
					}
					break;
				case 0x3B: // trailer
					return null;
				case 0x00:
					break;
				default:
					status = STATUS_FORMAT_ERROR;
					break;
				}
			}
			return null;
		}

		private AnimationFrame readImage() {
			offsetX = readShort();
			offsetY = readShort();
			imageWidth = readShort();
			imageHeight = readShort();
			int packed = readByte();
			boolean hasLocalColorTable = (packed & 0x80) != 0;
			interlaced = (packed & 0x40) != 0;
			int localColorTableSize = 2 << (packed & 7);
			if (hasLocalColorTable) {
				localColorTable = readColorTable(localColorTableSize);
				activeColorTable = localColorTable;
			} else {
				activeColorTable = globalColorTable;
				if (backgroundIndex == transparentIndex) {
					backgroundColor = 0;
				}
			}
			int savedColor = 0;
			if (hasTransparency && activeColorTable != null) {
				savedColor = activeColorTable[transparentIndex];
				activeColorTable[transparentIndex] = 0;
			}
			if (activeColorTable == null) {
				status = STATUS_FORMAT_ERROR;
			}
			if (hasError()) {
				return null;
			}
			decodeImageData();
			skipBlocks();
			if (hasError()) {
				return null;
			}
			frameCount++;
			drawFrame();
			AnimationFrame frame = new AnimationFrame(frameBitmap, delayMillis);
			frames.add(frame);
			if (hasTransparency) {
				activeColorTable[transparentIndex] = savedColor;
			}
			saveFrameState();
			return frame;
		}
	}
}
