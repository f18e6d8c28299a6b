/*
 * Callback interface for boot progress, reporting state changes flagged hot or not, and
 * completion.
 */
package com.tencent.reading.startup.boot.base;

public interface BootStateCallback {
		public void onBootStateChanged(boolean isHotBoot);
		public void onBootFinished();
}
