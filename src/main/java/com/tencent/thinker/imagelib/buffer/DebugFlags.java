/*
 * Exposes the library's debug switch, read from ImageLoader2 on each call.
 */
package com.tencent.thinker.imagelib.buffer;

import com.tencent.thinker.imagelib.ImageLoader2;

public class DebugFlags {

	public static boolean isEnabled() {
		return ImageLoader2.isDebug();
	}

}
