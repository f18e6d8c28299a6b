/*
 * Sums elapsed time over repeated start/stop periods using SystemClock.elapsedRealtime
 * milliseconds since boot, and counts the starts.
 */
package com.tencent.thinker.framework.base.timing;

import android.os.SystemClock;

/**
 * Trace time in a period range.
 */
public class StopWatch {

	public final String name;
	public final String tag;

	private String category;

	private int count;
	private long startTime;
	private long stopTime;
	private long totalSeconds;

	public StopWatch(String name,String category,String tag){

		this.name = name;
		this.category = category;
		this.tag = tag;
	}

    public void start() {
	    this.startTime = SystemClock.elapsedRealtime();
	    count++;
    }

	public void stop() {
		this.stopTime = SystemClock.elapsedRealtime();
		// Each period is cut to whole seconds before summing, so two 1500 ms periods add 2, not 3.
		totalSeconds += (stopTime - startTime)/1000;
	}

	public long getStartTime() {
		return startTime;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
