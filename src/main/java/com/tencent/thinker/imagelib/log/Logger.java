/*
 * Static logging facade over Android's Log through a LogPrinter; error output always prints, while
 * debug output is gated by enabled, which starts as true.
 */
package com.tencent.thinker.imagelib.log;

import android.util.Log;

public class Logger {

	private static LogPrinter printer = new LogPrinter();

	private static boolean enabled = true;


	public static void error(String tag, String message) {
		printer.error(tag, message);
	}

	public static void errorWithStack(String tag, Throwable t) {
		// Logs the full stack trace text at error level under the given tag.
		printer.error(tag, Log.getStackTraceString(t));
	}

	public static void debug(String tag, String message) {
		if (enabled) {
			printer.debug(tag, message);
		}
	}

	public static class LogPrinter {

		public void debug(String tag, String message) {
			Log.d(tag, message);
		}

		public void error(String tag, String message) {
			Log.e(tag, message);
		}
	}


}
