/*
 * Loads native libraries through a LibLoader held in a static field; the default calls
 * System.loadLibrary and, on any failure, prints the trace and calls ImageLoader2.removeCache with
 * the library name instead of throwing.
 */
package com.tencent.thinker.imagelib.log;

import com.tencent.thinker.imagelib.ImageLoader2;

public class NativeLibLoader {

	private static volatile LibLoader loader = new DefaultLibLoader();

	public static void loadLibrary(String libName) {
		loader.loadLibrary(libName);
	}

	public static class DefaultLibLoader implements LibLoader {
		@Override
		public void loadLibrary(String libName) {
			try {
				System.loadLibrary(libName);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				ImageLoader2.removeCache(libName);
			}
		}
	}


	public interface LibLoader {
		void loadLibrary(String libName);
	}

}
