/*
 * Static holder for a LogHost that formats throwables, writes prioritized, tagged and debug log
 * lines, and reports named events with Properties; it is null until setHost runs.
 */
package com.tencent.reading.push.bridge.host;

import java.util.Properties;

public class LogBridge {
	
	public static LogHost host;
	
	public static void setHost(LogHost host) {
		LogBridge.host = host;
	}
	
	public static interface LogHost {

		/** 格式化异常输出。 **/
		String formatThrowable(Throwable throwable);
		void log(int priority, String tag, String message, Throwable tr);
		void reportEvent(String event, Properties kv);
		void logMessage(String tag, String message);
		void debug(String message);

	}
	

}
