package com.tencent.mtt.ui.ImageScan;

import android.graphics.Bitmap;

/**
 * One decoded frame of an animated image: its picture, how long it shows (ms) and the frame after
 * it, null for the last one decoded so far.
 */
public class Frame {
	public Bitmap image;
	public int delay;
	public Frame nextFrame;

	public Frame(Bitmap image, int delay) {
		this.image = image;
		this.delay = delay;
	}
}
